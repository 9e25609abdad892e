/*
 * Edits the composition of a gas mixture in a Swing window. The window shows a three-column table
 * of component name, mole fraction and mass fraction, with buttons to insert, copy and delete
 * rows, to save, export and print, and to derive a humid variant of the gas. buildUi fills the
 * rows array from a CompositionEditor, or with one blank row for a new gas, then builds the JTable
 * over it and wires every button to actionPerformed, which dispatches on the event source. The row
 * operations rebuild rows and rowCount through tempRows and then redisplay the frame. saveGas
 * checks the fractions, writes them to the user gas catalog and reloads the gas to refresh the
 * table and the heating-value label.
 */
package thermo.chart;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FileDialog;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.PrintJob;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RepaintManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

import fluid.corps.CorpsWindow;
import fluid.corps.SubstanceNotFoundException;
import fluid.corps.CompositionEditor;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;

import unnamed.AppConstants;
import unnamed.MessageDialog;

/**
 * Acts as the single ActionListener for all of its own buttons, and keeps the editing state that
 * the row operations and the save path share.
 */
public class GasCompositionEditor implements ActionListener {
    
    /**
     * Gas being edited: null for a new gas, and replaced by the reloaded gas after a successful
     * saveGas.
     */
    public CompositionEditor corps;
    public GasCatalog mixture;
    /**
     * Editor window. buildUi creates a new one, so saveAs disposes the old one before rebuilding.
     */
    public JFrame frame;
    /**
     * Application window that is shown again after dialogs and on cancel. save casts it to
     * ThermoApplication, so it must be one for saving to work.
     */
    public JFrame owner;
    /**
     * One row per component: index 0 is the name, 1 the mole fraction and 2 the mass fraction,
     * both stored as locale-formatted strings that saveGas parses back.
     */
    protected Object[][] rows;
    /**
     * Localized column titles. saveGas looks columns up by these titles, so it still finds them
     * after the user drags columns into another order.
     */
    protected Object[] headers;
    /**
     * Scratch copy used while insertRow, deleteRow and copyRow rebuild rows at a new size.
     */
    protected Object[][] tempRows;
    /**
     * Number of rows in rows. Every row operation reads it as the current length and updates it to
     * match the rebuilt array.
     */
    protected int rowCount;
    protected int selectedRow;
    /**
     * Source row remembered by the first Copy click and used by the second (Paste) click.
     */
    protected int copiedRow;
    /**
     * Set to true only after a save is accepted and the gas reloaded; gasName then holds the saved
     * name.
     */
    public boolean modified = false;
    public String initialName;
    public String gasName = "";
    Dimension size;
    int fontSize;
    protected TableModel tableModel;
    protected JTableHeader tableHeader;
    protected JTable table;
    JScrollPane scrollPane;
    JComboBox corpsCombo ;
    Box topBox;
    Box bottomBox;
    Box mainBox;
    JButton insertButton;
    JButton deleteButton;
    JButton copyButton ;
    /**
     * Quote character used by createHumidity to recognise component names wrapped in quotes.
     */
    Character quoteChar ;
    char quote = '"';
    
    JButton humidityButton;
    
    JButton saveButton;
    JButton saveAsButton;
    JButton printButton;
    JButton exportButton;
    JButton cancelButton;
    
    JLabel pciLabel;
    JLabel columnsLabel;
    JLabel linesLabel;
    JLabel fileLabel;
    
    Font font;
    Font titleFont;
    String corpsName;
    
    protected String newline = new String("\n");
    protected String tab = new String("\t");
    /**
     * Both bundles are loaded once, at class initialisation, with the locale current at that time.
     */
    protected static ResourceBundle messages
    = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    protected static ResourceBundle bundle
    = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
    
    /**
     * Builds no window, so methods that touch frame or table cannot be used on an instance made
     * this way.
     */
    public GasCompositionEditor() {
        quoteChar = new Character(quote);
    }
    

    /**
     * Replaces rows with a single row holding an empty name and "0" fractions. actionPerformed
     * calls it only when rowCount is 0, so rowCount becomes 1.
     */
    public void addRow() {
        rows = new Object[1][7];
        rowCount++;
        for (int i = 0; i < 6; i++) {
            rows[0][1 + i] = "0";
        }
        rows[0][0] = "";
        
        // The frame is hidden and shown again so that the table picks up the new rows array.
        table.revalidate();
        frame.setVisible(false);
        frame.show();
    }
    
    /**
     * Dispatches on the event source rather than the command text. Most refusals show a message
     * and then re-show both windows, so the editor stays in front of the owner.
     */
    public void actionPerformed(ActionEvent e_graph) {
        String commande = e_graph.getActionCommand();
        if (AppConstants.debugMode)
            System.out.println("commande " + commande + " e_graph = "
            + e_graph);
        
        Object source = e_graph.getSource();
        
        /*  -- bouton insertion ou création de ligne/colonne
         *  -- si pas encore de ligne, création d'un composé par défaut
         *  Rajoute une ligne et déplace les autres
         */
        if (source == insertButton) {
            // With no rows there is nothing to select, so a first row is created instead of
            // inserting one.
            if (rowCount == 0) {
                addRow();
            } else {
                int rowsSelected = table.getSelectedRowCount();
                if (rowsSelected > 1) {
                    JOptionPane.showMessageDialog(owner, messages.getString("Select_lign"));
                    owner.show();
                    frame.show();
                } else {
                    // With no selection the row is inserted at the top: selectedRow 0 gives
                    // insertRow(-1), which places the new row at index 0.
                    if (rowsSelected == 1)
                        selectedRow = table.getSelectedRow();
                    else
                        selectedRow = 0;
                    // insertRow places the new row just after its argument, so passing selectedRow
                    // - 1 puts it before the selected row. For example, with row 2 selected the
                    // call is insertRow(1); the new row lands at index 2 and the old row 2 moves
                    // to 3.
                    insertRow(selectedRow - 1);
                }
            }
        } else if (source == copyButton) {
            if (table.getSelectedRowCount() != 1) {
                JOptionPane.showMessageDialog(owner, messages.getString("Select_lign"));
                owner.show();
                frame.show();
            } else {
                selectedRow = table.getSelectedRow();
                // The button label works as a two-state toggle: in the Copy state the selected row
                // is remembered and the label switches to Paste; in the Paste state the remembered
                // row overwrites the selected one and the label goes back to Copy.
                if (e_graph.getActionCommand() == messages.getString("Copier")) {
                    copiedRow = selectedRow;
                    copyButton.setText(messages.getString("Coller"));
                } else {
                    copyButton.setText(messages.getString("Copier"));
                    copyRow(copiedRow, selectedRow);
                }
            }
        } else if (source == deleteButton) {
            if (table.getSelectedRowCount() != 1) {
                JOptionPane.showMessageDialog(owner, messages.getString("Select_lign"));
                owner.show();
                frame.show();
            } else {
                // Deletion happens only after the user confirms it in a dialog.
                boolean reponse = AppConstants.showConfirmDialog(owner, messages.getString("Suppr"), messages.getString("Annuler"), messages.getString("ATTENTION"), messages.getString("Conf_suppr"));
                frame.show();
                if (reponse) {
                    selectedRow = table.getSelectedRow();
                    deleteRow(selectedRow);
                }
            }
            /*
             *  Suppression du composé sur lequel se trouve le curseur
             *  Décalage des composés vers l'arrière.
             */
            
        } else if (source == cancelButton) {
            // Discards the window without saving any edits.
            frame.dispose();
            owner.show() ;
            
        } else if (source == humidityButton) {
            /* -- création d'un gaz humide pour un taux
             * d'humidité absolue donné
             */
            
            createHumidity();
            
        } else if (source == printButton) {
            print();
        }  else if (source == exportButton) {
            /*
             *  -- export du composé dans un fichier
             */
            
            
            exportFile();
            
            
        } else if (source == saveButton) {
            /*
             *  -- refuse la sauvegarde tant qu'une cellule
             *     est en cours de saisie
             */
            if (table.isEditing()) {
                // A cell that is still being edited has not yet committed its value to the table,
                // so a save now would miss it.
                JOptionPane.showMessageDialog(owner, messages.getString("Terminez_la_saisie_avant_d1"));
                owner.show();
                frame.show();
            } else  {
                // A loaded gas is saved under its own name; a new gas is saved under the name
                // given to the constructor.
                if (corps != null) {
                    save(corps.nom);
                } else
                    save(initialName);
            }
        }  else if (source == saveAsButton) {
            /*
             *  -- refuse la sauvegarde tant qu'une cellule
             *     est en cours de saisie
             */
            if (table.isEditing()) {
                JOptionPane.showMessageDialog(owner, messages.getString("Terminez_la_saisie_avant_d1"));
                owner.show();
                frame.show();
            } else {
                    /*
                     * Autorise l'enregistrement sous un nouveau nom
                     */
                    if (corps != null)
                        corps.isSpecialMixture=false;
                    // The special-mixture flag is cleared first because saveGas refuses to save
                    // special mixtures, while saving a copy under a new name is allowed.
                    saveAs(false);
            }
        }
    }
    
    /**
     * Inserts a row named by the "corps" message, with "0" fractions, at index selectedRow + 1.
     * Rows 0..selectedRow are kept in place and the rest shift down by one, so selectedRow must
     * lie between -1 and rowCount - 1.
     */
    public void insertRow(int selectedRow) {
        tempRows = new Object[rowCount + 1][3];
        // Copies the rows above the insertion point unchanged; when selectedRow is -1 this loop
        // does nothing.
        for (int i = 0; i <= selectedRow; i++) {
            for (int j = 0; j < 2; j++)
                tempRows[i][j + 1] = rows[i][j + 1];
            tempRows[i][0] = rows[i][0];
        }
        for (int i = 0; i < 2; i++) {
            tempRows[selectedRow + 1][i + 1] = "0";
        }
        tempRows[selectedRow + 1][0] = messages.getString("corps");
        
        // Copies the remaining rows one index further down, leaving room for the new row.
        for (int i = selectedRow + 1; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                tempRows[i + 1][j + 1] = rows[i][j + 1];
            tempRows[i + 1][0] = rows[i][0];
        }
        rowCount++;
        // rows is rebuilt at the new size and filled back from tempRows.
        rows = new Object[rowCount][3];
        for (int i = 0; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                rows[i][j + 1] = tempRows[i][j + 1];
            rows[i][0] = tempRows[i][0];
        }
        
        table.revalidate();
        frame.setVisible(false);
        frame.show();
    }
    
    
    
    /**
     * Checks the fraction column the user entered, fills one empty (zero) entry so the fractions
     * sum to 1, stores the mixture in the user gas catalog, then reloads it under currentName to
     * refresh the table and heating value. Any refusal shows a message and leaves rows as they
     * are.
     */
    public void saveGas(String currentName) {
        // Special mixtures cannot be overwritten here; such a gas goes straight to the mess_31a
        // message.
        if ((corps == null || !corps.isSpecialMixture) || corps == null) {
            
            /*   Isolation de la colonne correspondant à chaque grandeur physique */
            
            int position[] = new int[3];
            // Finds the view position of each header, which moves when the user drags columns.
            position[0]    = tableHeader.getColumnModel().getColumnIndex(messages.getString("nom_comp"));
            position[1]    = tableHeader.getColumnModel().getColumnIndex(messages.getString("fract_mol"));
            position[2]    = tableHeader.getColumnModel().getColumnIndex(messages.getString("fract_mass"));
            
            
            /*   On extrait les colonnes correspondant à des saisies */
            int k = -1 ;
            int colonneNom = -1 ;
            int[] saisie = new int[2];
            // saisie[v] records which header (0 name, 1 mole, 2 mass) is shown in view column v,
            // for the first two view columns.
            for (int j=0; j<3; j++){
                if (position[j] == 0) saisie[0]=j;
                if (position[j] == 1) saisie[1]=j;
            }
            // k becomes the header shown first among the fraction columns, which selects the
            // fractions to check. Default order name, mole, mass gives saisie {0,1}, colonneNom 0
            // and k 1, so mole fractions are checked. Dragging mass before mole gives saisie {0,2}
            // and k 2, so mass fractions are checked.
            for (int j=0; j<2; j++ ) if (saisie[j]==0) colonneNom=j ;
            if (colonneNom != 0) k=saisie[0] ;
            if (colonneNom == 0) k=saisie[1] ;
            
            // Re-reads the row count from the table so the loops cover what is displayed.
            rowCount = table.getRowCount();
            
            double sum1 = 0, 
                   sum2 = 0,
                   frMol[],
                   frMass[],
                   erreur ;
            frMol  = new double[rowCount];
            frMass = new double[rowCount];
                
            boolean erreurSign = false;
            // Both fraction columns are parsed for every row, but only the selected one (mole when
            // k is 1, mass otherwise) is range-checked and later completed. Each bad value raises
            // its own message.
            for (int i=0; i < rowCount; i++ ){
                /*   Contrôle de la plausibilité des saisies */
                
                frMol[i] = AppConstants.parseNumberLocale((String)rows[i][1], AppConstants.currentLocale);
                frMass[i] = AppConstants.parseNumberLocale((String)rows[i][2], AppConstants.currentLocale);
                if ((k == 1) && (frMol[i] < 0 || frMol[i] > 1)){
                    String msgErreur = messages.getString("mess_306");
                    JOptionPane.showMessageDialog(owner, msgErreur);
                    erreurSign = true;
                }
                if ((k != 1) && (frMass[i] < 0 || frMass[i] > 1)){
                    String msgErreur = messages.getString("mess_307");
                    JOptionPane.showMessageDialog(owner, msgErreur);
                    erreurSign = true;
                }
                
                sum1 = sum1 + frMol[i] ;
                sum2 = sum2 + frMass[i] ;
            }
            // A small tolerance above 1 accepts rounding in the typed values.
            if ((k == 1) && (sum1 > 1 + 0.000001)) {
                String msgErreur = messages.getString("mess_308");
                JOptionPane.showMessageDialog(owner, msgErreur);
                erreurSign = true;
            }
            if ((k != 1) && (sum2 > 1 + 0.000001)) {
                String msgErreur = messages.getString("mess_309");
                JOptionPane.showMessageDialog(owner, msgErreur);
                erreurSign = true;
            }
            
                // The error is the squared distance of the sum from 1. When nothing was flagged,
                // the first zero entry receives the remainder and the error drops to 0. For
                // example, mole fractions 0.5, 0.3, 0 sum to 0.8, so the third becomes 0.2.
                if (k == 1) {
                    erreur  = (sum1 -1) * (sum1 - 1) ;
                    for (int i=0; i < rowCount ; i++) {
                        if (!(erreurSign) && frMol[i]== 0) {
                            frMol[i] = 1 - sum1 ;
                            erreur = 0 ;
                            break ;
                        }
                    }
                } else {
                    erreur  = (sum2 - 1) * (sum2 - 1) ;
                    for (int i=0; i < rowCount ; i++) {
                        if (!(erreurSign) && frMass[i]==0) {
                            frMass[i] = 1 - sum2 ;
                            erreur = 0 ;
                            break ;
                        }
                    }
                }
                
                
                // With no zero entry to fill, the sum must already lie within 0.001 of 1: 0.9995
                // gives an error of 2.5e-7, which passes.
                if (!(erreurSign) && erreur < 1e-06) {
                    String gaz = "";
                    Vector listeGaz = new Vector();
                    /* Ajout du composé à la liste des composés personnels */
                    for (int i=0; i < rowCount ; i++) {
                        
                        // Each component is stored as the text "name;mole;mass"; both fraction
                        // columns are written, including the one that was not checked.
                        gaz	= rows[i][0]
                        + ";"
                        + AppConstants.doubleToString(frMol[i])
                        + ";"
                        + AppConstants.doubleToString(frMass[i]);
                        listeGaz.addElement(gaz)  ;
                    }
                    
                    // A "false" element is appended after the component entries in the catalog
                    // list.
                    listeGaz.addElement("false") ;
                    mixture   = new GasCatalog();
                    mixture.userGases.put(currentName,listeGaz)  ;
                    // The new catalog instance gets the entry under currentName and then writes
                    // the user gas file.
                    mixture.saveUserGases(mixture.gasFile) ;

                    /* 			Recalcul pour supprimer les à peu près
                     * comme 1 - 0.999999
                     */

                    try {
                        // Reloads the gas just written so that the table shows the fractions as
                        // the catalog computes them. If the name cannot be found, the exception is
                        // ignored and the table stays as typed.
                        corps = new CompositionEditor(currentName, false);
                        
                        for (int i = 0; i < rowCount; i++ ){
                            rows[i][0] = corps.componentNames[i];
                            rows[i][1] = AppConstants.formatNumberGrouped(corps.moleFractions[i], 6, AppConstants.currentLocale);
                            rows[i][2] = AppConstants.formatNumberGrouped(corps.massFractions[i], 6, AppConstants.currentLocale);
                            modified = true;
                            gasName = currentName;
                            pciLabel.setText(messages.getString("PCI") + " = " + AppConstants.formatNumberGrouped(corps.heatingValue, 2, AppConstants.currentLocale));
                        }
                        
                        // Toggling visibility forces the table to repaint with the reloaded
                        // values.
                        table.setVisible(false);
                        table.setVisible(true);
                        
                    } catch (SubstanceNotFoundException e_graph) {}
                    
                } else {
                    String   msgErreur = messages.getString("tot_fract_mol");
                    JOptionPane.showMessageDialog(owner, msgErreur);
                    owner.show();
                    frame.show();
                }
            } else {
                // Special mixtures are refused with their own message.
                JOptionPane.showMessageDialog(owner, bundle.getString("mess_31a"));
            }
    }
    
    /**
     * Makes the name column editable through the combo box of catalog gas names and gives its
     * cells a tooltip.
     */
    public void setupColumn(TableColumn tableColumn) {
        tableColumn.setCellEditor(new DefaultCellEditor(corpsCombo));
        DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(messages.getString("aff_corps_purs"));
        tableColumn.setCellRenderer(renderer);
        // getHeaderRenderer returns null unless a per-column renderer was set, and instanceof is
        // false for null, so the header tooltip is set only in that case.
        TableCellRenderer headerRenderer = tableColumn.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(messages.getString("Cliquez_dans_la_colonne_po"));
    }
    
    /**
     * Opens the editor on an existing gas. The wait cursor set on the application window is reset
     * at the end of buildUi's table branch.
     */
    public GasCompositionEditor(JFrame appFrame, CompositionEditor compositionEdit) {
        quoteChar = new Character(quote);
        owner = appFrame ;
        corps     = compositionEdit ;
        appFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        buildUi(compositionEdit);
    }
    
    /**
     * Removes the row at selectedRow and shifts the rows below it up by one. selectedRow must lie
     * between 0 and rowCount - 1, and rowCount must be at least 1.
     */
    public void deleteRow(int selectedRow) {
        tempRows = new Object[rowCount - 1][3];
        
        for (int i = 0; i < selectedRow; i++) {
            for (int j = 0; j < 2; j++)
                tempRows[i][j + 1] = rows[i][j + 1];
            tempRows[i][0] = rows[i][0];
        }
        // Rows after the deleted one move up one index, closing the gap.
        for (int i = selectedRow + 1; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                tempRows[i - 1][j + 1] = rows[i][j + 1];
            tempRows[i - 1][0] = rows[i][0];
        }
        rowCount--;
        rows = new Object[rowCount][3];
        for (int i = 0; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                rows[i][j + 1] = tempRows[i][j + 1];
            rows[i][0] = tempRows[i][0];
        }
        
        table.revalidate();
        frame.setVisible(false);
        frame.show();
    }
    
    /**
     * Writes the gas to a tab-separated text file chosen in a save dialog, which opens in the data
     * folder under the working directory. Any exception while writing is printed to standard
     * output.
     */
    public void exportFile() {
        FileDialog exportFile    = new FileDialog(owner, (messages.getString("Exporte_gaz")), FileDialog.SAVE);
        exportFile.setDirectory( AppConstants.workingDirCopy
        + File.separator
        + "data"
        + File.separator);
        exportFile.show();
        StringBuffer buffer    = new StringBuffer();
        java.io.File file    = null;
        String selectedFile    = exportFile.getFile();
        String selectedDirectory    = exportFile.getDirectory();
        // getFile returns null when the dialog is cancelled, and then nothing is written.
        if (selectedFile!= null) {
            buffer.append(selectedFile);
            file = new java.io.File(selectedDirectory, buffer.toString());
            try {
                OutputStreamWriter writer = new FileWriter(file);
                char[] buf = new char[1000];
                String background = new String(messages.getString("Diag_copyr"));
                
                Date date    = new Date();
                DateFormat    df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.FULL, AppConstants.currentLocale);
                
                // The header block is the Diag_copyr text, then the file label with the current
                // date and time, then a blank line, the gas name, the component count and the
                // column titles.
                background = background + newline
                + messages.getString("Fichier_de_gaz") + tab
                + df.format(date)
                + newline
                + newline;
                
                background = background    + messages.getString("Nom_gaz") + tab + corps.nom + newline;
                background = background    + messages.getString("Nombre_comp") + tab + AppConstants.intToString(rowCount) + newline;
                
                // Titles come from headers in model order, so the file keeps the order name, mole,
                // mass whatever the on-screen column order.
                background = background
                + headers[0]    + tab
                + headers[1]    + tab
                + headers[2]    + newline;
                
                for (int i = 0; i < rowCount; i++) {
                    background = background + rows[i][0] + tab + rows[i][1] + tab + rows[i][2] + newline;
                }
                // FileWriter uses the platform default character encoding.
                buf = background.toCharArray();
                writer.write(buf, 0, background.length());
                writer.flush();
                writer.close();
            } catch (Exception e) {
                System.out.println(e);
                
            }
        }
    }
    
    /**
     * Overwrites the row at selectedRow with the contents of copiedRow. The number of rows does
     * not change and every other row keeps its place.
     */
    public void copyRow(int copiedRow, int selectedRow) {
        tempRows = new Object[rowCount][3];
        
        for (int i = 0; i < selectedRow; i++) {
            for (int j = 0; j < 2; j++)
                tempRows[i][j + 1] = rows[i][j + 1];
            tempRows[i][0] = rows[i][0];
        }
        // Both the fraction columns and the name are copied.
        for (int j = 0; j < 2; j++)
            tempRows[selectedRow][j + 1] = rows[copiedRow][j + 1];
        tempRows[selectedRow][0] = rows[copiedRow][0];
        
        for (int i = selectedRow + 1; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                tempRows[i][j + 1] = rows[i][j + 1];
            tempRows[i][0] = rows[i][0];
        }
        rows = new Object[rowCount][3];
        for (int i = 0; i < rowCount; i++){
            for (int j = 0; j < 2; j++)
                rows[i][j + 1] = tempRows[i][j + 1];
            rows[i][0] = tempRows[i][0];
        }
        
        frame.setVisible(false);
        frame.show();
    }
    
    /**
     * Appelé lorsque l'utilisateur clique sur 'sauvegarder sous'.
     */
    public void saveAs(boolean dansLaBase) {
        // Only the dansLaBase == false path does anything; with true the method returns at once.
        if (!(dansLaBase)) {
            String currentName;
            String name = new String(messages.getString("Entrez_le_nom_du_gaz"));
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            synchronized("") {
                currentName = MessageDialog.showMessage(owner, name, "");
            }
            
            owner.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
            
            // previous lets the check below tell whether saveGas accepted the data, because an
            // accepted save replaces corps with the reloaded gas.
            CompositionEditor previous = corps;
            if (currentName != null ) {
                try {
                    CompositionEditor corps1 = new CompositionEditor(currentName, false);
                    // A name that loads an existing gas is refused rather than overwritten. A name
                    // that raises SubstanceNotFoundException is free, so both the not-loaded
                    // branch and the catch go on to save.
                    if (corps1.isLoaded) {
                        String msgErreur = messages.getString("Attention___le_gaz_") + currentName + messages.getString("_existe_deja");
                        JOptionPane.showMessageDialog(owner, msgErreur);
                        owner.show();
                        frame.show();
                    } else {
                        saveGas(currentName);
                    }
                } catch (SubstanceNotFoundException e) {
                    saveGas(currentName);
                }
            }
            // The window is closed and rebuilt only after a successful save; a refused or
            // cancelled save keeps the edits in the table.
            if (corps != previous) {
                frame.dispose();
                buildUi(corps);
            }
        }
    }
    
    /**
     * Saves under the given name and then asks the application window to switch to that gas. owner
     * must be a ThermoApplication.
     */
    protected void save(String name) {
        saveGas(name);
        ((ThermoApplication)owner).switchGas(name);
    }
    
    /**
     * Création d'un gaz humide pour un taux
     * d'humidité absolue donné
     */
    public void createHumidity() {
        
        // Needs a loaded gas to work from; a new, unsaved gas returns at once.
        if (corps == null) return;
        boolean reponse = AppConstants.showConfirmDialog(
            owner,
            messages.getString("creehumg"),
            messages.getString("Annuler"),
            messages.getString("ATTENTION"),
            messages.getString("Conf_cree_hum"));
        
        frame.show();
        if (reponse) {
            
            String currentName = "";
            String name = new String(messages.getString("Entrez_le_nom_du_gaz"));
            synchronized("") {
                currentName = MessageDialog.showMessage(owner, name, "");
            }
            
            if (currentName != null ) {
                
                String humStr = "";
                name = new String(messages.getString("Entrez_val_hum"));
                synchronized("") {
                    humStr = MessageDialog.showMessage(owner, name, "");
                }
                
                if (humStr != null ) {
                    // Calcul de la masse molaire :
                    double humidite = AppConstants.parseNumberLocale(humStr, AppConstants.currentLocale);
                    // ind ends up as the index of the last component whose name, with surrounding
                    // quotes removed, starts with H2O, or -1 if there is none.
                    int nbcons = corps.componentCount;
                    int ind=-1 ;
                    
                    for (int i=0;i<nbcons;i++) {
                        String gaz = corps.componentNames[i] ;
                        int n = gaz.length();
                        String elt_gaz; 
                        // A quoted name such as "X" has its first and last characters removed
                        // before the test.
                        if (gaz.startsWith(quoteChar.toString())) {
                            elt_gaz = gaz.substring(1,n-1);
                        } else {
                            elt_gaz = gaz ;
                        }
                        if (elt_gaz.startsWith("H2O")) {
                            ind = i ;
                        }
                    }
                    
                    double masse  = 0,    
                        teneurH2O = 0 ;
                    int nbcons1 ;
                    // nbcons1 counts the dry components. Without water, the dry molar mass is
                    // simply the gas's own molar mass.
                    if (ind !=-1) {
                        nbcons1 = nbcons -1 ;
                    } else {
                        nbcons1 = nbcons ;
                        masse = ((Corps)corps).molarMass   ;
                    }
                    // This local array of names shadows the table field inside this method. One
                    // extra slot is kept at the end for H2O.
                    String[]     table   = new String[nbcons1+1] ;
                    double[] molaire = new double[nbcons1+1] ;
                    double[] massique= new double[nbcons1+1] ;
                    int j=-1 ;
                    // Dry components are copied in order, skipping the water row, whose mole
                    // fraction is kept in teneurH2O.
                    for (int i=0; i< nbcons;i++) {
                        if (i != ind) {
                            j++ ;
                            table[j]   = corps.componentNames[i] ;
                            molaire[j] = corps.moleFractions[i];
                        } else {
                            teneurH2O=corps.moleFractions[i] ;
                        }
                    }
                    
                    // With water present, the dry mole fractions are renormalised and the dry
                    // molar mass is summed from each component's molar mass. For example, N2 0.78,
                    // O2 0.20, H2O 0.02 gives 0.7959 and 0.2041. A missing component aborts the
                    // whole operation with a message.
                    if (ind != -1) {
                        for(int i=0; i<nbcons1; i++) {
                            Corps composant ;
                            try {
                                composant =
                                new CompositionEditor(table[i], true);
                            } catch (SubstanceNotFoundException e) {
                                composant = null ;
                                String msg = messages.getString("Le_gaz") + table[i] + messages.getString("existe_pas");
                                JOptionPane.showMessageDialog(owner, msg);
                                return ;
                            }
                            // masse starts at 0 on this path and accumulates molar mass times the
                            // renormalised fraction.
                            masse    = masse + (composant.molarMass * molaire[i]) / (1-teneurH2O);
                            molaire[i]=(molaire[i])/(1-teneurH2O);
                        }
                    }
                    
                    // Each dry mass fraction is x_i·M_i/M_dry, scaled by 1/(1+humidite) to leave
                    // room for the water. The mole fractions are then set to 0 before being
                    // stored.
                    for (int i=0; i< nbcons1;i++) {
                        Corps composant ;
                        try {
                            composant = new CompositionEditor(table[i], true);
                        } catch (SubstanceNotFoundException e) {
                            composant = null ;
                            String msg = messages.getString("Le_gaz") + table[i] + messages.getString("existe_pas");
                            JOptionPane.showMessageDialog(owner, msg);
                            return ;
                        }
                        massique[i]=((molaire[i]) / masse * composant.molarMass ) / (1+ humidite) ;
                        molaire[i] = 0 ;
                    }
                    // Water is appended last with mass fraction humidite/(1+humidite); for
                    // example, humidite 0.01 gives about 0.0099, and the dry fractions are divided
                    // by 1.01, so the total stays 1.
                    table[nbcons1] = "H2O" ;
                    molaire[nbcons1]=0 ;
                    massique[nbcons1]=(humidite ) / (1 + humidite )  ;
                    // The humid gas is stored under the new name; the editor's own rows and corps
                    // are left unchanged.
                    new GasCatalog().addUserComposition(currentName, table,molaire,massique);
                }
            }
        }
        
    }
     
    /**
     * Opens the editor on a new gas: one blank row, titled and later saved under name.
     */
    public GasCompositionEditor(JFrame appFrame, String name) {
        quoteChar = new Character(quote);
        owner = appFrame ;
        initialName = name;
        corps = null ;
        appFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        buildUi(corps);
    }
    
    
    /**
     * Fonction d'impression avec popup
     */
    void print() {
        // Prints the title label and the table on one page through the AWT print job, temporarily
        // shrinking the window to fit the page and restoring it afterwards.
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        Thread currentThread = Thread.currentThread();
        PrintJob theJob = frame.getToolkit().getPrintJob(frame, (messages.getString("Impress")), null);
        // A null job means the print dialog was cancelled.
        if (theJob == null) {
            return;
        }
        
        // The original bounds are kept so the window can be restored after printing.
        Dimension dim  = theJob.getPageDimension();
        Rectangle rectangle = frame.getBounds();
        
        // Redimensionne l'application
        
        synchronized (frame) {
            // Taille de la fenêtre à ne pas dépasser
            int width, height;
            // Each dimension is capped at the page size before 50 is taken off the width. For
            // example, a 612x792 page and a 700x400 window give 612 by 420, so the window becomes
            // 562x420.
            if (rectangle.height +20 > dim.height) {
                height = dim.height;
            } else {
                height = rectangle.height +20;
            }
            if (rectangle.width > dim.width)
                width = dim.width;
            else
                width = rectangle.width ;
            Dimension dimension = new Dimension(width - 50, height);
            frame.setSize(dimension);
        }
        
        // Nothing is printed unless the user confirms; the window is restored either way.
        boolean confirme = AppConstants.showConfirmDialog(owner, messages.getString("Imprimer"), messages.getString("Annuler"), messages.getString("ATTENTION_!"), messages.getString("Cliquez_impr"));
        
        if (confirme) {
            // fixe la stratégie d'amélioration de l'affichage
            RepaintManager currentManager = RepaintManager.currentManager(frame);
            // Double buffering is switched off while printing so that components paint straight
            // into the printer graphics, and it is switched back on below.
            currentManager.setDoubleBufferingEnabled(false);
            // Lance l'impression
            Graphics pageGraphics = theJob.getGraphics();
            // Leaves a 25-unit margin at the top left of the page.
            pageGraphics.translate(25, 25); // fixe le coin de l'impression
            
            // 1) Impressions de la ligne de titre
            columnsLabel.setText(messages.getString("Comp_gaz_") + corpsName);
            // The label shows the gas title only while it is printed, then gets its usual text
            // back.
            columnsLabel.print(pageGraphics);
            columnsLabel.setText(messages.getString("Premieres_colonnes2"));
            
            // 2) impression de la table
            pageGraphics.translate(0, 30);
            // The table is printed 30 units below the title.
            scrollPane.print(pageGraphics);
            
            // Attendre que l'impression soit terminee
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            };
            pageGraphics.dispose();
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
            };
            
            theJob.finalize();
        }
        try {
            Thread.sleep(100);
        } catch (InterruptedException e) {
        };
        RepaintManager currentManager = RepaintManager.currentManager(frame);
        currentManager.setDoubleBufferingEnabled(true);
        // Restores the window to the size and position it had before printing.
        frame.setBounds(rectangle);
        frame.validate();
        frame.setCursor(Cursor.getPredefinedCursor(Cursor.CROSSHAIR_CURSOR));
    }
    
    /**
     * Name under which the gas was last saved successfully; empty until then.
     */
    public String getName() {
        return gasName;
    }
    
    /**
     * True once a save has been accepted in this editor.
     */
    public boolean isModified() {
        return modified;
    }
    
    /**
     * A pure gas opens in a CorpsWindow and none of this editor's UI is built. Otherwise the
     * method rebuilds every field of the window from corps, or from initialName when corps is
     * null, and shows it.
     */
    public void buildUi(CompositionEditor corps) {
        if ((corps != null) && (corps.isPureGas == true)) {
            new CorpsWindow(corps).show();;
        } else {
            // The name choices for the combo box come from the catalog's gas names, sorted.
            mixture = new GasCatalog();
            String[] gaz = mixture.gasNames ;
            String[] names = new String[gaz.length];
            names = AppConstants.sortStrings(gaz);
            int i ;
             pciLabel = new JLabel(messages.getString("PCI") + " = ");
           /* Construction d'une combobox pour les corps purs */
            
            corpsCombo = new JComboBox();
            for (i=0 ; i < names.length ; i++) {
                corpsCombo.addItem(names[i]);
            }
            
            headers = new Object[3];
            headers[0] = messages.getString("nom_comp");
            headers[1] = messages.getString("fract_mol");
            headers[2] = messages.getString("fract_mass");
            
            // Données par défaut du tableau
            if (corps == null) {
                // A new gas starts with one row: empty name and "0" fractions.
                rows = new Object[1][3];
                rowCount = 1;
                for (int j=0 ; j < 2 ; j++ )
                    rows[0][j+1] = "0";
                rows[0][0] = "";
                corpsName = initialName;
                pciLabel.setText("");
            } else {
                // One row per component of the gas, with the fractions formatted to 6 decimals.
                rowCount = corps.componentCount;
                rows = new Object[rowCount][3];
                for (i = 0; i < rowCount; i++){
                    rows[i][0] = corps.componentNames[i];
                    rows[i][1] = AppConstants.formatNumberGrouped(corps.moleFractions[i], 6, AppConstants.currentLocale);
                    rows[i][2] = AppConstants.formatNumberGrouped(corps.massFractions[i], 6, AppConstants.currentLocale);
                    corpsName = corps.nom;
                    pciLabel.setText(messages.getString("PCI") + " = " + AppConstants.formatNumberGrouped(corps.heatingValue, 2, AppConstants.currentLocale));
                }
            }
            
            // The title uses corpsName, which was set just above from the gas name or from
            // initialName.
            frame = new JFrame(messages.getString("Comp_gaz_") + corpsName);
            
            // The model is given this editor; column 0 of the table is the name column set up with
            // the combo box.
            tableModel = new MatrixTableModel(this);
            table      = new JTable(tableModel);
            tableHeader = table.getTableHeader();
            TableColumn tableColumn = table.getColumnModel().getColumn(0);
            setupColumn(tableColumn);
            scrollPane  = new JScrollPane(table);
            scrollPane.setPreferredSize(new Dimension(300, 200));
            frame.getContentPane().setLayout(new BorderLayout());
            frame.getContentPane().add(scrollPane, BorderLayout.CENTER);
            
            // Création des boîtes  horizontale supérieure et inférieure
            
            topBox = Box.createHorizontalBox();
            bottomBox = Box.createHorizontalBox();
            mainBox = Box.createVerticalBox();
            
            // Création des boutons et des labels
            
            insertButton = new JButton(messages.getString("Ins"));
            insertButton.addActionListener(this);
            copyButton = new JButton(messages.getString("Copier"));
            copyButton.addActionListener(this);
            deleteButton = new JButton(messages.getString("Suppr"));
            deleteButton.addActionListener(this);
            
            saveButton   = new JButton(messages.getString("Sauvegarde"));
            saveButton.addActionListener(this);
            saveAsButton   = new JButton(messages.getString("Sauversous"));
            saveAsButton.addActionListener(this);
            
            cancelButton = new JButton(messages.getString("Annuler"));
            cancelButton.addActionListener(this);
            exportButton   = new JButton(messages.getString("exporter"));
            exportButton.addActionListener(this);
            humidityButton   = new JButton(messages.getString("creehumg"));
            humidityButton.addActionListener(this);
            
            printButton   = new JButton(messages.getString("Imprimer"));
            printButton.addActionListener(this);
            
            linesLabel = new JLabel(messages.getString("Comm_lignes"));
            fileLabel = new JLabel(messages.getString("Comm_fich"));
      
            // Ajout des boutons et du label pour la commande des lignes  (ajouter inserer ...)
            
            topBox.add(linesLabel);
            topBox.add(Box.createHorizontalStrut(5));
            topBox.add(insertButton);
            topBox.add(Box.createHorizontalStrut(5));
            topBox.add(copyButton);
            topBox.add(Box.createHorizontalStrut(5));
            topBox.add(deleteButton);
            
            // Ajout d'un label (pour la PCI)

            topBox.add(Box.createHorizontalStrut(50));
            topBox.add(pciLabel);

            topBox.add(Box.createHorizontalGlue());
            
            //    ajout des boutons et du label pour la commande des les fichiers (cancell save...)
            
            bottomBox.add(fileLabel);
            bottomBox.add(Box.createHorizontalStrut(5));
            
            // The plain Save button is left out for special mixtures, which can only be saved
            // under a new name.
            if ((corps == null) || (!(corps.isSpecialMixture)))  {
                bottomBox.add(saveButton);
                bottomBox.add(Box.createHorizontalStrut(5));
            }
            bottomBox.add(saveAsButton);
            bottomBox.add(Box.createHorizontalStrut(5));
            bottomBox.add(exportButton);
            bottomBox.add(Box.createHorizontalStrut(5));
            bottomBox.add(humidityButton);
            
            // Ajout des labels et boutons dans la bottomBox
            
            bottomBox.add(Box.createHorizontalGlue());
            bottomBox.add(Box.createHorizontalStrut(5));
            bottomBox.add(printButton);
            bottomBox.add(Box.createHorizontalGlue());
            bottomBox.add(Box.createHorizontalStrut(5));
            bottomBox.add(cancelButton);
            bottomBox.add(Box.createHorizontalGlue());
            
            // Ajout des boîtes horizontales topBox et bottomBox dans la mainBox (verticale)

            mainBox.add(Box.createGlue());
            mainBox.add(topBox);
            mainBox.add(Box.createGlue());
            mainBox.add(Box.createVerticalStrut(20));
            mainBox.add(bottomBox);
            mainBox.add(Box.createGlue());

            // Ajout de la boite de controle dans le frame (sud)
            
            frame.getContentPane().add(mainBox, BorderLayout.SOUTH);
            columnsLabel = new JLabel(messages.getString("Premieres_colonnes2"));
            columnsLabel.setPreferredSize(new Dimension(150, 30));
            frame.getContentPane().add(columnsLabel, BorderLayout.NORTH);
            
            // The listener is given this editor and is attached to the frame's resize events.
            frame.addComponentListener(new ResizeFontAdapter(this));
            
            frame.pack();
            frame.setVisible(true);
            // Resets the wait cursor that the constructors set on the application window.
            owner.setCursor(Cursor.getPredefinedCursor(
                Cursor.DEFAULT_CURSOR));
        }
    }
}
