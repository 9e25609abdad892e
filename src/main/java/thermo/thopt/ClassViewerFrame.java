/*
 * A fixed-layout window with a list panel on top, a caption, a scrollable word-wrapped description
 * area and a close button. All components are placed at absolute pixel positions. The constructor
 * fills categories with five pairs of an internal key and a localized title. The project
 * constructor also attaches a ListenerHost. addNotify grows the window once by its insets, and
 * setVisible puts it at (50, 50) each time it is shown.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class ClassViewerFrame extends JFrame {

    JScrollPane scrollPane;

    private static final long serialVersionUID = 3100226909239779085L;

    boolean enabled = true;

    ListenerHost listenerHost;

    protected static ResourceBundle bundle = ResourceBundle.getBundle(
            unnamed.AppConstants.bundleName, unnamed.AppConstants.currentLocale);

    JTextArea descriptionArea;

    Hashtable entryPositions = new Hashtable();

    Vector categories;

    int selectedIndex;

    ProjetDemo project;

    String[][] rows;

    JLabel classLabel;

    JPanel listPanel;

    JButton cancelButton;

    Vector entries;

    boolean closing = false;

    String rootTitle;

    boolean laidOut = false;

    void closeWindow(WindowEvent we) {
        dispose();

    }

    /**
     * The size is read before super.addNotify, because insets are only known once the native peer
     * exists. With insets of 30 on top and 8 elsewhere, 607x546 becomes 623x584, and each child
     * moves 8 right and 30 down. laidOut stops a second addNotify, for example after dispose, from
     * growing the window again.
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();

        if (laidOut)
            return;

        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top
                + insets.bottom + size.height);

        Component[] children = getContentPane().getComponents();
        for (int i = 0; i < children.length; i++) {
            Point p = children[i].getLocation();
            p.translate(insets.left, insets.top);
            children[i].setLocation(p);
        }
        laidOut = true;

    }

    /**
     * Read by the constructor for every visible string; it loads the same bundle name and locale
     * as bundle.
     */
    protected static ResourceBundle messages = ResourceBundle.getBundle(
            unnamed.AppConstants.bundleName, unnamed.AppConstants.currentLocale);

    void onMouseClicked(MouseEvent e) {

        int flags = e.getClickCount();
    }

    void onCancel(ActionEvent e) {
        dispose();
    }

    public ClassViewerFrame() {
        super();

        classLabel = new JLabel();
        cancelButton = new JButton();
        listPanel = new JPanel();
        scrollPane = new JScrollPane();
        descriptionArea = new JTextArea();
        getContentPane().setLayout(null);
        // setVisible here goes through the override below, whose false branch skips repositioning.
        setSize(607, 546);
        setVisible(false);
        classLabel.setText("class description");
        getContentPane().add(classLabel);
        classLabel.setBounds(0, 300, 336, 24);
        cancelButton.setText("Cancel");
        // This text and action command are set before the localized close label replaces the text
        // further down.
        cancelButton.setActionCommand("connexions");
        getContentPane().add(cancelButton);
        cancelButton.setForeground(Color.black);
        cancelButton.setBounds(216, 498, 132, 24);
        listPanel.setLayout(null);
        getContentPane().add(listPanel);
        listPanel.setBounds(0, 0, 576, 300);
        scrollPane.setOpaque(true);
        getContentPane().add(scrollPane);
        scrollPane.setBounds(0, 324, 588, 168);
        scrollPane.getViewport().add(descriptionArea);
        descriptionArea.setBounds(0, 0, 585, 165);

        // Closing the window and pressing the button both go to ClosingHandler and
        // CloseButtonListener, each built with this frame.
        addWindowListener(new ClosingHandler(this));
        CloseButtonListener closeButtonListener = new CloseButtonListener(this);
        cancelButton.addActionListener(closeButtonListener);

        // Each categories element is an Object[2] of internal key and localized title, added in a
        // fixed order. entries starts empty.
        categories = new Vector();
        entries = new Vector();

        Object[] item;
        item = new Object[2];
        item[0] = "substance";
        item[1] = messages.getString("Substances");
        categories.addElement(item);

        item = new Object[2];
        item[0] = "process";
        item[1] = messages.getString("Processes");
        categories.addElement(item);

        item = new Object[2];
        item[0] = "mixer";
        item[1] = messages.getString("Mixers");
        categories.addElement(item);

        item = new Object[2];
        item[0] = "divider";
        item[1] = messages.getString("Dividers");
        categories.addElement(item);

        item = new Object[2];
        item[0] = "pilot";
        item[1] = messages.getString("Pilotes");
        categories.addElement(item);
        cancelButton.setText(messages.getString("Fermer"));
        classLabel.setText(messages.getString("class_descr"));
        setTitle(messages.getString("Ext_Class_Viewer"));
        descriptionArea.setLineWrap(true);
        descriptionArea.setWrapStyleWord(true);

    }

    /**
     * Moves the window back to (50, 50) on every show, so a position the user chose is not kept
     * after hiding.
     */
    public void setVisible(boolean b) {
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }

    /**
     * @param hOwner
     *            the owning project
     */
    public ClassViewerFrame(ProjetDemo hOwner) {
        // this() builds the whole UI first, so ListenerHost receives a fully built frame.
        this();
        this.project = hOwner;
        listenerHost = new ListenerHost(this);

    }

}
