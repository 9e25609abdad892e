/*
 * Window that shows a text reference as tabs read from a reader. The first line is a tab title,
 * and the lines after it are that tab's text until a line reading &&. The line after && is the
 * title of the next tab. The two-argument constructor loads everything if the reader is ready,
 * then shows the window; a read failure shows an error dialog.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Panel;
import java.awt.TextArea;
import java.io.BufferedReader;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;

public class QuickReferenceFrame extends JFrame{
	private static final long serialVersionUID = 915784273815062826L;
	private BufferedReader reader;
	
	/**
	 * Shows the reference through the other constructor, titled "Quick reference", at 405x305.
	 */
	public QuickReferenceFrame(BufferedReader pReader)throws IOException{
		this(pReader,"Quick reference");
		// The delegate has already shown the frame at 350x550, so this resize happens after it is
		// visible.
		setSize(405,305);
	}

    private void loadTabs(){

		TextArea text = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
		JTabbedPane tabbedPane= new JTabbedPane();
		Container comp = new Panel(new BorderLayout());
		text.setEditable(false);
		try{
			String tabTitle, line;
			tabTitle = reader.readLine();
			// Reading continues while the reader reports ready, and the tab still in progress when
			// the loop ends is added after it.
			while (reader.ready()){
				line = reader.readLine();
				if (line.equals("&&")){
					comp.add("Center", text);
					tabbedPane.addTab(tabTitle, comp);
					comp = new Panel(new BorderLayout());
					text = new TextArea("",0,0,TextArea.SCROLLBARS_VERTICAL_ONLY);
					text.setEditable(false);
					// The new tab's title is the line right after the separator.
					tabTitle = reader.readLine();
				}
				else
					text.append(line+"\n");
			}
			comp.add("Center", text);
			tabbedPane.addTab(tabTitle, comp);
			getContentPane().add(tabbedPane);
		}
		catch(IOException _e){
				JOptionPane.showMessageDialog(this, "Error accessing reference file.");
		}

	}
	
	public QuickReferenceFrame(BufferedReader pReader, String title)throws IOException{
		super(title);
		reader = pReader;
		setSize(350,550);
		if (reader.ready()) loadTabs();
		setVisible( true );
	}

}
