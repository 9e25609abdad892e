/*
 * Shows the figures selected in the diagram editor as a table and lets the user reorder, delete,
 * save, load and reselect them. refreshRows reads the editor selection and maps each figure to a
 * project object through projet. It drops duplicates, stores the results in rows, and refreshTable
 * copies the visible columns into tableData. onLoad resolves saved names and kinds back to figures
 * through collectNodes and nodeRegistry, selects those figures in the editor, then rebuilds rows
 * from that selection. Build the window with the Projet constructor before using the list
 * handlers, because the no-argument constructor leaves projet and nodeRegistry null.
 */
package app.diag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetEdge;
import org.tigris.gef.presentation.FigEdge;
import org.tigris.gef.presentation.FigNode;

import thermo.thopt.Translations;
import thermo.thopt.Projet;
import thermo.thopt.ProjetDemo;

import unnamed.AppConstants;

public class DiagramWindow extends JFrame
{
  JButton upButton;
  JButton saveButton;
  JButton loadButton;
  protected JTableHeader tableHeader;
  String osName;
  /**
   * Tab written between name and kind in saved files; onLoad splits lines on the same "\t".
   */
  String columnSeparator;
  String directory;
  protected TableModel tableModel;
  JButton downButton;
  /**
   * Row index used by the move and delete handlers, taken fresh from the table each time.
   */
  int selectedIndex;
  /**
   * messages and labels load the same bundle for the same locale, so either can resolve any key.
   */
  protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  ProjetDemo projet;
  JButton deleteButton;
  protected static ResourceBundle labels = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  protected JScrollPane tableScroll;
  /**
   * Each element is an Object[4]: name, kind ("process", "node", "point" or "heat exchanger"),
   * label, and the Translations object it came from.
   */
  Vector rows;
  /**
   * Set once addNotify has shifted the components by the frame insets, so re-adding the peer does
   * not shift them again.
   */
  boolean laidOut;
  protected Object[] columnNames;
  JButton quitButton;
  JButton printButton;
  JButton updateButton;
  ThoptGraphModel nodeRegistry;
  private static final long serialVersionUID = -805274165702564051L;
  String newline;
  protected JTable table;
  protected Object[][] tableData;
  /**
   * Figures from DiagramHelper.getSelectedFigs at the last refreshRows; toggleEdges reads it, so
   * it stays null until refreshRows has run.
   */
  Vector selectedElements;

  void onRefreshClick(ActionEvent source)
  {
    refreshRows();
  }

  /**
   * Needs exactly one selected row, otherwise it shows a message. With row 2 selected, that row is
   * removed and reinserted at 1 and the selection follows it. Row 0 is left where it is.
   */
  void onMoveUp(ActionEvent source)
  {
    if (this.table.getSelectedRowCount() != 1) {
      JOptionPane.showMessageDialog(this, messages.getString("Select_lign"));
      show();
    }
    else {
      this.selectedIndex = this.table.getSelectedRow();
      if (this.selectedIndex > 0) {
        Object[] newRow = new Object[4];
        Object[] selectRow = (Object[])this.rows.elementAt(this.selectedIndex);
        this.rows.removeElementAt(this.selectedIndex);
        this.rows.insertElementAt(selectRow, this.selectedIndex - 1);
        // The selection is moved before refreshTable so the highlight stays on the moved row.
        this.table.setRowSelectionInterval(this.selectedIndex - 1, this.selectedIndex - 1);
        refreshTable();
      }
    }
  }

  /**
   * Replaces rows with one row per distinct project object behind the current editor selection,
   * then redraws the table. Figures whose lookup finds no project object add no row.
   */
  public void refreshRows()
  {
    this.rows = new Vector();
    Editor ce = Globals.curEditor();

    this.selectedElements = DiagramHelper.getSelectedFigs();
    int nbSelected = this.selectedElements.size();

    Vector nonRedundantRows = new Vector();
    for (int i = 0; i < nbSelected; i++) {
      Object[] newRow = new Object[4];
      boolean alreadyIn = false;
      Object[] selectRow = new Object[4];
      // Connectable nodes are looked up as element frames, giving a "process" row that carries the
      // element's label. Other nodes are looked up as project nodes, with an empty label.
      if ((this.selectedElements.elementAt(i) instanceof NodeFig))
      {
        ThoptNode node = (ThoptNode)((NodeFig)this.selectedElements.elementAt(i)).getOwner();
        if (node.isConnectable())
        {
          Translations elem = (Translations)this.projet.findElementFrame(node.getLabel());
          if (elem != null) {
            newRow[0] = elem.getName();
            newRow[1] = "process";
            newRow[2] = elem.getLabel();
            newRow[3] = elem;
          }
        }
        else {
          Translations elem = (Translations)this.projet.findNode(node.getLabel());
          if (elem != null) {
            newRow[0] = elem.getName();
            newRow[1] = "node";
            newRow[2] = "";
            newRow[3] = elem;
          }
        }
      }
      else if ((this.selectedElements.elementAt(i) instanceof InfoEdge))
      {
        InfoEdge infoEdge = (InfoEdge)this.selectedElements.elementAt(i);
        // A point edge is matched first by the source node's outlet port value. Only when that
        // finds no point is it matched by the destination node's inlet port value.
        String label = ((ThoptNode)((NodeFig)infoEdge.getSourceFigNode()).getOwner()).outletPort.getValue();
        Translations point = (Translations)this.projet.findPoint(label);
        if (point != null) {
          newRow[0] = point.getName();
          newRow[1] = "point";
          newRow[2] = "";
          newRow[3] = point;
        } else {
          label = ((ThoptNode)((NodeFig)infoEdge.getDestFigNode()).getOwner()).inletPort.getValue();
          point = (Translations)this.projet.findPoint(label);
          if (point != null) {
            newRow[0] = point.getName();
            newRow[1] = "point";
            newRow[2] = "";
            newRow[3] = point;
          }
        }
      } else if ((this.selectedElements.elementAt(i) instanceof ExchangerEdge)) {
        ExchangerEdge exchgEdge = (ExchangerEdge)this.selectedElements.elementAt(i);
        ThoptNode node = (ThoptNode)((NodeFig)exchgEdge.getSourceFigNode()).getOwner();
        String label = ((ConnectablePort)node.heatExchPort).getLabel2();
        // The heat exchanger label comes from the source node's exchange port, unless the source
        // is a SpecialNode; then the destination node supplies it.
        if ((node instanceof SpecialNode))
        {
          node = (ThoptNode)((NodeFig)exchgEdge.getDestFigNode()).getOwner();
          label = ((ConnectablePort)node.heatExchPort).getLabel2();
        }
        Translations component = (Translations)this.projet.findComponentFrame(label);
        if (component != null) {
          newRow[0] = component.getName();
          newRow[1] = "heat exchanger";
          newRow[2] = "";
          newRow[3] = component;
        }
      }

      // A figure that produced no row leaves newRow[0] null and is skipped here.
      if ((newRow != null) && (newRow[0] != null)) {
        if (nonRedundantRows.size() > 0) {
          for (int j = 0; j < nonRedundantRows.size(); j++) {
            selectRow = (Object[])nonRedundantRows.elementAt(j);
            // Rows count as duplicates when name, kind and label are equal; the object in column 3
            // is not compared. For example, two figures that both resolve to process "P1" with
            // label "X" give one row.
            if ((selectRow[0].equals(newRow[0])) && (selectRow[1].equals(newRow[1])) && (selectRow[2].equals(newRow[2]))) {
              alreadyIn = true;
              break;
            }
          }

          if (!alreadyIn) nonRedundantRows.addElement(newRow); 
        }
        else {
          nonRedundantRows.addElement(newRow);
        }
      }
    }
    // Copies the distinct rows into rows in the order they were first seen.
    for (int i = 0; i < nonRedundantRows.size(); i++) {
      Object[] newRow = new Object[4];
      Object[] selectRow = (Object[])nonRedundantRows.elementAt(i);
      this.rows.addElement(selectRow);
    }
    refreshTable();
  }

  void onSave(ActionEvent source)
  {
    // Mode 1 is FileDialog.SAVE. The directory chosen is remembered for the next save or load.
    FileDialog fd = new FileDialog(this, labels.getString("sauv_sel_mult"), 1);
    fd.setDirectory(this.directory);
    fd.show();
    String fileName = fd.getFile();
    this.directory = fd.getDirectory();
    try
    {
      File fileOut = new File(this.directory, fileName);
      OutputStreamWriter o = new FileWriter(fileOut);
      char[] car = new char[1000];
      car = "".toCharArray();
      // The file has three header lines, the third holding the row count, then one "name<TAB>kind"
      // line per row. With rows P1/process and N2/node it reads: header, "nombre d'elements", "2",
      // "P1\tprocess", "N2\tnode".
      String tampon = "fichier de sauvegarde de selection" + this.newline;
      tampon = tampon + "nombre d'elements" + this.newline;
      tampon = tampon + AppConstants.intToString(this.rows.size()) + this.newline;
      for (int i = 0; i < this.rows.size(); i++) {
        Object[] newRow = new Object[4];
        Object[] selectRow = (Object[])this.rows.elementAt(i);
        // Name and kind are also written into tableData while the text is built.
        this.tableData[i][0] = selectRow[0];
        this.tableData[i][1] = selectRow[1];
        tampon = tampon + selectRow[0] + this.columnSeparator + selectRow[1] + this.newline;
      }
      car = tampon.toCharArray();
      o.write(car, 0, tampon.length());
      o.flush();
      o.close();
    }
    catch (Exception e) {
      System.out.println(e);
      JOptionPane.showMessageDialog(this, labels.getString("mess_317_a"));
    }
  }

  /**
   * Places every component by absolute bounds on a null layout; addNotify later offsets them by
   * the frame insets. Buttons first get fixed English text, which is then replaced by localized
   * labels.
   */
  public DiagramWindow()
  {
    this.newline = new String("\n");

    this.columnSeparator = new String("\t");
    this.osName = System.getProperty("os.name");

    this.laidOut = false;
    this.quitButton = new JButton();
    this.printButton = new JButton();
    this.loadButton = new JButton();
    this.updateButton = new JButton();
    this.downButton = new JButton();
    this.saveButton = new JButton();
    this.upButton = new JButton();
    this.deleteButton = new JButton();
    this.tableData = new Object[0][3];

    getContentPane().setLayout(null);
    setSize(780, 439);
    setVisible(false);
    this.quitButton.setText("Quit");
    this.quitButton.setActionCommand("connexions");
    getContentPane().add(this.quitButton);
    this.quitButton.setForeground(Color.red);
    this.quitButton.setBounds(648, 348, 96, 36);
    this.printButton.setText("Print");
    this.printButton.setActionCommand("Print");
    getContentPane().add(this.printButton);
    this.printButton.setBounds(420, 0, 100, 24);
    this.loadButton.setText("Load a selection from a file");
    this.loadButton.setActionCommand("Uncheck all elements");
    getContentPane().add(this.loadButton);
    this.loadButton.setBounds(420, 42, 324, 30);
    this.updateButton.setText("Update the selection from the editor");
    this.updateButton.setActionCommand("Update the point table");
    getContentPane().add(this.updateButton);
    this.updateButton.setBounds(420, 84, 328, 36);
    this.deleteButton.setText("suppress the element");
    this.deleteButton.setActionCommand("Update the chart from the simulator");
    getContentPane().add(this.deleteButton);
    this.deleteButton.setBounds(420, 204, 328, 36);
    this.saveButton.setText("Save the selection");
    this.saveButton.setActionCommand("Update the simulator from the chart");
    getContentPane().add(this.saveButton);
    this.saveButton.setBounds(420, 144, 328, 36);
    this.upButton.setText("^");
    this.upButton.setActionCommand("Update Thermoptim from the chart");
    getContentPane().add(this.upButton);
    this.upButton.setBounds(552, 264, 52, 36);
    this.downButton.setText("v");
    this.downButton.setActionCommand("Update Thermoptim from the chart");
    getContentPane().add(this.downButton);
    this.downButton.setBounds(552, 300, 52, 36);

    // Window events and button actions are forwarded to this window by the adapter and the shared
    // listener.
    addWindowListener(new DiagramWindowAdapter(this));

    ToolbarActionListener toolbarListener = new ToolbarActionListener(this);

    this.quitButton.addActionListener(toolbarListener);
    PressAdapter pa = new PressAdapter(this);
    this.updateButton.addActionListener(toolbarListener);
    this.deleteButton.addActionListener(toolbarListener);
    this.saveButton.addActionListener(toolbarListener);
    this.upButton.addActionListener(toolbarListener);
    this.loadButton.addActionListener(toolbarListener);
    this.printButton.addActionListener(toolbarListener);
    this.downButton.addActionListener(toolbarListener);

    this.quitButton.setText(labels.getString("Quitter"));
    setTitle(labels.getString("gest_sel_mult"));
    this.loadButton.setText(labels.getString("charge_sel_mult"));
    this.deleteButton.setText(labels.getString("Suppr"));
    this.saveButton.setText(labels.getString("Sauver"));
    this.updateButton.setText(labels.getString("MAJ_sel_diag"));
    this.printButton.setText(labels.getString("Exporter"));
    // The print button keeps its listener but is taken off the content pane, so it is not shown.
    getContentPane().remove(this.printButton);

    // rows starts empty, so the table stays blank until refreshRows or onLoad fills it.
    this.rows = new Vector();
    initTable();
    getContentPane().add(this.tableScroll);
    this.tableScroll.setBounds(0, 50, 400, 300);
    this.tableScroll.setBackground(getBackground());
    this.table.setBounds(0, 50, 400, 290);
    // One PressAdapter listens on the frame, the table and its header; onTableDoubleClick reacts
    // only when the source is the table.
    addMouseListener(pa);
    this.table.addMouseListener(pa);
    this.tableHeader.addMouseListener(pa);
  }

  /**
   * Shows the values on the selected links only (F8), then redraws the diagram.
   */
  public void redraw()
  {
    // Edge flags change before refreshEditor repaints, so the repaint shows the new state.
    toggleEdges();
    refreshEditor();
  }

  /**
   * Takes the showInfo state of the first selected InfoEdge and clears showInfo on every InfoEdge
   * in the graph. It then gives every selected InfoEdge the opposite of that first state. If the
   * first selected edge was showing, repeated calls switch all selected edges on and off together.
   * With no InfoEdge selected, every edge is cleared.
   */
  void toggleEdges()
  {
    boolean flippedState = false;
    int iSize = this.selectedElements.size();
    for (int i = 0; i < iSize; i++) {
      if ((this.selectedElements.elementAt(i) instanceof InfoEdge)) {
        flippedState = ((InfoEdge)this.selectedElements.elementAt(i)).showInfo;
        break;
      }
    }

    Vector edges = ((DefaultGraphModel)DiagramHelper.graphModel).getEdges();
    for (int i = 0; i < edges.size(); i++) {
      Object edgeFig = ((NetEdge)edges.elementAt(i)).presentationFor(DiagramHelper.layerPerspective);
      if ((edgeFig instanceof InfoEdge))
        ((InfoEdge)edgeFig).showInfo = false;
    }
    for (int i = 0; i < iSize; i++)
      if ((this.selectedElements.elementAt(i) instanceof InfoEdge))
        ((InfoEdge)this.selectedElements.elementAt(i)).showInfo = (!flippedState);
  }

  /**
   * A double click on the table with exactly one selected row calls show on that row's
   * Translations object from column 3.
   */
  void onTableDoubleClick(MouseEvent e)
  {
    Object source = e.getSource();
    if ((e.getClickCount() >= 2) && (source == this.table)) {
      if (this.table.getSelectedRowCount() != 1) {
        JOptionPane.showMessageDialog(this, messages.getString("Select_lign"));
        show();
      }
      else {
        int selectedIndex = this.table.getSelectedRow();
        Object[] newRow = new Object[4];
        Object[] selectRow = (Object[])this.rows.elementAt(selectedIndex);
        Translations trans = (Translations)selectRow[3];
        trans.show();
      }
    }
  }

  void onWindowClosing(WindowEvent source)
  {
    dispose();
  }

  /**
   * Adds the figure of each graph edge whose source and destination port values both equal label.
   * The figure is taken from the current editor's active layer.
   */
  void collectEdges(String label, Vector elements)
  {
    Editor ce = Globals.curEditor();
    Vector edges = ((DefaultGraphModel)DiagramHelper.graphModel).getEdges();
    for (int i = 0; i < edges.size(); i++) {
      NetEdge edge = (NetEdge)edges.elementAt(i);
      ThoptPort port1 = (ThoptPort)edge.getSourcePort();
      ThoptPort port2 = (ThoptPort)edge.getDestPort();
      LayerPerspective layer = (LayerPerspective)ce.getLayerManager().getActiveLayer();
      FigEdge edgeFig = (FigEdge)edge.presentationFor(layer);
      String val1 = port1.getValue();
      String val2 = port2.getValue();
      if ((label.equals(val1)) && (label.equals(val2)))
        elements.addElement(edgeFig);
    }
  }

  /**
   * Replaces the editor selection with the figures for the rows that remain.
   */
  void selectInEditor()
  {
    Vector elements = new Vector();
    for (int i = 0; i < this.rows.size(); i++) {
      Object[] newRow = new Object[4];
      Object[] selectRow = (Object[])this.rows.elementAt(i);
      String label = (String)selectRow[0];
      String type = (String)selectRow[1];
      collectNodes(label, type, elements);
    }
    Globals.curEditor().getSelectionManager().select(elements);
  }

  /**
   * Turns a saved name and kind into figures, appending them to elements. The kind string is
   * swapped for the project object's label, and nodeRegistry finds the node by name and label.
   * Points and heat exchangers also add their matching edges. A kind outside the four known ones
   * is used unchanged as the label.
   */
  void collectNodes(String label, String type, Vector elements)
  {
    if (type.equals("process")) {
      type = ((Translations)this.projet.findElementFrame(label)).getLabel();
    } else if (type.equals("node")) {
      type = ((Translations)this.projet.findNode(label)).getLabel();
    } else if (type.equals("point")) {
      type = ((Translations)this.projet.findPoint(label)).getLabel();
      collectEdges(label, elements);
    } else if (type.equals("heat exchanger")) {
      type = ((Translations)this.projet.findComponentFrame(label)).getLabel();
      collectEdges(label, elements);
    }
    ThoptNode node = this.nodeRegistry.findNodeByNames(label, type);

    if (node != null) {
      FigNode fig = (FigNode)node.getPresentation();
      if (fig != null) {
        elements.addElement(fig);
      }

    }
    else if (type.equals(labels.getString("echange"))) {
      node = this.nodeRegistry.findNodeByNames(label, labels.getString("transfoPoint"));
      if (node != null) {
        FigNode fig = (FigNode)node.getPresentation();
        if (fig != null) {
          elements.addElement(fig);
        }
      }
    }
  }

  void onQuit(ActionEvent source)
  {
    dispose();
  }

  void onLoad(ActionEvent source)
  {
    File elementFile = null;
    String s = "";
    // Mode 0 is FileDialog.LOAD. The directory chosen is remembered for later saves and loads.
    FileDialog fd = new FileDialog(this, labels.getString("lit_sel_mult"), 0);
    fd.setDirectory(this.directory);
    fd.show();
    String fileName = fd.getFile();
    this.directory = fd.getDirectory();

    Vector elements = new Vector();
    try
    {
      elementFile = new File(this.directory, fileName);
      InputStreamReader ipg = new FileReader(elementFile);
      BufferedReader bis = new BufferedReader(ipg);
      // Skips the two header lines written by onSave and reads the count from the first
      // tab-separated token of the third line.
      s = bis.readLine();
      s = bis.readLine();
      s = bis.readLine();
      int nbPt = AppConstants.parseInteger(new StringTokenizer(s, "\t").nextToken());
      Vector points = new Vector();
      // Reads exactly that many "name<TAB>kind" lines and collects the figures for each one.
      for (int i = 0; i < nbPt; i++) {
        s = bis.readLine();
        StringTokenizer parse = new StringTokenizer(s, "\t");
        Object[] newRow = new Object[2];
        String lab = parse.nextToken();
        String type = parse.nextToken();

        newRow[0] = lab;
        newRow[1] = type;
        points.addElement(newRow);
        collectNodes(lab, type, elements);
      }
      bis.close();
      ipg.close();
    }
    catch (FileNotFoundException e1) {
      String message = messages.getString("Le_fichier") + " " + elementFile.getAbsolutePath() + messages.getString("mess_54");

      JOptionPane.showMessageDialog(AppConstants.mainFrame, message);
      e1.printStackTrace();
    } catch (Exception ev) {
      String message = labels.getString("mess_317");
      JOptionPane.showMessageDialog(this, message + "\n" + ev.toString());
      ev.printStackTrace();
    }

    // Runs after errors too, so any figures collected before a failure are still selected. rows is
    // then rebuilt from the editor selection, not straight from the file.
    Globals.curEditor().getSelectionManager().select(elements);
    refreshRows();
  }

  /**
   * Mirrors onMoveUp: the selected row swaps with the next one, and the last row stays put.
   */
  void onMoveDown(ActionEvent event)
  {
    if (this.table.getSelectedRowCount() != 1) {
      JOptionPane.showMessageDialog(this, messages.getString("Select_lign"));
      show();
    }
    else {
      this.selectedIndex = this.table.getSelectedRow();
      if (this.selectedIndex < this.table.getRowCount() - 1) {
        Object[] newRow = new Object[4];
        Object[] selectRow = (Object[])this.rows.elementAt(this.selectedIndex);
        this.rows.removeElementAt(this.selectedIndex);
        this.rows.insertElementAt(selectRow, this.selectedIndex + 1);
        this.table.setRowSelectionInterval(this.selectedIndex + 1, this.selectedIndex + 1);
        refreshTable();
      }
    }
  }

  void onPrint(ActionEvent source)
  {
  }

  /**
   * After confirmation, removes the selected row and reselects the remaining rows in the editor,
   * so the deleted element also drops out of the diagram selection.
   */
  void onDelete(ActionEvent source)
  {
    if (this.table.getSelectedRowCount() != 1) {
      JOptionPane.showMessageDialog(this, messages.getString("Select_lign"));
      show();
    }
    else {
      boolean delete = AppConstants.showConfirmDialog(this, messages.getString("Suppr"), messages.getString("Annuler"), messages.getString("ATTENTION"), labels.getString("Conf_suppr_el"));

      if (delete) {
        this.selectedIndex = this.table.getSelectedRow();
        this.rows.removeElementAt(this.selectedIndex);
        selectInEditor();
        refreshTable();
      }
    }
  }

  /**
   * Rebuilds tableData as rows.size() by 3 from the first three columns of each row. The
   * Translations object stays only in rows.
   */
  void refreshTable()
  {
    this.tableData = new Object[this.rows.size()][3];
    for (int i = 0; i < this.rows.size(); i++) {
      Object[] newRow = new Object[4];
      Object[] selectRow = (Object[])this.rows.elementAt(i);
      this.tableData[i][0] = selectRow[0];
      this.tableData[i][1] = selectRow[1];
      this.tableData[i][2] = selectRow[2];
    }
    this.table.revalidate();

    repaint();
  }

  /**
   * Calls refresh on each row's object, then redraws the diagram.
   */
  void applyChanges()
  {
    for (int i = 0; i < this.rows.size(); i++) {
      Object[] newRow = new Object[4];
      Object[] selectRow = (Object[])this.rows.elementAt(i);
      Translations trans = (Translations)selectRow[3];
      trans.refresh();
    }
    refreshEditor();
  }

  /**
   * The constructor's bounds assume no frame decorations. The size is read before super.addNotify,
   * because insets are only known once the peer exists. With a left inset of 4, a right of 4, a
   * top of 30 and a bottom of 4, the 780x439 frame becomes 788x473 and each component shifts by
   * (4, 30).
   */
  public void addNotify()
  {
    Dimension size = getSize();
    super.addNotify();
    if (this.laidOut)
      return;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);

    Component[] components = getContentPane().getComponents();

    for (int i = 0; i < components.length; i++) {
      Point point = components[i].getLocation();
      point.translate(insets.left, insets.top);
      components[i].setLocation(point);
    }

    this.laidOut = true;
  }

  /**
   * Builds localized headers for name, element kind and type. The table model is given this
   * window.
   */
  private void initTable()
  {
    this.columnNames = new Object[3];
    this.columnNames[0] = labels.getString("nom");
    this.columnNames[1] = labels.getString("type_elem");
    this.columnNames[2] = labels.getString("type");
    this.tableModel = new DataTableModel(this);
    this.table = new JTable(this.tableModel);
    this.tableHeader = this.table.getTableHeader();
    this.tableScroll = new JScrollPane(this.table);
    this.tableScroll.setPreferredSize(new Dimension(400, 200));
  }

  /**
   * Every node presentation is cast to NodeFig, and SummaryFig nodes are set flipped. Each figure
   * is moved by (1, 1) and back, so its position ends unchanged. The whole editor is then damaged
   * for repaint and the frame cursor reset to Cursor.DEFAULT_CURSOR (0).
   */
  void refreshEditor()
  {
    Vector nodes = ((DefaultGraphModel)DiagramHelper.graphModel).getNodes();
    for (int i = 0; i < nodes.size(); i++)
    {
      NodeFig fig = (NodeFig)((ThoptNode)nodes.elementAt(i)).presentationFor(DiagramHelper.layerPerspective);

      if ((fig instanceof SummaryFig))
        fig.applyFlip(true);
      ((FigNode)fig).translate(1, 1);
      ((FigNode)fig).translate(-1, -1);
    }
    Globals.curEditor().damageAll();
    ((Window)DiagramHelper.frame).setCursor(Cursor.getPredefinedCursor(0));
  }

  /**
   * Runs the layout constructor first, then attaches the project and the shared graph model. Files
   * start in a "res" folder under the user directory.
   */
  public DiagramWindow(Projet rproject)
  {
    this();
    this.projet = ((ProjetDemo)rproject);
    this.nodeRegistry = DiagramHelper.graphModel;
    this.directory = (AppConstants.userDir + File.separator + "res" + File.separator);
  }
}
