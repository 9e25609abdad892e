/*
 * Lets the user pick one of four chart types and exchange point data between that chart and the
 * simulator. refreshTable rebuilds rows from the simulator's points and the chart's edited cycle,
 * then copies them into tableData in display form. selectChart sets chartType, and chartType
 * decides which columns of editedCycle.values are written or read. pushTableToChart orders rows by
 * the simulator's connections before filling the chart. updateChartFromSimulator goes the other
 * way and creates or updates simulator points from the chart values. Both directions act only on
 * rows whose selection flag is "1".
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import thermo.chart.ChartWindow;
import thermo.chart.MainChartFrame;
import thermo.chart.MixtureChart;
import thermo.chart.DiagramView;
import thermo.chart.ThermoApplication;
import fluid.corps.CompositionEditor;
import fluid.corps.SubstanceBase;
import fluid.corps.GasCatalog;
import fluid.corps.Corps;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;

/**
	<p><b>Commentaires</b>: Cette fen&ecirc;tre permet de controller quels points doivent etre traces ou intronduits dans le diagramme.
*/
public class ChartManagerFrame extends JFrame {

	/**
	 * selectChart compares this exactly to "Mac OS" to decide whether to stretch the chart window
	 * to the screen size.
	 */
	String osName=System.getProperty("os.name");
	/**
	Fen&ecirc;tre contenant un simulateur
	*/
	ProjetDemo simulator;
	private static final long serialVersionUID = -486244846073804061L;
	/**
	 * Each element is an Object[5] holding the point name, the substance name, and then "1"/"0"
	 * flags for presence in the simulator, presence in the chart and selection. onUncheckAll and
	 * onMouseClicked change only the selection flag.
	 */
	Vector rows;
	JCheckBox checkBox=new JCheckBox();
	/**
	Bouton de sortie
	*/
	JButton quitButton=new JButton();
	/**
	Bouton deselectionnant tous les points
	*/
	JButton uncheckAllButton=new JButton();
	/**
	 * Holds the same row arrays as rows, rearranged by orderPointsByConnections. pushTableToChart
	 * walks this list instead of rows.
	 */
	Vector orderedRows;
	/**
	Diagramme associe au flowsheet
	*/
	ThermoApplication chart;
	protected TableModel tableModel;
	/**
	Messages des boites de dialogue de confirmation
	*/
	protected static ResourceBundle fallbackMessages;

	
	static {
		// Loaded with the same bundle name and locale as bundle. It is used only for the
		// confirmation dialog shown before the chart is replaced.
		fallbackMessages = ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);
	}
	/**
	La liste des diagrammes disponibles est la suivante:
	<ul>
		<li>vaporisation/condensation</li>
		<li>gaz ideaux</li>
		<li>psychrometrie</li>
		<li>melanges externes</li>
	</ul>
	*/
	String[] chartNames={bundle.getString("Vapeurs_condensables"),bundle.getString("Gaz_ideaux"),bundle.getString("Psychro"),bundle.getString("Mel_externes")};

	/**
	Definit le type de diagramme courant: vap, gas, psy ou external
	*/
	String chartType="";
	/**
	 * Holds the distinct gas substances of the selected points. collectGasCorps rebuilds it, and
	 * registerCorps and pushChartToSimulator read it, so collectGasCorps must run first.
	 */
	Vector modifiedCorps;
	/**
	Bouton "Mettre a jour la liste de points"
	*/
	JButton updatePointsButton=new JButton();
	/**
	Tableau des points apparaissant dans le diagramme.
	*/
	protected JScrollPane tableScroll;
	/**
	Donnees affichees dans la table des points
	*/
	protected Object[][] tableData;
	
	int rowCount;
	JTextField chartField=new JTextField();
	/**
	Cette table contient les points apparaissant dans le diagramme
	*/
	protected JTable pointTable;
	/**
	Titres de la table des points
	*/
	protected JTableHeader tableHeader;
	/**
	Titres des colonnes de la table des points
	*/
	protected Object[] columnNames;
	/**
	 * The first addNotify sets this so that the inset correction is applied only once.
	 */
	boolean packed = false;
	/**
	Bouton "MAJ du diagramme"
	*/
	JButton updateChartButton=new JButton();
	/**
	Fichier de traduction
	*/
	protected static ResourceBundle bundle=ResourceBundle.getBundle (AppConstants.bundleName, AppConstants.currentLocale);
	/**
	Bouton mettant a jour le simulateur
	*/
	JButton updateSimulatorButton=new JButton();
	JLabel chartLabel=new JLabel();
	
	/**
	Retourne le diagramme courant
	*/
	public thermo.chart.ThermoApplication getChart() {
		return chart;
	}
	/**
	Positionne la fen&ecirc;tre avant de l'afficher.
	*/
	public void setVisible(boolean visible) {
		
		if (visible) {
			// The window is moved to (50,50) every time it is shown, not only the first time.
			setLocation(50, 50);
		}

		super.setVisible(visible);
	}
	/**
	Gestion de la fermeture de la fen&ecirc;tre avec la croix rouge.
	*/
	void onWindowClosing(WindowEvent e) {
		this.dispose();
	}
	
	/**
	Met a jour le diagramme depuis le simulateur.
	*/
	void onUpdateChartClicked(ActionEvent e) {
		// Both directions of exchange need an existing chart whose modified flag is false.
		// Otherwise the same "diag_absent" message is shown.
		if (chart!=null && !chart.modified)
			pushTableToChart();
		else {
			JOptionPane.showMessageDialog(this,bundle.getString("diag_absent"));
		}
		
	}
	/**
	Actualise la table depuis le Simulateur.
	*/
	public void refreshTable(){

		// Simulator points come first, in the simulator's order, with simulator flag "1" and a
		// chart flag taken from findChartIndex. Every row starts selected.
		rows=new Vector();

		for (int i = 0; i < simulator.points.size(); i++) {
			CompositionListener point= (CompositionListener)simulator.points.elementAt(i);
			Object[] newRow = new Object[5];
			newRow[0]=point.name;
			newRow[1]=point.corps.nom;
			newRow[2]="1" ;
			if (findChartIndex(point.name)==-1)
				newRow[3]="0";
			else
				newRow[3]="1";
			newRow[4]="1";
			rows.addElement(newRow);
		}
		//In addition we take into account the ChartPoint that have been set independently of the simulator
		if (chart != null) {
			// Chart points that the simulator does not know are appended with simulator flag "0"
			// and the chart's current substance name, so updateChartFromSimulator can send them
			// back.
			for  (int i = 1; i <= chart.editedCycle.pointCount; i++) {
				if (simulator.findPoint(chart.editedCycle.pointNames[i - 1]) == null) {
					Object[] newRow=new Object[5];
					newRow[0]=chart.editedCycle.pointNames[i-1];
					newRow[1]=chart.currentCorps.nom;
					newRow[2]="0" ;
					newRow[3]="1";
					newRow[4]="1";
					rows.addElement(newRow);
				}
			}
		}
		rowCount=rows.size();
		Object[] newRow = new Object[5];

		// tableData is rebuilt in the same order as rows, which lets onMouseClicked and
		// onUncheckAll reach both with one index.
		tableData=new Object[rowCount][5];
		for (int i = 1; i < rowCount + 1;i++) {
			Object[] row= (Object[])rows.elementAt(i-1);
			tableData[i-1][0]=row[0];
			tableData[i-1][1]=row[1];
			tableData[i-1][2]=markSymbol((String)row[2]);
			tableData[i-1][3]=markSymbol((String)row[3]);
			tableData[i-1][4]=toBoolean((String)row[4]);
		}
		pointTable.revalidate();
		repaint();

	}

	/**
	Toutes les valeurs doivent apparaitre avec un X ou rien
	*/
	private String markSymbol(String s) {
		// Only "1" is marked. Any other flag gives an empty cell, and a null flag would throw.
		if (s.equals("1"))
			return "   X";
		
		else
			return "";
	}
	private Boolean toBoolean(String s) {
		// Only "1" maps to true, mirroring markSymbol for the check box column.
		if (s.equals("1"))
			return new Boolean(true);
		else
			return new Boolean(false);

	}
	/**
	Boutons selectionnant un diagramme nomme:
	<ul>
		<li>vaporisation/condensation</li>
		<li>gaz ideaux</li>
		<li>psychrometrie</li>
		<li>melanges externes</li>
	</ul>
	*/
	private void selectChart(String chartName) {
		// chartIndex picks the display name from chartNames, whose order (vap, gas, psy, external)
		// matches these branches as 0 to 3. Each matching branch replaces the previous chart
		// window.
		int chartIndex = -1;
		if (chartName.equals(bundle.getString("Vapeurs_condensables"))) {
			chartType="vap" ;
			chartIndex=0;
			chart=new MainChartFrame();
			// For the vap chart, fonts are scaled to the chart panel's size after updateView has
			// run.
			chart.updateView();
			Dimension dim=new Dimension();
			dim=chart.chartPanel.getSize();
			chart.resizeFonts(dim);
		}

		if (chartName.equals(bundle.getString("Gaz_ideaux"))) {
			chartType="gas" ;
			chartIndex=1;
			chart=new DiagramView();
			chart.showDialogOptions();

		}

		if (chartName.equals(bundle.getString("Psychro"))) {
			chartType="psy" ;
			chartIndex=2;
			chart=new ChartWindow();
			chart.showDialogOptions();
		}
		if (chartName.equals(bundle.getString("Mel_externes"))) {
			chartType="external" ;
			chartIndex=3;
			chart=new MixtureChart(this.simulator);
			chart.showDialogOptions();
		}
		if (chart!=null) {
			chartField.setText(chartNames[chartIndex]);
			chart.exitOnQuit=false;
			chart.setVisible(true);
		}
		
		if (osName.equals("Mac OS")) {
		    // Example: on a 1440×900 screen the chart is sized 1430×860.
		    Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
		    chart.setSize(dim.width - 10, dim.height - 40);
			chart.validate();					
			chart.setVisible(true);
		}		

	}
	/**
	Boutons MAJ Thopt depuis le diagramme:
	<ul>
		<li>Propagation des donnees de tous les corps gas du diagramme</li>
		<li>Ajout au simulateur des points du diagramme qui n'y figurent pas.</li>
	</ul>
	*/
	void onUpdateChartFromSimulatorClicked(ActionEvent e) {
		if (chart!=null && !chart.modified)
			updateChartFromSimulator();
		else {
			JOptionPane.showMessageDialog(this,bundle.getString("diag_absent"));
		}

	}
	/**
	*Update the simulator points from the chart data
	*/
	private void updateChartFromSimulator() {
		// For every chart type except vap, the gas compositions of the selected points are
		// collected and the chart's gas is pushed to the simulator before any point is touched.
		if (!chartType.equals("vap")) {
			collectGasCorps();
			pushChartToSimulator();
		}
		rowCount = rows.size();
		Object[] newRow = new Object[5];
		for (int i = 1; i < rowCount + 1; i++) {
			Object[] row = (Object[]) rows.elementAt(i - 1);
			String mark=(String)row[4];
			String name=(String)row[0];
			//A new point is created in the simulator
			if (mark.equals("1") && simulator.findPoint(name) == null) {
				SimulationWindow destPoint = new CompositionListener(name,simulator,chart.currentCorps);
				if (!chartType.equals("psy")) {
					int chartIndex = findChartIndex(name);
					// The columns read back match the ones pushTableToChart writes: 1 is pressure,
					// 2 is temperature and 5 is quality (vap only).
					destPoint.setPressure(chart.editedCycle.values[chartIndex][1]);
					destPoint.setTemperature(chart.editedCycle.values[chartIndex][2]);
					if (chartType.equals("vap"))
						destPoint.setQuality(chart.editedCycle.values[chartIndex][5]);
				}
				if (chartType.equals("psy")) {
					int chartIndex = findChartIndex(name);
					destPoint.setPressure(chart.totalPressure);
					// Psychrometric column 0 holds degrees Celsius, so 25.0 becomes 298.15.
					// Pressure comes from the chart's totalPressure, not from a column.
					destPoint.setTemperature(chart.editedCycle.values[chartIndex][0] + 273.15);
					destPoint.setHumidityRatio(chart.editedCycle.values[chartIndex][1]);
					simulator.debug=true;
				}
				destPoint.refresh();
				destPoint.savePoint();
			}
			//Update the existing point from the chart
			if (mark.equals("1") && simulator.findPoint(name) != null) {
				SimulationWindow destPoint = simulator.findPoint(name);
				if (!chartType.equals("psy")) {
					int chartIndex = findChartIndex(name);
					// An existing simulator point that has no chart entry keeps its values and is
					// only refreshed.
					if (chartIndex != -1) {
						destPoint.setPressure(chart.editedCycle.values[chartIndex][1]);
						destPoint.setTemperature(chart.editedCycle.values[chartIndex][2]);
						if (chartType.equals("vap"))
							destPoint.setQuality(chart.editedCycle.values[chartIndex][5]);
					}
				}
				if (chartType.equals("psy")) {
					int chartIndex = findChartIndex(name);
					if (chartIndex != -1) {
						destPoint.setPressure(chart.totalPressure);
						destPoint.setTemperature(
							chart.editedCycle.values[chartIndex][0] + 273.15);
						destPoint.setHumidityRatio(chart.editedCycle.values[chartIndex][1]);
						simulator.debug=true;
					}
				}
				destPoint.refresh();
			}
		}
		simulator.setVisible(true);
	}
	/**
	Ajoute au diagramme ou y actualise les points selectionnes dans la table,
	a partir des donnees du simulateur.
	*/
	private void pushTableToChart() {
		// Gas compositions are registered only for gas and psy charts. Vap and external charts
		// skip this step.
		if (!chartType.equals("vap") && !chartType.equals("external")) {
			collectGasCorps();
			registerCorps();
		}
		// Ordering comes first so that connected points are entered into the chart one after
		// another.
		orderPointsByConnections();
		rowCount=orderedRows.size();
		Object[] newRow = new Object[5];
		for (int i = 1; i < rowCount+1 ; i++)  {
			Object[] row = (Object[])orderedRows.elementAt(i-1);
			String mark=(String)row[4];
			String name=(String)row[0];
			//Add to the chart
			if (mark.equals("1") && findChartIndex(name)==-1) {
				// A selected row not yet in the chart is appended at index pointCount after
				// pointCount is incremented. A row with no simulator point is skipped.
				SimulationWindow point = simulator.findPoint(name);
				if (!chartType.equals("psy") && point!=null) {
					chart.editedCycle.pointCount += 1;
					chart.editedCycle.pointNames[chart.editedCycle.pointCount-1] = name;
					// For charts other than psy, column 0 is enthalpy, 1 is pressure, 2 is
					// temperature and 3 is entropy. Columns 4 and 5 depend on the chart type.
					chart.editedCycle.values[chart.editedCycle.pointCount-1][0] = point.enthalpy;
					chart.editedCycle.values[chart.editedCycle.pointCount-1][1] = point.pressure;
					chart.editedCycle.values[chart.editedCycle.pointCount-1][2] = point.temperature;
					chart.editedCycle.values[chart.editedCycle.pointCount-1][3] = point.entropy;
					if (chartType.equals("vap")||
						chartType.equals("external")) {
						chart.editedCycle.values[chart.editedCycle.pointCount-1][4]=point.specificVolume;
						chart.editedCycle.values[chart.editedCycle.pointCount-1][5]=point.quality;
					}
					if (chartType.equals("gas")) {
						
						// Gas charts store Cp in column 4 and specific volume in column 5. Vap and
						// external charts store specific volume and quality there instead.
						chart.editedCycle.values[chart.editedCycle.pointCount-1][4]=point.fieldCp.getValue();
						chart.editedCycle.values[chart.editedCycle.pointCount-1][5]=point.specificVolume;
					}
				}
				if (chartType.equals("psy") && point!=null)	 {
					chart.editedCycle.pointCount += 1;
					chart.editedCycle.pointNames[chart.editedCycle.pointCount-1] = name;
					// updateWetState(true) runs before the psychrometric fields are read.
					// Temperature is stored in Celsius, so 300.15 K gives 27.0.
					point.updateWetState(true);
					chart.editedCycle.values[chart.editedCycle.pointCount-1][0] = point.temperature- 273.15;
					chart.editedCycle.values[chart.editedCycle.pointCount-1][1] = point.humidityRatio;
					chart.editedCycle.values[chart.editedCycle.pointCount-1][2] = point.fieldEpsi.getValue();
					chart.editedCycle.values[chart.editedCycle.pointCount-1][3] = point.fieldQPrime.getValue();
					chart.editedCycle.values[chart.editedCycle.pointCount-1][4] = point.fieldWetBulb.getValue();
					chart.editedCycle.values[chart.editedCycle.pointCount-1][5] = point.fieldGasVolume.getValue();
				}
			}

			//Update the point already in the chart
			if (mark.equals("1") && findChartIndex(name) != -1) {
				// Every chart entry with this name is updated, not only the first one.
				for (int j = 1; j <= chart.editedCycle.pointCount; j++) {
					if (chart.editedCycle.pointNames[j-1].equals(name)) {
						SimulationWindow point = simulator.findPoint(name);
						if (!chartType.equals("psy") && point!=null) {
							chart.editedCycle.values[j-1][0]=point.enthalpy;
							chart.editedCycle.values[j-1][1]=point.pressure;
							chart.editedCycle.values[j-1][2]=point.temperature;
							chart.editedCycle.values[j-1][3]=point.entropy;
							if (chartType.equals("vap")||
								chartType.equals("external")) {
								chart.editedCycle.values[j-1][4]=point.specificVolume;
								chart.editedCycle.values[j-1][5]=point.quality;
							}
							if (chartType.equals("gas")) {
								chart.editedCycle.values[j-1][4]=point.fieldCp.getValue();
								chart.editedCycle.values[j-1][5]=point.specificVolume;
							}
						}
						if (chartType.equals("psy") && point!=null)	 {
							point.updateWetState(true);
							chart.editedCycle.values[j-1][0]= point.temperature - 273.15;
							chart.editedCycle.values[j-1][1] = point.humidityRatio;
							chart.editedCycle.values[j-1][2] = point.fieldEpsi.getValue();
							chart.editedCycle.values[j-1][3] = point.fieldQPrime.getValue();
							chart.editedCycle.values[j-1][4] = point.fieldWetBulb.getValue();
							chart.editedCycle.values[j-1][5] = point.fieldGasVolume.getValue();
						}
					}
				}

			}
		}
		chart.repaint();
		chart.setVisible(true);
	}

	private void collectGasCorps() {
		// Only selected rows count. Only substances labelled "gas" that are neither pure gases nor
		// special mixtures are kept, and the indexOf check keeps each substance once.
		modifiedCorps = new Vector();
		Corps corps = null;

		rowCount = rows.size();
		Object[] newRow = new Object[5];

		for (int i = 0; i < rowCount; i++) {
			Object[] row = (Object[]) rows.elementAt(i);
			String mark = (String) row[4];
			if (mark.equals("1")) {
				String name = (String) row[0];
				SimulationWindow point = simulator.findPoint(name);
				if (point!=null) {
					corps=point.corps;
				}
				if (corps!=null && corps.label.equals("gas")) {
					SubstanceBase gasCorps= (CompositionEditor) corps;
					if (!gasCorps.isPureGas && !gasCorps.isSpecialMixture &&
						modifiedCorps.indexOf(gasCorps) == -1) {
						modifiedCorps.addElement(gasCorps);
					}
				}
				
			}

		}

	}

	private void registerCorps() {
		// Each collected composition is added to a new GasCatalog by name, components, mole
		// fractions and mass fractions. When its name equals the chart's current gas, the chart is
		// switched to that gas again.
		GasCatalog gasCatalog = new GasCatalog();
		String chartGas=chart.componentTypes.nom;
		for ( int i = 0; i < modifiedCorps.size(); i++) {
			CompositionEditor gasCorps = (CompositionEditor) modifiedCorps.elementAt(i);
			gasCatalog.addUserComposition(
				gasCorps.nom,
				gasCorps.componentNames,
				gasCorps.moleFractions,
				gasCorps.massFractions);
			if (gasCorps.nom.equals(chartGas) && !gasCorps.isSpecialMixture) {
				chart.switchGas(chartGas);
			}
		}

	}

	private void pushChartToSimulator(){
		// For each collected non-special mixture whose name matches the chart's gas, the chart's
		// componentTypes are passed to the simulator.
		String chartGas=chart.componentTypes.nom;
		for ( int i = 0; i < modifiedCorps.size(); i++) {
			CompositionEditor gasCorps = (CompositionEditor) modifiedCorps.elementAt(i);
			if (gasCorps.nom.equals(chartGas) && !gasCorps.isSpecialMixture) {
				simulator.updateCorps(chart. componentTypes);
			}
		}
		
	}

	void onRefreshTableClicked(ActionEvent e) {
		refreshTable();
	}


	/**
	Ordonne les lignes de la table selon les connexions entre les points du simulateur.
	*/
	private void orderPointsByConnections() {
		Vector clonedPoints;
		boolean connected=false;
		// Works on a copy of rows so that rows keeps its table order. Each pass takes the first
		// pending row and moves at least one row into orderedRows, so the loop ends.
		orderedRows=new Vector();
		synchronized (this) {
			clonedPoints=(Vector)rows.clone();
		}
		Object[] row = new Object[5];

		while (clonedPoints.size()>0) {		
			row = (Object[]) clonedPoints.elementAt(0);
			String name=(String)row[0];
			// A row with no simulator point is moved as is.
			CompositionListener destPoint=simulator.findPoint(name);
			if (destPoint==null) {
				orderedRows.addElement(row);
				clonedPoints.removeElement(row);
				continue;
			}

			// An unmixed point's own row is moved. The index is always found because the first
			// pending row carries this name. connected is also set here.
			if (!destPoint.isMixed()) {
				int index = indexOfPoint(clonedPoints,destPoint.name);
				if (index != -1) {				
					Object[] newRow=(Object[])clonedPoints.elementAt(index);
					orderedRows.addElement(newRow);
					clonedPoints.removeElement(newRow);
					connected=true;
				}
			
			}

			else {
				// For a mixed point, a hidden ReportPanel supplies its upstream and downstream
				// elements.
				ReportPanel coordinateFrame = new ReportPanel(destPoint);
				coordinateFrame.setVisible(false);
				Translations ancestor;
				// With more than one upstream element, the reference is the last one, or the one
				// before it when the last is not a PointCorps. Otherwise the reference is the
				// point itself.
				if (coordinateFrame.upstreamElements.size()>1) {
					// The reference point is the last PointCorps of the element list
					Translations candidate = 
					(Translations) coordinateFrame.upstreamElements.elementAt(coordinateFrame.upstreamElements.size() - 1);
					if (!candidate.primType.equals("PointCorps")) {
						candidate = 
							(Translations) coordinateFrame.upstreamElements.elementAt(coordinateFrame.upstreamElements.size() - 2);
					}
					ancestor=(CompositionListener)candidate;												
				}
				else {
					ancestor=destPoint;
				}
				int index = indexOfPoint(clonedPoints,ancestor.name);
				if (index != -1) {
					Object[] newRow=(Object[])clonedPoints.elementAt(index);
					// Rows are appended in this order: the last upstream point, the ancestor, each
					// pending downstream PointCorps, then the last downstream point. A neighbour
					// already in orderedRows is moved to its end instead, which keeps it next to
					// the ancestor.
					if (coordinateFrame.getLastUpstream() != null) {
						index = indexOfPoint(clonedPoints,((Translations)coordinateFrame.getLastUpstream()).name);
						if (index != -1) {
							Object[] upstreamRow=(Object[])clonedPoints.elementAt(index);
							orderedRows.addElement(upstreamRow);
							clonedPoints.removeElement(upstreamRow);
						}
						else {
							index = indexOfPoint(orderedRows,((Translations)coordinateFrame.getLastUpstream()).name);	
							if (index != -1) {
								Object[] upstreamRow=(Object[])orderedRows.elementAt(index);
								orderedRows.removeElementAt(index);
								orderedRows.addElement(upstreamRow);
							}
						}
						
					}
					orderedRows.addElement(newRow);
					clonedPoints.removeElement(newRow);
					ReportPanel downstreamFrame = new ReportPanel(ancestor);
					downstreamFrame.setVisible(false);
				
					for (int i = 0; i < downstreamFrame.downstreamElements.size();i++) {
						Translations hothread=
						(Translations) downstreamFrame.downstreamElements.elementAt(i);
						if (hothread.primType.equals("PointCorps")) {
							index = indexOfPoint(clonedPoints,((CompositionListener)hothread).name);
							if (index != -1) {
								Object[] downstreamRow=(Object[])clonedPoints.elementAt(index);
								orderedRows.addElement(downstreamRow);
								clonedPoints.removeElement(downstreamRow);
							}
						}	
					}				
					if (downstreamFrame.getLastDownstream() != null) {
						index = indexOfPoint(clonedPoints,((Translations)downstreamFrame.getLastDownstream()).name);
						if (index != -1) {
							Object[] downstreamRow=(Object[])clonedPoints.elementAt(index);
							orderedRows.addElement(downstreamRow);
							clonedPoints.removeElement(downstreamRow);
						}	
						else {
							index = indexOfPoint(orderedRows,((Translations)downstreamFrame.getLastDownstream()).name);
							if (index != -1) {
								Object[] downstreamRow=(Object[])orderedRows.elementAt(index);
								orderedRows.removeElementAt(index);
								orderedRows.addElement(downstreamRow);
							}
						}
					}
				}
				else {
					// When the ancestor's row is no longer pending, the current row is moved as it
					// is.
					orderedRows.addElement(row);
					clonedPoints.removeElement(row);
				}
			}
		
		}
		// The message appears once, after ordering, if any unmixed point's row was moved.
		if (connected) {
			JOptionPane.showMessageDialog(this,bundle.getString("connetc_compl"));
		}

	}

	private int indexOfPoint(Vector points,String name) {
		// Returns the index of the first row whose column 0 equals name. It is used on both the
		// pending and the ordered lists.
		int result=-1;//-1 means that the element has not been found
		Object[] row = new Object[5];
		
		for (int i = 0; i < points.size();i++) {
			row = (Object[]) points.elementAt(i);
			String m=(String)row[0];
			if (m.equals(name)) {
				result=i;
				break;	
			}
		}

		
		return result;
	}

	/**
	Retrieve the index of a point in the ChartData corresponding to a certain point of the simulator.
	*/
	private int findChartIndex(String name) {
		// Returns a 0-based index among the first pointCount names, or -1 when there is no chart
		// or no match. For example, a match on the second name gives 1.
		int result = -1;

		if (chart!=null) {
		for (int i = 1; i <= chart.editedCycle.pointCount; i++) {
			if (chart.editedCycle.pointNames[i - 1].equals(name)) {
				result = i -1;
				break;
			}
		}
		}
		return result;
	}

		

	public ChartManagerFrame(ProjetDemo projet) {
		// this() builds every component first. simulator stays null until it is set here, so
		// refreshTable and the update buttons need this constructor.
		this();
		simulator=projet;
		chartField.setText(bundle.getString("double_clic_diag"));
	}


	/**
	Cette methode est appelee par la methode pack()
	*/
	public void addNotify() {
		// The size is read before super.addNotify and the insets after it. With the null layout
		// each component is shifted by the insets, so left 8 and top 30 move chartField from
		// (96,0) to (104,30), and the frame grows by the insets.
		Dimension size = getSize();
		super.addNotify();
		if (packed)
			return;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width,
				insets.top + insets.bottom + size.height);
		Component[] components = getContentPane().getComponents();

		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		packed = true;

	}

	private void initTable() {
		
		columnNames=new Object[5] ;
		columnNames[0]= bundle.getString("nom_point");
		columnNames[1]= bundle.getString("corps");
		columnNames[2]= bundle.getString("simulateur");
		columnNames[3]= bundle.getString("Diagramme");
		columnNames[4]= bundle.getString("select");
		
		// The table model receives this frame. Column 4 gets a check box renderer for the
		// selection flag.
		tableModel=new ResultsTableModel2(this);
		pointTable=new JTable(tableModel);
		
		tableHeader = pointTable.getTableHeader();


		pointTable.getColumnModel().getColumn(4).setCellRenderer(new CheckBoxCellRenderer2(this));
		tableScroll = new JScrollPane(pointTable);
		tableScroll.setPreferredSize(new Dimension(400, 200));
	}

	void onQuitClicked(ActionEvent e) {
		dispose();
		
	}
	void onUncheckAll(ActionEvent e) {
		// Relies on tableData having as many rows as rows, which refreshTable ensures. Only column
		// 4 changes.
		for (int i = 0; i < rows.size(); i++) {
			Object[] row=(Object[])rows.elementAt(i);
			row[4]="0";//Uncheck all points
			rows.setElementAt(row,i);
			tableData[i][4] = toBoolean((String)row[4]);
			pointTable.revalidate();
			repaint();
		}
		
	}
	/**
	Double-clic sur la table: inverse la selection du point.
	Double-clic sur le champ du diagramme: choix d'un nouveau diagramme.
	*/
	void onMouseClicked(MouseEvent e) {
		Object source = e.getSource();
		if (e.getClickCount() >= 2) {
			if (source == pointTable) {
				// Toggles the selection flag of the selected row in rows and in tableData
				// together.
				int selectedRow = pointTable.getSelectedRow();
				Object[] row = (Object[]) rows.elementAt(selectedRow);
				if (((String) row[4]).equals("1"))
					row[4] = "0";
				else
					row[4] = "1";
				rows.setElementAt(row, selectedRow);
				tableData[selectedRow][4] = toBoolean((String) row[4]);
				pointTable.revalidate();
				repaint();
			}
			if (source == chartField) {
				boolean changeChart = true;
				// Confirmation is asked only when an unmodified chart exists, and declining shows
				// that chart again. With no chart or a modified one, the choice dialog opens
				// directly.
				if (chart != null && !chart.modified) {
					changeChart = AppConstants.showConfirmDialog(this, fallbackMessages.getString("Nouv_diag"),
							fallbackMessages.getString("Anc_diag"), fallbackMessages.getString("Message"),
							fallbackMessages.getString("Conf_change_diag"));
				}
				if (changeChart) {
					String chartName = ChoiceDialog.showChoiceDialog(this, bundle.getString("Select_diag"), chartNames);
					// A cancelled or empty choice leaves the current chart in place.
					if (chartName != null && !chartName.equals(""))
						selectChart(chartName);
				}
				else {
					chart.setVisible(true);
				}
			}
		}
	}
	/**
	Construit la fen&ecirc;tre:
	<ul>
		<li>champ du diagramme courant</li>
		<li>deselectionner tous les points</li>
		<li>mettre a jour la liste des points</li>
		<li>mettre a jour le diagramme depuis le simulateur</li>
		<li>mettre a jour le simulateur depuis le diagramme</li>
		<li>quitter</li>
		<li>tableau des points</li>
	</ul>
	*/
	public ChartManagerFrame() {

		// With the null layout, every component is placed with absolute bounds, which addNotify
		// later shifts.
		getContentPane().setLayout(null);
		setSize(780, 439);
		
		setVisible(false);
		chartField.setEditable(false);
		getContentPane().add(chartField);
		chartField.setBounds(96,0,250,24);
		chartLabel.setText("chart");
		getContentPane().add(chartLabel);
		chartLabel.setBounds(0,0,96,24);
		// The English labels set here are replaced from bundle below. The action commands keep
		// their English texts.
		quitButton.setText("Quit");
		quitButton.setActionCommand("connexions");
		getContentPane().add(quitButton);
		quitButton.setForeground(Color.black);
		quitButton.setBounds(456,0,96,24);
		updatePointsButton.setText("Update the point table");
		updatePointsButton.setActionCommand("Update the point table");
		getContentPane().add(updatePointsButton);
		updatePointsButton.setBounds(420,84,328,36);
		updateChartButton.setText("Update the chart from the simulator");
		updateChartButton.setActionCommand("Update the chart from Thermoptim");
		getContentPane().add(updateChartButton);
		updateChartButton.setBounds(420,144,328,36);
		updateSimulatorButton.setText("Update the simulator from the chart");
		updateSimulatorButton.setActionCommand("Update Thermoptim from the chart");
		getContentPane().add(updateSimulatorButton);
		updateSimulatorButton.setBounds(420,204,328,36);
		uncheckAllButton.setText("Uncheck all points");
		uncheckAllButton.setActionCommand("Uncheck all points");
		getContentPane().add(uncheckAllButton);
		uncheckAllButton.setBounds(420,36,324,36);
		

		tableData=new Object[0][5];

		addWindowListener(new WindowClosingListener(this));
		// One FormActionListener serves all five buttons and the chart field. The mouse adapter on
		// the frame, chart field, table and header drives the double-click handling.
		FormActionListener listener= new FormActionListener(this);
		quitButton.addActionListener(listener);
		MousePressAdapter4 mouseAdapter=new MousePressAdapter4(this);
		updatePointsButton.addActionListener(listener);
		updateChartButton.addActionListener(listener);
		updateSimulatorButton.addActionListener(listener);
		chartField.addActionListener(listener);
		chartField.addMouseListener(mouseAdapter);
		uncheckAllButton.addActionListener(listener);

		quitButton.setText(bundle.getString("Fermer"));
		setTitle(bundle.getString("GestDiag"));
		updatePointsButton.setText(bundle.getString("MAJ_points"));
		updateChartButton.setText(bundle.getString("MAJ_diag"));
		updateSimulatorButton.setText(bundle.getString("MAJ_Thopt"));
		chartLabel.setText(bundle.getString("Diagramme"));
		uncheckAllButton.setText(bundle.getString("Desel_points"));

		// rows is empty and tableData has zero rows until refreshTable is called.
		rows=new Vector();
		initTable();
		getContentPane().add(tableScroll);
		tableScroll.setBounds(0,50,400,300);
		tableScroll.setBackground(getBackground());
		pointTable.setBounds(0,50,400,290);
		addMouseListener(mouseAdapter);
		pointTable.addMouseListener(mouseAdapter);
		tableHeader.addMouseListener(mouseAdapter);

		
	}
	/**
	Permet de selectionner le type de diagramme par son code.
	*/
	public void selectChartByIndex(int chartIndex) {
		// Codes 1 to 4 map to vap, gas, psy and external. Any other value shows a warning and
		// leaves the chart unchanged.
		switch (chartIndex){
			case 1: selectChart(bundle.getString("Vapeurs_condensables"));
				break;
			case 2: selectChart(bundle.getString("Gaz_ideaux"));
				break;
			case 3: selectChart(bundle.getString("Psychro"));
				break;
			case 4: selectChart(bundle.getString("Mel_externes"));
				break;
			default: JOptionPane.showMessageDialog(this,"Watch out! the chart number is 1,2 or 3");
				break;
		}
	}
}
