/*
 * Builds a fixed-layout window with an activation check box, design and quit buttons,
 * previous/next arrows and a name label, whose texts are replaced by resource-bundle strings.
 * Listener objects route events to the on… handlers: design calls the overridable design hook,
 * quit and window closing dispose the frame, and the arrows pass this frame to the main Projet
 * window. A double click on the label shows the detail window if one is set. addNotify enlarges
 * the frame once by its insets so the absolute positions stay inside the border.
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
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;

import unnamed.AppConstants;

public class DesignFrame extends JFrame {

    boolean ready=true;

    protected String lineSeparator = new String("\n");
    protected String tabSeparator = new String("\t");


    JLabel nameLabel;
    /**
     * Static, so the bundle is resolved once when the class is initialized, from the bundle name
     * and locale current at that moment; a later locale change does not affect frames built
     * afterwards.
     */
    protected static ResourceBundle messages=ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);

    /**
     * Empty here; onDesignClicked is the only caller shown, so overriding this is what gives the
     * Design button an effect.
     */
    public void design() {}

    /**
     * Runs the no-argument constructor first, so this title replaces the translated "ecr_techno"
     * title set there.
     */
    public DesignFrame(String title) {
        this();
        setTitle(title);
    }

    private static final long serialVersionUID = -1102131376537603671L;

    JCheckBox activeCheckBox;

    /**
     * Every widget is created before any setText or setBounds call below uses it. The hard-coded
     * captions are placeholders: the bundle lookups at the end overwrite them, and getString
     * throws MissingResourceException if a key is absent.
     */
    public DesignFrame() {
        activeCheckBox = new JCheckBox();
        designButton = new JButton();
        quitButton = new JButton();
        nameLabel=new JLabel();
        prevButton = new JButton();
        nextButton = new JButton();
        //{{INIT_CONTROLS
        setTitle("Technological design frame");
        // With no layout manager the setBounds values are final positions, which is what the inset
        // shift in addNotify relies on.
        getContentPane().setLayout(null);
        setSize(674,442);
        setVisible(false);
        activeCheckBox.setText("Activated");
        activeCheckBox.setActionCommand("Activated");
        getContentPane().add(activeCheckBox);
        activeCheckBox.setBounds(552,12,108,24);
        designButton.setText("Design ");
        designButton.setActionCommand("Design ");
        getContentPane().add(designButton);
        designButton.setBounds(432,60,144,24);
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        getContentPane().add(quitButton);
        quitButton.setForeground(Color.black);
        quitButton.setBounds(576,60,96,24);
        nameLabel.setText("name");
        getContentPane().add(nameLabel);
        nameLabel.setBounds(432,36,228,24);
        prevButton.setText("<");
        prevButton.setActionCommand("<");
        getContentPane().add(prevButton);
        prevButton.setBounds(432,12,48,24);
        nextButton.setText(">");
        nextButton.setActionCommand(">");
        getContentPane().add(nextButton);
        nextButton.setBounds(480,12,48,24);
        //}}

        //{{REGISTER_LISTENERS
        this.addWindowListener(new PanelCloseListener(this));
        // A single listener instance serves the design, quit, previous and next buttons.
        ToolbarListener listener = new ToolbarListener(this);
        designButton.addActionListener(listener);
        quitButton.addActionListener(listener);
        MouseClickListener2 aLabelMouseListener = new MouseClickListener2(this);
        nameLabel.addMouseListener(aLabelMouseListener);
        prevButton.addActionListener(listener);
        nextButton.addActionListener(listener);
        //}}

        activeCheckBox.setText(messages.getString("Active"));
        setTitle(messages.getString("ecr_techno"));
        designButton.setText(messages.getString("Dimensionnement"));
        quitButton.setText(messages.getString("Quitter"));
    }

    /**
     * Single clicks are ignored, and so is a double click while detailWindow is still null.
     */
    void onLabelClick (MouseEvent e) {
        if (e.getClickCount()>=2 && detailWindow!=null)
            detailWindow.setVisible(true);
    }

    /**
     * Each show moves the frame back to (50, 50), so a position the user chose is not kept across
     * hide and show.
     */
    public void setVisible(boolean b) {
        if (b)
            setLocation(50, 50);
        super.setVisible(b);
    }


    void onWindowClosing (WindowEvent e) {
        this.dispose();
    }


    boolean laidOut = false;
    JButton designButton;
    JButton quitButton;

    public String getFrameId () {
        return "TechnoDesign";
    }


    void onDesignClicked (ActionEvent e) {
        design();
    }



    JButton prevButton;
    JButton nextButton;

    void onPrevious (ActionEvent e) {
        // The cast fails with ClassCastException if the main frame is not a Projet.
        Projet p = (Projet)AppConstants.mainFrame;
        p.onEventReceived(this);
    }

    /**
     * The size is read before super.addNotify because insets are only known once the native peer
     * exists. Example: 674x442 with insets left 8, right 8, top 30, bottom 8 becomes 690x480, and
     * each component moves by (8, 30). laidOut stops a second addNotify from shifting everything
     * again.
     */
    public void addNotify() {
        Dimension d = getSize();
        super.addNotify();
        if (laidOut) return;
            // shift the components once by the frame insets
            Insets insets = getInsets();
            setSize(insets.left + insets.right + d.width, insets.top + insets.bottom + d.height);
            Component[] components = getContentPane().getComponents();
            for(int i = 0; i < components.length; i++) {
                Point p = components[i].getLocation();
                p.translate(insets.left, insets.top);
                components[i].setLocation(p);
            }
            laidOut = true;
    }

    void onNext (ActionEvent e) {
        Projet p = (Projet)AppConstants.mainFrame;
        p.onSelectionChanged(this);
    }

    public void setLabel (String s) {
        nameLabel.setText(s);
    }

    void onQuit (ActionEvent e) {
        dispose();
    }

    /**
     * Stays null unless set from outside this class; onLabelClick checks for that.
     */
    Translations detailWindow;
};
