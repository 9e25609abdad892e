package thermo.thopt;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import fluid.corps.Corps;
import app.diag.DiagramHelper;
import unnamed.AppConstants;
import unnamed.RestrictedTextField;
import unnamed.ThermocouplerException;

/**
 * project frame holding the components, processes, nodes and heat exchangers that loadProject2
 * fills from a tab-separated project file
 */
public class ProjetDemo extends JFrame implements Serializable {

	public Vector components;
	public Vector heatExchangers;

	/**
	 * loaded once with the locale current at class initialisation; later locale changes do not
	 * reload it
	 */
	protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

	public Vector nodes;

	public int nodeCount;

	public Vector processes;

	public int lineNumber;
	JComboBox comboBox;

	public int heatExchangerCount;

	public boolean debug;

	public String projectName;

	protected String schemaName;

	protected String auxiliaryFile;

	public int nbPoints;

	public int nbTransfos;

	public int gasComponentCount;

	public boolean changed;

	public boolean hasThermocouples;

	public String directory;

	protected String currentTitle;

	JLabel imageLabel, projectLabel, schemaLabel;

	JLabel statusLabel;

	ImageIcon icon;

	public boolean extendedFormat;

	String extraData;

	JMenuItem menuItem;

	JMenu menu;

	protected RestrictedTextField settings;

	/**
	 * reads the file section by section in a fixed order; each count line says how many records
	 * follow, so a wrong count shifts every later section
	 */
	protected void loadProject2( BufferedReader fluxBrut, String nomFichierProjet ) {

		try {

			// sets the shared locale to US for the whole program; every parseDouble below uses it,
			// and it stays US after this method returns
			AppConstants.locale = Locale.US;
			// lineNumber names the last line read and is shown in the error dialogs; the first
			// readLine below counts as line 3
			lineNumber = 2;
			String data = fluxBrut.readLine();
			lineNumber++;
			StringTokenizer stringTokenizer = new StringTokenizer(data, "\t");

			String s2 = "";

			if (stringTokenizer.hasMoreTokens()) {
				// the first field is read and discarded
				AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			}
			if (stringTokenizer.hasMoreTokens()) {
				schemaName = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			} else { schemaName = ""; }

			if (stringTokenizer.hasMoreTokens()) {
				auxiliaryFile = AppConstants.valueAfterEquals(stringTokenizer.nextToken());
			} else { auxiliaryFile = ""; }

			if (stringTokenizer.hasMoreTokens()) {
				// the unit is searched in the whole line, not in the fourth token, which stays
				// unread; an unknown unit keeps mode 0
				AppConstants.defaultFlowUnit = AppConstants.findValue( data, "unit m" );
				AppConstants.mode = 0;
				for ( int i = 0; i < AppConstants.flowUnits.length; i++ ) {
					if ( AppConstants.defaultFlowUnit.equals( AppConstants.flowUnits[ i ] ) ) {
						AppConstants.mode = i; break;
					}
				}
			} else { AppConstants.defaultFlowUnit = "-"; AppConstants.mode = 0; }

			comboBox.setSelectedItem( AppConstants.defaultFlowUnit );

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			// the first field is a label; the second is the project name and must be present
			stringTokenizer.nextToken();
			projectName = stringTokenizer.nextToken();

			// each of the three flags is optional; when its token is absent the field keeps its
			// current value and checkOptimAccess or refreshMenus is not called
			if (stringTokenizer.hasMoreTokens()) {
				this.extendedFormat = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
				checkOptimAccess();
			}
			if (stringTokenizer.hasMoreTokens()) {
				changed = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
				refreshMenus();
			}
			if (stringTokenizer.hasMoreTokens()) {
				hasThermocouples = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
			}

			projectLabel.setText( messages.getString("Nom_du_projet") + " : " + projectName );
			schemaLabel.setText( messages.getString("SchemaAssocie") + " : " + schemaName );
			setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") );

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			if (stringTokenizer.hasMoreTokens()) {
				settings.applyText( stringTokenizer.nextToken() );
			}

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			if (stringTokenizer.hasMoreTokens()) {
				currentTitle = AppConstants.valueAfterEquals( stringTokenizer.nextToken() );
				// a null from valueAfterEquals leaves currentTitle empty and the image unchanged
				if ( currentTitle != null ) {
					// directory is prefixed with no separator added, so it has to end with one
					icon = new ImageIcon( directory + currentTitle );
					ScaledIcon monScaledIcon = new ScaledIcon( imageLabel, icon, imageLabel.getWidth(), imageLabel.getHeight() );
					imageLabel.setIcon(monScaledIcon);
					imageLabel.repaint();
					repaint();
				} else { currentTitle = ""; }
			}

			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t"); stringTokenizer.nextToken();
			nbPoints = AppConstants.parseInteger( stringTokenizer.nextToken() );
			if ( stringTokenizer.hasMoreTokens() ) {
				debug = AppConstants.parseBoolean( AppConstants.valueAfterEquals( stringTokenizer.nextToken() ) );
			}

			// skip the point lines; the last line read holds the pressure count
			for (int i = 1; i < nbPoints + 4; i++) {
				data = fluxBrut.readLine();
				lineNumber++;
			}

			// data is the last line read by the skip loop; with nbPoints = 5 the loop reads 8
			// lines and the eighth is tokenized here. That nbPoints only drives the skip and is
			// read again in the points section
			stringTokenizer = new StringTokenizer(data, "\t"); stringTokenizer.nextToken();

			statusLabel.setText( messages.getString("charge_press") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_press") );

			// one PressureDialog is built per line of the following table
			gasComponentCount = AppConstants.parseInteger( stringTokenizer.nextToken() );

			fluxBrut.readLine(); lineNumber++;

			for (int i = 0; i < gasComponentCount; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String pressureName = stringTokenizer.nextToken();
				String pressureValue = stringTokenizer.nextToken();
				PressureDialog pressureEditor = new PressureDialog(pressureName, this, AppConstants.parseDouble( pressureValue, AppConstants.locale ) );
				components.addElement(pressureEditor);
			}

			statusLabel.setText( messages.getString("charge_gaz_comp") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_gaz_comp") );

			// separator line, count line, then a header line before the gas records
			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			int gasCount = AppConstants.parseInteger(stringTokenizer.nextToken());
			fluxBrut.readLine(); lineNumber++;

			// each gas: one skipped line, a line with name and component count, then one line per
			// component with a name and two numbers
			for (int i = 0; i < gasCount; i++) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String gasName = stringTokenizer.nextToken();
				int gcomps = AppConstants.parseInteger(stringTokenizer.nextToken());

				String acs[] = new String[gcomps];
				double ac[] = new double[gcomps];
				double ec[] = new double[gcomps];

				for (int ig = 0; ig < gcomps; ig++) {
					data = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(data, "\t");
					acs[ig] = stringTokenizer.nextToken();
					ac[ig] = AppConstants.parseDouble( stringTokenizer.nextToken(), AppConstants.locale );
					ec[ig] = AppConstants.parseDouble( stringTokenizer.nextToken(), AppConstants.locale );
				}
				// the gas is created first, then given its composition; if getCorps does not
				// return a CompositionEditor the gas is reported and loading continues
				newCorps(gasName);
				try {
					((fluid.corps.CompositionEditor) (getCorps(gasName))).setComposition(acs, ac, ec);
				} catch (ClassCastException e) {
					String s6 = messages.getString("mess_300");
					JOptionPane.showMessageDialog( this, s6 + gasName + messages.getString("mess_300_a") );
				}
			}

			statusLabel.setText( messages.getString("charge_points") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_points") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nbPoints = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;

			for (int i = 1; i < nbPoints + 1; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String pointName = stringTokenizer.nextToken();
				String corpsName = stringTokenizer.nextToken();
				// the third to fifth fields are skipped here; getOrCreatePoint gets the whole line
				stringTokenizer.nextToken();
				stringTokenizer.nextToken();
				stringTokenizer.nextToken();
				Corps c = this.newCorps( corpsName );
				if ( c != null ) {
					// a null point is reported with the point_existe message and not restored
					PointFrame point = this.getOrCreatePoint( pointName, c, data );
					if ( point != null ) {
						point.onRestore();
					} else JOptionPane.showMessageDialog( this, messages.getString("point_existe") + pointName );
				} else JOptionPane.showMessageDialog( this, messages.getString("Impossible_de_creer_le_cor") + corpsName );
			}

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nbTransfos = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;

			statusLabel.setText( messages.getString("charge_transfos") ); repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_transfos") );

			for (int i = 1; i < nbTransfos + 1; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");

				String transfoName = stringTokenizer.nextToken();
				String previousName = stringTokenizer.nextToken();
				String nextName = stringTokenizer.nextToken();
				String sTypeTransfo = stringTokenizer.nextToken();
				String sE = stringTokenizer.nextToken();
				String sTypeFluide = stringTokenizer.nextToken();

				CompositionListener inPoint = this.findPoint(previousName);
				CompositionListener outPoint = this.findPoint(nextName);
				MenuPanel menuPanel = null;

				// an unrecognised process type leaves menuPanel null, so the line is skipped
				if (sTypeTransfo.equals("Compression")) {
					menuPanel = new ConnectedElementBase( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Combustion")) {
					menuPanel = new ToolbarPanel( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Expansion")) {
					menuPanel = new DetenteTransfoFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Exchange")) {
					menuPanel = new DialogFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("Throttle")) {
					menuPanel = new ProcessFrame( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("External")) {
					menuPanel = new TransfoExterne( transfoName, this, inPoint, outPoint, data );
				} else if (sTypeTransfo.equals("MoistProcess")) {
					// a moist process carries its subtype in the eighth field; the seventh is
					// skipped. An unknown subtype gets a DialogFrame2 built without the line
					stringTokenizer.nextToken();
					String moistType = stringTokenizer.nextToken();
					if (moistType.equals("Heating")) {
						menuPanel = new HeatingProcessFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Cooling")) {
						menuPanel = new MoistGasCoolingFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Supply")) {
						menuPanel = new MoistGasSupplyFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("WatHumid")) {
						menuPanel = new HumidWindow( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("AdiabHumid")) {
						menuPanel = new AdiabaticHumidFrame( transfoName, this, inPoint, outPoint, data );
					} else if (moistType.equals("Dessiccation")) {
						menuPanel = new DessiccationFrame( transfoName, this, inPoint, outPoint, data );
					} else {
						menuPanel = new DialogFrame2( transfoName, this, inPoint, outPoint );
					}
				}

				// the flow from the fifth field and the fluid type from the sixth are applied
				// before initialize runs
				if ( menuPanel != null ) {
					menuPanel.flowValue = AppConstants.parseDouble( sE, AppConstants.locale );
					menuPanel.setTypeText( sTypeFluide );
					menuPanel.flowField.setValue( menuPanel.flowValue, 2 );
					menuPanel.initialize();
					processes.addElement( menuPanel );
				}
			}

			// links are resolved in a second pass, after every process has been read, so a name
			// may point to a process further down the file; onReset runs for every process either
			// way
			for (int i = 0; i < processes.size(); i++) {
				MenuPanel we = (MenuPanel) processes.elementAt(i);
				if ( we.flagInletData && !we.nextTransfoName.equals("") )
					we.nextTransfo = findElementFrame( we.nextTransfoName );
				if ( we.flagOutletData && !we.previousTransfoName.equals("") )
					we.previousTransfo = findElementFrame( we.previousTransfoName );
				we.onReset();
			}

			statusLabel.setText( messages.getString("charge_noeuds") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_noeuds") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			nodeCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine();
			for (int i = 0; i < nodeCount; i++) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");

				String nodeName = stringTokenizer.nextToken();
				String col = stringTokenizer.nextToken();
				String sTypeNode = stringTokenizer.nextToken();
				// deltaH defaults to "0" and the isobaric flag to true when the node line stops
				// after its type
				String sENode = "0";
				boolean flag = true;

				if (stringTokenizer.hasMoreTokens()) sENode = stringTokenizer.nextToken();
				if (stringTokenizer.hasMoreTokens())
					flag = AppConstants.parseBoolean(stringTokenizer.nextToken());

				NodeFrame sNodes = null;

				// only a recognised node type reads the branch block below; any other type is
				// dropped and its branch lines are not consumed
				if (sTypeNode.equals("Mixer")) sNodes = new MixerNodeFrame(nodeName, this, col);
				if (sTypeNode.equals("Divider")) sNodes = new DividerNetwork(nodeName, this, col);
				if (sTypeNode.equals("ExtDivider")) sNodes = new DividerExterne(nodeName, this, col, data);
				if (sTypeNode.equals("ExtMixer")) sNodes = new MixerExterne(nodeName, this, col, data);
				if (sTypeNode.equals("Separator")) sNodes = new ThoptSeparator(nodeName, this, col, data);
				if (sTypeNode.equals("MoistMixer")) sNodes = new MoistMixerFrame(nodeName, this, col);

				if ( sNodes != null ) {
					sNodes.deltaH = AppConstants.parseDouble( sENode, AppConstants.locale );
					sNodes.mGlobalField.setValue( sNodes.deltaH, 8 );
					sNodes.isobaricCheckBox.setSelected(flag);

					// branch header: the second field is the branch line count, an optional third
					// holds graph settings, and when a fourth follows the whole header goes to
					// readOptions
					String branchHeader = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(branchHeader, "\t");
					stringTokenizer.nextToken();
					int nGen = AppConstants.parseInteger( stringTokenizer.nextToken() );

					if ( stringTokenizer.hasMoreTokens() )
						sNodes.graphPanel.loadSettings( stringTokenizer.nextToken() );

					if ( stringTokenizer.hasMoreTokens() )
						sNodes.readOptions(branchHeader);

					fluxBrut.readLine(); lineNumber++;
					for (int j = 0; j < nGen; j++) {
						data = fluxBrut.readLine(); lineNumber++;
						sNodes.readBranchLine(data);
					}
				}

				if ( sNodes != null ) {
					nodes.addElement(sNodes);
				}
			}

			statusLabel.setText( messages.getString("charge_ech") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "    " + messages.getString("charge_ech") );

			fluxBrut.readLine(); lineNumber++;
			data = fluxBrut.readLine(); lineNumber++;
			stringTokenizer = new StringTokenizer(data, "\t");
			stringTokenizer.nextToken();
			heatExchangerCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
			fluxBrut.readLine(); lineNumber++;
			for (int i = 0; i < heatExchangerCount; i++) {
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				String string0 = stringTokenizer.nextToken();
				String string1 = stringTokenizer.nextToken();
				String string2 = stringTokenizer.nextToken();
				stringTokenizer.nextToken();

				HeatEx iEch = new HeatEx(string0, this, string1, string2, data);
				heatExchangers.addElement( iEch );
			}

			if (hasThermocouples) {
				fluxBrut.readLine(); lineNumber++;
				data = fluxBrut.readLine(); lineNumber++;
				stringTokenizer = new StringTokenizer(data, "\t");
				stringTokenizer.nextToken();
				// heatExchangerCount is reused for the thermocouple count, so after loading it
				// holds that count when hasThermocouples is set; thermocouples go into
				// heatExchangers too
				heatExchangerCount = AppConstants.parseInteger( stringTokenizer.nextToken() );
				fluxBrut.readLine(); lineNumber++;

				for (int i = 0; i < heatExchangerCount; i++) {
					data = fluxBrut.readLine(); lineNumber++;
					stringTokenizer = new StringTokenizer(data, "\t");
					String string0 = stringTokenizer.nextToken();
					String string1 = stringTokenizer.nextToken();
					String string2 = stringTokenizer.nextToken();
					stringTokenizer.nextToken();

					try {
						ThermocoupleFrame iEch = new ThermocoupleFrame(string0, this, string1, string2, data);
						heatExchangers.addElement(iEch);
					} catch (ThermocouplerException e) {
						String s5 = "The thermocoupler cannot be constructed: " + e.toString();
						JOptionPane.showMessageDialog( DiagramHelper.mainFrame, s5 );
					}
				}
			}

			if ( extendedFormat ) {
				// the extended, changed and auxiliary sections follow in this order, each read
				// only when its header flag was set
				skipDataLines(fluxBrut, lineNumber, nomFichierProjet);
			}

			if (changed) readFileSection(fluxBrut, lineNumber, nomFichierProjet);

			// an empty name and the literal "null" both mean there is no auxiliary section
			if ( !auxiliaryFile.equals("") && !auxiliaryFile.equals("null") ) {
				// the auxiliary section is optional; a missing one is ignored
				try {
					fluxBrut.readLine(); lineNumber++;
					fluxBrut.readLine(); lineNumber++;
					data = fluxBrut.readLine(); lineNumber++;
					// at end of stream readLine returns null, so extraData can be null
					extraData = data;
				} catch (Exception e) { }
			}

			statusLabel.setText( messages.getString("charge_termine") );
			repaint(); setTitle( "THERMOPTIM Java.    " + messages.getString("Copyright_R._Gicquel_1999") + "  " + messages.getString("Fichier_projet") + directory + nomFichierProjet );
			return;

		} catch (IOException e) {
			// a failure stops loading where it is: objects already added to components, processes,
			// nodes and heatExchangers stay. A missing line also lands in the NullPointerException
			// branch, since readLine returns null at end of stream and StringTokenizer rejects
			// null
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NullPointerException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NoSuchElementException e) {
			// thrown when a line has fewer tab-separated fields than this parser takes
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		} catch (NumberFormatException e) {
			JOptionPane.showMessageDialog( this, messages.getString("fich_data_mal_conf") + "\n" + e.toString() + "\n" + messages.getString("Fichier") + ": " + nomFichierProjet + "; " + messages.getString("ligne_de_donnees_") + AppConstants.intToString( lineNumber ) );
			e.printStackTrace();
		}
	}
}
