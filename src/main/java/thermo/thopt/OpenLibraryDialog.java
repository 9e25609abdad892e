/*
 * Modal dialog that opens a project file and a diagram chosen from a library listing. The
 * ProjetDemo constructor reads Loadlib.ini in the working directory to find the library directory
 * and listing file, then hands a reader on that listing to a TreeController. Selection state lives
 * in selectedRow and tableData. The Open button and double-clicks use it to load
 * libraryDir/proj/<project> into the project frame and libraryDir/schema/<diagram> through
 * SchemaOpenCmd. addNotify enlarges the window by its insets once so the absolute layout keeps its
 * intended size.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.tigris.gef.base.Globals;

import app.diag.DiagramHelper;
import app.diag.SchemaOpenCmd;
import unnamed.AppConstants;

public class OpenLibraryDialog extends JDialog {
    boolean ready = false;
    /**
     * Set by the first addNotify so that the inset adjustment is applied only once.
     */
    boolean packed = false;

	FilenameFilter fileFilter;
    JPanel listPanel;
    Vector libraries;
    JButton openButton;

    /**
     * Built in the ProjetDemo constructor as workingDir + separator + the first quoted token of
     * Loadlib.ini. Project and diagram files are resolved under its proj and schema
     * subdirectories.
     */
    String libraryDir;
	String outputDir;

	Hashtable cache = new Hashtable();

    JScrollPane scrollPane;

    /**
     * When true, opening an entry sets the project directory to userDir/proj, disables saving, and
     * restores the diagram directory settings after the diagram is opened.
     */
    boolean linkedToProject = true;
    /**
     * Index into the second dimension of tableData. Both opening paths treat -1 as no selection.
     */
    int selectedRow;
    JButton cancelButton;
    Vector rows;
	protected static ResourceBundle resources = ResourceBundle.getBundle (AppConstants.bundleName,AppConstants.currentLocale);

    JTextArea descriptionArea;
    /**
     * Listing file name, taken from the first quoted token of the second line of Loadlib.ini and
     * resolved inside libraryDir.
     */
    String fileName;
    BufferedReader reader;
    private static final long serialVersionUID = -6039536146607511299L;
    ProjetDemo project;
    /**
     * Indexed as tableData[column][row]. Column 1 holds the project file name and column 2 the
     * diagram file name for each row.
     */
    String[][] tableData;
    JLabel descriptionLabel;
    protected static ResourceBundle messages = ResourceBundle.getBundle (AppConstants.bundleName,AppConstants.currentLocale);
    TreeController loader;

    void onOpenAction(ActionEvent e) {
        openSelectedEntry();
    }

    /**
     * Lays out every widget at fixed pixel positions and wires the button and window listeners. It
     * then replaces the placeholder texts with localized strings from the resource bundle.
     */
    public OpenLibraryDialog(Frame frame) {
        super(frame, "title", true);
        packed = false;
        descriptionLabel = new JLabel();
        cancelButton = new JButton();
        openButton = new JButton();
        listPanel = new JPanel();
        scrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
             getContentPane().setLayout(null);
             setSize(541, 440);
             setVisible(false);
             descriptionLabel.setText("project description");
             getContentPane().add(descriptionLabel);
             descriptionLabel.setBounds(0,240,336,24);
             cancelButton.setText("Cancel");
             cancelButton.setActionCommand("connexions");
             getContentPane().add(cancelButton);
             cancelButton.setForeground(Color.black);
             cancelButton.setBounds(336,384,96,24);
             openButton.setText("open");
             openButton.setActionCommand("open");
             getContentPane().add(openButton);
             openButton.setBounds(108,384,108,24);
             listPanel.setLayout(null);
             getContentPane().add(listPanel);
             listPanel.setBounds(0,0,528,240);
             scrollPane.setOpaque(true);
             getContentPane().add(scrollPane);
             scrollPane.setBounds(0,264,528,108);
             scrollPane.getViewport().add(descriptionArea);
             descriptionArea.setBounds(0,0,525,105);

            FrameCloseListener aSymWindow = new FrameCloseListener(this);
            this.addWindowListener(aSymWindow);
            ActionHandler actionHandler = new ActionHandler(this);
            cancelButton.addActionListener(actionHandler);
            openButton.addActionListener(actionHandler);
			rows = new Vector();
			libraries= new Vector();
            cancelButton.setText(this.messages.getString("Fermer"));
            openButton.setText(this.messages.getString("Ouvrir"));
            setTitle(this.messages.getString("LibLivre"));
            descriptionLabel.setText(this.messages.getString("Descr_proj"));
            descriptionArea.setLineWrap(true);
            descriptionArea.setWrapStyleWord(true);
			fileFilter = new TextProjectFilter(this);
    }

    /**
     * Each time the dialog is shown, it is repositioned at (50, 50).
     */
    public void setVisible(boolean bln) {
      if (bln) {
        this.setLocation(50, 50);
      }
      super.setVisible(bln);
    }


    void onCancelAction(ActionEvent e) {
        dispose();
    }

    /**
     * Two or more clicks open the current selection just as the Open button does; a single click
     * does nothing here.
     */
    void onMouseClicked(MouseEvent e) {
        if (e.getClickCount()>=2 && selectedRow!=-1) {
            openSelectedEntry();
        }
    }



    /**
     * The size is read before super.addNotify because the fixed sizes describe the content area.
     * Once the peer exists, the insets are known, the window grows by them, and each content-pane
     * child shifts by the left and top insets. Example: 541x440 with insets left 4, right 4, top
     * 23 and bottom 4 becomes 549x467, and the Cancel button moves from (336,384) to (340,407).
     */
    public void addNotify() {
      Dimension d = getSize();

      super.addNotify();

      // Later addNotify calls, such as when the dialog is shown again after dispose, skip the
      // adjustment so children aren't shifted twice.
      if (packed)
            return;

      Insets insets = getInsets();
      setSize(insets.left + insets.right + d.width, insets.top +
              insets.bottom + d.height);

      Component[] components = getContentPane().getComponents();
      Point point;

      for (int i = 0; i < components.length; i++) {
          point = components[i].getLocation();
          point.translate(insets.left, insets.top);
          components[i].setLocation(point);
      }

      packed = true;
    }

    public OpenLibraryDialog(ProjetDemo frame) {
        this((Frame) frame);
        project = frame;
        String strCurrentLine;
        try {
          File fichier =
              new File(
                  new StringBuffer(String.valueOf(String.valueOf(AppConstants.workingDir))).
                  append(String.valueOf(File.separator)).toString(),
                  "Loadlib.ini");


            // If Loadlib.ini is missing, the outermost catch shows the mess_54 message naming that
            // file, and construction continues without a listing.
            FileReader bos = new FileReader(fichier);
        // Any exception from here on, other than a missing listing file, is reported as a
        // Loadlib.ini problem with mess_54b. One example is StringTokenizer rejecting a null line
        // when Loadlib.ini has fewer than two lines.
        try {
          reader = new BufferedReader(bos);
          strCurrentLine = reader.readLine();

        StringTokenizer tok = new StringTokenizer(strCurrentLine, "\"");
        if (tok.hasMoreTokens()) {
          this.libraryDir = tok.nextToken();
          this.libraryDir = new StringBuffer(String.valueOf(String.valueOf(
              AppConstants.
              workingDir))).append(String.
                                   valueOf(File.separator)).
              append(String.valueOf(libraryDir)).toString();
        }
        strCurrentLine = reader.readLine();
        tok = new StringTokenizer(strCurrentLine, "\"");
        if (tok.hasMoreTokens()) {
          this.fileName = tok.nextToken();
        }
        // Only a missing listing file is caught here, and its message shows the full
        // libraryDir/fileName path.
        try {
          File fichier2 =
              new File(
                  new StringBuffer(String.valueOf(String.valueOf(libraryDir))).
                  append(String.valueOf(File.separator)).
                  append(String.valueOf(fileName)).toString());
          FileReader bos2 = new FileReader(fichier2);
          reader = new BufferedReader(bos2);
          // The reader is closed as soon as the TreeController constructor returns, so that
          // constructor must finish reading the listing. The Loadlib.ini reader bos is closed here
          // as well.
          this.loader = new TreeController(this, reader);
          reader.close();
          bos.close();

        }
        catch (FileNotFoundException f) {
            f.printStackTrace();
            JOptionPane.showMessageDialog(this,
                                          new StringBuffer(String.valueOf(String.valueOf(messages.getString(
            "Le_fichier")))).append(String.valueOf(this.libraryDir)).append(
            String.valueOf(File.separator)).append(String.valueOf(this.
            fileName)).append(messages.getString(
            "mess_54")).toString());
        }
      }
      catch (Exception f) {
          JOptionPane.showMessageDialog(this,
            new StringBuffer(String.valueOf(String.valueOf(messages.
            getString("Le_fichier")))).append("Loadlib.ini").append(
            String.valueOf(messages.getString("mess_54b"))).toString());

      }
      }
      catch (FileNotFoundException f) {
       JOptionPane.showMessageDialog(this,
                                     new StringBuffer(String.valueOf(String.valueOf(messages.getString(
           "Le_fichier")))).append("Loadlib.ini").append(String.
           valueOf(messages.getString("mess_54"))).toString());
      }
      
      // Closing is left entirely to window listeners such as the FrameCloseListener added in the
      // base constructor. This setting applies only to dialogs built from a ProjetDemo.
      setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    void onWindowClosing(WindowEvent e) {
        dispose();
    }

    /**
     * Opens both halves of the selected row: the project under libraryDir/proj and the diagram
     * under libraryDir/schema. An empty name for either half shows a not-found message instead,
     * and the other half is still attempted. The dialog is disposed afterwards whether or not a
     * row was selected.
     */
    private void openSelectedEntry() {
    	Cursor wait = Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR);
		this.setCursor(wait);


        if (selectedRow!=-1) {
        	String library=tableData[1][selectedRow];
			String schema =tableData[2][selectedRow];

			String dirProjet = new StringBuffer(String.valueOf(String.valueOf(AppConstants.userDir))).append(String.valueOf(File.separator)).append("proj").toString();
			File projetLoaded = null;

			if (!library.trim().equals("")) {
				File fichier =new File(new StringBuffer(String.valueOf(String.valueOf(libraryDir))).append(String.valueOf(File.separator)).append("proj").toString(), library.trim());

                project.setVisible(true);
                project.loadProject(false,fichier);

				// project.directory becomes userDir/proj and the save menu item is disabled.
				if (linkedToProject){
			   		project.directory = dirProjet;
					project.saveMenuItem.setEnabled(false);
				}
				// Recalculation runs only when the project's autoRun flag is set.
				if (project.autoRun) project.recalculateAll();

			}
			else {
			 	JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(String.valueOf(messages.getString("Le_fichier")))).append(String.valueOf(library)).append(String.valueOf(messages.getString("mess_54"))).toString());
			}

			if (!schema.trim().equals("")) {

				File fichier =new File(new StringBuffer(String.valueOf(String.valueOf(libraryDir))).append(String.valueOf(File.separator)).append("schema").toString(), schema.trim());
				// The previous currentType is kept so it can be restored when linkedToProject is
				// true.
				String temp = DiagramHelper.currentType;
				Globals.setLastDirectory(new StringBuffer(String.valueOf(String.valueOf(libraryDir))).append(String.valueOf(File.separator)).append("schema").append(String.valueOf(File.separator)).toString());
		    	SchemaOpenCmd ouverture = new SchemaOpenCmd();
				// Before the command runs, snapToGrid is on and both currentType and the last
				// directory point at libraryDir/schema/ (with a trailing separator). title carries
				// the diagram file name, and snapToGrid is switched back off afterwards.
				DiagramHelper.snapToGrid = true;
                DiagramHelper.currentType = new StringBuffer(String.valueOf(String.valueOf(libraryDir))).append(String.valueOf(File.separator)).append("schema").append(String.valueOf(File.separator)).toString();
 		 		DiagramHelper.title = fichier.getName();
		    	ouverture.doIt();
				// The saved currentType goes back into both DiagramHelper.currentType and the last
				// directory, then the diagram frame title is refreshed.
				if (linkedToProject){
                    DiagramHelper.currentType = temp;
					Globals.setLastDirectory(temp);
					DiagramHelper.frame.refreshTitle();

			 	}
				DiagramHelper.snapToGrid = false;
                DiagramHelper.frame.setVisible(true);


			}
			else {
			 	JOptionPane.showMessageDialog(this, new StringBuffer(String.valueOf(String.valueOf(messages.getString("Le_fichier")))).append(String.valueOf(schema)).append(String.valueOf(messages.getString("mess_54"))).toString());
			}
 		}
 		// The wait cursor is set back to the default only after dispose.
 		dispose();
        Cursor normal = Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR);
        this.setCursor(normal);

    }
}
