/*
 * Shows a block diagram image in a window whose label fills the frame and rescales the image
 * whenever the frame is resized. The Image menu's Open and Suppress items share one
 * ActionDispatcher2 listener; loading or clearing an image updates both this window and the linked
 * project's icon, current title and image label. Only the constructor that takes a project sets
 * project, so loading or clearing needs that constructor. Window closing and resizing are handled
 * through FrameCloseAdapter and ResizeAdapter.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowEvent;
import java.io.FilenameFilter;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

import unnamed.AppConstants;

/**
 *  Block diagram image window 
 */

public class DiagramFrame extends JFrame {

	JMenuBar  menuBar;
	JMenuItem suppressItem;
	FilenameFilter fileFilter;
	ProjetDemo    project;
	JMenu imageMenu;
	JLabel diagramLabel;
	/**
	 * Set once addNotify has widened the frame by its insets, so later addNotify calls do not
	 * widen it again.
	 */
	boolean insetsApplied = false;
	/**
	 * Loaded once, when the class is initialised, for the locale AppConstants holds at that
	 * moment.
	 */
	protected static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
	/**
	 * Unscaled source image; each resize scales it again from this copy.
	 */
	ImageIcon image ;

	JMenuItem openItem;
	private static final long serialVersionUID = -7510961737488626480L;
	public DiagramFrame(String title){

		this() ;
		setTitle(title);
	}

	public DiagramFrame(){

		diagramLabel    = new JLabel();
		menuBar     = new JMenuBar();
		imageMenu   = new JMenu();
		openItem    = new JMenuItem();
		suppressItem= new JMenuItem();

		setJMenuBar(menuBar);
		setTitle("Block diagrams");
		// A null layout keeps the label at the bounds set by hand here and in resizeDiagram.
		getContentPane().setLayout(null);
		setSize(875,555);
		setVisible(false);
		getContentPane().add(diagramLabel);
		diagramLabel.setBounds(0,0,840,492);
		
		imageMenu.setText("Image");
		imageMenu.setActionCommand("Image");
		menuBar.add(imageMenu);
		
		openItem.setText("Open");
		openItem.setActionCommand("Open");
		imageMenu.add(openItem);
		suppressItem.setText("Suppress");
		suppressItem.setActionCommand("Suppress");
		imageMenu.add(suppressItem);
		
		addWindowListener(
				new FrameCloseAdapter(this));
		addComponentListener(new ResizeAdapter(this));
		ActionDispatcher2 dispatcher = new ActionDispatcher2(this);
		openItem.addActionListener(dispatcher);
		suppressItem.addActionListener(dispatcher);
		// The bundle texts replace the literal menu texts set above.
		openItem.setText(bundle.getString("Ouvrir"));
		suppressItem.setText(bundle.getString("Suppr"));	
	} // DiagramFrame       

	public void setVisible(boolean b){

		if (b){
			// Each time the window is shown it is moved back to the screen's top left corner.
			setLocation(0,0);
		}
		super.setVisible(b);	
	} // setVisible


	void resizeDiagram(ComponentEvent event) {
		// The 5 and 50 pixel margins match the frame size of w+5 by h+50 set on load, so an
		// 800x450 image in an 805x500 frame gets an 800x450 label.
		diagramLabel.setBounds(
				0,0,getBounds().width-5,getBounds().height-50);
		diagramLabel.setIcon(
				new ScaledIcon(diagramLabel,image,diagramLabel.getWidth(),
						diagramLabel.getHeight()));
	} // resizeDiagram
	
	void suppressSchema(ActionEvent event) {
		if (AppConstants.showConfirmDialog(this,bundle.getString("Suppr"),bundle.getString("Annuler"),
				  bundle.getString("ATTENTION"),
				 bundle.getString("Conf_suppr_schema")))
		{
			// The label keeps the current image's size, or its own when there is none, while its
			// picture is cleared.
			int w = image != null ? image.getIconWidth() : diagramLabel.getWidth();
			int h = image != null ? image.getIconHeight() : diagramLabel.getHeight();

			diagramLabel.
					setIcon(new ScaledIcon(diagramLabel,null,w,h));
			repaint();
			// Clearing the project's copy as well keeps the project's preview and title in step
			// with this window.
			project.icon = null;
			project.currentTitle = "";
			project.imageLabel.setIcon(new ScaledIcon(
					project.imageLabel,null,project.imageLabel.getWidth(),
					project.imageLabel.getHeight()));
			project.imageLabel.repaint();
			project.repaint();
		}
	} // suppressSchema

	/**
	 *  Diagram window showing the given image
	 */ 

	public DiagramFrame(String title, ProjetDemo project, ImageIcon aLabel) {
		this();
		this.image = aLabel;
		this.project = project ;
		setTitle(title);
		// With no image the frame keeps the default 875x555 size from the no-argument constructor.
		if (aLabel!=null){
			int w = aLabel.getIconWidth();
			int h = aLabel.getIconHeight();
			setBounds(0,0,w+5,h+50);
			diagramLabel.setIcon(
					new ScaledIcon(diagramLabel,aLabel,w,h));
		} // if
	} // DiagramFrame

/**
 *  Window insets
 */ 

	public void addNotify() {
		// The size is read before the native peer exists; the insets are known only after
		// super.addNotify.
		Dimension size = getSize ();
		
		super.addNotify ();
		if (insetsApplied)
			return;


		Insets insets = getInsets ();
		// The frame grows by its borders and title bar, so the content keeps the size chosen in
		// the constructor.
		setSize (insets.left + insets.right + size.width,
				insets.top + insets.bottom + size.height);

		Component components [] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components [i].getLocation ();
			// Each child is shifted by the top and left insets.
			p.translate (insets.left, insets.top);
			components [i].setLocation (p);
		}
		insetsApplied = true;
	} // addNotify

	void closeWindow(WindowEvent event) {
		dispose();
	} // closeWindow

	/**
	 *  Load scheme image
	 */ 

	void loadSchema(ActionEvent event) {
		fileFilter = new SchemaFileFilter(this);
		// A LOAD dialog blocks in setVisible until the user picks a file or cancels.
		FileDialog fc = new FileDialog(this,bundle.getString("charge_schema"),FileDialog.LOAD);
		fc.setFilenameFilter(fileFilter);
		synchronized(fc) {fc.setDirectory(project.directory);} 
		fc.setVisible(true);

		String fName = fc.getFile();
		String fPath = fc.getDirectory();
		// getFile is null when the dialog is cancelled, and then nothing changes.
		if (fName != null) {
			// The directory and file name are joined directly; the returned directory carries its
			// own trailing separator.
			image     = new ImageIcon(fPath+fName);
			int w = image.getIconWidth();
			int h = image.getIconHeight();
			setBounds(0,0,w+5,h+50);
			diagramLabel.
					setIcon(new ScaledIcon(diagramLabel,image,w,h));
			repaint();
			project.icon = image;
			project.currentTitle = fName;
			project.imageLabel.setIcon(new ScaledIcon(
					project.imageLabel,image,project.imageLabel.getWidth(),
					project.imageLabel.getHeight()));
			project.imageLabel.repaint();
			project.repaint();
		}
	} // loadSchema

} // DiagramFrame
