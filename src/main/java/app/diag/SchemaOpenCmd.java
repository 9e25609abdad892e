/*
 * Opens a saved schema file into the diagram editor as a GEF command. doIt may first clear the
 * current figures, then gets a file from a FileDialog or from DiagramHelper and parses two
 * tab-separated header lines. It then hands the rest of the stream to readUnivData or
 * readPlainData, depending on the mode field. Both readers fill the editor's graph model with
 * nodes, port settings and edges, and leave width, height and the nodes vector in fields that doIt
 * uses to build a new frame, select the nodes and resize the drawing. Much of the result is shared
 * static state in DiagramHelper and AppConstants, such as heatCapacityRatio, defaultLocale, title
 * and dirty.
 */
package app.diag;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import org.tigris.gef.base.Cmd;
import org.tigris.gef.base.Diagram;
import org.tigris.gef.base.Globals;
import org.tigris.gef.base.LayerPerspective;
import org.tigris.gef.graph.presentation.DefaultGraphModel;
import org.tigris.gef.graph.presentation.NetNode;
import org.tigris.gef.graph.presentation.NetPort;
import org.tigris.gef.presentation.Fig;
import org.tigris.gef.presentation.FigText;

import unnamed.AppConstants;
import unnamed.CancelledException;
import unnamed.FileTypeException;

/**
 * Acts both as the command and as the FilenameFilter of its own FileDialog; the readers share
 * state with doIt through the instance fields below, so they rely on doIt having set editor and
 * layer first.
 */
public class SchemaOpenCmd extends Cmd implements FilenameFilter {

  public SchemaOpenCmd() {
    // The command name is looked up in the messages bundle, which is loaded once when the class is
    // initialised.
    super(messages.getString("Ouvrir"));
    this.setArg("filterPattern", "*.pgml");
    // getFontList gives the toolkit's logical font names; an EdgeFig family read from a file is
    // kept only if it equals one of them.
    fontFamilies = Toolkit.getDefaultToolkit().getFontList();
  }

  /**
   * Opening a file cannot be undone; this only logs.
   */
  public void undoIt() {
    System.out.println("Undo does not make sense for CmdOpen");
  }

  /**
   * Returns true for every name, whether or not filterPattern is set, so the dialog lists all
   * files; the call only logs the directory and name it was asked about.
   */
  public boolean accept(File dir, String name) {
    System.out.println("checking: " + dir + " " + name);
    if (this.containsArg("filterPattern")) {
      return true;
    }
    return true;
  }

  public void doIt() {
    // The wait cursor is set back to the default at the end of doIt, on the success path and after
    // any caught error.
    DiagramHelper.frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    editor = DiagramHelper.editor;
    layer = DiagramHelper.layerPerspective;

    // Existing figures are deleted only if the user confirms; otherwise the file's nodes are added
    // to the same editor graph model, next to them.
    Vector contents = editor.getLayerManager().getContents();
    if (contents.size() > 0 &&
            AppConstants.showConfirmDialog(DiagramHelper.frame, messages.getString("OK"), messages.getString("Non"), messages.getString("ATTENTION"),
                    messages.getString("Eff_schema"))) {
      editor.getSelectionManager().select(contents);
      editor.getSelectionManager().delete();
    }

    // Cleared so that the selection made after reading holds only this file's figures.
    nodes = new Vector();
    graphModel = null;

    String filename = "";
    String directory = "";

    // With snapToGrid set, no dialog is shown, and the file last recorded in DiagramHelper.title
    // and currentType is read again.
    if (!DiagramHelper.snapToGrid) {
      FileDialog d;
      d = new FileDialog(editor.findFrame(), messages.getString("Ouvrir"), FileDialog.LOAD);
      d.setFilenameFilter(this);
      d.setDirectory(DiagramHelper.currentType);

      // show blocks until the user picks or cancels; a cancel gives a null file name, which skips
      // all reading below but still resizes the drawing and resets the cursor.
      d.show();
      filename = d.getFile();
      directory = d.getDirectory();
      Globals.setLastDirectory(directory);
    }
    else {
      filename = DiagramHelper.title;
      directory = DiagramHelper.currentType;
    }

    if (filename != null) { 
      File file = new File(directory, filename);
      Globals.showStatus("Reading " + directory + filename + "...");
      try {
        FileReader fileReader = new FileReader(file);
        BufferedReader br = new BufferedReader(fileReader);
        // The first line holds tab-separated fields: the ';'-split type field, then the schema
        // name and a status text, each optional and defaulting to an empty string.
        String line = br.readLine();

        StringTokenizer st = new StringTokenizer(line, "\t");

        /* The first field is split on ';': a leading part that is skipped,
           then an optional file type (default "schema") and an optional
           file format version (default 1.3). Only "schema" files are read.
        */
        String first = st.nextToken();
        String type = "schema";
        // Reset before each read so that a value from an earlier file is not kept when this one
        // has no third ';' part.
        AppConstants.heatCapacityRatio = 1.3;
	StringTokenizer sst = new StringTokenizer(first, ";");
        first = sst.nextToken(); // Throw away the leading part
        if (sst.hasMoreTokens()) {
          type = sst.nextToken();
        }
        if (sst.hasMoreTokens()) {
          AppConstants.heatCapacityRatio = AppConstants.parseNumber(AppConstants.valueAfterEquals(sst.nextToken()));
        }
        if (!type.equals("schema")) {
          // The readers are closed here because the catch below does not close them.
          br.close();
          fileReader.close();
          throw new FileTypeException("schema", type, directory + filename);
        }
	
        if (st.hasMoreTokens()) {
          schemaName = st.nextToken();
        }
        else {
          schemaName = "";
        }
        // The schema name and status text are stored in shared DiagramHelper fields, not only in
        // this command.
        DiagramHelper.label = schemaName;
        if (st.hasMoreTokens()) {
          DiagramHelper.statusText = st.nextToken();
        }
        else {
          DiagramHelper.statusText = "";
        }
        line = br.readLine();
        // Line 2 holds the diagram file name and a mode; the mode "Univ" selects the reader that
        // uses createNode and reformats multiplicities.
        st = new StringTokenizer(line, "\t");
        // Both fields go through valueAfterEquals; readPlainData compares the first one with the
        // current language name.
        String diagramFile = AppConstants.valueAfterEquals(st.nextToken());
        String type0 = AppConstants.valueAfterEquals(st.nextToken());
        if (type0.equals("Univ")) {
          this.readUnivData(br, file, diagramFile);
        } else {
          this.readPlainData(br, file, diagramFile);
        }
        br.close();
        fileReader.close();

        // A Diagram and a ThoptEditor are built on the graph model that the reader filled, and a
        // new SchemaEditorFrame is created around them with the toolbar and a 750 by 550 box at
        // 10,10.
        Diagram d2 = new Diagram("bidon", graphModel, layer);
        ThoptEditor otherEditor = new ThoptEditor(d2);
        Globals.showStatus("Read " + directory + filename);
        SchemaEditorFrame editorFrame = (SchemaEditorFrame) editor.findFrame();
        SchemaEditorFrame f2 =
                new SchemaEditorFrame("Diagramme du fichier " + directory +
                filename, otherEditor);
        f2.setToolBar(new DiagramToolBar());
        f2.setBounds(10, 10, 750, 550);
        // A Dimension stored under the dimension argument replaces that size; any other value, or
        // none, keeps 750 by 550.
        Object dim = this.getArg("dimension");
        if (dim instanceof Dimension) {
          f2.setSize((Dimension)dim);
        }
        // Shared state is updated only after a full read, since an exception while reading skips
        // these lines; dirty is cleared so the loaded schema counts as unmodified.
        DiagramHelper.busy = true;
        DiagramHelper.currentType = directory;
        DiagramHelper.title = filename;
        DiagramHelper.frame.enableToggleItem();
        // Selects every figure the reader collected in nodes.
        editor.getSelectionManager().select(nodes);
        DiagramHelper.dirty = false;
        DiagramHelper.frame.setTitle(messages.getString("Editeur_schem") + "  " + messages.getString("Fichier") +
                "  " + directory + filename);
        DiagramHelper.frame.toggleItem.setEnabled(true);
      }
      catch (FileTypeException eft) {
        final String errmsg =
        messages.getString("fich_data_mal_conf") + "\n" + eft.toString();
        JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
        eft.printStackTrace();
      }
      catch (IOException exc) {
        final String errmsg = messages.getString("fich_data_mal_conf") + "\n" + exc.toString() + "\n" +
                              messages.getString("Fichier") + ": " + file.getName();
        JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
        exc.printStackTrace();
      }
      // This status line is shown after errors too.
      Globals.showStatus("Read " + directory + filename);
    }
    // Uses the size the reader set; when no reader ran, the fields keep their last values, which
    // are 0 before any file has been read.
    DiagramHelper.resizeDrawing(width, height);
    DiagramHelper.frame.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

  private void readUnivData(BufferedReader br, File file, String diagramFile) throws IOException {
    // Forces the US locale for reading the multiplicities below.
    AppConstants.defaultLocale = Locale.US;
    int lineno = 2;
    try {
      String line;
      // Nodes go into the editor's own graph model, so they join any figures that were not deleted
      // in doIt.
      graphModel = (ThoptGraphModel) editor.getGraphModel();

      line = br.readLine();
      lineno++;
      StringTokenizer st = new StringTokenizer(line, "\t");
      width = 2000;
      height = 1000;
      if (st.hasMoreTokens()) {
        width = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
      }
      if (st.hasMoreTokens()) {
        height = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
      }

      String first;
      int loop;
      // -- read and construct nodes.
      line = br.readLine();
      lineno++;
      st = new StringTokenizer(line, "\t");
      // The first token is a header word and is ignored; the second is the node count, and an
      // optional third field marks the node lines as carrying seven extra fields.
      first = st.nextToken();
      int nodeCount = AppConstants.parseInteger(st.nextToken());
      boolean nodesAreUniv = false;
      if (st.hasMoreTokens()) {
        nodesAreUniv = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
      }

      for (loop = 0; loop < nodeCount; loop++) {
        line = br.readLine();
        lineno++;
        st = new StringTokenizer(line, "\t");
        // Node line fields: type, label, index, x and y, then seven extra fields for Univ nodes,
        // then visibility, the stored port count, an optional flip flag and type-specific fields.
        first = st.nextToken();
        String nodeLabel = st.nextToken();
        int nodeIndex = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        int nodePositionX = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        int nodePositionY = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        // The node starts at the stored x and y in a 100 by 100 box; a null result means the type
        // is unknown, and the else branch handles that case.
        ThoptNode n = DiagramHelper.createNode(nodeLabel, first, new Rectangle(nodePositionX, nodePositionY, 100, 100));
        if (n != null) {
          n.setIndex(nodeIndex);
          n.initialize(null);
          NodeFig fig = (NodeFig)((NetNode) n).presentationFor((LayerPerspective) editor.getLayerManager().getActiveLayer());
          fig.nameFig.setText(nodeLabel);
          // The seven extra fields are consumed only for plain node figures; PositionedFig,
          // EdgeFig and SummaryFig lines are read as if they lack them.
          if (nodesAreUniv &&
              !(fig instanceof PositionedFig) &&
              !(fig instanceof EdgeFig) &&
              !(fig instanceof SummaryFig)) {
            // skip seven numeric fields not used here
            for (int i = 0; i < 7; i++) {
              int bogus =
                  AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
            }
          }
          if (fig instanceof PositionedFig) {
            PositionedFig f = (PositionedFig) fig;
            f.posX = nodePositionX;
            f.posY = nodePositionY;
          }
          // Visibility, port count and the flip flag must be read in this order, because the
          // tokenizer only moves forward.
          n.visible = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
          int numPorts = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
          if (st.hasMoreTokens()) { // Keep shown configuration
            fig.applyFlip(AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken())));
          }

          int portCount = n.getPorts().size();

          // Whenever the stored count differs, ExchNode and SpecialNode read one port line fewer
          // than their own port count; for example, 4 ports with a stored 3 gives 3 lines. Other
          // types show a message and still read all their own ports.
          if (portCount != numPorts) {
            if (n instanceof ExchNode || n instanceof SpecialNode) {
              portCount--;
            }
            else {
              final String errmsg = messages.getString("mess_282");
              JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
            }
          }
          // h and w come after the flip flag, height first; a missing field keeps 10, and the
          // figure is placed at its stored position with that size.
          if (fig instanceof PositionedFig) {
            int h = 10;
            int w = 10;
            if (st.hasMoreTokens()) {
              h = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
            }
            if (st.hasMoreTokens()) {
              w = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
            }
            PositionedFig f = (PositionedFig)fig;
            fig.setSize(w, h);
            fig.setBounds(new Rectangle(f.posX, f.posY, w, h));
          }
          // Optional styling for EdgeFig names: a colour index into colors (0 to 9, so 2 is red),
          // a size index into fontSizes (0 to 5, so 3 is 18) and a family name.
          if (fig instanceof EdgeFig) {
            int token;
            if (st.hasMoreTokens()) {
              token = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
              ((FigText) fig.nameFig).setTextColor(colors[token]);
            }
            if (st.hasMoreTokens()) {
              token = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
              ((FigText) fig.nameFig).setFontSize(AppConstants.parseInteger(fontSizes[token]));
            }
            if (st.hasMoreTokens()) {
              token = 0;
              String tk = AppConstants.valueAfterEquals (st.nextToken());
              int i;

              // token is reused as a found flag here; it becomes 1 once the name equals a toolkit
              // font name.
              for (i = 0; i < fontFamilies.length; i++) {
                if (tk.equals(fontFamilies [i])) {
                  ((FigText) fig.nameFig).setFontFamily(tk);
                  token = 1;
                  break;
                }
              }
              if (token == 0) {
                // unknown family: fall back to the default one
                ((FigText) fig.nameFig).setFontFamily("SansSerif");
              }
            }
          }
          // Port line fields: the port name, enabled and hidden, then for visible ports a linked
          // flag. An unlinked port is followed by value, label and multiplicity; a linked one by a
          // second label and an optional marker.
          for (int i = 0; i < portCount; i++) {
            line = br.readLine();
            lineno++;
            st = new StringTokenizer(line, "\t");
            ThoptPort p = n.getPort(st.nextToken());
            p.enabled = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
            p.hidden = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
            if (!p.hidden) {
              p.linked = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
              if (!p.linked) {
                p.setValue(st.nextToken());
                p.setLabel(st.nextToken());
                // The multiplicity is read in defaultLocale and shown with 8 digits in the current locale.
                p.setMultiplicity(AppConstants.formatNumberGrouped(AppConstants.parseNumberLocale(st.nextToken(),
                                   AppConstants.defaultLocale), 8, AppConstants.currentLocale));
              }
              else {
                // Linked ports are cast to ConnectablePort; a marker of 0xff (255) draws the
                // parent node's circle in red.
                ConnectablePort cp = (ConnectablePort) p;
                cp.setLabel2(AppConstants.valueAfterEquals(st.nextToken()));
                if (st.hasMoreTokens()) {
                  int z = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
                  if (z == 0xff) {
                    ((Fig) ((NodeFig)((ThoptNode)((NetPort)cp).getParentNode()).getPresentation()).circle).setLineColor(Color.red);
                  }
                }
              }
            }
          }

          ((DefaultGraphModel)graphModel).addNode(n);
          // Presentations are collected so that doIt can select them all afterwards.
          nodes.addElement(n.getPresentation());
          // Every created node is expected to have an outlet port; its value, when set, is shown
          // in the figure's outlet text.
          String outlet = n.getPort("outlet").getValue();
          if (outlet != null) {
            ((FigText) fig.outletFig).setText(outlet);
          }
        }
        else {
          // Unknown component: its port lines must still be skipped to keep later lines aligned.
          // This relies on the port count being two tokens after position Y, or after the seven
          // extra fields when the Univ flag is set.
          String errmsg = messages.getString("Le_composant") + first + messages.getString("mess_280") + "\n" +
                          messages.getString("mess_281") + AppConstants.doubleToString(AppConstants.heatCapacityRatio);
          JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
          if (nodesAreUniv) {
            for (int i = 0; i < 7; i++) {
              st.nextToken();
            }
          }
          st.nextToken(); // skip the visibility flag
          int numPorts = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
          // Port lines are skipped by the stored count, since there is no node to compare it with.
          for (int i = 0; i < numPorts; i++) {
            // throw away all
            // those lines for ports
            line = br.readLine();
            lineno++;
          }
        }
      }
      // -- read and construct edges
      line = br.readLine();
      lineno++;
      st = new StringTokenizer(line, "\t");
      // The header has the same layout as the node header: an ignored word and the edge count,
      // which reuses nodeCount.
      first = st.nextToken();
      nodeCount = AppConstants.parseInteger(st.nextToken());
      for (loop = 0; loop < nodeCount; loop++) {
    	line = br.readLine();
        lineno++;
        st = new StringTokenizer(line, "\t");
        String label1 = st.nextToken(); // source node label
        String name1 = st.nextToken(); // source node name
        String port1 = st.nextToken(); // source port label
        String label2 = st.nextToken(); // dest node label
        String name2 = st.nextToken(); // dest node name
        String port2 = st.nextToken(); // dest port label

        // Both ends are looked up by name and label among the nodes on the active layer, and the
        // two named ports are then connected.
        ThoptNode n1 = graphModel.findNodeByName(name1, label1, (LayerPerspective) editor.getLayerManager().getActiveLayer());
        ThoptNode n2 = graphModel.findNodeByName(name2, label2, (LayerPerspective) editor.getLayerManager().getActiveLayer());
        graphModel.connect(n1.getPort(port1), n2.getPort(port2));
      }
    }
    catch (IOException ex) {
      // Reports the number of the last line read; for example, an error while reading the first
      // node line reports 5.
      final String errmsg = messages.getString("fich_data_mal_conf") + "\n" + ex.toString() + "\n" +
                            messages.getString("Fichier") + ": " + file.getName() + "; " +
                            messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineno);
      JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
      ex.printStackTrace();
      // doIt stops at the error as well, so a partly read diagram is not opened as clean.
      throw ex;
    }
  }

  /**
   * Reads the same layout as readUnivData after an optional language check, but without the Univ
   * extra fields and the number reformatting; nodes come from createLocalizedNode, and edge ends
   * are matched with findNodeByLabel.
   */
  private void readPlainData(BufferedReader br, File file, String diagramFile) throws IOException {
    int lineno = 2;
    try {
      String line;
      graphModel = (ThoptGraphModel) editor.getGraphModel();

      String question = messages.getString("langue_differe") + diagramFile + messages.getString("langue_differe2") + AppConstants.languageName + messages.getString("langue_differe3");
      // When the language stored in the file differs from the current language, the user may cancel.
      // Cancelling leaves any data loaded so far in place, and doIt still opens the frame.
      if (!AppConstants.languageName.equals(diagramFile)) {
        if (AppConstants.showConfirmDialog(DiagramHelper.frame, messages.getString("Quitter"), messages.getString("Continuer"), messages.getString("Abandon_?"),
          question)) {
          throw new CancelledException(diagramFile);
        }
      }

      line = br.readLine();
      lineno++;
      StringTokenizer st = new StringTokenizer(line, "\t");
      width = 2000;
      height = 1000;
      if (st.hasMoreTokens()) {
        width = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
      }
      if (st.hasMoreTokens()) {
        height = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
      }

      String first;
      int loop;
      // -- read and construct nodes.
      line = br.readLine();
      lineno++;
      st = new StringTokenizer(line, "\t");
      first = st.nextToken();
      int nodeCount = AppConstants.parseInteger(st.nextToken());

      for (loop = 0; loop < nodeCount; loop++) {
        line = br.readLine();
        lineno++;
        st = new StringTokenizer(line, "\t");
        first = st.nextToken();
        String nodeLabel = st.nextToken();
        int nodeIndex = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        int nodePositionX = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        int nodePositionY = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
        // Localized node types are used here, where the Univ reader uses createNode.
        ThoptNode n = DiagramHelper.createLocalizedNode(nodeLabel, first, new Rectangle(nodePositionX, nodePositionY, 100, 100));
        if (n != null) {
          n.setIndex(nodeIndex);
          n.initialize(null);
          NodeFig fig = (NodeFig)((NetNode) n).presentationFor((LayerPerspective) editor.getLayerManager().getActiveLayer());
          // Summary figures always get the bundle's Bilan caption instead of the stored label.
          if (!(fig instanceof SummaryFig))
            fig.nameFig.setText(nodeLabel);
          else
            fig.nameFig.setText(messages.getString("Bilan"));
          if (fig instanceof PositionedFig) {
            PositionedFig f = (PositionedFig) fig;
            f.posX = nodePositionX;
            f.posY = nodePositionY;
          }
          n.visible = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
          int numPorts = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
          if (st.hasMoreTokens()) { // Keep shown configuration
            fig.applyFlip(AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken())));
          }

          int portCount = n.getPorts().size();

          if (portCount != numPorts) {
            if (n instanceof ExchNode || n instanceof SpecialNode) {
              portCount--;
            }
            else {
              final String errmsg = messages.getString("mess_282");
              JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
            }
          }
          if (fig instanceof PositionedFig) {
            int h = 10;
            int w = 10;
            // the stored size fields are read but not applied
            if (st.hasMoreTokens()) {
              AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
            }
            if (st.hasMoreTokens()) {
              AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
            }
          }
          if (fig instanceof EdgeFig) {
            int token;
            if (st.hasMoreTokens()) {
              token = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
              ((FigText) fig.nameFig).setTextColor(colors[token]);
            }
            if (st.hasMoreTokens()) {
              token = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
              ((FigText) fig.nameFig).setFontSize(AppConstants.parseInteger(fontSizes[token]));
            }
            if (st.hasMoreTokens()) {
              token = 0;
              String tk = AppConstants.valueAfterEquals (st.nextToken());
              int i;

              for (i = 0; i < fontFamilies.length; i++) {
                if (tk.equals (fontFamilies [i])) {
                  ((FigText) fig.nameFig).setFontFamily(tk);
                  token = 1;
                  break;
                }
              }
              if (token == 0) {
                // unknown family: fall back to the default one
                ((FigText) fig.nameFig).setFontFamily("SansSerif");
              }
            }
          }
          for (int i = 0; i < portCount; i++) {
            line = br.readLine();
            lineno++;
            st = new StringTokenizer(line, "\t");
            ThoptPort p = n.getPort(st.nextToken());
            p.enabled = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
            p.hidden = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
            if (!p.hidden) {
              p.linked = AppConstants.parseBoolean(AppConstants.valueAfterEquals(st.nextToken()));
              if (!p.linked) {
                p.setValue(st.nextToken());
                p.setLabel(st.nextToken());
                // The multiplicity text is kept exactly as stored, without the locale reformatting
                // that the Univ reader applies.
                p.setMultiplicity(st.nextToken());
              }
              else {
                ConnectablePort cp = (ConnectablePort) p;
                cp.setLabel2(AppConstants.valueAfterEquals(st.nextToken()));
                if (st.hasMoreTokens()) {
                  int z = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
                  // Here the parent node is cast to ExchNode and its presentation to
                  // PresentationHolder before the circle is drawn in red.
                  if (z == 0xff) {
                    ((Fig) ((PresentationHolder)((ExchNode)((NetPort)cp).getParentNode()).getPresentation()).circle).setLineColor(Color.red);
                  }
                }
              }
            }
          }

          ((DefaultGraphModel)graphModel).addNode(n);
          nodes.addElement(n.getPresentation());
          String outlet = n.getPort("outlet").getValue();
          // The outlet text goes to the figure returned by makePresentation(layer), where the Univ
          // reader uses fig.
          if (outlet != null) {
            ((FigText) ((NodeFig)((NetNode) n).makePresentation(layer)).outletFig).setText(outlet);
          }
        }
        else {
          String errmsg = messages.getString("Le_composant") + first + messages.getString("mess_280") + "\n" +
                          messages.getString("mess_281") + AppConstants.doubleToString(AppConstants.heatCapacityRatio);
          JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
          // There is no seven-field skip here, since plain files have no Univ flag.
          st.nextToken(); // skip the visibility flag
          int numPorts = AppConstants.parseInteger(AppConstants.valueAfterEquals(st.nextToken()));
          for (int i = 0; i < numPorts; i++) {
            // throw away all
            // those lines for ports
            line = br.readLine();
            lineno++;
          }
        }
      }
      // -- read and construct edges
      line = br.readLine();
      lineno++;
      st = new StringTokenizer(line, "\t");
      first = st.nextToken();
      nodeCount = AppConstants.parseInteger(st.nextToken());
      for (loop = 0; loop < nodeCount; loop++) {
        line = br.readLine();
        lineno++;
        st = new StringTokenizer(line, "\t");
        String label1 = st.nextToken();
        String name1 = st.nextToken();
        String port1 = st.nextToken();
        String label2 = st.nextToken();
        String name2 = st.nextToken();
        String port2 = st.nextToken();
        // Ends are matched by findNodeByLabel, with the same name and label arguments that the
        // Univ reader passes to findNodeByName.
        ThoptNode n1 = graphModel.findNodeByLabel(name1, label1, (LayerPerspective) editor.getLayerManager().getActiveLayer());
        ThoptNode n2 = graphModel.findNodeByLabel(name2, label2, (LayerPerspective) editor.getLayerManager().getActiveLayer());
        graphModel.connect(n1.getPort(port1), n2.getPort(port2));
      }
    }
    catch (IOException ex) {
      final String errmsg = messages.getString("fich_data_mal_conf") + "\n" + ex.toString() + "\n" +
                            messages.getString("Fichier") + ": " + file.getName() + "; " +
                            messages.getString("ligne_de_donnees_") + AppConstants.intToString(lineno);
      JOptionPane.showMessageDialog(DiagramHelper.frame, errmsg);
      ex.printStackTrace();
      // doIt stops at the error as well, so a partly read diagram is not opened as clean.
      throw ex;
    }
    catch (CancelledException ce) {
      ce.printStackTrace();
    }
  }

  // Instance variables

  // others
  ThoptEditor editor;
  /**
   * editor and layer are taken from DiagramHelper at the start of each doIt; the readers use
   * editor's graph model and its active layer.
   */
  LayerPerspective layer;
  /**
   * Set by whichever reader ran; doIt resets it to null before reading.
   */
  ThoptGraphModel graphModel;
  String schemaName;
  /**
   * Presentations of the nodes read in the current doIt, which are selected once reading ends.
   */
  Vector nodes;
  int width;
  int height;

  // ressources
  protected static ResourceBundle messages =
       ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  // for fonts
  protected Color[] colors = new Color[] {
                             Color.black, Color.blue, Color.red, Color.green, Color.magenta, Color.cyan,
                             Color.orange, Color.yellow, Color.pink, Color.lightGray
                             };

  /**
   * These strings are parsed with parseInteger when applied, and indexed by the stored size token.
   */
  protected String[] fontSizes = new String[] { "10", "12", "14", "18", "20",
      "24" };

  /**
   * Filled in the constructor from the toolkit's font list.
   */
  protected String[] fontFamilies;
}
