package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.text.DateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.tree.DefaultMutableTreeNode;

import unnamed.AppConstants;

/**
 * Modal dialog that moves compiled classes between the user archive extUser2.zip and
 * externalLibrary2.zip. externalLibrary2.zip is rebuilt from the library folder named in
 * Extlib.ini. All three files are resolved against the working directory.
 */
public class ExtClassManager extends JDialog {
    JPanel archivePanel;
    ZipOutputStream zipOut; // sortie zip
    boolean insetsAdjusted;
    JButton cancelButton;
    JScrollPane libraryScroll;
    static Class classRef;
    boolean ready;
    JButton exportLibraryButton;
    JButton addButton;
    Hashtable libraryDescriptions; // classes et leur description
    FilenameFilter archiveFilter;
    protected static ResourceBundle bundle = ResourceBundle.getBundle("IntTh", Locale.getDefault());
    static Class classRef2;
    JScrollPane archiveScroll;
    JTextArea libraryDescriptionArea;
    /**
     * Holds tree nodes whose user objects are keys of libraryClassNames or zipClassNames. Both
     * move methods read its length without a null check, so it must be set whenever state is 1 or
     * 2.
     */
    Object[] selectedNodes;

    boolean disabled = false;
    boolean backupFailed = false;
    Vector entries;
    Hashtable zipDescriptions; // classes et leur description
    String errorDetail;
    /**
     * Set by both move methods and read only by cancelDialog, which warns before closing.
     */
    boolean modified;
    JTextArea archiveDescriptionArea;
    JButton exportZipButton;
    ExtensionTree archiveView; // arbre de l'archive extUser2.zip
    BufferedReader iniReader;
    JPanel libraryPanel;
    String rows[][];
    Vector categories;
    int state; // 0: pas d'arbre selectionne, 1: arbre de l'archive
               // selectionne, 2: arbre de la librairie selectionne
    JButton updateButton;
    JLabel descriptionLabel;
    /**
     * Stays null until Extlib.ini yields a token, and then shows as "null" in the error messages
     * that use it.
     */
    String archivePath; // dossier de la librairie, lu dans Extlib.ini
    JLabel libraryLabel;
    int pendingCount;
    JLabel archiveLabel;
    ExtensionTree libraryView; // arbre de l'archive externalLibrary2.zip
    ProjetDemo project; // ce projet
    /**
     * Only messages is read in this class. bundle loads the same "IntTh" bundle for the default
     * locale.
     */
    protected static ResourceBundle messages = ResourceBundle.getBundle("IntTh", Locale.getDefault());

    String titleText = "External class manager";
    Image cursorImage;
    Hashtable libraryClassNames; // classes et leur descripteur

    DateFormat dateFormat;

    Hashtable pendingEntries = new Hashtable();
    static Class classRef3;
    static Class classRef4;
    Hashtable zipClassNames; // classes et leur descripteur

    JButton removeButton;

    /**
     * Loads the user archive tree, rebuilds the library zip from the folder named in Extlib.ini,
     * then loads the library tree.
     */
    public void loadArchives() {
	try {
	    // The user archive is loaded first and does not depend on Extlib.ini.
	    archiveView = loadTreeView("extUser2.zip", archivePanel, 1);

	    File configFile = new File("Extlib.ini");
	    // A missing Extlib.ini throws here and goes to the outer catch, so the library tree is not
	    // loaded either.
	    InputStreamReader iniFile = new FileReader(configFile);
	    try {
		iniReader = new BufferedReader(iniFile);
		// Only the first line of Extlib.ini is read. The library folder is its first token between
		// double quotes, so "C:\lib" gives C:\lib. An empty file yields null here, and the
		// tokenizer then throws, which the catch below reports.
		String iniLine = iniReader.readLine();
		StringTokenizer t = new StringTokenizer(iniLine, "\"");
		if (t.hasMoreTokens())
		    archivePath = t.nextToken();
		String archiveName = null;
		String archiveFullName = null;
		File externalArchive = null;
		try {
		    archiveName = "externalLibrary2.zip";
		    archiveFullName = archivePath + File.separator;
		    externalArchive = new File(archiveFullName);
		    // externalLibrary2.zip is regenerated from the library folder each time the dialog is
		    // built. If the folder is absent, the existing zip is kept.
		    if (externalArchive.isDirectory()) {
			// Opening the stream empties externalLibrary2.zip at once, so if addFileToZip throws,
			// the zip stays incomplete.
			FileOutputStream out = new FileOutputStream(archiveName);
			zipOut = new ZipOutputStream(out);
			addFileToZip(externalArchive);
			zipOut.finish();
			out.close();
		    }
		    iniReader.close();
		    iniFile.close();

		} catch (FileNotFoundException eTmp) {
		    eTmp.printStackTrace();
		    String message1 = messages.getString("Le_fichier")
			    + archivePath + File.separator + errorDetail
			    + messages.getString("mess_54");
		    JOptionPane.showMessageDialog(this, message1);
		}
	    } catch (Exception e) {
		e.printStackTrace();
		String message1 = messages.getString("Le_fichier")
			+ "Extlib.ini" + messages.getString("mess_54b");
		JOptionPane.showMessageDialog(this, message1);
	    }
	    // The library tree is read from externalLibrary2.zip only after the rebuild above, and is
	    // loaded even if the rebuild failed.
	    libraryView = loadTreeView("externalLibrary2.zip", libraryPanel, 2);
	} catch (FileNotFoundException eIni) {
	    String message5 = messages.getString("Le_fichier") + "Extlib.ini"
		    + messages.getString("mess_54");
	    JOptionPane.showMessageDialog(this, message5);
	}

	// The frame's close button does nothing by itself. Closing goes through the window listener
	// added in the constructor.
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    }

    void openProject(ActionEvent event) {
	project.resetDataManager();
    }

    /**
     * Copies each selected library class, with its inner classes, into extUser2.zip. The user is
     * asked before a class already in the archive is replaced.
     */
    void addSelectedToArchive(ActionEvent event) {
	// n'a d'effet que si la vue de la librairie est active et si
	// au moins une classe a ete selectionnee
	if (state != 2)
	    return;
	if (selectedNodes.length < 1)
	    return;
	modified = true;
	String selectedClasses[] = new String[selectedNodes.length];
	for (int i = 0; i < selectedNodes.length; i++) {
	    selectedClasses[i] = (String) ((DefaultMutableTreeNode) selectedNodes[i])
		    .getUserObject();

	    // libraryClassNames maps a tree label to a class name. The "cyveVia/" prefix makes it
	    // comparable with the entry names written by addFileToZip, for example "Foo" becomes
	    // "cyveVia/Foo".
	    selectedClasses[i] = "cyveVia/"
		    + libraryClassNames.get(selectedClasses[i]);
	    // The backup is redone for each selected class, so later classes are added to the archive
	    // as already changed by earlier ones.
	    try {
		// copie de sauvegarde de l'archive extUser2.zip
		backupArchive();
		// A failed backup ends the whole call, and the remaining selected classes are not added.
		if (backupFailed)
		    return;

		FileInputStream externalLibrary = new FileInputStream(
			"externalLibrary2.zip");
		ZipInputStream externalLibraryFile = new ZipInputStream(
			externalLibrary);
		// The loop below breaks with the stream still positioned on the matching entry, so the
		// later read from externalLibraryFile copies exactly that class's bytes; advancing the
		// stream in between would copy the wrong data.
		ZipEntry currentEntry = externalLibraryFile.getNextEntry();
		boolean found = false;

		// recherche de la classe dans la librairie
		while (currentEntry != null) {
		    String entryName = currentEntry.getName();
		    // Only the text before the first '.' is compared. "cyveVia/Foo.class" gives
		    // "cyveVia/Foo", which matches; "cyveVia/Foo$1.class" gives "cyveVia/Foo$1", which
		    // does not, so inner classes are handled separately.
		    int index = entryName.indexOf(".");
		    int length = entryName.length();
		    String substring1 = "";
		    String substring2 = "";
		    if (index != -1) {
			substring1 = entryName.substring(0, index);
			substring2 = entryName.substring((index + 1), length);
		    }
		    // A name without '.' leaves substring1 empty and never matches.
		    if (substring1.equals(selectedClasses[i])) {
			found = true;
			break;
		    }
		    currentEntry = externalLibraryFile.getNextEntry();
		}

		// si found est false, la classe est absente de la librairie

		if (found) {
		    boolean overwrite = false;
		    boolean found2 = false;
		    FileOutputStream destination = null;
		    byte data[] = new byte[2048];
		    // Existence is checked in the backup, because extUser2.zip is rewritten below.
		    FileInputStream source2 = new FileInputStream(
			    "extUser2_copy.zip");
		    ZipInputStream sourceZip2 = new ZipInputStream(source2);
		    ZipEntry currentArchiveEntry = sourceZip2.getNextEntry();

		    /*
		     * determination de l'existence de la classe a ajouter
		     */
		    while (currentArchiveEntry != null) {
			if (currentArchiveEntry.getName().equals(
				currentEntry.getName())) {
			    found2 = true;
			    String date1 = dateFormat.format(
				    new Date(currentArchiveEntry.getTime()))
				    .toString();
			    String date2 = dateFormat.format(
				    new Date(currentEntry.getTime()))
				    .toString();
			    String message = messages
				    .getString("mess5ExtClassManager")
				    + selectedClasses[i]
				    + messages.getString("mess6ExtClassManager")
				    + date1;
			    message += messages
				    .getString("mess11ExtClassManager") + date2;
			    overwrite = AppConstants.showConfirmDialog(project,
				    messages.getString("mess8ExtClassManager"),
				    messages.getString("mess9ExtClassManager"),
				    messages.getString("ATTENTION"), message);
			}
			// Only an accepted overwrite stops the scan. After a refusal the scan goes on and
			// found2 stays true, so nothing is written.
			if (overwrite)
			    break;
			currentArchiveEntry = sourceZip2.getNextEntry();
		    }
		    sourceZip2.close();
		    source2.close();

		    // If the class already exists and the user declines, extUser2.zip is left untouched
		    // and only the backup was rewritten.
		    if (overwrite || !found2) {
			// From here extUser2.zip is emptied and rebuilt, and the backup holds its previous
			// content.
			destination = new FileOutputStream("extUser2.zip");
			zipOut = new ZipOutputStream(destination);

			/*
			 * copie de toutes les classes de l'archive
			 * extUser2_copy, sauf celle a ajouter et ses inner classes
			 */
			FileInputStream source = new FileInputStream(
				"extUser2_copy.zip");
			ZipInputStream sourceZip = new ZipInputStream(source);
			currentArchiveEntry = sourceZip.getNextEntry();
			while (currentArchiveEntry != null) {
			    // The same entry is dropped, along with every entry whose name contains the class
			    // name followed by '$'. The library versions are written after this loop.
			    if (!currentArchiveEntry.getName().equals(
				    currentEntry.getName())
				    && currentArchiveEntry.getName().indexOf(
					    selectedClasses[i] + "$") == -1) {
				ZipEntry tmp2 = new ZipEntry(
					currentArchiveEntry.getName());
				tmp2.setTime(currentArchiveEntry.getTime());
				// No closeEntry here, because ZipOutputStream closes the previous entry in the
				// next putNextEntry or in finish.
				zipOut.putNextEntry(tmp2);
				int count;
				// read returns -1 at the end of the current entry, not at the end of the archive,
				// so this copies one entry's data only.
				while ((count = sourceZip.read(data, 0, 2048)) >= 0) {
				    zipOut.write(data, 0, count);
				}
			    }
			    currentArchiveEntry = sourceZip.getNextEntry();
			}
			sourceZip.close();
			source.close();

			/*
			 * ajout de la classe choisie
			 */
			ZipEntry nouvEntree = new ZipEntry(currentEntry
				.getName());
			// A ZipException from putNextEntry, for example a duplicate entry name, is ignored and
			// that entry's data is not written.
			try {
			    zipOut.putNextEntry(nouvEntree);
			    nouvEntree.setTime(currentEntry.getTime());
			    int count;
			    while ((count = externalLibraryFile.read(data, 0,
				    2048)) >= 0) {
				zipOut.write(data, 0, count);
			    }
			} catch (ZipException e) {
			}
			/*
			 * ajout des inner classes de cette classe, s'il y en a
			 */
			FileInputStream innerLibrary = new FileInputStream(
				"externalLibrary2.zip");
			ZipInputStream innerLibraryFile = new ZipInputStream(
				innerLibrary);
			ZipEntry innerEntry = innerLibraryFile.getNextEntry();
			String NomClasseExt = selectedClasses[i];
			String NomInnerClasse = NomClasseExt + "$";
			while (innerEntry != null) {
			    String indexOf = innerEntry.getName();
			    // indexOf matches anywhere in the name, not only as a prefix. "cyveVia/Foo$"
			    // matches "cyveVia/Foo$1.class" and "cyveVia/Foo$Bar.class" but not
			    // "cyveVia/FooBar$1.class".
			    int key = indexOf.indexOf(NomInnerClasse);
			    System.out.println("classe "
				    + innerEntry.getName() + " index" + key);
			    if (key != -1) {
				ZipEntry nouvEntry = new ZipEntry(innerEntry
					.getName());
				// The archive's inner classes of this class were left out of the copy above, so the
				// library versions are written here. A ZipException from putNextEntry is ignored.
				try {
				    nouvEntry
					    .setTime(innerEntry.getTime());
				    zipOut.putNextEntry(nouvEntry);
				    int count;
				    while ((count = innerLibraryFile.read(
					    data, 0, 2048)) >= 0) {
					zipOut.write(data, 0, count);
				    }
				    zipOut.closeEntry();
				} catch (ZipException e) {
				}
			    }
			    innerEntry = innerLibraryFile.getNextEntry();
			}
			innerLibraryFile.close();
			innerLibrary.close();
		    }
		    System.out.println("zos " + zipOut + " outf " + destination);
		    // When the user refused the overwrite, zipOut is still the finished stream from
		    // backupArchive and destination is null. Nothing is then written to extUser2.zip.
		    if (zipOut != null)
			zipOut.finish();// pour ecrire le CEN
		    if (destination != null)
			destination.close();
		}
		// The library stream is closed whether or not the class was found.
		externalLibraryFile.close();
		externalLibrary.close();
	    } catch (Exception e) {
		e.printStackTrace();
		String message1 = messages.getString("Le_fichier") + archivePath
			+ File.separator + errorDetail
			+ messages.getString("mess_54");
		JOptionPane.showMessageDialog(this, message1);
	    }
	}
    }

    /**
     * Copies extUser2.zip into extUser2_copy.zip entry by entry, keeping names and times. Each
     * rebuild of extUser2.zip reads from this copy, so it must run first.
     */
    private void backupArchive() {
	// Cleared first, since callers test it right after this call.
	backupFailed = false;
	try {
	    // Creating the stream replaces any earlier extUser2_copy.zip.
	    FileOutputStream out = new FileOutputStream("extUser2_copy.zip");
	    // zipOut is shared, and every rebuild replaces it with its own stream.
	    zipOut = new ZipOutputStream(out);
	    byte[] data = new byte[2048];
	    FileInputStream file = new FileInputStream("extUser2.zip");
	    ZipInputStream zipFile = new ZipInputStream(file);
	    ZipEntry currentEntry = zipFile.getNextEntry();
	    while (currentEntry != null) {
		ZipEntry tmp1 = new ZipEntry(currentEntry.getName());
		tmp1.setTime(currentEntry.getTime());
		zipOut.putNextEntry(tmp1);
		int count;
		while ((count = zipFile.read(data, 0, 2048)) >= 0) {
		    zipOut.write(data, 0, count);
		}
		zipOut.closeEntry();
		currentEntry = zipFile.getNextEntry();
	    }
	    zipFile.close();
	    file.close();
	    zipOut.finish();// pour ecrire le CEN
	    out.close();
	} catch (Exception e) {
	    // A missing archive is copied as an empty one, so a first class can still be added.
	    backupFailed = new File("extUser2.zip").exists();
	    e.printStackTrace();
	    String message1 = messages.getString("Le_fichier") + archivePath
		    + File.separator + errorDetail + messages.getString("mess_54");
	    // The message also appears when extUser2.zip is only missing, although the caller then
	    // goes on.
	    JOptionPane.showMessageDialog(this, message1);
	}
    }

    /** methode invoquee lors de l'affichage du gestionnaire de classes */
    public void setVisible(boolean b) {
	if (b)
	    setLocation(50, 50); // la fiche sera affichee en (50,50) ecran
	super.setVisible(b);
    }

    /**
     * @param ctxt
     *            projet proprietaire de la fiche
     **/
    public ExtClassManager(ProjetDemo ctxt) {
	// Modal, with the project as owner. The "title" text is replaced from the bundle further down.
	super(ctxt, "title", true);
	libraryClassNames = new Hashtable();
	zipClassNames = new Hashtable();
	libraryDescriptions = new Hashtable();
	zipDescriptions = new Hashtable();
	ready = true;
	modified = false;
	state = 0; // ni l'archive de gauche, ni l'archive de droite n'est
	// selectionnee
	dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT,
		DateFormat.SHORT);
	cursorImage = Toolkit.getDefaultToolkit().getImage("curseur.gif");
	insetsAdjusted = false;
	descriptionLabel = new JLabel();
	cancelButton = new JButton();
	addButton = new JButton();
	archivePanel = new JPanel();
	archiveScroll = new JScrollPane();
	archiveDescriptionArea = new JTextArea();
	removeButton = new JButton();
	updateButton = new JButton();
	libraryLabel = new JLabel();
	archiveLabel = new JLabel();
	libraryPanel = new JPanel();
	libraryScroll = new JScrollPane();
	libraryDescriptionArea = new JTextArea();
	exportLibraryButton = new JButton();
	exportZipButton = new JButton();

	project = ctxt;
	// Null layout: every component keeps the absolute bounds set below.
	getContentPane().setLayout(null);
	setSize(829, 565);
	setVisible(false);
	descriptionLabel.setText("class description");
	getContentPane().add(descriptionLabel);
	descriptionLabel.setBounds(0, 300, 336, 24);
	cancelButton.setText("Cancel");
	// Cancel and remove share the command "connexions", and add and update share "open". Both
	// export buttons share "export info", so the command alone does not tell these buttons apart.
	cancelButton.setActionCommand("connexions");
	getContentPane().add(cancelButton);
	cancelButton.setForeground(Color.black);
	cancelButton.setBounds(672, 516, 132, 24);
	addButton.setText(">");
	addButton.setActionCommand("open");
	getContentPane().add(addButton);
	addButton.setBounds(384, 120, 48, 24);
	archivePanel.setLayout(null);
	getContentPane().add(archivePanel);
	archivePanel.setBounds(444, 24, 384, 276);
	archiveScroll.setOpaque(true);
	getContentPane().add(archiveScroll);
	archiveScroll.setBounds(444, 324, 372, 108);
	archiveScroll.getViewport().add(archiveDescriptionArea);
	archiveDescriptionArea.setBounds(0, 0, 369, 105);
	removeButton.setText("Remove from extUser2.zip");
	removeButton.setActionCommand("connexions");
	getContentPane().add(removeButton);
	removeButton.setForeground(Color.black);
	removeButton.setBounds(444, 456, 228, 24);
	updateButton.setText("Update");
	updateButton.setActionCommand("open");
	getContentPane().add(updateButton);
	updateButton.setBounds(12, 516, 120, 24);
	libraryLabel.setText("class library content");
	getContentPane().add(libraryLabel);
	libraryLabel.setBounds(0, 0, 336, 24);
	archiveLabel.setText("extUser2.zip archive content");
	getContentPane().add(archiveLabel);
	archiveLabel.setBounds(432, 0, 336, 24);
	libraryPanel.setLayout(null);

	getContentPane().add(libraryPanel);
	libraryPanel.setBounds(0, 24, 384, 276);
	libraryScroll.setOpaque(true);

	getContentPane().add(libraryScroll);
	libraryScroll.setBounds(0, 324, 372, 108);
	libraryScroll.getViewport().add(libraryDescriptionArea);
	libraryDescriptionArea.setBounds(0, 0, 369, 105);
	exportLibraryButton.setText("export info");
	exportLibraryButton.setActionCommand("export info");
	getContentPane().add(exportLibraryButton);
	exportLibraryButton.setBounds(252, 456, 120, 24);
	exportZipButton.setText("export info");
	exportZipButton.setActionCommand("export info");
	getContentPane().add(exportZipButton);
	exportZipButton.setBounds(708, 456, 108, 24);

	addWindowListener(new ProcessWindowCloseListener(this));
	ButtonActionListener3 lButton = new ButtonActionListener3(this);
	cancelButton.addActionListener(lButton);
	addButton.addActionListener(lButton);
	removeButton.addActionListener(lButton);
	updateButton.addActionListener(lButton);
	exportLibraryButton.addActionListener(lButton);
	exportZipButton.addActionListener(lButton);

	/** categories de classes : identifiant et libelle */
	categories = new Vector();
	Object[] obj0 = new Object[2];
	obj0[0] = "substance";
	obj0[1] = messages.getString("Substances");
	categories.addElement(obj0);
	Object[] obj1 = new Object[2];
	obj1[0] = "process";
	obj1[1] = messages.getString("Processes");
	categories.addElement(obj1);
	Object[] obj2 = new Object[2];
	obj2[0] = "mixer";
	obj2[1] = messages.getString("Mixers");
	categories.addElement(obj2);
	Object[] obj3 = new Object[2];
	obj3[0] = "divider";
	obj3[1] = messages.getString("Dividers");
	categories.addElement(obj3);
	Object[] obj4 = new Object[2];
	obj4[0] = "pilot";
	obj4[1] = messages.getString("Pilotes");
	categories.addElement(obj4);

	// libelles et textes
	cancelButton.setText(messages.getString("Fermer"));
	setTitle(messages.getString("Ext_Class_Manager"));
	descriptionLabel.setText(messages.getString("class_descr"));
	libraryLabel.setText(messages.getString("class_lib_content"));
	archiveLabel.setText(messages.getString("archive_content"));
	removeButton.setText(messages.getString("remove_from_archive"));
	updateButton.setText(messages.getString("MAJ"));
	archiveDescriptionArea.setLineWrap(true);
	archiveDescriptionArea.setWrapStyleWord(true);
	archiveFilter = new ArchiveFileFilter(this);
	// This runs last because loadTreeView places the trees in archivePanel and libraryPanel, which
	// must already be laid out.
	loadArchives();
    }

    void handleMouse(MouseEvent e) {
	e.getSource();
	e.getClickCount();
    }

    /**
     * Recursively adds a file, or every file under a directory, to zipOut, using the file's
     * modification time as the entry time.
     */
    private void addFileToZip(File file) throws IOException,
	    FileNotFoundException {
	if (!file.isDirectory()) { // fichier
	    byte buffer[] = new byte[1024];
	    String fName = file.toString();
	    // Entry names start at "cyveVia" with '/' separators, whatever the platform. For example
	    // ".../lib\extThopt\Foo.class" becomes "cyveVia/Foo.class". A path without "cyveVia"
	    // makes substring(-1) throw.
	    String fNameShort = fName.substring(fName.indexOf("cyveVia"),
		    fName.length()).replace('\\', '/');
	    ZipEntry tmp = new ZipEntry(fNameShort);
	    FileInputStream in = new FileInputStream(file);
	    BufferedInputStream bufIn = new BufferedInputStream(in);
	    long date = file.lastModified();
	    ZipEntry nouvEntree = new ZipEntry(tmp.getName());
	    nouvEntree.setTime(date);
	    zipOut.putNextEntry(nouvEntree);
	    int count;
	    while ((count = bufIn.read(buffer)) >= 0) {
		zipOut.write(buffer, 0, count);
	    }
	    bufIn.close();
	    zipOut.closeEntry();
	} else { // dossier
	    // Directories get no entry of their own, and every file is added whatever its extension.
	    // Only loadTreeView keeps just the .class entries.
	    String fichiers[] = file.list();
	    // list returns null for an unreadable directory, which is then skipped.
	    if (fichiers != null) {
		for (int i = 0; i < fichiers.length; i++) {
		    File f = new File(file, fichiers[i]);
		    addFileToZip(f);
		}
	    }
	}
    }

    /**
     * Removes each selected class from extUser2.zip, with an option to write it and its inner
     * classes back into the library folder.
     */
    void extractSelected(ActionEvent event) {

	// la methode extractSelected n'a d'effet que si on a selectionne
	// l'arbre de l'archive extUser2.zip
	if (state != 1)
	    return;

	if (selectedNodes.length < 1)
	    return;
	modified = true;
	String selectedClasses[] = new String[selectedNodes.length];
	for (int i = 0; i < selectedNodes.length; i++) {
	    // The backup is taken before each class, so the rebuild below starts from the archive as
	    // left by the previous iteration.
	    backupArchive();
	    if (backupFailed)
		return;
	    selectedClasses[i] = (String) ((DefaultMutableTreeNode) selectedNodes[i])
		    .getUserObject();
	    String ThoptClass = (String) zipClassNames.get(selectedClasses[i]);

	    selectedClasses[i] = "cyveVia/" + ThoptClass;

	    try {
		boolean found = false;

		// (1) recreation de l'archive extUser2.zip
		FileOutputStream destination = new FileOutputStream(
			"extUser2.zip");
		zipOut = new ZipOutputStream(destination);

		String sourceClass;
		// (2) transfert vers cette archive des classes conservees
		byte data[] = new byte[2048];
		FileInputStream source = new FileInputStream("extUser2_copy.zip");
		// The copy is read, because extUser2.zip was emptied just above.
		ZipInputStream sourceZip = new ZipInputStream(source);
		ZipEntry currentEntry = sourceZip.getNextEntry();
		String mess = messages
			.getString("mess12ExtClassManager")
			+ selectedClasses[i];

		// Result 0 removes the class, 1 removes it and extracts it to the library folder, and
		// any other value keeps it in the archive. The answer is taken before the copy, so it
		// applies to inner classes met before the class itself.
		int confirme = AppConstants.showThreeButtonDialog(
			project, messages
				.getString("mess2ExtClassManager"),
			messages.getString("mess3ExtClassManager"),
			messages.getString("mess4ExtClassManager"),
			messages.getString("ATTENTION"), mess);
		// With keepSelected true, every entry is copied back unchanged.
		boolean keepSelected = !(confirme == 0 || confirme == 1);

		while (currentEntry != null) {
		    boolean overwrite = false;
		    boolean exclusion = false;

		    // nom de la classe, sans l'extension class
		    sourceClass = currentEntry.getName();
		    int index = sourceClass.indexOf(".");
		    int length = sourceClass.length();
		    String substring1 = "";
		    String substring2 = "";
		    if (index != -1) {
			substring1 = sourceClass.substring(0, index);
			substring2 = sourceClass.substring((index + 1), length);
		    }
		    // determine si la source doit etre conservee ou pas
		    if (substring1.equals(selectedClasses[i])) {
			// 0 ou 1 : la classe est retiree de l'archive
			exclusion = !keepSelected;
			if (confirme == 1)
			    // 1 : la classe est aussi extraite vers la librairie
			    overwrite = true;
		    }

		    // aucune copie vers extUser2.zip si exclusion=true
		    if (!exclusion) {
			// les inner classes de la classe selectionnee ne sont
			// pas recopiees, sauf si elle est conservee
			boolean SelectedClassIsAmongSources = false;

			// Inner classes are dropped only when the class itself is removed. As in the addition
			// path, a match anywhere in the name counts.
			if (!keepSelected
				&& sourceClass.indexOf(selectedClasses[i] + "$") != -1)
			    SelectedClassIsAmongSources = true;

			if (!SelectedClassIsAmongSources) {
			    ZipEntry tmp1 = new ZipEntry(currentEntry
				    .getName());
			    tmp1.setTime(currentEntry.getTime());
			    try {
				// A ZipException here, for example from a duplicate name, skips that entry and the
				// copy goes on.
				zipOut.putNextEntry(tmp1);
				int count;
				while ((count = sourceZip.read(data, 0, 2048)) >= 0) {
				    zipOut.write(data, 0, count);
				}
				zipOut.closeEntry();
			    } catch (ZipException e) {
			    }
			}
		    }

		    if (overwrite) // on doit extraire vers la librairie
		    {
			boolean suite = true;
			// The target is archivePath/cyveVia/<class>.class, for example
			// lib/cyveVia/Foo.class.
			String fName = archivePath + File.separator
				+ "cyveVia" + File.separator + ThoptClass
				+ ".class";

			File classeExtrait = new File(fName);

			// Refusing only skips writing the file, because the class has already been left out of
			// extUser2.zip.
			if (classeExtrait.exists()) {
			    // une classe portant ce nom existe deja dans la
			    // librairie
			    String confirmation = messages
				    .getString("mess5ExtClassManager")
				    + selectedClasses[i]
				    + messages.getString("mess7ExtClassManager");
			    suite = AppConstants
				    .showConfirmDialog(
					    project,
					    messages
						    .getString("mess8ExtClassManager"),
					    messages
						    .getString("mess9ExtClassManager"),
					    messages.getString("ATTENTION"),
					    confirmation);
			}

			// extraction uniquement si elle n'a pas ete annulee
			if (suite) {
			    // FileOutputStream does not create the cyveVia folder under archivePath. If the
			    // folder is missing, the exception ends this pass in the catch below.
			    FileOutputStream destThopt = new FileOutputStream(
				    fName);
			    int count;
			    // sourceZip still sits at the start of the selected entry, because overwrite is
			    // only true when exclusion is true and the copy into extUser2.zip was skipped. The
			    // bytes are read here for the first time.
			    while ((count = sourceZip.read(data, 0, 2048)) >= 0) {
				destThopt.write(data, 0, count);
			    }
			    destThopt.flush();
			    destThopt.close();

			    // extraction des inner classes de la classe,
			    // trouvees dans extUser2_copy.zip
			    FileInputStream externalLibrary = new FileInputStream(
				    "extUser2_copy.zip");
			    ZipInputStream externalLibraryFile = new ZipInputStream(
				    externalLibrary);
			    ZipEntry currentEntry2 = externalLibraryFile
				    .getNextEntry();
			    String NomClasseExt = selectedClasses[i];
			    String NomInnerClasse = NomClasseExt + "$";
			    while (currentEntry2 != null) {
				String indexOf = currentEntry2.getName();
				int key = indexOf.indexOf(NomInnerClasse);
				if (key != -1) {
				    // The entry name already holds "cyveVia/" with '/' separators, so the inner
				    // class lands beside the main class file.
				    fName = archivePath + File.separator
					    + currentEntry2.getName();
				    // Inner class files in the library are replaced without asking, unlike the
				    // main class.
				    destThopt = new FileOutputStream(fName);
				    int count2;
				    while ((count2 = externalLibraryFile.read(
					    data, 0, 2048)) >= 0) {
					destThopt.write(data, 0, count2);
				    }
				    destThopt.flush();
				    destThopt.close();
				}
				currentEntry2 = externalLibraryFile
					.getNextEntry();
			    }
			}
		    }
		    currentEntry = sourceZip.getNextEntry();
		}
		sourceZip.close();
		source.close();
		zipOut.finish();// pour ecrire le CEN
		destination.close();

	    } catch (Exception e) {
		e.printStackTrace();
		String message1 = messages.getString("Le_fichier") + archivePath
			+ File.separator + errorDetail
			+ messages.getString("mess_54");
		JOptionPane.showMessageDialog(this, message1);
	    }
	}
    }

    public void addNotify() {
	// Record the size of the window prior to calling parents addNotify.
	final Dimension d = getSize();

	// Insets are read only after super.addNotify, once the native peer exists, because they are
	// not known before that.
	super.addNotify();

	// The adjustment runs once only. Without the flag, each addNotify would enlarge the window and
	// shift the components again.
	if (insetsAdjusted)
	    return;

	// Adjust size of frame according to the insets
	final Insets insets = getInsets();
	// The content size stays 829x565 and the frame grows by its borders. With insets of 4, 4, 23
	// and 4 this gives 837x592.
	setSize(insets.left + insets.right + d.width, insets.top + insets.bottom
		+ d.height);

	// Adjust location of all the components on the main panel.
	final Component components[] = getContentPane().getComponents();
	// Components were placed with absolute bounds, so each is shifted by the left and top insets.
	for (int i = 0; i < components.length; i++) {
	    final Point p = components[i].getLocation();
	    p.translate(insets.left, insets.top);
	    components[i].setLocation(p);
	}
	insetsAdjusted = true;
    }

    void closeDialog(WindowEvent event) {
	dispose();
    }

    /**
     * action cancel. Affiche un warning si des classes ont ete deplacees
     * 
     * @param event
     */
    void cancelDialog(ActionEvent event) {
	// Only the warning depends on modified. The dialog is disposed either way and the flag is
	// cleared for the next opening.
	if (modified) {
	    String warning = messages.getString("mess1ExtClassManager");
	    JOptionPane.showMessageDialog(project, warning);
	}
	dispose();
	modified = false;
    }

    /**
     * Writes libraryList.txt in the working directory, replacing any previous file. The order
     * follows the Hashtable enumeration and is unspecified. A missing description prints as
     * "null".
     */
    void exportLibraryInfo(ActionEvent event) {
	Enumeration classEnum = libraryClassNames.keys();
	try {
	    File libHeaders = new File("libraryList.txt");
	    // FileWriter uses the platform default charset.
	    OutputStreamWriter sortie = new FileWriter(libHeaders);
	    char bufChar[] = new char[1000];
	    String temp = new String();
	    String buffer = "Class library content\n___________________________\n\n";
	    while (classEnum.hasMoreElements()) {
		String current = (String) classEnum.nextElement();
		String valeur = (String) libraryClassNames.get(current);
		String wDescription = (String) libraryDescriptions.get(current);
		// The map value is printed as the class name and the key as the class type.
		buffer = buffer + "Class name: " + valeur + "\nClass type: "
			+ current + "\n";
		buffer = buffer + "Class descr: " + wDescription
			+ "\n___________________________\n\n";
	    }
	    char[] bufChar1 = buffer.toCharArray();
	    sortie.write(bufChar1, 0, buffer.length());
	    sortie.flush();
	    sortie.close();
	} catch (Exception e) {
	    // A write failure is only printed; the user is not told.
	    System.out.println(e);
	}
    }

    /**
     * Builds the tree for one archive from its ".class" entries. Type 1 is extUser2.zip and type 2
     * is the library, matching the values of state. Returns null if the archive cannot be read.
     */
    private ExtensionTree loadTreeView(String archiveName, JPanel archivePanel,
	    int type) {
	ExtensionTree view = null;
	entries = new Vector();
	try {
	    FileInputStream fileStream = new FileInputStream(archiveName);
	    ZipInputStream zipFile = new ZipInputStream(fileStream);
	    ZipEntry currentArchiveEntry = zipFile.getNextEntry();
	    Vector s = new Vector();
	    while (currentArchiveEntry != null) {
		String sourceclass = currentArchiveEntry.getName();
		// The split is at the first '.'. "cyveVia/Foo$1.class" gives "class" and is kept, while
		// "a.b/Foo.class" gives "b/Foo.class" and is dropped.
		int index = sourceclass.indexOf(".");
		int length = sourceclass.length();
		String substring1 = "";
		String substring2 = "";
		if (index != -1) {
		    substring1 = sourceclass.substring(0, index);
		    substring2 = sourceclass.substring((index + 1), length);
		}
		// seuls les fichiers .class sont retenus
		if (substring2.equals("class")) {
		    s.addElement(sourceclass);
		}
		currentArchiveEntry = zipFile.getNextEntry();
	    }
	    String nodeNames[] = new String[s.size()];
	    for (int i = 0; i < s.size(); i++) {
		nodeNames[i] = (String) s.elementAt(i);
	    }

	    // The full entry names, inner classes included, are passed to the tree in archive order.
	    view = new ExtensionTree(this, nodeNames, archivePanel, type);
	} catch (Exception e) {
	    e.printStackTrace();
	    String message = messages.getString("Le_fichier") + archivePath
		    + File.separator + errorDetail + messages.getString("mess_54");
	    JOptionPane.showMessageDialog(this, message);
	}
	return view;
    }

    /**
     * Writes zipList.txt the same way as exportLibraryInfo, from the archive's maps.
     */
    void exportZipInfo(ActionEvent event) {
	Enumeration classEnum = zipClassNames.keys();
	try {
	    File libHeaders = new File("zipList.txt");
	    OutputStreamWriter sortie = new FileWriter(libHeaders);
	    char bufChar[] = new char[1000];
	    String temp = new String();
	    String buffer = "CyveVia.zip content\n___________________________\n\n";
	    while (classEnum.hasMoreElements()) {
		String current = (String) classEnum.nextElement();
		String valeur = (String) zipClassNames.get(current);
		String wDescription = (String) zipDescriptions.get(current);
		buffer = buffer + "Class name: " + valeur + "\nClass type: "
			+ current + "\n";
		buffer = buffer + "Class descr: " + wDescription
			+ "\n___________________________\n\n";
	    }
	    char[] bufChar1 = buffer.toCharArray();
	    sortie.write(bufChar1, 0, buffer.length());
	    sortie.flush();
	    sortie.close();
	} catch (Exception e) {
	    System.out.println(e);
	}
    }
}
