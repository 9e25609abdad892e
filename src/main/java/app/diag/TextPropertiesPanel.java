/*
 * Edits a node's label and the styling of its figure's name text: the text, font family, size and
 * colour. The constructor lays out components at fixed positions and fills the combo boxes from
 * the colour table, the size list and the platform font list. refreshFields then selects the
 * entries that match the figure's current FigText. apply writes the text back to both the node and
 * the figure and copies the selected styling onto the FigText.
 */
package app.diag;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.util.Hashtable;
import java.util.ResourceBundle;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.tigris.gef.presentation.FigText;
import org.tigris.gef.properties.ui.PropsGridLayout;

import unnamed.AppConstants;

public class TextPropertiesPanel extends BasePanel {
  private static ResourceBundle bundle = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  private static ResourceBundle strings = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  JLabel textLabel = new JLabel();
  JLabel fontLabel = new JLabel();
  JLabel sizeLabel = new JLabel();
  JLabel colorLabel = new JLabel();
  JComboBox  fontCombo = new JComboBox();
  JComboBox  sizeCombo = new JComboBox();
  JComboBox  colorCombo = new JComboBox();
  JScrollPane scrollPane = new JScrollPane();
  JTextArea textArea = new JTextArea();
  /**
   * Parallel to colorNames: combo index i stands for colors[i], so both arrays must keep the same
   * order and the ten entries the loops count on.
   */
  protected Color colors[] = {Color.black,Color.blue,Color.red,Color.green,Color.magenta,Color.cyan,Color.orange,Color.yellow,Color.pink,Color.lightGray};
  protected String colorNames[]={bundle.getString("noir"),bundle.getString("bleu"),bundle.getString("rouge"),bundle.getString("vert"),bundle.getString("magenta"),bundle.getString("cyan"),bundle.getString("orange"),bundle.getString("jaune"),bundle.getString("rose"),bundle.getString("gris_clair")};
  protected String fontNames[];
  /**
   * Entries are compared as strings against AppConstants.intToString of the figure's size, so the
   * text must match that formatting exactly.
   */
  protected String sizes[] = {"10","12","14","18","20","24"};
  protected boolean enabled = false;

  public TextPropertiesPanel(JDialog td, ThoptNode tn, NodeFig nf) {
    node = tn;
    fig = nf;
    dialog = td;

    setCategory("no key");

    setLayout(new PropsGridLayout(4,4));
    setFont(getTextFont());
    // addNotify passes on to the superclass only once keyCache has been set here.
    keyCache = new Hashtable(20);
    nameCache = new Hashtable(20);
    tableCache = new Hashtable(20);
    portCache = new Hashtable(20);
    limitCache = new Hashtable(20);

    fontNames =  Toolkit.getDefaultToolkit().getFontList();

// Absolute positioning from here on: each setBounds call below fixes a component's place.
setLayout(null);
setSize(352,339);
// These literal texts are replaced by the bundle strings set further down.
textLabel.setText("texte");
add(textLabel);
textLabel.setBounds(24,0,192,24);
fontLabel.setText("police");
add(fontLabel);
fontLabel.setBounds(24,168,108,24);
sizeLabel.setText("taille");
add(sizeLabel);
sizeLabel.setBounds(24,228,108,24);
colorLabel.setText("couleur");
add(colorLabel);
colorLabel.setBounds(24,288,108,24);
add(fontCombo);
fontCombo.setBounds(144,156,130,40);
add(sizeCombo);
sizeCombo.setBounds(144,216,130,40);
add(colorCombo);
colorCombo.setBounds(144,276,130,40);
add(scrollPane);
scrollPane.setBounds(12,24,324,120);
scrollPane.getViewport().add(textArea);
textArea.setBounds(0,0,321,117);

    new NoOpActionListener(this);

    new ItemHandler(this);
    new PanelMouseListener(this);
    textLabel.setText(bundle.getString("texte"));

    typeLabel.setText(bundle.getString("type"));

    fontLabel.setText(bundle.getString("police"));
    sizeLabel.setText(bundle.getString("taille"));
    colorLabel.setText(bundle.getString("couleur"));

    // The loop bounds 10 and 6 are fixed rather than taken from the array lengths.
    for(int i = 0; i < 10; i++){
        colorCombo.addItem(colorNames[i]);
    }
    for(int i = 0; i < 6; i++){
        sizeCombo.addItem(sizes[i]);
    }
    for(int i=0; i<fontNames.length; i++){
        fontCombo.addItem(fontNames[i]);
    }

    // Long labels wrap at word boundaries inside the fixed-width area.
    textArea.setLineWrap(true);
    textArea.setWrapStyleWord(true);

    refreshFields();

  }

  public Font getTextFont() {
    return labelFont;
  }

  /**
   * Reports a fixed 300x400 whatever size was set, and that is the size callers and layouts see.
   */
  public Dimension getSize() {
    return new Dimension(300, 400);
  }

  public Dimension getMinimumSize() {
    return new Dimension(100,100);
  }

  public Dimension getPreferredSize() {
    return new Dimension(300,400);
  }


  public void addNotify() {
    if (keyCache != null)
      super.addNotify();
  }

  private void refreshFields(){
    textArea.setText(fig.getNameText());
    typeLabel.setText(node.getKind());
    // Each search starts again from -1, so an unmatched colour, size or font clears its selection.
    int m = -1;
    for(int i = 0; i < 10; i++){
        // Color.equals compares RGB and alpha values, so any colour equal to a table entry
        // matches; the last matching index wins.
        if(colors[i].equals(((FigText)fig.nameFig).getTextColor())){
            m = i;
        }
    }
    colorCombo.setSelectedIndex(m);

    m = -1;
    for(int i = 0; i < 6; i++){
        // A size whose text is "18" selects index 3, while a size text missing from the list, such
        // as "16", leaves -1.
        if((AppConstants.intToString(((FigText)fig.nameFig).getFontSize())).equals(sizes[i])){
            m = i;
        }

    }
    sizeCombo.setSelectedIndex(m);

    m = -1;
    for(int i = 0; i < fontNames.length;i++){
        if(((FigText)fig.nameFig).getFontFamily().equals(fontNames[i])){
            m = i;
        }
    }
    fontCombo.setSelectedIndex(m);
  }
  // The panel can work for any type of target.
  public boolean acceptTarget(Object target) {
    this.target = target;
    // The target is stored in every case, and any non-null target is accepted.
    return (this.target != null) ? true : false;
  }

  public String getKey() {
    return currentKey;
  }

  public void updateKey(String key) {
    // Compared by reference, so only the same String object returns early; an equal but distinct
    // string still resets the category.
    if (key == currentKey) return;

    currentKey = key;
    setCategory(key);

    if (target != null) {
      repaint();
    }
  }

  /** Sets commited values of the panel back into the text of the editor */
  private void applyToFigure() {
    // The same text becomes both the node's label and the figure's name.
    node.setLabel(textArea.getText());
    fig.setNameText(textArea.getText());
    // A cleared selection keeps the figure's own size, colour or font.
    int s = sizeCombo.getSelectedIndex() < 0 ? ((FigText)fig.nameFig).getFontSize() : AppConstants.parseInteger(sizes[sizeCombo.getSelectedIndex()]);
    ((FigText)(fig.nameFig)).setFontSize(s);
    // For example, colour index 2 gives colors[2], which is Color.red, and size index 3 gives
    // sizes[3], which is parsed to 18.
    Color c = colorCombo.getSelectedIndex() < 0 ? ((FigText)fig.nameFig).getTextColor() : colors[colorCombo.getSelectedIndex()];
    ((FigText)fig.nameFig).setTextColor(c);
    // The selected item is the font name string itself, as taken from fontNames.
    String font = fontCombo.getSelectedIndex() < 0 ? ((FigText)fig.nameFig).getFontFamily() : (String)fontCombo.getSelectedItem();
    ((FigText)fig.nameFig).setFontFamily(font);
  }

  /** Commits the values from the panel into the target */
  public void apply() {
    applyToFigure();
  }

}
