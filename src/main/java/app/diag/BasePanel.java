package app.diag;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.properties.ui.PropsGridLayout;

import fluid.corps.ComponentSelectDialog;

import unnamed.AppConstants;

/**
 * The Class BasePanel.
 */
public class BasePanel extends JPanel {

    /** The Constant serialVersionUID. */
    private static final long serialVersionUID = 162871917892916723L;

    /**
     * Sets the current key.
     *
     * @param category the new current key
     */
    public void setCurrentKey(String category) {
        // This compares references, not contents, so an equal but distinct string still sets the
        // category again.
        if(category==currentKey) return;
        currentKey = category;
        setCategory(category);
        if(this.target != null) repaint();
    }
    
    /**
     * Apply.
     */
    public void apply() {
        applyEdits();
    }
    
    /* (non-Javadoc)
     * @see java.awt.Component#getMinimumSize()
     */
    public Dimension getMinimumSize() {
        return new Dimension(100, 100);
    }
    
    /**
     * Gets the category.
     *
     * @return the category
     */
    public String getCategory() {
        return category;
    }
    
    /** The bundle. */
    static private ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

    /** The bundle used by the body selection dialog. */
    static ResourceBundle gazBundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    
    /** The target. */
    protected Object target = null;
    
    /** The key. */
    protected Hashtable keyCache;
    
    /** The name cache. */
    protected Hashtable nameCache;
    
    /** The limit cache. */
    protected Hashtable limitCache;
    
    /** The table cache. */
    protected Hashtable tableCache;
    
    /** The port cache. */
    protected Hashtable portCache;
    
    /** The edge cache. */
    protected Hashtable edgeCache = new Hashtable();

    /** The fig cache. */
    protected Hashtable figCache = new Hashtable();
    
    /** The entries. */
    protected Hashtable entries = new Hashtable();
    
    /** The ready. */
    protected boolean ready = true;

    /** The modified flag. */
    protected boolean modified = false;

    /** The has ports. */
    boolean hasPorts = false;
    
    /** The category. */
    protected String category = "Misc";
    
    /** The label font. */
    protected Font labelFont = new Font("Dialog", Font.PLAIN, 10);
    
    /** The node. */
    ThoptNode node;

	/** The fig. */
    NodeFig fig;

    /** The dialog. */
    protected JDialog dialog;
    
    /** The created at. */
    protected long createdAt = System.currentTimeMillis();
    
    /** The current key. */
    protected String currentKey = "Misc";
    
    /**
     * Gets the label font.
     *
     * @return the label font
     */
    public Font getLabelFont() {
        return labelFont;
    }
    
    /**
     * Adds the notify.
     */
    public void addNotify() {
        // keyCache is set only by the three-argument constructor, so a panel built with the
        // no-argument one never creates its peer here.
        if (keyCache != null) {
            super.addNotify();
        }
    }
    
    /**
     * Clear entries.
     */
    public void clearEntries() {
        entries.clear();
    }
    
    /** The initialized. */
    protected boolean initialized = false;

    /**
     * Accept target.
     *
     * @param target the target
     * @return true, if successful
     */
    public boolean acceptTarget(Object target) {
        // The target is stored even when it is null; the result reports only whether it is
        // non-null.
        this.target= target;
        if (target != null) {
            return true;
        }
        return false;
    }

    /* (non-Javadoc)
     * @see java.awt.Component#getSize()
     */
    public Dimension getSize() {
            // The size is fixed at 300x400 whatever the layout, so setSize(352,339) in the
            // constructor does not change what this reports.
            return new Dimension(300, 400);
    }
    
    /* (non-Javadoc)
     * @see java.awt.Component#getPreferredSize()
     */
    public Dimension getPreferredSize() {
            return new Dimension(300, 400);
    }

    /**
     * Apply edits.
     */
    private void applyEdits() {
        // The label is set first, so the figure shows the label the node actually holds.
        node.setLabel(nameField.getText());
        fig.setNameText(node.getLabel());
        if (hasPorts) {
        	String pointName = pointField.getText();
			// A blank point name falls back to the node's label, which was just set from the name
			// field.
			if (pointName.trim().equals("")) {
				pointName = node.getLabel();
			}
            // Inlet and outlet take the same point name, body and flow, taken from the same three
            // fields.
            node.outletPort.setValue(pointName);
            node.outletPort.setLabel(bodyField.getText());
            node.outletPort.setMultiplicity(flowField.getText());
            node.inletPort.setValue(pointName);
            node.inletPort.setLabel(bodyField.getText());
            node.inletPort.setMultiplicity(flowField.getText());
            node.presentation.setOutletText(pointName);
        }
    }

    /**
     * Handle gaz click.
     *
     * @param event the event
     */
    void handleGazClick (MouseEvent event) {
        event.getSource();
        // Event may be a double click, so find out.
        int clickCount = event.getClickCount();
        // Two to four clicks open the picker; single clicks and five or more are ignored.
        if (clickCount >= 2 && clickCount <= 4 ) {  //Handles Double Mouse Click
           setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
           String msg = new String(gazBundle.getString("Select_gaz"));
           // This locks on whatever string gazLock refers to at the moment; if gazLock is
           // reassigned, later calls lock a different object.
           synchronized (gazLock) {
		       String corpsName = bodyField.getText();
			   gazPicker = new ComponentSelectDialog(DiagramHelper.frame, msg, true, true, DiagramHelper.project.corpsList, false);
			   gazPicker.addActionListener(new ConfirmListener(this, corpsName));
			   gazPicker.show();
		   }
           setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
           // The body field takes gazLock's value after the picker returns; while gazLock is still
           // "", the field is cleared.
           bodyField.setText(gazLock);
        }
    }
    
    /** The body field. */
    JTextField bodyField;
    
    /** The gaz lock. */
    String gazLock = "";

    /** The gaz picker. */
    ComponentSelectDialog gazPicker;
    
    /** The Label that holds "debit". */
    JLabel debitLabel;

    /** The flow field. */
    JTextField flowField;
    
    /** The Label that holds "Nom de Corps". */
    JLabel bodyLabel;

    /** The name field. */
    JTextField nameField;

    /** The Label that holds the component kind.
     */
	JLabel typeLabel;

	/** The Label that holds "Component Name :".
	 */
    JLabel componentLabel;
    
    /** The Label that hold "Name physical pt".
     */
	JLabel pointLabel;
    
    /** The pointField that holds the fluid physical name.
     */
    JTextField pointField;
    
    
    /**
     * Instantiates a new base panel.
     */
    public BasePanel() {
    	componentLabel = new JLabel();
		nameField = new JTextField();
		typeLabel = new JLabel();
		bodyLabel = new JLabel();
		bodyField = new JTextField();
		flowField = new JTextField();
		debitLabel = new JLabel();
		pointLabel = new JLabel();
		pointField = new JTextField();
    }
    
    /**
     * Instantiates a new base panel.
     *
     * @param parentDialog the parent dialog
     * @param source the node
     * @param parentFig the node's figure
     */
    public BasePanel(JDialog parentDialog, ThoptNode source, NodeFig parentFig) {
        // this() creates the widgets, and node must be set before refreshFields at the end, which
        // reads its label and kind.
        this();
        this.node = source;
        this.fig = parentFig;
        this.dialog = parentDialog;
        setCategory("no key");
        setLayout(new PropsGridLayout(4,4));
        setFont(getLabelFont());
        keyCache = new Hashtable(20);
        nameCache = new Hashtable(20);
        tableCache = new Hashtable(20);
        portCache = new Hashtable(20);
        limitCache = new Hashtable(20);

// The category and current key both end up as ""; the "no key" value above is overwritten. Since
// target is still null, no repaint happens.
setCategory("");
setCurrentKey("");
// With a null layout, the setBounds calls below place every component, and the grid layout set
// above is replaced.
setLayout(null);
setBackground(Color.lightGray);
setForeground(Color.black);
setSize(352,339);
componentLabel.setText("nom composant");
add(componentLabel);
componentLabel.setBounds(24,36,144,24);
add(nameField);
nameField.setBounds(168,36,168,24);
typeLabel.setText("type");
add(typeLabel);
typeLabel.setBounds(24,0,240,24);
bodyLabel.setText("nom corps");
add(bodyLabel);
bodyLabel.setBounds(24,72,108,24);
add(bodyField);
bodyField.setBounds(168,72,168,24);
add(flowField);
flowField.setBounds(168,108,168,24);
debitLabel.setText("debit");
add(debitLabel);
debitLabel.setBounds(24,108,108,24);
pointLabel.setText("nom Point");
add(pointLabel);
pointLabel.setBounds(24,216,132,24);
add(pointField);
pointField.setBounds(168,216,168,24);

    new EmptyActionListener(this);
    new ItemStateForwarder(this);
    ListMouseAdapter lListMouseAdapter = new ListMouseAdapter(this);

	// The body field is the only component that receives the mouse adapter.
	bodyField.addMouseListener(lListMouseAdapter);
	
	//rewrite labels in the selected language
		componentLabel.setText(bundle.getString("nom_comp"));
		// The placeholder texts set above are replaced by texts from the bundle; bodyLabel's
		// literal is overwritten on the very next line.
		typeLabel.setText(bundle.getString("type"));
		bodyLabel.setText("nom corps");
		bodyLabel.setText(bundle.getString("nom_corps"));
		debitLabel.setText(bundle.getString("debit"));
		pointLabel.setText(bundle.getString("nom_point"));		

	
	//remove the hx and calc components
		remove(bodyLabel);
		// These widgets are taken off the panel but kept as fields, so applyEdits still reads
		// their texts when hasPorts is true.
		remove(bodyField);
		remove(flowField);
		remove(debitLabel);
		remove(pointLabel);
		remove(pointField);

		// node must already be set here; the no-argument constructor never calls this.
		refreshFields();

    }

	/**
	 * Sets the category.
	 *
	 * @param category the new category
	 */
    public void setCategory(String category) {
    	this.category = category;
    }
    
       /**
        * Sets the target.
        *
        * @param target the new target
        */
       public void setTarget(Object target) {
           this.target= target;
           // A null target skips the refresh, and the fields keep their old texts.
           if(this.target!= null) refreshFields();
       }
       
       /**
	 * Refresh fields.
	 */
	private void refreshFields() {
		  // node must be non-null, or this throws NullPointerException.
		  String item = node.getLabel();
		  nameField.setText(item);
		  item = node.getKind();
		  typeLabel.setText(item);
	
		  ((NetPort)((ThoptNode)node).inletPort).getEdges().size();
	}

}
