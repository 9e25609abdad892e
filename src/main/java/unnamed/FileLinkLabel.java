/*
 * A Swing label that acts as a clickable link to a file. The two-argument constructor stores the
 * path and text, styles the label, checks that the file exists relative to the working directory,
 * and registers the label as its own mouse listener. Hovering shows the hand cursor. A click reads
 * the path and text back from the label's string form, which paramString builds, and asks the
 * Windows command shell to open the file. It then runs every registered Callback in order, and
 * paint draws an underline under the link text.
 */
package unnamed;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JLabel;

public class FileLinkLabel extends JLabel implements MouseListener {
	private static final long serialVersionUID = -3207804486222953721L;
  private static ResourceBundle messages =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	String filePath = "";
	/**
	 * Holds the callbacks run after each click, in the order they were added.
	 */
	Vector listeners;
	String linkText = "";
	private static ResourceBundle texts =
			ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	public void mouseReleased(MouseEvent e) {}
	public FileLinkLabel() {
		listeners = new Vector();
	}
	public void addListener(Callback action) {
		listeners.addElement(action);
	}
	public void mouseExited(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));		
	}
	public void mouseClicked(MouseEvent e) {
		// the source's string form carries the file path and link text through paramString()
		String source = e.getSource() + "";       
    // The string form is the class name followed by "[path text]". For example, path docs/a.txt
    // with text Help gives "...[docs/a.txt Help]", so file is docs/a.txt and text is Help, split
    // at the first space.
    String original = source.substring(source.indexOf("[") + 1, source.indexOf("]"));
    String file = original.substring(0, original.indexOf(" "));
    String text = original.substring(original.indexOf(" ") + 1);
		// openFile works from the stored filePath, and the callbacks run only after the shell
		// command has been started or its failure printed.
		openFile(file, text);
		notifyListeners();
	}
	protected void notifyListeners() {
		// Callbacks run on the event thread in registration order, and one that throws stops those
		// after it.
		for (int i = 0; i < listeners.size(); i++) {
			Callback action = (Callback) listeners.elementAt(i);
			action.perform();
		}
	}
	public void paint(Graphics g) {
		super.paint(g);
		// The underline runs from x 0 to the pixel width of linkText, at one font line height plus
		// 8 pixels from the top.
		g.drawLine(0, g.getFontMetrics(g.getFont()).getHeight() + 8, 
									 g.getFontMetrics(g.getFont()).stringWidth(linkText), 
									 g.getFontMetrics(g.getFont()).getHeight() + 8);
	}
	public String paramString() {
		// Building the string form also turns the label magenta, so each click, which calls
		// toString in mouseClicked, leaves the link in that colour.
		setForeground(new Color(0xff00ff));
		validate();
		return filePath + " " + linkText;
	}
  public void mousePressed(MouseEvent e) {}
	void initFile(String filePath, String text, Color linkColor) throws Exception {
		this.filePath = filePath;
		this.linkText = text;
		setText(text); 
    setBackground(Color.white);		
		setForeground(linkColor);
    String rootDir = System.getProperty("user.dir");
    StringBuffer buf = new StringBuffer(rootDir);
    buf.append(System.getProperty("file.separator"));
    String currentDir = buf.toString();
    // The name is made relative by swapping slashes for backslashes and dropping everything up to
    // the working directory plus separator. For example, with working directory C:\app,
    // C:/app/doc/x.pdf becomes doc\x.pdf.
    String filename0 = this.filePath.replace('/', '\\');
    String filename = filename0;
    int dirLength = 0;
    int dirIndex = filename.indexOf(currentDir);
    dirLength = currentDir.length();
    if (dirIndex != -1) {
        filename = filename.substring(dirIndex + dirLength, filename.length());
    }
		// The check resolves the relative name against the working directory, and a missing file
		// makes construction throw.
		if (!new File(filename).exists()) throw new Exception("missing file");
	}
	public FileLinkLabel(String text, String filePath) throws Exception {
		super(text);
		initFile(filePath, text, Color.blue);
		listeners = new Vector();
		addMouseListener(this);
	}
	public void mouseEntered(MouseEvent e) {
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
	}
	/** The action performed when clicking on the link:
	 * opens the file through the Windows command shell
	 */
	void openFile(String file, String text) {
    // Derives the same relative name from filePath as initFile does.
    String rootDir = System.getProperty("user.dir");
    StringBuffer buf = new StringBuffer(rootDir);
    buf.append(System.getProperty("file.separator"));
    String currentDir = buf.toString();
    String filename = this.filePath.replace('/', '\\');
		try {
      int dirIndex = filename.indexOf(currentDir);
      int dirLength = currentDir.length();
      if (dirIndex != -1) {
        filename = filename.substring(dirIndex + dirLength, filename.length());
      }
			// The file name is passed as a single argument to start, with an empty window title
			// first, so a path containing spaces reaches cmd.exe as one quoted word.
			Runtime.getRuntime().exec(new String[] {"cmd.exe", "/c", "start", "\"\"", filename});
		} catch (Exception e) {
			// A launch failure is only printed, and mouseClicked still notifies the listeners
			// afterwards.
			e.printStackTrace();
		}
	}
}
