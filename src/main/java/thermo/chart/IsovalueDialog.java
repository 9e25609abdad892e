/*
 * Modal dialog for editing lists of isovalues, one ValueEditorPanel tab per data array. The Vector
 * constructor builds the tabs, and its buttons share one ToolbarActionListener while tab switches
 * go to a ControlsChangeListener. Files hold a title line and then, per tab, a count line and a
 * tab-separated value line; writeFile produces them from each panel's valueStrings and loadFile
 * reads five such blocks back into the panels. applyAll limits the total to 58 values, asks for
 * confirmation, saves data/isopsy.txt and has the parent ThermoApplication recompute its scales
 * before closing.
 */
package thermo.chart;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import unnamed.AppConstants;

public class IsovalueDialog extends JDialog {

  Frame parentFrame;
  /**
   * Panels in creation order; loadFile gives panel k the k-th array it read.
   */
  Vector charts;
  JTabbedPane tabs = new JTabbedPane();
  JPanel buttonPanel = new JPanel();
  /**
   * Last panel built by the Vector constructor.
   */
  public ValueEditorPanel currentChart;
  /**
   * Passed to each panel's attach call in updateTabEnabled; starts null.
   */
  protected Object context = null;
  private static final long serialVersionUID = -2297576327579474242L;
  /**
   * The five arrays loadFile reads, one per block in file order, each sized by its block's
   * declared count.
   */
  double[] xValues;
  int xCount;
  double[] yValues;
  int yCount;
  double[] zValues;
  int zCount;
  double[] vValues;
  int vCount;
  double[] wValues;
  int wCount;
  /**
   * Arrays shown by the panels: given to the constructor, replaced by loadFile only after all five
   * blocks parse.
   */
  Vector dataVectors;

  /**
   * Loaded once for the class from the application's bundle name and current locale.
   */
  protected static ResourceBundle bundle =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  private ValueEditorPanel activeChart = null;
  private int selectedTab = -1;
  JButton openButton = new JButton();
  JButton saveButton = new JButton();
  JButton applyButton = new JButton();
  JButton closeButton = new JButton();
  /**
   * After updateTotals this holds the value count of the last panel in charts.
   */
  private int pointCount = 0;
  /**
   * Total value count over all panels; applyAll refuses to proceed above 58.
   */
  private int totalPoints = 0;

  /**
   * Every panel passed to addChart, kept apart from charts.
   */
  private Vector addedCharts = new Vector();
  /**
   * Cleared at the start of writeFile and set on any exception there; applyAll stops when it is
   * true.
   */
  private boolean writeFailed = false;
  /**
   * Recounts the values in every panel and writes the figures into the selected tab's fields.
   * Example: panels holding 3, 5 and 2 strings give totalPoints 10 and pointCount 2, the last
   * panel's size. A tab must be selected when this is called.
   */
  public void updateTotals() {
    tabs.getSelectedIndex();
    activeChart = (ValueEditorPanel) tabs.getSelectedComponent();
    totalPoints = 0;
    for (int k = 0; k < charts.size(); k++) {
      pointCount = ( (ValueEditorPanel) charts.elementAt(k)).valueStrings.size();
      totalPoints += pointCount;
    }
    activeChart.currentCountField.setText(AppConstants.intToString(pointCount));
    activeChart.totalField.setText(AppConstants.intToString(totalPoints));
    activeChart.updateCounts();
  }

  /**
   * Enables tab pageIndex if its panel accepts attach(context), while non-panel components stay
   * enabled. Returns the enabled state, or false when anything throws, such as an index outside
   * the tab range.
   */
  public boolean updateTabEnabled(int pageIndex) {
    try {
      Component c = tabs.getComponentAt(pageIndex);
      boolean b = true;
      if (c instanceof ValueEditorPanel) {
        b = ( (ValueEditorPanel) c).attach(context);
      }
      tabs.setEnabledAt(pageIndex, b);
      return b;
    }
    catch (Exception err) {
      return false;
    }
  }
  /**
   * Every tab is re-evaluated, even after the first enabled one is found, and the lowest enabled
   * index is selected only when no tab is selected yet.
   */
  public void selectFirstEnabledTab() {
    try {
      int index = -1;
      int pageCount = tabs.getTabCount();
      for (int i = 0; i < pageCount; i++) {
        boolean b = updateTabEnabled(i);
        if (b && (index == -1)) {
          index = i;
        }
      }

      if (tabs.getSelectedIndex() < 0 && (index != -1)) {
        tabs.setSelectedIndex(index);
      }
    }
    catch (Exception err) {}
  }
  /**
   * Opens a save dialog in the isoval folder under the user directory and writes to the chosen
   * file.
   */
  void showSaveDialog() {
    String path = AppConstants.userDir + File.separator + "isoval" +
        File.separator;
    FileDialog dlg = new FileDialog(parentFrame,
                                    bundle.getString("Sauvegarde_fichier"),
                                    FileDialog.SAVE);
    dlg.setDirectory(path);
    // The FileDialog is modal, so this blocks until the user picks a file or cancels.
    dlg.show();
    String fileName = dlg.getFile();
    String directory = dlg.getDirectory();
    // dialog cancelled
    if (fileName == null) {
      return;
    }
    File f = new File(directory, fileName);
    writeFile(f);
  }

  /**
   * Same behaviour as onSave: both open the save dialog.
   */
  void onSaveAs(ActionEvent e) {
    onSave(e);
  }

  void closeDialog(ActionEvent e) {
    setVisible(false);
    dispose();
  }
  /**
   * Writes the same data/isopsy.txt under the working-directory copy that loadDefaultFile reads.
   */
  void saveDefaultFile() {
    String defaultPath = AppConstants.workingDirCopy + File.separator + "data" +
        File.separator;
    File af = new File(defaultPath, "isopsy.txt");
    writeFile(af);
  }

  /**
   * Mirror of showSaveDialog in load mode; a cancelled dialog loads nothing.
   */
  private void showOpenDialog() {
    String path = AppConstants.userDir + File.separator + "isoval" +
        File.separator;
    FileDialog dlg = new FileDialog(parentFrame,
                                    bundle.getString("Lecture_d'un_projet"),
                                    FileDialog.LOAD);
    dlg.setDirectory(path);
    dlg.show();
    String fileName = dlg.getFile();
    String directory = dlg.getDirectory();
    // dialog cancelled
    if (fileName == null) {
      return;
    }
    File f = new File(directory, fileName);
    loadFile(f);
  }
  // After a title line, five blocks follow: a line whose second
  // tab-separated token holds the count, then a line of tab-separated values.
  void loadFile(File f) {
    try {
      FileReader fr = new FileReader(f);
      BufferedReader reader = new BufferedReader(fr);
      // The first line is the title and is discarded; the second is the first count line.
      String h = reader.readLine();
      h = reader.readLine();
      StringTokenizer st = new StringTokenizer(h, "\t");
      // The first token is the key; the second is the "n<key>=<count>" field that writeFile
      // writes, from which the count is parsed, so "a\tna=3" gives 3.
      st.nextToken();
      String nStr = st.nextToken();
      xCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(nStr));
      xValues = new double[xCount];
      // parseValues returns null on a malformed number, and that null skips every later block.
      xValues = parseValues(reader.readLine(), xCount);
      boolean b = (xValues != null);
      if (b) {
        h = reader.readLine();
        st = new StringTokenizer(h, "\t");
        st.nextToken();
        nStr = st.nextToken();
        yCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(nStr));
        yValues = new double[yCount];
        yValues = parseValues(reader.readLine(), yCount);
        b = b && (yValues != null);
      }
      if (b) {
        h = reader.readLine();
        st = new StringTokenizer(h, "\t");
        st.nextToken();
        nStr = st.nextToken();
        zCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(nStr));
        zValues = new double[zCount];
        zValues = parseValues(reader.readLine(), zCount);
        b = b && (zValues != null);
      }
      if (b) {
        h = reader.readLine();
        st = new StringTokenizer(h, "\t");
        st.nextToken();
        nStr = st.nextToken();
        vCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(nStr));
        vValues = new double[vCount];
        vValues = parseValues(reader.readLine(), vCount);
        b = b && (vValues != null);
      }
      if (b) {
        h = reader.readLine();
        st = new StringTokenizer(h, "\t");
        st.nextToken();
        nStr = st.nextToken();
        wCount = AppConstants.parseInteger(AppConstants.valueAfterEquals(nStr));
        wValues = new double[wCount];
        wValues = parseValues(reader.readLine(), wCount);
        b = b && (wValues != null);
      }
      // Panels change only when all five blocks parsed; after a partial failure they and
      // dataVectors keep their old data, though the arrays already read stay in their fields.
      if (b) {
        dataVectors = new Vector();
        dataVectors.addElement(xValues);
        dataVectors.addElement(yValues);
        dataVectors.addElement(zValues);
        dataVectors.addElement(vValues);
        dataVectors.addElement(wValues);
        // Panel k takes element k, so charts must hold at most five panels.
        for (int k = 0; k < charts.size(); k++) {
          ValueEditorPanel p = (ValueEditorPanel) charts.elementAt(k);
          p.numericValues = new double[dataVectors.size()];
          // The panel receives the array itself, which dataVectors also holds.
          p.numericValues = (double[]) dataVectors.elementAt(k);
          p.reload();
          p.repaint();
        }
        // Refreshes the selected tab's counts from the newly loaded panels.
        updateTotals();
        tabs.repaint();
      }
      reader.close();
      fr.close();
    }
    catch (IOException ioe) {
      // Any IOException while reading, including a missing file, shows the fich_param_mal_conf
      // message.
      JOptionPane.showMessageDialog(this,
                                    bundle.getString("fich_param_mal_conf"));
      ioe.printStackTrace();
    }
  }
  /**
   * Reads the file that applyAll and saveDefaultFile write.
   */
  void loadDefaultFile() {
    String path = AppConstants.workingDirCopy + File.separator + "data" +
        File.separator;
    File f = new File(path, "isopsy.txt");
    loadFile(f);
  }
  /**
   * Proceeds only when the values over all tabs number at most 58 and the user confirms. It saves
   * the default file, stops if that write failed, has the parent recompute scales and clear its
   * active chart unless in batch mode, and then closes. Example: 59 values show the nbIsoMax
   * message and nothing is saved.
   */
  void applyAll(ActionEvent e) {
    updateTotals();
    if (totalPoints <= 58) {
      boolean b = AppConstants.showConfirmDialog(parentFrame,
                          bundle.getString("Oui"),
                          bundle.getString("Non"),
                          bundle.getString("ATTENTION"),
                          bundle.getString("Desirez_vous_isoval"));
      if (b) {
        saveDefaultFile();
        if (writeFailed) {
          return;
        }
        // Outside batch mode parentFrame must be a ThermoApplication for these casts to succeed.
        if (!AppConstants.batchMode) {
          ( (ThermoApplication) parentFrame).recomputeScales();
          ( (ThermoApplication) parentFrame).setActiveChart(null);
        }
        closeDialog(e);
      }
    }
    else {
      JOptionPane.showMessageDialog(this, bundle.getString("nbIsoMax"));
    }
  }

  /**
   * Appends the panel as a new enabled tab titled with its key and records it in addedCharts, but
   * not in charts, which the constructor fills itself.
   */
  public void addChart(ValueEditorPanel current) {
    if (tabs == null) {
      return;
    }
    // The tab count before adding is the index the new tab receives.
    int ix = tabs.getTabCount();
    tabs.addTab(current.getKey(), current);
    tabs.setEnabledAt(ix, true);
    current.getKey();
    addedCharts.addElement(current);
  }

  /**
   * Every show or hide first moves the dialog to screen position (50, 50).
   */
  public synchronized void setVisible(boolean b) {
    setLocation(50, 50);
    super.setVisible(b);
  }
  void onClose(ActionEvent e) {
    closeDialog(e);
  }

  /**
   * Reads the first n tab-separated numbers of a line, ignoring any extra tokens; with n = 2, a
   * three-token line yields the first two. A malformed number shows format_invalide with the error
   * and returns null.
   */
  private double[] parseValues(String line, int n) {
    StringTokenizer st = new StringTokenizer(line, "\t");
    double[] var = new double[n];
    try {
      for (int j = 0; j < n; j++) {
        var[j] = AppConstants.parseNumber(st.nextToken());
      }
      return var;
    }
    catch (NumberFormatException e) {
      String s = bundle.getString("format_invalide");
      JOptionPane.showMessageDialog(this, s + "\n" + e.toString());
      e.printStackTrace();
      return null;
    }
  }
  /**
   * A tab switch refreshes the count fields of the newly selected panel.
   */
  void onTabChanged(ChangeEvent e) {
    updateTotals();
  }
  void onOpen(ActionEvent e) {
    showOpenDialog();
  }
  void onSave(ActionEvent e) {
    showSaveDialog();
  }

  /**
   * Builds one panel per array in vData, passing valKeys[1][j] and valKeys[0][j] to it and using
   * valKeys[1][j] as its title, so both rows need at least vData.size() entries. In batch mode the
   * default file is then loaded over the given data.
   */
  public IsovalueDialog(Frame f, String title, Vector vData, String[][] valKeys) {
    this(f, title);
    dataVectors = vData;
    for (int j = 0; j < vData.size(); j++) {
      currentChart = new ValueEditorPanel(this, (double[]) vData.elementAt(j),
                                          valKeys[1][j], valKeys[0][j]);
      currentChart.setTitle(valKeys[1][j]);
      addChart(currentChart);
      charts.addElement(currentChart);
    }
    // The first addTab selected tab 0, which gives updateTotals the selected tab it needs.
    updateTotals();
    if (AppConstants.batchMode) {
      loadDefaultFile();
    }
  }

  /**
   * Lays out the modal dialog with the tabs in the centre and a row of four buttons below, and
   * replaces the English button labels with bundle strings at the end.
   */
  public IsovalueDialog(java.awt.Frame parent, String title) {
    super(parent, title, true);
    parentFrame = parent;
    charts = new Vector();
    getContentPane().setLayout(new BorderLayout(0, 0));
    setSize(452, 420);
    setVisible(false);
    getContentPane().add("Center", tabs);
    tabs.setBounds(0, 0, 452, 385);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 5));
    getContentPane().add("South", buttonPanel);
    buttonPanel.setBounds(0, 385, 452, 35);
    openButton.setText("Open");
    openButton.setActionCommand("jbutton");
    buttonPanel.add(openButton);
    openButton.setBounds(46, 5, 65, 25);
    saveButton.setText("Save as...");
    saveButton.setActionCommand("Apply");
    buttonPanel.add(saveButton);
    saveButton.setBounds(116, 5, 89, 25);
    applyButton.setText("Apply isovalues");
    applyButton.setActionCommand("Apply all");
    buttonPanel.add(applyButton);
    applyButton.setBounds(210, 5, 123, 25);
    closeButton.setText("Close");
    closeButton.setActionCommand("Close");
    buttonPanel.add(closeButton);
    closeButton.setBounds(338, 5, 67, 25);
       // One ToolbarActionListener instance is registered on all four buttons.
       ToolbarActionListener b = new ToolbarActionListener(this);
    applyButton.addActionListener(b);
    saveButton.addActionListener(b);
    closeButton.addActionListener(b);
    // Tab changes reach onTabChanged-style handling through this ControlsChangeListener.
    ControlsChangeListener c = new ControlsChangeListener(this);
    tabs.addChangeListener(c);
    openButton.addActionListener(b);
    openButton.setText(bundle.getString("Ouvrir"));
    saveButton.setText(bundle.getString("Sauver_le_projet"));
    applyButton.setText(bundle.getString("appliquer"));
    closeButton.setText(bundle.getString("Fermer"));
  }

  /**
   * Writes a bundle title line, then for each ValueEditorPanel tab a "key\tnkey=count" line and a
   * line of its values, each followed by a tab. Each string is parsed with the current locale and
   * reformatted by doubleToString, so a panel keyed a with two values yields "a\tna=2" and then
   * two tab-ended values.
   */
  void writeFile(File file) {
    writeFailed = false;
    try {
      char[] charTemp = new char[400];
      OutputStreamWriter oSr = new FileWriter(file);
      String s = new String();
      s = bundle.getString("Fichier_isoval_psy") + "\n";
      int nbCharts = tabs.getTabCount();
      for (int j = 0; j < nbCharts; j++) {
        // Selecting each tab in turn changes the user's selection and leaves the last tab selected
        // afterwards.
        tabs.setSelectedIndex(j);
        Component solicited = tabs.getSelectedComponent();
        if (solicited instanceof ValueEditorPanel) {
          ValueEditorPanel svc = (ValueEditorPanel) solicited;
          s += svc.defaultKey + "\t" +
              "n" + svc.defaultKey + "=" +
              AppConstants.intToString(svc.valueStrings.size()) + "\n";
          for (int k = 0; k < svc.valueStrings.size(); k++) {
            double dValue = AppConstants.parseNumberLocale( (String) svc.valueStrings.elementAt(k),
                AppConstants.currentLocale);
            s += AppConstants.doubleToString(dValue) + "\t";
          }
          s = s + "\n";
        }
      }
      charTemp = s.toCharArray();
      // s.length() equals the array length, so the whole text is written in one call.
      oSr.write(charTemp, 0, s.length());
      oSr.flush();
      oSr.close();
    }
    catch (Exception fnfe) {
      // Any failure is printed, shown to the user and recorded so that apply does not proceed.
      System.out.println(fnfe + " saving isopsy.txt");
      writeFailed = true;
      JOptionPane.showMessageDialog(this, fnfe.toString());
    }
  }
}
