/*
 * Shows the project files of one directory in a five-column table (project name, file name, date,
 * language, description), built from each file's header lines, and lets the user open or delete a
 * project. The constructors lay out the frame with absolute bounds, build the table, then call
 * reloadProjects. reloadProjects lists the directory through fileFilter, orders the names, parses
 * the headers, optionally keeps only files whose owner field equals filterValue, and rebuilds rows
 * and fileNames in parallel. Mouse presses reach onTableClick through MouseClickAdapter, and a
 * double click on the table hands the chosen file to the ProjetDemo app for loading.
 */
package thermo.thopt;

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
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import unnamed.AppConstants;

public class ProjectBrowser extends JFrame {

    /**
     * Formats each file's last-modified time for the date column, using the short date and time
     * styles of the default locale.
     */
    DateFormat dateFormat=DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
    JButton sortByDateButton;
    JButton sortByNameButton;
    ProjetDemo app;
    protected JScrollPane tableScroll;
    /**
     * Cell data for the table, one five-element row per listed file; rebuilt by reloadProjects and
     * kept index-aligned with fileNames.
     */
    protected Object rows[][];
    /**
     * Both projectNames and ownerNames are indexed by position in the full ordered file list, not
     * by table row, because filtering happens after they are filled.
     */
    String projectNames[];
    /**
     * Set once addNotify has grown the frame by its insets, so later addNotify calls do not grow
     * it again.
     */
    boolean sized=false;
    String ownerNames[];
    /**
     * Loaded from the same bundle and locale as messages.
     */
    protected static ResourceBundle labels=ResourceBundle.getBundle(AppConstants.bundleName,
                                           AppConstants.currentLocale);
    JLabel titleLabel=new JLabel();
    private static final long serialVersionUID=8119970901089906937L;
    protected TableModel tableModel;
    /**
     * When true, reloadProjects keeps only files whose owner field equals filterValue.
     */
    boolean filtered;
    /**
     * When false, deletion is refused, and a project opened from this browser has the app's save
     * menu item disabled.
     */
    boolean writable;
    int rowCount;
    protected static ResourceBundle messages=ResourceBundle.getBundle(AppConstants.bundleName,
                                             AppConstants.currentLocale);
    protected JTable table;
    String filterValue;
    /**
     * Must be set before reloadProjects runs; reloadProjects throws IllegalArgumentException if
     * this path is not a directory.
     */
    String directory;
    protected Object[] columnNames;
    JButton suppressButton;
    JButton quitButton=new JButton();
    FilenameFilter fileFilter;
    /**
     * Holds the last flag passed to reloadProjects: true selects the sortStrings listing, false
     * the listing ordered by modification time.
     */
    boolean cached;
    JLabel directoryLabel;
    /**
     * After reloadProjects, fileNames[i] is the file shown in table row i, so a selected row index
     * maps directly to a file.
     */
    String[] fileNames;
    protected JTableHeader tableHeader;
    Vector matchingRows;

    @Override
    public void setVisible(boolean b) {
        // Each time the frame is shown, it is moved back to 50,50.
        if(b)setLocation(50,50);
        super.setVisible(b);
        }

    /**
     * The other constructors call this one first. It builds the table before any data exists, so
     * that reloadProjects can later revalidate it. With the null layout, each component's position
     * comes only from its setBounds values, which addNotify later shifts by the insets.
     */
    public ProjectBrowser()    //   Build and layout components
        {
        sortByDateButton=new JButton();
        sortByNameButton=new JButton();
        directoryLabel=new JLabel();
        suppressButton=new JButton();
        // Stays an empty row set until reloadProjects fills it.
        rows=new Object[0][5];
        getContentPane().setLayout(null);
        setSize(780,550);
        setVisible(false);
        titleLabel.setText("projects");
        getContentPane().add(titleLabel);
        titleLabel.setBounds(0,0,336,24);
        quitButton.setText("Quit");
        quitButton.setActionCommand("connexions");
        getContentPane().add(quitButton);
        quitButton.setForeground(Color.black);
        quitButton.setBounds(696,0,96,24);
        sortByDateButton.setText("sort by date");
        sortByDateButton.setActionCommand("sort by date");
        getContentPane().add(sortByDateButton);
        sortByDateButton.setBounds(396,0,168,24);
        sortByNameButton.setText("sort by file name");
        sortByNameButton.setActionCommand("sort by date");
        getContentPane().add(sortByNameButton);
        sortByNameButton.setBounds(228,0,168,24);
        directoryLabel.setHorizontalTextPosition(SwingConstants.CENTER);
        directoryLabel.setHorizontalAlignment(SwingConstants.CENTER);
        directoryLabel.setText("directory");
        getContentPane().add(directoryLabel);
        directoryLabel.setBounds(0,36,708,24);
        suppressButton.setText("Suppress");
        suppressButton.setActionCommand("connexions");
        getContentPane().add(suppressButton);
        suppressButton.setForeground(Color.red);
        suppressButton.setBounds(564,0,132,24);
        addWindowListener(new WindowCloseAdapter(this));
        ActionRouter myMenuAdapter=new ActionRouter(this);
        quitButton.addActionListener(myMenuAdapter);
        MouseClickAdapter myMouseAdapter=new MouseClickAdapter(this);
        sortByDateButton.addActionListener(myMenuAdapter);
        sortByNameButton.addActionListener(myMenuAdapter);
        suppressButton.addActionListener(myMenuAdapter);
        matchingRows=new Vector();
        buildTable();
        getContentPane().add(tableScroll);
        tableScroll.setBackground(getBackground());
        tableScroll.setBounds(0,60,800,500);
        table.setBounds(0,60,800,490);
        // The same adapter listens on the frame, the table and the table header; onTableClick acts
        // only on presses from the table with a click count of two or more.
        addMouseListener(myMouseAdapter);
        table.addMouseListener(myMouseAdapter);
        tableHeader.addMouseListener(myMouseAdapter);
        // The English texts set above are replaced here by localized strings from the bundle.
        quitButton.setText(labels.getString("Fermer"));
        setTitle(labels.getString("LibProj"));
        titleLabel.setText(labels.getString("Projets"));
        sortByDateButton.setText(labels.getString("trie_date"));
        sortByNameButton.setText(labels.getString("trie_nom_fich"));
        suppressButton.setText(labels.getString("Suppr"));
        // fileFilter is assigned last; reloadProjects relies on it, and the other constructors
        // call reloadProjects only after this constructor returns.
        fileFilter=new ExtensionFilter(this);
        }

    /**
     * Deletes the file behind the given table row, then reloads. It reloads with true first and,
     * if the listing was ordered by date, again with false, so cached and the row order end up as
     * they were before the delete.
     */
    private void deleteProject(int rowNumber) {
        boolean cache=cached;
        File f=new File(directory,fileNames[rowNumber]);
        f.delete();
        reloadProjects(true);
        if(!cache) reloadProjects(false);
        }

    /**
     * Opens a project on a double click on the table. It reads the file's fourth line for the
     * project name (the second tab-separated field) and the fifth line for the description, asks
     * for confirmation, then shows the app and loads the file.
     */
    void onTableClick(MouseEvent e) // open the selected project on double click
        {Object theTarget=e.getSource();
        if(e.getClickCount()>=2&&theTarget==table)
            {int row=table.getSelectedRow();
            File f=new File(directory,fileNames[row]);
            // The message starts with a localized heading; the description is appended to it
            // below.
            String message=new StringBuffer(String.valueOf(labels.getString("Descr_proj"))).append(": \n").toString();
            String projectName="";
            try
                {InputStreamReader inR=new FileReader(f);
                BufferedReader bufR=new BufferedReader(inR);
                try
                    {for(int j=1;j<4;j++)
                        {bufR.readLine();             // skip the first lines
                        }
                    String firstLine=bufR.readLine();             //  line 4 : project name in the second field
                    StringTokenizer ST=new StringTokenizer(firstLine,"\t");
                    projectName=ST.nextToken();
                    projectName=ST.nextToken();
                    String secondLine=bufR.readLine();     // description line
                    StringTokenizer ST2=new StringTokenizer(secondLine,"\t");
                    // A description line with no tokens clears the whole message, heading
                    // included.
                    if(ST2.hasMoreTokens()) message=new StringBuffer(String.valueOf(message)).append(ST2.nextToken()).toString();
                    else message="";
                } catch(NoSuchElementException x)
                      {}
                  catch(NullPointerException y)
                      {}
                bufR.close();
                inR.close();
            } catch(IOException x)
                  {}
            // For a read-only directory, a warning is appended saying the project cannot be saved
            // back there.
            if(!writable) message=new StringBuffer(String.valueOf(message)).append("\n\n").append(labels.getString("fich_non_sauvable")).toString();
            boolean selectOK=AppConstants.showConfirmDialog(this,messages.getString("Ouvrir"),
                                                      messages.getString("Annuler"),
                                                      messages.getString("ATTENTION"),
                                                      new StringBuffer(String.valueOf(labels.getString("Conf_ouvr_proj"))).append(projectName).append("\n\n").append(message).toString());
            if(selectOK)
                {
                app.setVisible(true);
                app.loadProject(false,f);
                // The save menu item is disabled after the load when the directory is read-only.
                if(!writable) app.saveMenuItem.setEnabled(false);
                }
            }
        // The cursor is reset after every routed press, whether or not a project was opened.
        setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        }

    void sortByDate(java.awt.event.ActionEvent e) {
        reloadProjects(true);
        }

    @Override
    public void addNotify()
        {
        // The designed size is captured before super.addNotify, because the insets are only known
        // once the peer exists.
        Dimension d=getSize();
        super.addNotify();
        if(sized) return;
        // On the first call only, the frame grows by its insets and each content-pane component
        // shifts by the left and top insets. Example: 780x550 with insets left 8, right 8, top 30,
        // bottom 8 becomes 796x588, and the quit button at 696,0 moves to 704,30.
        Insets insets=getInsets();        //     grow the frame by its insets
        setSize(insets.left+insets.right+d.width,insets.top+insets.bottom+d.height);
        Component components[]=getContentPane().getComponents();        // and shift the components by the insets
        for(int i=0;i<components.length;i++)
            {
            Point p=components[i].getLocation();
            p.translate(insets.left,insets.top);
            components[i].setLocation(p);
            }
        sized=true;
        }

    void suppressProject(java.awt.event.ActionEvent e)
        {// delete selected row
        // Exactly one row must be selected; with none, or with several, a message asks the user to
        // select a line.
        if(table.getSelectedRowCount()!=1)
            JOptionPane.showMessageDialog(this,messages.getString("Select_lign"));
        else
            if(writable)
                {if(AppConstants.showConfirmDialog(this,messages.getString("Suppr"),
                                               messages.getString("Annuler"),messages.getString("ATTENTION"),
                                               messages.getString("Conf_suppr")))
                    deleteProject(table.getSelectedRow());
                }
            else
                {JOptionPane.showMessageDialog(this,labels.getString("suppr_imp"));}
        }

    /**
     * Creates the five localized column labels, the ProjectTableModel, the JTable, its header
     * reference and the scroll pane. It must run before any reloadProjects call, because that
     * method revalidates table.
     */
    private void buildTable()
        {
        columnNames=new Object[5];
        columnNames[0]=labels.getString("Projet");
        columnNames[1]=labels.getString("Fichier");
        columnNames[2]=labels.getString("Date");
        columnNames[3]=labels.getString("langue");
        columnNames[4]=labels.getString("Descriptif");
        tableModel=new ProjectTableModel(this);
        table=new JTable(tableModel);
        tableHeader=table.getTableHeader();
        table.getColumnModel().getColumn(0).setWidth(40);
        table.getColumnModel().getColumn(1).setWidth(50);
        table.getColumnModel().getColumn(2).setWidth(35);
        table.getColumnModel().getColumn(3).setWidth(15);
        table.getColumnModel().getColumn(4).setWidth(120);
        tableScroll=new JScrollPane(table);
        }

    void sortByName(java.awt.event.ActionEvent e) {
        reloadProjects(false);
        }

    void quit(java.awt.event.ActionEvent e) {
        dispose();
        }

    /**
     * Opens with owner filtering on, so only files whose owner field equals ownerName are listed,
     * in sortStrings order.
     */
    public ProjectBrowser(ProjetDemo target,String sourceDir,boolean isWritable,String ownerName)
        {this();
        app=target;
        directory=sourceDir;
        writable=isWritable;
        cached=true;
        filterValue=ownerName;
        filtered=true;
        reloadProjects(true);
        if(isWritable)
            directoryLabel.setText(new StringBuffer(String.valueOf(labels.getString("cont_rep_ecriv"))).append(directory).toString());
        else
            directoryLabel.setText(new StringBuffer(String.valueOf(labels.getString("cont_rep_non_ecriv"))).append(directory).toString());
        }

    public void reloadProjects(boolean cache)
        {
        matchingRows=new Vector();
        cached=cache;
        File d=new File(directory);
        if(!d.isDirectory()) throw new IllegalArgumentException(new StringBuffer("no such directory ").append(directory).toString());
        if(!cache)     //   sort the entries by date
            {
            String[] dirList=d.list(fileFilter);
            Vector dateVector=new Vector();
            // Each file's index in dirList is paired with its modification time, so the sorted
            // result can carry indices back; column 0 of that result holds the index.
            for(int i=0;i<dirList.length;i++)     //   build rows with file index and date
                {
                File f=new File(directory,dirList[i]);
                Object[] newRow={AppConstants.intToString(i),AppConstants.doubleToString(f.lastModified())};
                dateVector.addElement(newRow);
                }
            double[][] dateList=AppConstants.sortTable(dateVector,2,1,0,false,false);     //   sort by date
            fileNames=new String[dirList.length];     //   file names in date order
            for(int i=0;i<dirList.length;i++)
                {
                // Maps a sorted position back to a name: if the sorted result starts with index 2,
                // fileNames[0] becomes dirList[2].
                fileNames[i]=dirList[(int)dateList[i][0]];
                }
            }
        else     // sorted file names
            fileNames=AppConstants.sortStrings(d.list(fileFilter));

        projectNames=new String[fileNames.length];
        ownerNames=new String[fileNames.length];

// read the header lines of each project file

        for(int i=0;i<fileNames.length;i++)
            {
            File f=new File(directory,fileNames[i]);
            Object[] newRow=new Object[5];
            newRow[1]=fileNames[i];
            // The date column shows the last-modified time formatted by dateFormat.
            newRow[2]=dateFormat.format(new Date(f.lastModified())).toString();
            try
                {InputStreamReader inR=new FileReader(f);
                BufferedReader bufR=new BufferedReader(inR);
                try
                    {for(int j=1;j<3;j++)
                        {bufR.readLine();             // skip the first lines
                        }
                    String firstLine=bufR.readLine();             //  line 3 : language and owner name
                    StringTokenizer ST=new StringTokenizer(firstLine,"\t");
                    String langue="";
                    if(ST.hasMoreTokens())
                        langue=AppConstants.valueAfterEquals(ST.nextToken());     // language
                    newRow[3]=langue;
                    if(ST.hasMoreTokens())
                        ownerNames[i]=AppConstants.valueAfterEquals(ST.nextToken());
                    else
                        ownerNames[i]="";
                    String secondLine=bufR.readLine();     //  line 4: project name
                    StringTokenizer ST2=new StringTokenizer(secondLine,"\t");
                    ST2.nextToken();
                    projectNames[i]=ST2.nextToken();
                    newRow[0]=projectNames[i];
                    String thirdLine=bufR.readLine();     // description line
                    StringTokenizer ST3=new StringTokenizer(thirdLine,"\t");
                    if(ST3.hasMoreTokens()) newRow[4]=ST3.nextToken();
                    else newRow[4]="";
                } catch(NoSuchElementException x)
				  	{newRow=null;                   //    corrupted entry 
					System.out.println("NoSuchElementException"+x);
					}
                catch(NullPointerException y)
                    {newRow=null;                   //    corrupted entry 
					System.out.println("NullPointerException"+y);

					}
                bufR.close();
                inR.close();
              } catch(IOException x)                   //    ignore file 
                    {}
            if (newRow!=null)
	            if(filtered)
	                // filter file names with the desired owner name
	                {
	                // This is an exact, case-sensitive String.equals match.
	                if(filterValue.equals(ownerNames[i]))
	                    matchingRows.addElement(newRow);
	                		}
	            else
	                matchingRows.addElement(newRow);
        		}  
  
        // fileNames is replaced below by the names of the kept rows only, in table order, so the
        // row indices used by onTableClick and deleteProject line up with it.
        rowCount=matchingRows.size();
        Object[] dummyRow=new Object[5];
        rows=new Object[rowCount][5];
        fileNames=new String[rowCount];
        for(int i=1;i<rowCount+1;i++)
            {
            Object[] dataRow=(Object[])matchingRows.elementAt(i-1);
            rows[i-1][0]=dataRow[0];    // project name
            rows[i-1][1]=dataRow[1];    // file name
            fileNames[i-1]=(String)dataRow[1];
            rows[i-1][2]=dataRow[2];    // date
            rows[i-1][3]=dataRow[3];    // language
            rows[i-1][4]=dataRow[4];    // description
            }
        table.revalidate();
        repaint();
        }

    void closeWindow(WindowEvent e) {
        dispose();
        }

    /**
     * Lists every project regardless of owner, in sortStrings order.
     */
    public ProjectBrowser(ProjetDemo target,String sourceDir,boolean isWritable)
        {this();
        app=target;
        directory=sourceDir;
        writable=isWritable;
        cached=true;
        filterValue="";
        filtered=false;
        reloadProjects(true);
        if(isWritable) directoryLabel.setText(new StringBuffer(String.valueOf(labels.getString("cont_rep_ecriv"))).append(directory).toString());
        else directoryLabel.setText(new StringBuffer(String.valueOf(labels.getString("cont_rep_non_ecriv"))).append(directory).toString());
        }
    }
