/*
 * Builds a Swing tree of extension classes for the archive panel (mode 1) or the library panel,
 * and reports selections back to the shared ExtClassManager. The constructor first runs
 * loadClasses, which inspects the named cyveVia classes by reflection, records type-to-class maps
 * and appends prefixed entries to context.entries. buildTree then files those entries under
 * category branches and fills context.rows and context.pendingEntries. valueChanged later looks up
 * the selected leaf label in pendingEntries to show that row's description and to set
 * context.state and context.pendingCount. loadClasses must run before buildTree, because buildTree
 * reads the entries it appends.
 */
package thermo.thopt;

import java.awt.Font;
import java.awt.Toolkit;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.ToolTipManager;
import javax.swing.UIManager;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import cyveVia.ExtPilot;
import cyveVia.ExtProcess;
import cyveVia.ExtSubstance;

/**
* Tree management
**/
public class ExtensionTree implements TreeSelectionListener {
	public JTree tree;
	public DefaultTreeModel treeModel;
	DefaultMutableTreeNode rootNode;
	final ExtClassManager context;
	ViewMousePressAdapter mouseListener;
	/**
	 * mode is kept for valueChanged, which uses it to pick the archive or the library description
	 * area.
	 */
	int mode=0;

	/**
	* Constructor
	* @param context class manager
	* @param s class file names
	* @param panel panel receiving the tree
	* @param mode 1 (archive) or another value (library)
	**/

	public ExtensionTree(ExtClassManager context,
							String[] s,
							JPanel panel,
							int mode) throws ClassNotFoundException {
		this.context = context;
		mouseListener = new ViewMousePressAdapter(this);
		this.mode=mode;

		// The tree and its scroll pane are created while the system look and feel is active, so
		// they take its UI delegates; the cross-platform look is restored afterwards for
		// components made later. A failure here only logs, and the tree keeps whatever look is
		// current.
		try {
			UIManager.setLookAndFeel(UIManager.
				getSystemLookAndFeelClassName());
		}
		catch (Exception e) {
			System.err.println("Erreur de chargement du L&F: "+e);
		}

		// A ClassNotFoundException from Class.forName inside loadClasses is not caught there, so
		// it ends this constructor.
		loadClasses(s,mode);
		rootNode = buildTree(context.titleText);
		treeModel = new DefaultTreeModel(rootNode);
		tree = new JTree(treeModel);
		tree.addTreeSelectionListener(this);
		// The font size follows the screen width: a width of 1920 pixels gives 1920/66.66,
		// truncated to 28.
		int fontWidth=(int)(Toolkit.getDefaultToolkit().getScreenSize().width/66.66);
		Font treePanelFont = new java.awt.Font("sansserif", java.awt.Font.PLAIN, fontWidth);
		tree.setFont(treePanelFont);
		ToolTipManager.sharedInstance().registerComponent(tree);
		// A row height of -1 lets each row take the height its renderer asks for, so rows grow
		// with the large font.
		tree.setRowHeight(-1);
		tree.setEditable(false);
		tree.getSelectionModel().setSelectionMode
			(TreeSelectionModel.DISCONTIGUOUS_TREE_SELECTION);
		// The root only carries the title, so its category branches show as top-level rows with
		// handles.
		tree.setRootVisible(false);
		tree.setShowsRootHandles(true);

		JScrollPane s2=new JScrollPane();
		java.awt.Rectangle ru = panel.getBounds();
		int ux=ru.x;
		int uy=ru.y;
		// The scroll pane fills the panel's own size and leaves a 10-pixel margin on the left.
		s2.setBounds(10,0,ru.width-10, ru.height);
		s2.getViewport().add(tree);
		panel.add(s2);
		panel.repaint();
		try {
			UIManager.setLookAndFeel(UIManager.
				getCrossPlatformLookAndFeelClassName());
		}
		catch (Exception ex) {
			System.err.println("Erreur au chargement L&F: "+ex);
		}
	
	  tree.addMouseListener(mouseListener);
	
	}

	/**
	* Build tree from context.categories and context.entries
	* (updates context.rows array and context.pendingEntries)
	**/
	protected DefaultMutableTreeNode buildTree(String stringData) {
		DefaultMutableTreeNode root = new DefaultMutableTreeNode(stringData);
		Object[] data = null;
		Object[] dataElement;
		int last=context.categories.size(); // category size (number of main branches)
		int lastData=context.entries.size();
		String branch;
		int cumul=-1;

		Integer pos;
		// One row per entry and category plus one spare, indexed by cumul across all categories
		// in category order. Column 3 is shown as the description.
		context.rows=new String[4][last*lastData+1];

	    // ------------------ branches boucle
		for (int i=0;i<last;i++) {
			dataElement= new Object[2];
			String code="";
			String caption="";
            // Each category is read as {code, label}: the code is the prefix that selects its
            // entries, and the label is the branch text.
            data=(Object[])context.categories.elementAt(i); // code/description
			code=(String)data[0];
			branch=(String)data[1];
			DefaultMutableTreeNode node = new DefaultMutableTreeNode(branch);
			root.add(node);
			int cl=code.length();
			// ------------ exemple :  Process.mix -> mix ou Connector.Splitter -> Splitter
			for (int j=0;j<lastData;j++) {
				String r="";
				String classDescription="";
				String classSource="";
				String classLibrary="";

				dataElement= new Object[4];
				data=(Object[])context.entries.elementAt(j); // code etc., index 0 is of type String
				String s=(String)data[0]; // data are objects

                  // An entry goes under every category whose code starts its key, so one entry can
                  // appear in several branches and take a row for each. The leaf drops the prefix:
                  // a key "mixerHeater" under a code "mixer" gives the leaf "Heater".
                  if (s.startsWith(code)) {
					r=s.substring(cl,s.length());
					node.add(new DefaultMutableTreeNode(r));
					// cumul starts at -1, so the first matched leaf gets row 0. With 2 categories
					// and 3 entries it ends at most at 5, below the 7 rows allocated.
					cumul++;
					pos=new Integer(cumul);
					// Leaf labels are the keys, so when two leaves share a label the later row
					// replaces the earlier one, and both leaves then show the later row's
					// description.
					context.pendingEntries.put(r,pos);
					context.rows[0][cumul] = r;
					context.rows[1][cumul] = (String)data[1];
					context.rows[2][cumul] = (String)data[2];
					context.rows[3][cumul] = (String)data[3];
				}
			} // next element
		} // next branch
		return root;
	}

	/**
	 * Returns the node of each selected path, or null when nothing is selected.
	 */
	protected Object[] getSelectedObjects() {
		TreePath[] p = tree.getSelectionPaths();
		Object[] s=(Object[])null;
		if (p != null) {
			s= new Object[p.length];
		for (int i=0;i<p.length;i++)
			s[i]=p[i].getLastPathComponent();
			return s;
		}
		else {
			return s;
		}
	}

	  /**
        * Load the cyveVia classes named in s and add their entries
        * (mode 1: archive maps, otherwise library maps)
        **/
	private void loadClasses(String[] s, int mode) throws ClassNotFoundException {
		Vector summary = new Vector();
		String zippedFile="";
		String className="";
		String classExtension="";
		int sl=0;
		int ts=0;
		
		// Each name is split at its first dot: "cyveVia/Foo.class" gives the class name
		// "cyveVia/Foo" and the extension "class". A name without a dot gets an empty extension
		// and is skipped.
		for (int i=0;i<s.length;i++) {
			zippedFile=s[i];
			ts=zippedFile.indexOf(".");
			sl=zippedFile.length();
			className="";
			classExtension="";
			if (ts != -1) {
				className=zippedFile.substring(0,ts);
				classExtension=zippedFile.substring(ts+1,sl);
			}

			// process only .class files

			if (classExtension.equals("class")) {

				String nameClass=className;
				// Only text after the first slash is kept, e.g. cyveVia/Foo becomes Foo. Without
				// a slash, indexOf gives -1 and the whole name is kept.
				ts=className.indexOf('/');

				if (ts <className.length()) nameClass=className.substring(ts+1);
				// This lookup is outside the try below, so a name with no matching class throws
				// out of loadClasses instead of being skipped.
				Class c = Class.forName("cyveVia." + nameClass);

				Object[] dataElement= new Object[8]; // [description, type, substanceType, processType, mixerType, dividerType, pilotType, className]
				boolean isOther = false; // process branch
				boolean isSubstance = false;
				boolean isPilot = false;
				Class superClass;
				Class zipClass;
				boolean test;

				// --------- cumul attributes --------
				try {
				dataElement[7] = nameClass;
				superClass=c.getSuperclass();
				if (superClass != null) {
					zipClass=superClass;
					// A new Object is an instance of Object alone, so this test is true only when
					// the superclass is Object. Classes that extend Object directly get no flags
					// and are never added to summary.
					if (!zipClass.isInstance(Object.class.newInstance())) {
						// A flag is set when this ancestor is ExtSubstance, ExtProcess or
						// ExtPilot, or a superclass of one of them. The test makes a fresh
						// instance of that base class and asks whether the ancestor accepts it.
						test= zipClass.isInstance(ExtSubstance.class.newInstance());
						if (test) isSubstance=true;

						test= zipClass.isInstance(ExtProcess.class.newInstance());
						if (test) isOther=true;

						test= zipClass.isInstance(ExtPilot.class.newInstance());
						if (test) isPilot=true;

						// The walk goes on up to Object, so a flag found on any non-Object
						// ancestor stays set; later ancestors only fill in flags that are still
						// false.
						while(superClass != null) {
							superClass=superClass.getSuperclass();
							if (superClass != null) {
								zipClass=superClass;
								if (!zipClass.isInstance(Object.class.newInstance())) {
									if (!isSubstance) isSubstance = zipClass.isInstance(ExtSubstance.class.newInstance());
									if (!isOther) isOther = zipClass.isInstance(ExtProcess.class.newInstance());
									if (!isPilot) isPilot = zipClass.isInstance(ExtPilot.class.newInstance());
								}
							}
						} // end while

						if (isSubstance) {
							dataElement[2] = "substance";
						}
						else {
							dataElement[2] = "";
							}
						if (isPilot) {
							dataElement[6] = "pilot";
						}
						else {
							dataElement[6] = "";
						}
						Class[] voidClass = {};
						String newString="";
						String type="";
						if (isOther) {
							dataElement[3] = "process";
							String voidString = "getClassType";
							Method typeMethod = c.getMethod(voidString, voidClass);
							// For process classes, getClassType and getClassDescription are called
							// by name, each on a fresh instance made with the no-argument
							// constructor. A getClassType result of "mixer" or "divider" fills the
							// matching column below; any other value leaves both columns empty.
							newString=(String)typeMethod.invoke(c.newInstance(),(Object[])null);//type=mixer or divider
							voidString = "getClassDescription";
							typeMethod = c.getMethod(voidString, voidClass);
							dataElement[0] = (String)typeMethod.invoke(c.newInstance(),(Object[])null); //description
						}
						else {
							dataElement[3] = "";
						}
						if (newString.equals("mixer")) {
							dataElement[4] = "mixer";
						}
						else {
							dataElement[4] = "";
						}
						if (newString.equals("divider")) {
							dataElement[5] = "divider";
						}
						else {
							dataElement[5] = "";
						}
						// end cumul attributes entries

						// load categories
						String attributes=(String)dataElement[2]+(String)dataElement[3]+(String)dataElement[4]+(String)dataElement[5]+(String)dataElement[6];
						// Only classes with at least one flag are kept, and getType supplies the
						// type in column 1. An InstantiationException drops the class silently;
						// other exceptions reach the outer catch, which prints them and skips the
						// class.
						if (!attributes.equals("")) {
							try {
								String voidString = "getType";
								Method typeMethod = c.getMethod(voidString, voidClass);
								dataElement[1] = (String)typeMethod.invoke(c.newInstance(),(Object[])null);

								voidString = "getClassDescription";
								typeMethod = c.getMethod(voidString, voidClass);
								dataElement[0] = (String)typeMethod.invoke(c.newInstance(),(Object[])null); //description

								summary.addElement(dataElement);
							}
							catch (InstantiationException iex) {}
						}
					} // end if (zipClass
				} // end if (superClass !=

					}// end try
				catch (Exception ex) {
					ex.printStackTrace();
					if (ex instanceof ClassNotFoundException) {
						System.out.println("ClassNotFoundException : check the classpath");
					}
				}
			}

		} // next element

		// --------------- new dataElement -----------------
	    boolean isProcess = false;
		boolean isMixer = false;
		boolean isDivider = false;
		boolean isSubstance = false;
		boolean isPilot = false;
		String classLibrary="";
		String classSource="";

		// The second pass turns each summary row into a tree entry and registers its type in the
		// maps for the current mode.
		for (int i=0;i<summary.size();i++) {
			Object[] data;
			Object[] dataElement= new Object[8];

			data=(Object[])summary.elementAt(i);
				// data = {description, type, substanceType, processType, mixerType, dividerType, pilotType, className}

			isProcess=false;
			isMixer=false;
			isDivider=false;
			isSubstance=false;
			isPilot=false;

			String substanceClass = (String)data[2];
			String processClass = (String)data[3];
			String mixerClass = (String)data[4];
			String dividerClass = (String)data[5];
			String pilotClass = (String)data[6];
			String typeClass = (String)data[1];
			String typeClassClassName = (String)data[7];

			
			if (substanceClass.equals("substance")) isSubstance=true;
			if (processClass.equals("process")) isProcess=true;
			if (mixerClass.equals("mixer")) isMixer=true;
			if (dividerClass.equals("divider")) isDivider=true;
			if (pilotClass.equals("pilot")) isPilot=true;

	        // ---- conflict handling for types --------

			if (mode==1) {
				String cn = (String)context.zipClassNames.get(typeClass); // for a type the class name already described
				if (cn != null && !cn.equals(typeClassClassName)) {
					String message="Class type "+typeClass+" is already that of class "+cn;
					message=message+"\n\nthere is a type conflict with class "+typeClassClassName;
					JOptionPane.showMessageDialog(context.project, message);
					context.zipClassNames.put(typeClass,typeClassClassName);
					context.zipDescriptions.put(typeClass,data[0]);
				}
				else
					{
					context.zipClassNames.put(typeClass,typeClassClassName);
					context.zipDescriptions.put(typeClass,data[0]);
				}
				}
				else {
					String cn = (String)context.libraryClassNames.get(typeClass); // for a type the class name already described
					if (cn != null && !cn.equals(typeClassClassName)) {
						String message="Class type "+typeClass+" is already that of class "+cn;
						message=message+"\n\nthere is a type conflict with class "+typeClassClassName;
						JOptionPane.showMessageDialog(context.project, message);
						context.libraryClassNames.put(typeClass,typeClassClassName); // for a type the class name already described
						context.libraryDescriptions.put(typeClass,data[0]);
					}
					else
						{
						context.libraryClassNames.put(typeClass,typeClassClassName);
						context.libraryDescriptions.put(typeClass,data[0]);
					}
				}

			// The prefix is the flag string itself, and later checks overwrite earlier ones.
			// Substance beats all others, mixer beats divider and pilot, divider beats pilot, and
			// process is used only for a process that is neither mixer nor divider. The type
			// "external component" gets no prefix unless it is a substance.
			dataElement = new Object[4];
			className="";

			if (isPilot) {
				if (!typeClass.equals("external component")) className=pilotClass;
			}
			if (isDivider) {
				if (!typeClass.equals("external component")) className=dividerClass;
				}
            if (isMixer) {
                if (!typeClass.equals("external component")) className=mixerClass;
            }
            else if (isProcess) {
				if (!isDivider && !isMixer) {
					if (!typeClass.equals("external component")) className=processClass;
				}
			}
			if (isSubstance) className=substanceClass;
				classSource=(String)data[7];
				classLibrary="";

			// An entry is {prefix+type, class name, empty library, description}. For example, a
			// mixer process with type "Heater" gets the key "mixerHeater". buildTree matches
			// column 0 against category codes and copies columns 1 to 3 into context.rows.
			dataElement[0] = className+typeClass;
			dataElement[1] = classSource;
			dataElement[2] = classLibrary;
			dataElement[3] = data[0]; // description

			// Classes left without a prefix, such as external components that are not substances,
			// get no entry and so no leaf.
			if (!className.equals("")) {
				context.entries.addElement(dataElement);
			} // if no such class in the code stays hidden
		} // end for
		String t="test";
	}

	/**
	* Return the selected tree node, or null
	**/
	protected DefaultMutableTreeNode getSelectedNode() {
		// When several rows are selected, this returns only the node of the first selected path.
		TreePath p = tree.getSelectionPath();
		if (p != null) {
			return (DefaultMutableTreeNode)p.getLastPathComponent();
		}
		else {
			return null;
		}
	}


  	public void valueChanged(TreeSelectionEvent e) {
        final DefaultMutableTreeNode node = getSelectedNode();
		// Every selected node is recorded, while the description below comes only from the first
		// one.
		context.selectedNodes = getSelectedObjects();
		String s = node != null ? (String)node.getUserObject() : null;
		// Only leaf labels are keys of pendingEntries, so a category node finds no position unless
		// its label matches a leaf's label.
		Integer pos = node != null ? (Integer)context.pendingEntries.get(s) : null;
		JTree tree=(JTree)e.getSource();
		// The tree sits in a viewport inside a scroll pane inside the panel, so three getParent
		// steps reach the panel. state becomes 1 for the archive panel, 2 for the library panel
		// and 0 otherwise.
		JPanel panel=(JPanel)tree.getParent().getParent().getParent();
		context.state=0;
		if (panel==context.archivePanel) context.state=1;
		else if (panel==context.libraryPanel) context.state=2;
		// An empty selection leaves pos null, so the test stops before reading selectedNodes,
		// which is null in that case. A description shows only for a single selected leaf, and the
		// mode field, not the panel found above, chooses which area is written.
		if ((pos != null) && (context.selectedNodes.length == 1))  {
			int ptr = pos.intValue();
			
			if (mode==1) context.archiveDescriptionArea.setText(context.rows[3][ptr]);
			else context.libraryDescriptionArea.setText(context.rows[3][ptr]);
			context.pendingCount=ptr;
		}
		else
			{
				if (mode==1) context.archiveDescriptionArea.setText("");
				else context.libraryDescriptionArea.setText("");
			// pendingCount is -1 whenever no single leaf with a row is selected.
			context.pendingCount = -1;
		}
		context.repaint();

	}

}
