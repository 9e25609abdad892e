/*
 * Lists the diagram files of one directory in a five-column table (title, file, date, language,
 * description). The user can sort by name or modification date, open a file by double-click, or
 * delete the selected one. refresh scans the directory through fileFilter, reads the first two
 * tab-separated lines of each file, and rebuilds tableData and fileNames together so that a table
 * row index also indexes fileNames. Opening hands the file to SchemaOpenCmd through static
 * DiagramHelper fields, and deletion is allowed only when the frame was built as writable. Use the
 * two-argument constructor, which sets the directory before the first refresh.
 */
package app.diag;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import org.tigris.gef.base.Globals;

import unnamed.AppConstants;

public class SchemaLibraryFrame extends JFrame {

    /**
     * Set by the first addNotify so the inset adjustment runs only once.
     */
    boolean initialized;
    protected Object[] columnNames;
    /**
     * Rows of five objects in column order. The array starts empty and is replaced on every
     * refresh.
     */
    protected Object[][] tableData;

    FilenameFilter fileFilter;
    protected TableModel tableModel;

    protected JTable table;
    String[] titles;

    JButton quitButton;
    int rowCount;
    DateFormat dateFormat;
    SchemaEditorFrame parentFrame;
    protected JScrollPane scrollPane;
    JButton suppressButton;
    /**
     * The directory scanned by refresh. It is null until the two-argument constructor sets it.
     */
    String directory;
    /**
     * Holds the last flag passed to refresh, so true means name order and false means date order.
     */
    boolean sortByDate;
    /**
     * After refresh, fileNames[r] is the file shown in table row r. Files whose header cannot be
     * parsed are left out of both.
     */
    String[] fileNames;
    protected JTableHeader tableHeader;
    JButton sortDateButton;
    JButton sortNameButton;
    /**
     * The five-element row arrays that refresh collects before copying them into tableData.
     */
    Vector entries;
    /**
     * Both bundles are loaded in the static block, from the same bundle name and locale.
     */
    protected static ResourceBundle uiBundle;
    JLabel directoryLabel;
    /**
     * When false, deletion is refused and the open confirmation adds a not-saveable note.
     */
    boolean writable;
    JLabel titleLabel;
    protected static ResourceBundle labelBundle;


    /**
     * Date order is refresh(false) and name order is refresh(true).
     */
    void onSortByDate(ActionEvent event) {
        refresh(false);
    }


    void onSortByName(ActionEvent event) {
        refresh(true);
    }


    /**
     * Acts only on a double-click or more on the table itself. It reads the chosen file's first
     * line, asks for confirmation, then opens the file.
     */
    void onMouseClicked(MouseEvent event) {
        String nomproj;
        InputStreamReader inputStreamReader;
        BufferedReader bufferedReader;
        StringTokenizer strtokenizer;
        String ligne;
        String descr = "";
        String tmp;

        Object CurrentNode = event.getSource();

        if ((event.getClickCount() >= 2) && (CurrentNode == this.table)) {
            int selectedRow = table.getSelectedRow();
            // The selected row indexes fileNames directly, which relies on refresh keeping the
            // table and fileNames aligned.
            File file = new File(directory, fileNames[selectedRow]);

            nomproj = "";
            descr = labelBundle.getString("Descr_proj")+ ": \n";
            try {
                inputStreamReader = new FileReader(file);
                bufferedReader = new BufferedReader(inputStreamReader);
                try {
                    // Read the name of the diagram - name of the project
                    ligne = bufferedReader.readLine();
                    // Example: "p\tPump loop\tTest" gives nomproj "Pump loop" and a description
                    // ending in "Test". A one-field line keeps "p" as the name and clears the
                    // description.
                    strtokenizer = new StringTokenizer(ligne, "\t");
                    nomproj = strtokenizer.nextToken();

                    if (strtokenizer.hasMoreTokens()) {
                        // Read the diagram name
                        tmp = strtokenizer.nextToken();
                        nomproj = tmp;
                    }
                    if (strtokenizer.hasMoreTokens()) {
                        // Read the description
                        tmp = strtokenizer.nextToken();
                        descr = descr + tmp;
                    } else {
                        descr = "";
                    }
                } catch (NoSuchElementException exception) {
                } catch (NullPointerException exception) {}
                // Also reached after a parse error. A null first line ends parsing by a
                // NullPointerException and an empty one by NoSuchElementException, and both keep
                // whatever name and description were set so far.
                bufferedReader.close();
                inputStreamReader.close();
            } catch (IOException exception) {
            }

            // For a non-writable directory, a localized note is appended after the description.
            if (!writable)
                descr += "\n\n"+labelBundle.getString("fich_non_sauvable");

            // The file is opened only when the confirm dialog returns true.
            if (AppConstants.showConfirmDialog(this, uiBundle.getString("Ouvrir"), uiBundle.getString("Annuler"), uiBundle.getString("ATTENTION"),
                    labelBundle.getString("Conf_ouvr_schem")+nomproj+"\n\n" +
                            descr)) {
                // Records the directory as GEF's last-used directory before opening.
                Globals.setLastDirectory(directory);
                SchemaOpenCmd cmd = new SchemaOpenCmd();
                // The open command reads its directory and file name from these static fields
                // while snapToGrid is true, so they must be set before doIt and the flag cleared
                // after.
                DiagramHelper.snapToGrid = true;
                DiagramHelper.currentType = directory;
                DiagramHelper.title = file.getName();
                cmd.doIt();
                DiagramHelper.snapToGrid = false;
                // Shows the main diagram frame once the open command has run.
                DiagramHelper.frame.setVisible(true);
                setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            }
        }
        // The cursor is reset after every click, whether or not a file was opened.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    void onWindowClosing(WindowEvent event) {
         dispose();
    }


    /**
     * Rebuilds the listing. With flag true, file names are sorted by AppConstants.sortStrings;
     * with false, they are sorted by modification time through AppConstants.sortTable. Throws
     * IllegalArgumentException when directory is not a directory, and needs fileFilter and table
     * to exist already.
     */
    public void refresh(boolean flag) {
        entries = new Vector();
        sortByDate = flag;
        File file;
        Object Currentdata[];
        String ligne1;
        StringTokenizer tok1;
        String descr;
        file = new File(directory);
        if (!file.isDirectory())
            throw new IllegalArgumentException("no such directory " + directory);
        if (!flag) {
            String cTab[] = file.list(fileFilter);

            // Each row pairs a file's index in cTab with its lastModified time, both as strings.
            // Column 0 of the sorted result is that index in the new order.
            Vector vLastModif = new Vector();
            Object tab[];
            for (int i = 0; i < cTab.length; i++) {
                File cFile = new File(directory, cTab[i]);
                tab = new Object[2];
                tab[0] = AppConstants.doubleToString(i);
                tab[1] = AppConstants.doubleToString(cFile.lastModified());
                vLastModif.addElement(tab);
            }
            double sort[][];
            sort = AppConstants.sortTable(vLastModif, 2, 1, 0, false, false);
            fileNames = new String[cTab.length];
            // Example: cTab {a, b} with sorted column 0 = {1, 0} gives fileNames {b, a}.
            for (int i = 0; i < cTab.length; i++) {
                fileNames[i] = cTab[((int) sort[i][0])];
            }

        } else {
            fileNames = AppConstants.sortStrings(file.list(fileFilter));
        }
        titles = new String[fileNames.length];

        for (int index = 0; index < fileNames.length; index++) {        
            File ndc1 = new File(directory, fileNames[index]);
            Currentdata = new Object[5];
            // Columns are 0 title, 1 file name, 2 short-format date, 3 language and 4 description.
            Currentdata[1] = fileNames[index];
            Currentdata[2] = dateFormat.format(new Date(ndc1.lastModified())).toString();
            try {
                InputStreamReader inputStreamReader = new FileReader(ndc1);
                BufferedReader reader = new BufferedReader(inputStreamReader);
                try {
                    ligne1 = reader.readLine();
                    tok1 = new StringTokenizer(ligne1, "\t");
                    // skip the first field
                    tok1.nextToken();
                    // A first line with a single field leaves the title null but keeps the row.
                    if (tok1.hasMoreTokens()) {
                        titles[index] = tok1.nextToken();
                        Currentdata[0] = titles[index];
                    }
                    if (tok1.hasMoreTokens())
                        // Read the description
                        Currentdata[4] = tok1.nextToken();
                    else
                        Currentdata[4] = "";
                    // The first token of the second line passes through
                    // AppConstants.valueAfterEquals to give the language column.
                    ligne1 = reader.readLine();
                    tok1 = new StringTokenizer(ligne1, "\t");
                    descr = "";
                    //reading the language
                    Currentdata[3] = AppConstants.valueAfterEquals(tok1.nextToken());
                } catch (NoSuchElementException exception) {
                    // Files with a missing or empty first or second line are dropped from the
                    // listing.
                    Currentdata = null;
                } catch (NullPointerException exception2) {
                    Currentdata = null;
                }
                reader.close();
                inputStreamReader.close();
            } catch (IOException exception1) { }
            // If opening or closing the file throws IOException, the row is still kept, holding
            // only what was read before the failure.
            if (Currentdata != null)
                entries.addElement(Currentdata);
        }
        // Counts only the kept rows, so it can be lower than the number of files.
        rowCount = entries.size();
        Currentdata = new Object[5];        
        tableData = new Object[rowCount][5];

        // Rebuilt from the kept rows so that row r and fileNames[r] name the same file.
        fileNames = new String[rowCount];
        int q = 0;
        int nv = 1;
        // nv only offsets the loop counter, so l1 - nv runs from 0 to rowCount-1. Each ++q on the
        // left is evaluated before valeurs[q] is read, so column c copies valeurs[c]. q is reset
        // to 0 for each row.
        for (int l1 = nv; l1 < rowCount + nv; l1++) {
            Object valeurs[] = (Object[]) entries.elementAt(l1 - nv);
            tableData[l1 - nv][q] = valeurs[q];
            tableData[l1 - nv][++q] = valeurs[q];
            fileNames[l1 - nv] = (String) valeurs[q];
            tableData[l1 - nv][++q] = valeurs[q];
            tableData[l1 - nv][++q] = valeurs[q];
            tableData[l1 - nv][++q] = valeurs[q];
            q = 0;
        }
        table.revalidate();
        this.repaint();
    }

    /**
     * Builds an absolute-position layout (null layout) and its listeners. The directory stays
     * unset, so refresh must not run until it is given.
     */
    public SchemaLibraryFrame() {
        // Short style for both date and time (DateFormat.SHORT).
        dateFormat = DateFormat.getDateTimeInstance(3, 3);
        initialized = false;
        titleLabel = new JLabel();
        quitButton = new JButton();
        sortDateButton = new JButton();
        sortNameButton = new JButton();
        directoryLabel = new JLabel();
        suppressButton = new JButton();
        tableData = new Object[0][5];
        getContentPane().setLayout(null);
        setSize(780, 550);
        setVisible(false);
        // These placeholder texts are replaced from labelBundle at the end of the constructor.
        titleLabel.setText("diagrams");
        getContentPane().add(titleLabel);
        titleLabel.setBounds(0, 0, 336, 24);
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        getContentPane().add(quitButton);
        quitButton.setForeground(Color.black);
        quitButton.setBounds(696, 0, 96, 24);
        sortDateButton.setText("sort by date");
        sortDateButton.setActionCommand("sort by date");
        getContentPane().add(sortDateButton);
        sortDateButton.setBounds(396, 0, 168, 24);
        sortNameButton.setText("sort by file name");
        sortNameButton.setActionCommand("sort by date");
        getContentPane().add(sortNameButton);
        sortNameButton.setBounds(228, 0, 168, 24);
        directoryLabel.setHorizontalTextPosition(0);
        directoryLabel.setHorizontalAlignment(0);
        directoryLabel.setText("directory");
        getContentPane().add(directoryLabel);
        directoryLabel.setBounds(0, 36, 708, 24);
        suppressButton.setText("Suppress");
        suppressButton.setActionCommand("connexions");
        getContentPane().add(suppressButton);
        suppressButton.setForeground(Color.red);
        suppressButton.setBounds(564, 0, 132, 24);
        // One shared ActionDispatcher serves all four buttons, and one MousePressForwarder serves
        // the frame, table and header. Both receive this frame.
        addWindowListener(new WindowCloseListener(this));
        ActionDispatcher listener = new ActionDispatcher(this);
        quitButton.addActionListener(listener);
        MousePressForwarder forwarder = new MousePressForwarder(this);
        sortDateButton.addActionListener(listener);
        sortNameButton.addActionListener(listener);
        suppressButton.addActionListener(listener);        
        entries = new Vector();
        initTable();
        getContentPane().add(scrollPane);
        scrollPane.setBackground(getBackground());
        scrollPane.setBounds(0, 60, 800, 500);
        
        table.setBounds(0, 60, 800, 490);
        
        addMouseListener(forwarder);
        table.addMouseListener(forwarder);
        tableHeader.addMouseListener(forwarder);
        quitButton.setText(labelBundle.getString("Fermer"));
        setTitle(labelBundle.getString("LibSchem"));
        titleLabel.setText(labelBundle.getString("Schemas"));
        sortDateButton.setText(labelBundle.getString("trie_date"));
        sortNameButton.setText(labelBundle.getString("trie_nom_fich"));
        suppressButton.setText(labelBundle.getString("Suppr"));
        // Assigned last but still before any refresh, because the two-argument constructor calls
        // refresh only after this() returns.
        fileFilter = new DiaFileFilter(this);
    }


    void onQuit(ActionEvent event) {
         dispose();
    }


    /**
     * Each time the frame is shown, it is placed at screen point (50, 50).
     */
    public void setVisible(boolean flag) {
        if (flag)
            setLocation(50, 50);
        super.setVisible(flag);
    }


    /**
     * Needs exactly one selected row and a writable directory. Otherwise only a message is shown.
     */
    void onSuppress(ActionEvent event) {
        if (table.getSelectedRowCount() != 1) {
            JOptionPane.showMessageDialog(this, uiBundle.getString("Select_lign"));
        } else {
            if (writable) {
                if (AppConstants.showConfirmDialog(this, uiBundle.getString("Suppr"),
                        uiBundle.getString("Annuler"), uiBundle.getString("ATTENTION"),
                        uiBundle.getString("Conf_suppr")))
                    deleteEntry(table.getSelectedRow());
            } else {
                JOptionPane.showMessageDialog(this, labelBundle.getString("suppr_imp"));
            }
        }
    }


    /**
     * Header labels come from labelBundle. The model is created first, then the table over it,
     * then the scroll pane around the table that the constructor adds.
     */
    private void initTable() {
        columnNames = new Object[5];
        columnNames[0] = labelBundle.getString("schema");
        columnNames[1] = labelBundle.getString("Fichier");
        columnNames[2] = labelBundle.getString("Date");
        columnNames[3] = labelBundle.getString("langue");
        columnNames[4] = labelBundle.getString("Descriptif");        
        
        tableModel = new SchemaTableModel(this);   

        table = new JTable(tableModel);

        tableHeader = table.getTableHeader();
        table.getColumnModel().getColumn(0).setWidth(40);
        table.getColumnModel().getColumn(1).setWidth(50);
        table.getColumnModel().getColumn(2).setWidth(35);
        table.getColumnModel().getColumn(3).setWidth(15);
        table.getColumnModel().getColumn(4).setWidth(120);
        
        scrollPane = new JScrollPane(table);
    }


    /**
     * refresh(true) overwrites sortByDate, so the saved copy decides whether a second
     * refresh(false) restores date order. Example: after sorting by date, deleting a row lists by
     * name and then by date again.
     */
    private void deleteEntry(int index) {
        boolean sortByDate = this.sortByDate;
        (new File(directory, fileNames[index])).delete();
        refresh(true);
        if (!sortByDate)
            refresh(false);
    }


    /**
     * s must name an existing directory, or the first refresh throws IllegalArgumentException. The
     * listing starts in name order.
     */
    public SchemaLibraryFrame(String s, boolean writable) {
        this();
        parentFrame = DiagramHelper.frame;
        directory = s;
        this.writable = writable;
        sortByDate = true;
        refresh(true);
        // The label shows the writable or read-only caption, followed by the directory path.
        if (writable)
            directoryLabel.setText(labelBundle.getString("cont_rep_ecriv") + directory);
        else
            directoryLabel.setText(labelBundle.getString("cont_rep_non_ecriv") + directory);
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }


    /**
     * Runs only once, guarded by initialized. The size is read before super.addNotify, then the
     * frame grows by its insets and every content-pane component shifts by the left and top
     * insets. Example: with insets left 4 and top 30, the quit button moves from (696,0) to
     * (700,30).
     */
    public void addNotify() {
        Dimension size = getSize();
        super.addNotify();
        if (initialized)
            return;
        Insets insets = getInsets();
        setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
        Component components[] = getContentPane().getComponents();
        for (int i = 0; i < components.length; i++) {
            Point point = components[i].getLocation();
            point.translate(insets.left, insets.top);
            components[i].setLocation(point);
        }
        initialized = true;
    }

    static {
       // Runs before any constructor reads labelBundle or uiBundle.
       uiBundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
       labelBundle = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
    }
}
