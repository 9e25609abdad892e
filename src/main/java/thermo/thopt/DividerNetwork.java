/*
 * Works as a flow divider node. It takes the mass flow, temperature, enthalpy and quality of one
 * upstream node's outlet and shares them out over the downstream nodes held in rows, where each
 * row is an array holding a MenuPanel and its ratio text. compute picks the mode: by ratio when no
 * row has its flow checkbox set, or fixed flow when exactly one of two rows has it set. It then
 * pushes the upstream state into each downstream inlet and notifies that inlet's connections.
 * refreshTable rebuilds the five-column table from rows through fillRow. setCurrentNode, linkNode,
 * removeNodeRow and unlinkCurrentNode keep the observer and listener links between this node and
 * the others in step.
 */
package thermo.thopt;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;

import unnamed.AppConstants;
import unnamed.MessageDialog;

/**
 *  Flow divider.
 *
 */ 
public class DividerNetwork extends FilterPanel {

	/**
	 * Shown only in fixed-flow mode: distributeFlow adds it to contentPanel and distributeByRatio
	 * removes it.
	 */
	JLabel efficiencyLabel;
	boolean insetsApplied = false;
	/**
	 * Mass flow of the row whose flow checkbox is set, read in compute and used by distributeFlow.
	 */
	private double splitFlow;
	private static final long serialVersionUID = 7829288087445134348L;

	protected void editDebit(){

		// Needs a selected row, because the index goes straight into rows.elementAt.
		int i = table.getSelectedRow();
		Object[] obj = (Object[])rows.elementAt(i);
		String s = " ";
		String value = (String)obj[1];
		synchronized(s){value = MessageDialog.showMessage(this,
				Translations.messages.getString("Entrez_fact_debit"),value);}

		// A cancelled dialog gives null, and a lone space counts as no entry; both leave the ratio
		// unchanged.
		if (value != null && !value.equals(" ")) {
			obj[1] = value;
			rows.setElementAt(obj,i);
		} // if
		refreshTable();
	} // editDebit.

	void closeWindow(WindowEvent event){

		dispose();
	} // closeWindow

	/**
	 *  Apply divider table.
	 */

	public void compute(){

		int j = 0;
		// Reset on each call, so only rows checked during this pass count.
		splitFlow = 0;
		setTitle(Translations.messages.getString("Noeud_diviseur")+" - "+ getName());
		for (int i = 0; i<rows.size();i++){
			Object[]  obj2 = (Object[])rows.elementAt(i);
			MenuPanel  m = (MenuPanel)obj2[0];
			// A checked row keeps its typed flow: the field's value is written back into the row's
			// mass flow. When several rows are checked, splitFlow holds the last one.
			if (m.setFlowCheck.isSelected()){
				j++;
				splitFlow = m.massFlowField.getValue();
				m.setMassFlowValue(splitFlow);
			} // if
		} // for
		// The fixed-flow mode needs exactly two rows, one of them checked; for example three rows
		// with one checked, or two checked rows, only bring up the invalid-setting message.
		if (j == 0) {distributeByRatio();}
		else {
			if ((j == 1) && (rows.size ()==2)) {distributeFlow();}
			else {
				JOptionPane.showMessageDialog(this,Translations.messages.getString("debit_imp_inv_div")+getName());
			}// if 
		} // if
	} // applyDivision

	/**
	 *  Push the flow rate from divider node
	 */ 

	public void updateFlowFromNode(){

		double r = 0.0;
		// Despite the method's name, only pressure is pushed: the upstream outlet pressure goes
		// into every row's inlet.
		r = ((MenuPanel)currentNode).outletPoint.getPressure();
		// The push happens only when the outlet has a dataset and its pressure-controlled checkbox
		// is selected.
		if (((MenuPanel)currentNode).outletPoint.dataset != null &&
				((MenuPanel)currentNode).outletPoint.checkSetPControlled.isSelected()){
			for (int i = 0; i<rows.size();i++){
				MenuPanel m = (MenuPanel)((Object[])rows.elementAt(i))[0];
				m.inletPoint.setPressure(r);
			} // for
		} // if
	} // updateFlowFromNode      

	void setCurrentNode(MenuPanel aNode){

		// A null node is ignored, leaving the previous node and its links in place.
		if (aNode != null){
			currentNode = aNode;
			transferNodeField.setText (aNode.name);
			// The node and this divider are registered with each other: this divider observes it
			// and it listens to this divider.
			addObserver(aNode,"node","true");
			aNode.addListener(this);

		} // if
	} // setCurrentNode

	/**
	 *  Flow divider work table.
	 */ 

	public DividerNetwork(){

		efficiencyLabel = new JLabel();
		getContentPane().setLayout(null);
		efficiencyLabel.setText("efficiency");
		contentPanel.add(efficiencyLabel);
		efficiencyLabel.setForeground(Color.red);
		efficiencyLabel.setBounds(12,108,84,24);
		setTitle("Divider Node");
		addWindowListener(new ChartWindowAdapter(this));
		setTitle(Translations.messages.getString("Noeud_diviseur"));	
		efficiencyLabel.setText(Translations.messages.getString("debit_imp"));
		// The label is built and placed here but left off the panel until distributeFlow adds it
		// back.
		contentPanel.remove(efficiencyLabel);
		((Translations) this).label = Translations.messages.getString("diviseur");
		typeField.setText(((Translations) this).label);
		primType = "Divider";
	} // DividerNetwork

	public DividerNetwork(String aName, ProjetDemo caller, String aNode, String s ){

		// The fourth argument is not used.
		this(aName,caller,aNode);
	} // DividerNetwork.

	public void setVisible(boolean b) {

		if (b){
			setLocation(50,50);
		} // if
		super.setVisible(b);
	} // setVisible

	protected void initTable(){

		// The five columns match the five slots written per row in fillRow: name, absolute flow,
		// ratio, temperature and enthalpy.
		columnNames = new Object[5];
		columnNames[0] = Translations.messages.getString("nom_transfo");
		columnNames[1] = "m abs";
		columnNames[2] = "m rel";
		columnNames[3] = "T (" + AppConstants.temperatureUnit+")";
		columnNames[4] = "H";

		tableModel = new ResultsTableModel3(this);
		table = new JTable(tableModel);
		tableHeader = table.getTableHeader();
		tableScroll = new JScrollPane(table);
		tableScroll.setPreferredSize(new Dimension(400,200));

	} // initTable

	public DividerNetwork(ProjetDemo caller){

		this();
		project = caller;
		// Starts with an empty row list so that compute and refreshTable can run before any row is
		// added.
		rows = new Vector<>();
	} // DividerNetwork

	// distributeFlow

	private void distributeFlow(){

		contentPanel.add(efficiencyLabel);
		// flowValue is loaded with the outlet temperature, deltaH with the upstream mass flow and
		// massFlow with the outlet enthalpy; the loops below use them in those senses.
		flowValue = ((MenuPanel)currentNode).outletPoint.temperature;
		deltaH = ((MenuPanel)currentNode).massFlow;
		massFlow = ((MenuPanel)currentNode).outletPoint.enthalpy;
		double quality = ((MenuPanel)currentNode).outletPoint.quality;
		mGlobalField.setValueAndDisplay(deltaH,8);
		hGlobalField.setValueAndDisplay(massFlow,8);
		// The temperature is shown after subtracting AppConstants.offset, which turns the stored
		// value into the display unit.
		tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset,8);
		// Example: an upstream flow of 10 with 4 fixed on the checked row leaves 6, so the ratios
		// become 0.4 and 0.6 and the unchecked row's flow is set to 6.
		double remaining = deltaH - splitFlow;
		if (remaining >= 0) {
			for (int j = 0; j<rows.size();j++){
				Object[]  obj2 = (Object[])rows.elementAt(j);
				MenuPanel  m = (MenuPanel)obj2[0];
				double d = 0;
				if (m.setFlowCheck.isSelected()) {
					// The checked row keeps the flow compute already gave it; only its ratio text
					// is rewritten.
					d = splitFlow/deltaH;
				} 
				else {
					m.massFlow = remaining;
					m.massFlowField.showValue(m.massFlow);
					d = remaining/deltaH;
				} // if
				obj2[1] = AppConstants.formatNumberGrouped(d,8,AppConstants.currentLocale);
				rows.setElementAt(obj2,j);
				// Every row's inlet gets the same enthalpy, temperature and quality, because
				// splitting a flow leaves its state unchanged.
				m.inletPoint.setEnthalpy(massFlow); 
				m.inletPoint.setTemperature(flowValue);
				m.inletPoint.quality = quality;
				// The inlet is recalculated before its connections are notified, so they see the
				// new state.
				m.inletPoint.recalculate();
				m.inletPoint.notifyConnections();
				m.inletPoint.fireChange(true);
			} // for
		} // if
		else { JOptionPane.showMessageDialog(this,Translations.messages.getString("debit_negatif")+getName());}
	} // distributeFlow

	// insets

	public void addNotify(){

		// Same inset handling as in DiagramFrame: the size is read before the peer exists, and the
		// flag limits the widening to once.
		Dimension size = getSize ();
		super.addNotify();
		if (insetsApplied)
			return;

		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width,
				insets.top + insets.bottom + size.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation ();
			p.translate (insets.left, insets.top);
			components[i].setLocation (p);
		} // for
		insetsApplied = true;

	} // addNotify

	void linkNode(MenuPanel aNode){

		// The reverse of setCurrentNode: the downstream node observes this divider and this
		// divider listens to it.
		aNode.addObserver(this,"node","true");
		addListener(aNode);
	} // addNode

	/**
	 *  Remove nodes from the work table
	 */

	public void removeNodeRow(MenuPanel aNode){

		// Undoes linkNode; the row itself stays in rows.
		aNode.removeObserver(this,"node");
		removeListener(aNode);
	} // removeNodeRow

	/**
	 *  Flow distribution by distribution ratios.
	 */

	private void distributeByRatio(){

		// Ratio mode hides the fixed-flow label that distributeFlow may have shown.
		contentPanel.remove(efficiencyLabel);
		flowValue = ((MenuPanel)currentNode).outletPoint.temperature;
		deltaH = ((MenuPanel)currentNode).massFlow;
		massFlow = ((MenuPanel)currentNode).outletPoint.enthalpy; 
		double quality = ((MenuPanel)currentNode).outletPoint.quality;
		mGlobalField.setValueAndDisplay(deltaH,8);
		hGlobalField.setValueAndDisplay(massFlow,8);
		tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset,8);
		double f = 0;
		for (int j = 0; j<rows.size();j++){
			Object[]  obj2 = (Object[])rows.elementAt(j);
			// The ratio texts are parsed in the current locale and added up, so they need not sum
			// to one.
			f = f + AppConstants.parseNumberLocale((String)obj2[1],AppConstants.currentLocale);
		} // for
		for (int j = 0; j<rows.size();j++){
			Object[]  obj2 = (Object[])rows.elementAt(j);
			MenuPanel m = (MenuPanel)obj2[0];
			// Each row gets its share of the upstream flow: ratios "1" and "3" with a flow of 8
			// give f = 4 and flows of 2 and 6.
			m.massFlow = (AppConstants.parseNumberLocale((String)obj2[1],AppConstants.currentLocale)/f)*deltaH;
			m.massFlowField.showValue(m.massFlow);
			// A row whose inlet is the upstream outlet object gets only its flow; its state is
			// already the outlet's.
			if (m.inletPoint == ((MenuPanel)currentNode).outletPoint) {
				continue;
			} // if
			// The outlet state is copied only into an inlet of the same fluid, corps; any other
			// row shows the mess_59b message, once per such row.
			if (m.inletPoint.corps== ((MenuPanel)currentNode).outletPoint.corps) {
				m.inletPoint.setEnthalpy(massFlow);
				m.inletPoint.setTemperature(flowValue);
				m.inletPoint.quality = quality;
				m.inletPoint.recalculate();
				m.inletPoint.notifyConnections(); 
				m.inletPoint.fireChange(true); 
				continue;
			} // if
			JOptionPane.showMessageDialog(this,Translations.messages.getString("mess_59b"));
		} // for
	} // distributeByRatio

	/**
	 *  Flow divider.
	 */ 

	public DividerNetwork(String aName, ProjetDemo caller, String aNode){

		this();
		((Translations) this).name = aName;
		project = caller;
		rows = new Vector<>();
		nameField.setText (aName);
		setTransferNode(aNode);
	} // DividerNetwork.

	// unlinkCurrentNode

	void unlinkCurrentNode(){

		// Links are removed only when the current node exists and has an inlet point. Both the
		// outlet point's links and the node's own links are removed.
		if (currentNode != null && ((MenuPanel)currentNode).inletPoint != null){
			removeObserver(((MenuPanel)currentNode).outletPoint,"node");
			((MenuPanel)currentNode).outletPoint.removeListener(this);
			removeObserver(currentNode,"node");
			currentNode.removeListener(this);
		} // if
	} // unlinkCurrentNode

	// fillRow

	protected void fillRow(int i,Object[] obj){

		// i counts from 1, so the row is written at index i-1.
		MenuPanel m = (MenuPanel)obj[0];
		tableData[i-1][0] = m.name;
		tableData[i-1][1] = AppConstants.formatNumberGrouped(
				m.massFlow,4,AppConstants.currentLocale);
		// The ratio column shows the stored text unchanged; the flow, temperature and enthalpy
		// columns are formatted from the node's current values.
		tableData[i-1][2] = (String)obj [1];
		tableData[i-1][3] = AppConstants.formatNumberGrouped(
				m.inletPoint.temperature -AppConstants.offset
				,2,AppConstants.currentLocale);
		tableData[i-1][4] = AppConstants.formatNumberGrouped(
				m.inletPoint.enthalpy
				,2,AppConstants.currentLocale);
	} // fillRow

	/**
	 *  Update heat and mass balance table.
	 */

	public void refreshTable(){

		rowCount = rows.size();
		Object[] obj = new Object[2];
		// The table data is rebuilt from scratch on each call, so rows that were removed leave
		// nothing behind.
		tableData = new Object[rowCount][5];
		for (int i = 1; i<rowCount+1;i++){
			fillRow(i,(Object[])rows.elementAt(i-1));
		} // for
		table.revalidate();
		repaint();	
	} // refreshTable

} // Divider Network
