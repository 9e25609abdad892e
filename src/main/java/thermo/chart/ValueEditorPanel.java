/*
 * Panel for editing a list of numbers, shown as locale-formatted strings, with add, modify and
 * delete buttons. The numbers are held twice: as numericValues and as the display strings in
 * valueStrings. Each edit changes the strings, and onAdd and onDelete rebuild them from
 * numericValues first. updateCounts then parses the strings back into a new numericValues array
 * and adjusts the current and total count fields. The value -999.0 also marks entries for
 * deletion.
 */
package thermo.chart;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

import org.tigris.gef.properties.ui.PropsGridLayout;

import unnamed.AppConstants;
import unnamed.MessageDialog;

public class ValueEditorPanel extends JPanel {
   JLabel totalLabel;
   JTextField currentCountField;
   JButton addButton;
   /**
    * Display strings in list order; after each edit they are the source that numericValues is
    * rebuilt from.
    */
   Vector valueStrings;
   protected Hashtable bindings;
   JList valueList;
   JLabel currentLabel;
   protected boolean enabled;
   String typeText;
   protected Hashtable settings;
   /**
    * Parsed values that match valueStrings; after updateCounts its length equals the number of
    * strings.
    */
   double[] numericValues;
   protected Hashtable entries;
   JScrollPane listScroll;
   JButton modifyButton;
   private static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
   private static ResourceBundle resources = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
   protected Hashtable indexTable;
   JButton deleteButton;
   protected String key;
   protected Hashtable valueIndex;
   protected Hashtable typeIndex;
   String defaultKey;
   protected Hashtable pending;
   protected boolean changed;
   protected Font font;
   JLabel maxLabel;
   protected Hashtable registry;
   protected Object owner = null;
   /**
    * Read-only running total; each edit shifts it by the change in list length.
    */
   JTextField totalField;
   protected JDialog dialog;
   protected String title;
   protected long creationTime;
   protected boolean ready;
   JLabel typeLabel;

   // Asks the user for a value; -999.0 means cancelled or not a number.
   private double promptValue(double initial) {
      double result = -999.0;
      // The current value is offered as the default text, formatted with two decimals.
      String text = AppConstants.formatNumber(initial, 2, AppConstants.currentLocale, false);

      // Prompts that lock the same string literal wait for one another.
      synchronized("") {
         String input = MessageDialog.showMessage((Frame)this.dialog.getParent(), messages.getString("Entrez_val_des"), text);
         if (input != null) {
            try {
               // A real entry of -999.0 cannot be told apart from a cancel.
               result = AppConstants.parseNumberLocale(input, AppConstants.currentLocale);
            } catch (NumberFormatException e) {
               System.out.println(e);
            }
         }
      }

      return result;
   }

   public void updateCounts() {
      // The old length must be read before numericValues is replaced, because the total moves by
      // the difference: a total of 10 with 3 old and 4 new values becomes 10 - 3 + 4 = 11.
      int count = this.numericValues.length;
      this.numericValues = new double[this.valueStrings.size()];

      for(int i = 0; i < this.numericValues.length; ++i) {
         this.numericValues[i] = AppConstants.parseNumberLocale((String)this.valueStrings.elementAt(i), AppConstants.currentLocale);
      }

      this.currentCountField.setText(AppConstants.intToString(this.valueStrings.size()));
      count = AppConstants.parseInteger(this.totalField.getText()) - count + this.valueStrings.size();
      this.totalField.setText(AppConstants.intToString(count));
      // The list and its scroll pane are invalidated so the next layout and repaint show the new
      // data.
      this.valueList.invalidate();
      this.listScroll.invalidate();
      this.repaint();
   }

   public boolean attach(Object target) {
      // The target is stored even when it is null; the result only says whether one was given, and
      // setTitle repaints only when it is non-null.
      this.owner = target;
      return target != null;
   }

   void onAdd(ActionEvent event) {
      int selectedIndex = this.valueList.getSelectedIndex();
      // The prompt starts from 0.0, and nothing changes if it returns the -999.0 marker.
      double value = this.promptValue(0.0);
      if (value != -999.0) {
         int index;
         if (selectedIndex != -1) {
            // With a selection, the list is rebuilt from numericValues, which must still match the
            // strings. For example, values 1, 2, 3 with index 1 selected and 5 entered give 1, 5,
            // 2, 3, all with two decimals.
            this.valueStrings = new Vector();

            // the new value is inserted before the selected one
            for(index = 0; index < this.numericValues.length; ++index) {
               if (index != selectedIndex) {
                  this.valueStrings.addElement(AppConstants.formatNumber(this.numericValues[index], 2, AppConstants.currentLocale, false));
               } else {
                  this.valueStrings.addElement(AppConstants.formatNumber(value, 2, AppConstants.currentLocale, false));
                  this.valueStrings.addElement(AppConstants.formatNumber(this.numericValues[index], 2, AppConstants.currentLocale, false));
               }
            }

            // The new value now sits at the old selected index, so that row is scrolled into view.
            index = selectedIndex;
         } else {
            this.valueStrings.insertElementAt(AppConstants.formatNumber(value, 2, AppConstants.currentLocale, false), this.valueStrings.size());
            // Without a selection, the value is appended, so it sits at the last index.
            index = this.valueStrings.size() - 1;
         }

         this.valueList.setListData(this.valueStrings);
         this.valueList.ensureIndexIsVisible(index);
         // updateCounts parses the strings into a numericValues array one longer than before and
         // adds one to the total.
         this.updateCounts();
      }

   }

   public String getKey() {
      return this.key;
   }

   public ValueEditorPanel() {
      this.entries = new Hashtable();
      this.indexTable = new Hashtable();
      this.pending = new Hashtable();
      this.enabled = true;
      this.ready = false;
      this.title = this.key = "Misc";
      this.font = new Font("Dialog", 0, 10);
      this.creationTime = System.currentTimeMillis();
      this.changed = false;
      this.totalField = new JTextField();
      this.totalLabel = new JLabel();
      this.currentLabel = new JLabel();
      this.currentCountField = new JTextField();
      this.listScroll = new JScrollPane();
      this.valueList = new JList();
      this.maxLabel = new JLabel();
      this.typeLabel = new JLabel();
      this.modifyButton = new JButton();
      this.deleteButton = new JButton();
      this.addButton = new JButton();
   }

   public Dimension getMinimumSize() {
      return new Dimension(100, 100);
   }

   public Font getDisplayFont() {
      return this.font;
   }

   private void initLayout() {
   }

   public void setKey(String key) {
      this.key = key;
   }

   void onDelete(ActionEvent event) {
      // Several rows may be selected. With none, nothing is marked, but the list is still rebuilt
      // with two-decimal formatting.
      int[] selected = this.valueList.getSelectedIndices();

      int i;
      int j;
      // selected entries are marked with -999.0 and then left out
      for(i = 0; i < this.numericValues.length; ++i) {
         for(j = 0; j < selected.length; ++j) {
            if (i == selected[j]) {
               this.numericValues[i] = -999.0;
            }
         }
      }

      this.valueStrings = new Vector();

      // A value that already equalled -999.0 is dropped too. Deleting indices 0 and 2 from 1, 2, 3
      // leaves 2 and lowers the total by two.
      for(i = 0; i < this.numericValues.length; ++i) {
         if (this.numericValues[i] != -999.0) {
            this.valueStrings.addElement(AppConstants.formatNumber(this.numericValues[i], 2, AppConstants.currentLocale, false));
         }
      }

      this.valueList.setListData(this.valueStrings);
      this.updateCounts();
   }

   void onModify(ActionEvent event) {
      int selectedIndex = this.valueList.getSelectedIndex();
      if (selectedIndex != -1) {
         // The prompt shows the selected value as its default; with no selection nothing is asked.
         double value = this.promptValue(this.numericValues[selectedIndex]);
         if (value != -999.0) {
            // The edited entry is written with grouping and three decimals, while other entries
            // use two. It keeps that form until onAdd or onDelete rebuilds the list from
            // numericValues.
            this.valueStrings.setElementAt(AppConstants.formatNumberGrouped(value, 3, AppConstants.currentLocale), selectedIndex);
            this.updateCounts();
         }

      }
   }

   public Dimension getPreferredSize() {
      return new Dimension(300, 400);
   }

   public Dimension getSize() {
      // Always reports 300 by 400, whatever bounds were set, including the 459 by 308 set in the
      // constructor.
      return new Dimension(300, 400);
   }

   public void setTitle(String newTitle) {
      // Titles are compared by reference, so only the very same String object returns early; an
      // equal but distinct string is stored again.
      if (newTitle == this.title) {
         return;
      }

      this.title = newTitle;
      // The key is kept equal to the title, and a repaint happens only once attach has stored a
      // non-null owner.
      this.setKey(newTitle);
      if (this.owner != null) {
         this.repaint();
      }

   }

   public ValueEditorPanel(JDialog dialog, double[] values, String defaultKey, String typeText) {
      this.entries = new Hashtable();
      this.indexTable = new Hashtable();
      this.pending = new Hashtable();
      this.enabled = true;
      this.ready = false;
      this.title = this.key = "Misc";
      this.font = new Font("Dialog", 0, 10);
      this.creationTime = System.currentTimeMillis();
      this.changed = false;
      this.totalField = new JTextField();
      this.totalLabel = new JLabel();
      this.currentLabel = new JLabel();
      this.currentCountField = new JTextField();
      this.listScroll = new JScrollPane();
      this.valueList = new JList();
      this.maxLabel = new JLabel();
      this.typeLabel = new JLabel();
      this.modifyButton = new JButton();
      this.deleteButton = new JButton();
      this.addButton = new JButton();
      // The caller's array is used directly until the first updateCounts replaces it.
      this.numericValues = values;
      this.defaultKey = defaultKey;
      this.typeText = typeText;
      this.dialog = dialog;
      // The key is set several times here; the reload at the end leaves it equal to defaultKey.
      this.setKey("no key");
      // This grid layout is replaced by the null layout set a few lines below.
      this.setLayout(new PropsGridLayout(4, 4));
      this.setFont(this.getDisplayFont());
      // registry must be non-null by the time addNotify runs, or the panel skips creating its
      // peer.
      this.registry = new Hashtable(20);
      this.bindings = new Hashtable(20);
      this.valueIndex = new Hashtable(20);
      this.typeIndex = new Hashtable(20);
      this.settings = new Hashtable(20);
      this.setKey("");
      this.setTitle("");
      // With no layout manager, each child below is placed by its own setBounds call.
      this.setLayout(null);
      this.setBackground(Color.lightGray);
      this.setForeground(Color.black);
      this.setSize(459, 308);
      this.totalField.setEditable(false);
      this.add(this.totalField);
      this.totalField.setBounds(360, 72, 60, 24);
      this.totalLabel.setText("nombre total defini");
      this.add(this.totalLabel);
      this.totalLabel.setBounds(144, 72, 204, 24);
      this.currentLabel.setText("nombre courant");
      this.add(this.currentLabel);
      this.currentLabel.setBounds(144, 96, 204, 24);
      this.currentCountField.setEditable(false);
      this.add(this.currentCountField);
      this.currentCountField.setBounds(360, 96, 60, 24);
      this.listScroll.setOpaque(true);
      this.add(this.listScroll);
      this.listScroll.setBounds(12, 48, 120, 240);
      this.valueList.setValueIsAdjusting(true);
      this.listScroll.getViewport().add(this.valueList);
      this.valueList.setBounds(0, 0, 117, 237);
      this.maxLabel.setText("nombre maximum : 58");
      this.add(this.maxLabel);
      this.maxLabel.setBounds(144, 48, 300, 24);
      this.typeLabel.setText("type");
      this.add(this.typeLabel);
      this.typeLabel.setBounds(12, 12, 276, 24);
      this.modifyButton.setText("modifier");
      this.modifyButton.setActionCommand("modifier");
      this.add(this.modifyButton);
      this.modifyButton.setBounds(156, 168, 132, 24);
      this.deleteButton.setText("supprimer");
      this.deleteButton.setActionCommand("supprimer");
      this.add(this.deleteButton);
      this.deleteButton.setBounds(156, 204, 132, 24);
      this.addButton.setText("ajouter");
      this.addButton.setActionCommand("ajouter");
      this.add(this.addButton);
      this.addButton.setBounds(156, 240, 132, 24);
      // One listener serves all three buttons, which carry distinct action commands.
      EditorActionListener actionListener = new EditorActionListener(this);
      new NoOpItemListener(this);
      new ListSelectionHandler(this);
      this.modifyButton.addActionListener(actionListener);
      this.deleteButton.addActionListener(actionListener);
      this.addButton.addActionListener(actionListener);
      // The French placeholder texts set above are replaced by localized strings from the bundle.
      this.maxLabel.setText(messages.getString("nombre_isov") + "58");
      this.totalLabel.setText(messages.getString("nombre_tot_def"));
      this.currentLabel.setText(messages.getString("nombre_feuille"));
      this.modifyButton.setText(messages.getString("Modifier"));
      this.deleteButton.setText(messages.getString("Suppr"));
      this.addButton.setText(messages.getString("Ajouter"));
      // Fills the list from the given values; both count fields stay at 0 until the first edit.
      this.reload();
   }

   public void addNotify() {
      // Peer creation is skipped while registry is null, which is the case after the no-argument
      // constructor.
      if (this.registry != null) {
         super.addNotify();
      }

   }

   public void reload() {
      this.valueStrings = new Vector();
      // The counts are reset to 0 and not recomputed, so the first updateCounts moves the total
      // from 0: with 3 values, adding one shows a total of 0 - 3 + 4 = 1.
      this.currentCountField.setText("0");
      this.totalField.setText("0");

      for(int i = 0; i < this.numericValues.length; ++i) {
         this.valueStrings.addElement(AppConstants.formatNumber(this.numericValues[i], 2, AppConstants.currentLocale, false));
      }

      this.valueList.setListData(this.valueStrings);
      this.setKey(this.defaultKey);
      this.typeLabel.setText(this.typeText);
   }
}
