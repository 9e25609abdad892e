package thermo.thopt;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Serializable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.tigris.gef.base.Editor;
import org.tigris.gef.base.Globals;
import app.diag.DiagramHelper;
import app.diag.SchemaOpenCmd;
import unnamed.AppConstants;

public class ProjetDemo extends JFrame implements Serializable {

	public void loadSelection(String args[]) {
		String s = args[0];
		String s1 = args[1];
		String s2 = args[2];
		// "noTest" clears the project name and deletes every element of the open diagram before
		// loading.
		if (args[3] != null && args[3].equals("noTest")) {
			projectName = null;
			if (DiagramHelper.editor != null) {
				Vector v = ((Editor) DiagramHelper.editor).getLayerManager().getContents();
				((Editor) DiagramHelper.editor).getSelectionManager().select(v);
				((Editor) DiagramHelper.editor).getSelectionManager().delete();
			}
		}
		String userDir;
		// A blank user directory falls back to AppConstants.userDir; projects are read from its
		// "proj" folder and schemas from its "schema" folder.
		if (s2 != null && !s2.trim().equals(""))
			userDir = s2;
		else
			userDir = AppConstants.userDir;
		String s3 = userDir + File.separator + "proj";
		baseDir = userDir;
		File file = null;
		// Blank args[0] or args[1] shows a missing-file message instead of opening, but a null one
		// throws here, so both must be non-null.
		if (!s.trim().equals("")) {
			String s4 = s3;
			File file1 = new File(s4, s.trim());
			setVisible(true);
			openProject(false, file1);
			if (processAfterLoad)
				processLoadedProject();
		} else {
			JOptionPane
					.showMessageDialog(this, resources.getString("Le_fichier") + s
							+ resources.getString("mess_54"));
		}
		String s5 = userDir + File.separator + "schema";
		if (!s1.trim().equals("")) {
			String s6 = s5;
			File file2 = new File(s6, s1.trim());
			String currentType = DiagramHelper.currentType;
			Globals.setLastDirectory(s5 + File.separator);
			SchemaOpenCmd schemaopencmd = new SchemaOpenCmd();
			// Snap-to-grid is on only while the open command runs.
			DiagramHelper.snapToGrid = true;
			DiagramHelper.currentType = new String(s5 + File.separator);
			// Only the file name is passed on; the schema directory goes through the last
			// directory and current type set above.
			DiagramHelper.title = file2.getName();
			schemaopencmd.doIt();
			DiagramHelper.snapToGrid = false;
			DiagramHelper.frame.setVisible(true);
		} else {
			JOptionPane
					.showMessageDialog(this, resources.getString("Le_fichier") + s1
							+ resources.getString("mess_54"));
		}
		// Saving stays disabled until something changes after the load.
		saveMenuItem.setEnabled(false);
	}

	protected void initChartManager(boolean flag) {
		// The chart manager frame is created once and reused on later calls.
		if (chartManagerFrame == null) {
			chartManagerFrame = new ChartManagerFrame(this);
		}
		if (flag)
			chartManagerFrame.setVisible(true);
	}

	/**
	 * Rebuilds the sorted name lists of the exchange processes: all of them,
	 * those with a negative value and those with a non-negative one.
	 */
	public void updateExchangeLists() {
		int i = processes.size();
		MenuPanel menupanel = null;
		int j = 0;
		int k = 0;
		int i1 = 0;
		// The first pass only counts, so the three arrays can be sized exactly before they are
		// filled.
		for (int j1 = 0; j1 < i; j1++) {
			MenuPanel menupanel1 = (MenuPanel) processes.elementAt(j1);
			// The type is compared with the localized "echange" text from the resource bundle, so
			// it depends on the active locale.
			if (menupanel1.type.equals(resources.getString("echange"))) {
				j++;
				// A value of exactly 0 counts as positive; values -2, 0 and 5 give 1 negative, 2
				// positive and 3 names in all.
				if (menupanel1.value < 0.0D)
					k++;
				else
					i1++;
			}
		}

		exchangeNames = null;
		negativeExchangeNames = null;
		positiveExchangeNames = null;
		exchangeNames = new String[j];
		negativeExchangeNames = new String[k];
		positiveExchangeNames = new String[i1];
		String as[] = new String[j];
		String as1[] = new String[k];
		String as2[] = new String[i1];
		// Indices start at -1 because each store pre-increments them.
		int k1 = -1;
		int l1 = -1;
		int i2 = -1;
		for (int j2 = 0; j2 < i; j2++) {
			MenuPanel menupanel2 = (MenuPanel) processes.elementAt(j2);
			if (menupanel2.type.equals(resources.getString("echange"))) {
				as[++k1] = menupanel2.name;
				if (menupanel2.value < 0.0D)
					as1[++l1] = menupanel2.name;
				else
					as2[++i2] = menupanel2.name;
			}
		}

		exchangeNames = AppConstants.sortStrings(as);
		negativeExchangeNames = AppConstants.sortStrings(as1);
		positiveExchangeNames = AppConstants.sortStrings(as2);
	}

	protected void loadGlobalProperties() {
		String directory = AppConstants.workingDir + File.separator + "data" + File.separator;
		File file = new File(directory, "globprop.txt");

		try {

			InputStreamReader streamReader = new FileReader(file);
			BufferedReader bufferedReader = new BufferedReader(streamReader);
			String strLine = null;
			// The first line of the file is skipped; only its second line onward is read.
			strLine = bufferedReader.readLine();
			strLine = bufferedReader.readLine();

			// Lines 2 to 4 of globprop.txt must exist; a missing one makes readLine return null
			// and the tokenizer throws, which neither catch block handles.
			StringTokenizer stringTokenizer = new StringTokenizer(strLine, "\t");
			// Each setting is read from the first tab-separated token, taking the text after its
			// '='.
			String str = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			// The literal "system" puts the user directory at the working directory; any other
			// value is taken as a path.
			if (str.equals("system")) {
				AppConstants.userDir = AppConstants.workingDir;
			} else {
				AppConstants.userDir = str;
			}
			strLine = bufferedReader.readLine();
			stringTokenizer = new StringTokenizer(strLine, "\t");
			AppConstants.temperatureUnit = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			if (AppConstants.temperatureUnit.equals("K")) {
				AppConstants.offset = 0.0D;
				AppConstants.temperatureLabel = "T (K)";
			} else {
				// Any unit other than "K" is treated as Celsius and the stored unit is normalized
				// to "°C", so temperatures here are kept in Kelvin: reference 25 is stored as
				// 298.15.
				AppConstants.offset = 273.15D;
				AppConstants.temperatureLabel = "T (°C)";
				AppConstants.temperatureUnit = "°C";
			}

			strLine = bufferedReader.readLine();
			stringTokenizer = new StringTokenizer(strLine, "\t");
			AppConstants.referenceTemp = (AppConstants.parseNumber(AppConstants
					.valueAfterEquals(stringTokenizer.nextToken())) + AppConstants.offset);
			// The enabled and autoScale flags are optional; when absent the current AppConstants
			// values are kept and still applied to the controls below.
			if (stringTokenizer.hasMoreTokens()) {
				AppConstants.enabled = AppConstants.parseBoolean(AppConstants
						.valueAfterEquals(stringTokenizer.nextToken()));
			}
			if (stringTokenizer.hasMoreTokens()) {
				AppConstants.autoScale = AppConstants.parseBoolean(AppConstants
						.valueAfterEquals(stringTokenizer.nextToken()));
			}
			browseButton.setEnabled(AppConstants.enabled);
			recalcToolsItem.setEnabled(AppConstants.enabled);
			autoFlowCheckBox.setEnabled(AppConstants.autoScale);
			autoFlowCheckBox.setSelected(AppConstants.autoScale);
			flagState = AppConstants.autoScale;
			strLine = bufferedReader.readLine();

			if (strLine != null) {
				stringTokenizer = new StringTokenizer(strLine, "\t");
				if (stringTokenizer.hasMoreTokens()) {
					AppConstants.languageCode = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
				}
				// A langDoc entry on the same line overrides the language code just read, stored
				// in lower case.
				String str1 = AppConstants.findValue(strLine, "langDoc");

				if (str1 != null) {
					AppConstants.fractionLabel = str1;
					AppConstants.languageCode = AppConstants.fractionLabel.toLowerCase();
				}
			}

			strLine = bufferedReader.readLine();
			if (strLine != null) {
				stringTokenizer = new StringTokenizer(strLine, "\t");
				if (stringTokenizer.hasMoreTokens()) {
					AppConstants.dirty = AppConstants.parseBoolean(AppConstants
							.valueAfterEquals(stringTokenizer.nextToken()));
				}
			}

			// Runs even when line 6 is missing, applying whatever dirty value AppConstants already
			// holds.
			setDirtyState(AppConstants.dirty);

			// The display options are looked up by key anywhere in line 6; absent keys leave the
			// current values unchanged.
			if (strLine != null) {
				String rvObject = AppConstants.findValue(strLine, "DisplayVolumicFlows");
				if (rvObject != null) {
					AppConstants.verbose = AppConstants.parseBoolean(rvObject);
				}
			}

			if (strLine != null) {
				String str2 = AppConstants.findValue(strLine, "DisplayAccuracy");
				if (str2 != null) {
					AppConstants.decimals = AppConstants.parseInteger(str2);

				}
			}

			if (strLine != null) {
				String str3 = AppConstants.findValue(strLine, "EffDisplayAccuracy");
				if (str3 != null) {
					AppConstants.precision = AppConstants.parseInteger(str3);
				}
			}

			if (strLine != null) {
				String str4 = AppConstants.findValue(strLine, "TransfosEchangeIsobares");
				if (str4 != null) {
					AppConstants.visible = AppConstants.parseBoolean(str4);
				}
			}
			if (strLine != null) {
				String str5 = AppConstants.findValue(strLine, "displaySpecificUnits");
				if (str5 != null) {
					AppConstants.modified = AppConstants.parseBoolean(str5);
				}
			}
			if (strLine != null) {
				String str6 = AppConstants.findValue(strLine, "displayHPgasChart");
				if (str6 != null) {
					AppConstants.converged = AppConstants.parseBoolean(str6);
				}
			}
			bufferedReader.close();
			streamReader.close();
		} catch (FileNotFoundException f) {
			JOptionPane.showMessageDialog(this, errorBundle.getString("Le_fichier") + " " + directory
					+ "globprop.txt" + errorBundle.getString("mess_54"));
			f.printStackTrace();
		} catch (IOException e) {
			JOptionPane.showMessageDialog(this, errorBundle.getString("fich_param_mal_conf") + " : globprop.txt");
			e.printStackTrace();
		}

	}

	class SymKey extends KeyAdapter {

		public void keyPressed(KeyEvent keyevent) {
			Object obj = keyevent.getSource();
			// Only key presses on the frame itself are forwarded; mouse presses from any source
			// are.
			if (obj == ProjetDemo.this)
				projetDemoKeyPressed(keyevent);
		}

		SymKey() {
		}
	}

	class SymMouse extends MouseAdapter {

		public void mousePressed(MouseEvent mouseevent) {
			projetDemoMousePressed(mouseevent);
		}

		SymMouse() {
		}
	}

	class SymAction implements ActionListener {

		public void actionPerformed(ActionEvent actionevent) {
			Object obj = actionevent.getSource();
			if (obj == balanceButton)
				balanceButtonActionPerformed(actionevent);
			else if (obj == browseButton)
				browseButtonActionPerformed(actionevent);
			else if (obj == openProjectItem)
				openProjectItemActionPerformed(actionevent);
			else if (obj == saveMenuItem)
				saveMenuItemActionPerformed(actionevent);
			else if (obj == helpItem)
				helpItemActionPerformed(actionevent);
			else if (obj == clearItem)
				clearItemActionPerformed(actionevent);
			else if (obj == exportCycleItem)
				exportCycleItemActionPerformed(actionevent);
			else if (obj == exportPinchItem)
				exportPinchItemActionPerformed(actionevent);
			else if (obj == optimizationFrameItem)
				optimizationFrameItemActionPerformed(actionevent);
			else if (obj == hideItem)
				hideItemActionPerformed(actionevent);
			else if (obj == saveAsItem)
				saveAsItemActionPerformed(actionevent);
			// The dispatch is split into three independent if-chains; each field is tested once,
			// so at most one handler runs per event.
			if (obj == chartManagerItem)
				chartManagerItemActionPerformed(actionevent);
			else if (obj == cutItem)
				cutItemActionPerformed(actionevent);
			else if (obj == exampleLibraryItem)
				exampleLibraryItemActionPerformed(actionevent);
			else if (obj == quickReferenceItem)
				quickReferenceItemActionPerformed(actionevent);
			else if (obj == aboutItem2)
				aboutItem2ActionPerformed(actionevent);
			else if (obj == licenseItem)
				licenseItemActionPerformed(actionevent);
			else if (obj == diagramEditorItem)
				diagramEditorItemActionPerformed(actionevent);
			else if (obj == recalcToolsItem)
				recalcToolsItemActionPerformed(actionevent);
			else if (obj == aboutItem)
				aboutItemActionPerformed(actionevent);
			else if (obj == openItem)
				openItemActionPerformed(actionevent);
			if (obj == globalPropertiesItem)
				globalPropertiesItemActionPerformed(actionevent);
			else if (obj == deleteItem)
				deleteItemActionPerformed(actionevent);
			else if (obj == editItem)
				editItemActionPerformed(actionevent);
			else if (obj == pilotFrameItem)
				pilotFrameItemActionPerformed(actionevent);
			else if (obj == copyItem)
				copyItemActionPerformed(actionevent);
			else if (obj == closeItem)
				closeItemActionPerformed(actionevent);
			else if (obj == exportExergyItem)
				exportExergyItemActionPerformed(actionevent);
			else if (obj == exitItem)
				exitItemActionPerformed(actionevent);
		}

		SymAction() {
		}
	}

	class SymItem implements ItemListener {

		public void itemStateChanged(ItemEvent itemevent) {
			Object obj = itemevent.getSource();
			if (obj == autoCheckBox)
				autoCheckBoxItemStateChanged(itemevent);
			else if (obj == autoFlowCheckBox)
				autoFlowCheckBoxItemStateChanged(itemevent);
			else if (obj == comboBox)
				comboBoxItemStateChanged(itemevent);
		}

		SymItem() {
		}
	}

	class SymWindow extends WindowAdapter {

		public void windowClosing(WindowEvent windowevent) {
			Object obj = windowevent.getSource();
			if (obj == ProjetDemo.this)
				projetDemoWindowClosing(windowevent);
		}

		SymWindow() {
		}
	}

	public Vector processes;
	JMenuItem clearItem;
	JCheckBox autoCheckBox;
	JMenuItem copyItem;
	JMenuItem cutItem;
	JMenuItem deleteItem;
	public String exchangeNames[];
	public String negativeExchangeNames[];
	public String positiveExchangeNames[];
	JMenuItem openProjectItem;
	JButton browseButton;
	JButton balanceButton;
	JCheckBox autoFlowCheckBox;
	JComboBox comboBox;
	String baseDir;
	boolean processAfterLoad;
	ChartManagerFrame chartManagerFrame;
	JMenuItem recalcToolsItem;
	JMenuItem openItem;
	JMenuItem hideItem;
	JMenuItem diagramEditorItem;
	protected JMenuItem saveMenuItem;
	JMenuItem saveAsItem;
	JMenuItem exportExergyItem;
	JMenuItem licenseItem;
	JMenuItem exportPinchItem;
	JMenuItem optimizationFrameItem;
	JMenuItem chartManagerItem;
	JMenuItem pilotFrameItem;
	JMenuItem quickReferenceItem;
	JMenuItem aboutItem;
	JMenuItem aboutItem2;
	JMenuItem globalPropertiesItem;
	JMenuItem closeItem;
	JMenuItem editItem;
	JMenuItem exampleLibraryItem;
	JMenuItem exportCycleItem;
	boolean flagState;
	JMenuItem exitItem;
	JMenuItem helpItem;
	protected static ResourceBundle errorBundle;
	/**
	 * Loaded once when the class loads, so later changes to AppConstants.currentLocale do not
	 * affect these strings.
	 */
	protected static ResourceBundle resources = ResourceBundle.getBundle(
			AppConstants.bundleName, AppConstants.currentLocale);
	public String projectName;

}
