/*
 * A window that lists the chart's cycles in a three-column table (title, shown or not, edited or
 * not) and lets the user toggle, rename, delete, recolor or make a cycle the edited one. Each
 * cycle is held in three parallel places: chart.cycles (the ChartSeries objects), rowList
 * (Object[] rows with "true"/"false" strings) and tableData (the same values as Boolean objects).
 * refreshTable rebuilds rowList and tableData from chart.cycles, and the handlers then address a
 * cycle by its row index, so row i must stay the same cycle as chart.cycles element i. The chart
 * field is set only by the GraphEditor constructor, so handlers that use chart need that
 * constructor.
 */
package thermo.chart;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableModel;

import unnamed.AppConstants;

// contient la liste des cycles et la table des points

public class ColorPanel extends JFrame { // la fen^tre "ColorPanel" donne la
											// liste

	// des cycles et des points

	int selectedRow;
	/**
	 * Set by the first addNotify so the inset adjustment is applied only once.
	 */
	boolean packed = false;
	protected Object columnNames[];
	protected Object tableData[][];
	JButton deleteButton;
	protected TableModel tableModel;
	protected JTable table;
	JButton updateButton;
	JButton quitButton;
	int cycleCount;
	/**
	 * Line styles put in unitCombo; the chosen string is stored in a cycle's emptyMarker.
	 */
	protected String unitChoices[] = { "____", ". . .", "- -" };
	protected JScrollPane scrollPane;
	JButton colorButton;
	String osName = System.getProperty("os.name");
	ColorChooserDialog colorDialog;
	GraphEditor chart;
	protected JTableHeader tableHeader;

	JComboBox unitCombo;
	/**
	 * Rows of title, enabled string and edited string, one per cycle, in chart.cycles order.
	 */
	Vector rowList;// liste des lignes du tableau

	JButton uncheckAllButton;
	/**
	 * Both bundles are loaded with the same name and locale.
	 */
	protected static ResourceBundle defaultBundle = ResourceBundle
			.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
	// Les intitulŽs du programme

	protected static ResourceBundle bundle = ResourceBundle.getBundle(
			AppConstants.bundleName, AppConstants.currentLocale);
	JButton defaultButton;
	JButton printButton;
	ChartSeries cycle2;

	void onUncheckAllCycles(ActionEvent e) { // d‰croche tous les cycles

		uncheckAllCycles();

	}

	/**
	 * Sets the title of chart.editedCycle to s and rebuilds tableData, but not rowList, which
	 * keeps the old title until the next refreshTable.
	 */
	public void renameSelectedCycle(String s) {
		ChartSeries cycle;
		boolean currentCycle;
		// tableData is sized by chart.cycleCount but filled up to cycles.size(), so cycleCount
		// must be at least that size.
		tableData = new Object[chart.cycleCount][3];
		for (int i = 0; i < chart.cycles.size(); i++) {
			cycle = (ChartSeries) chart.cycles.elementAt(i);
			currentCycle = false;
			if (cycle == chart.editedCycle) {
				cycle.title = s;
				chart.cycles.setElementAt(cycle, i);
				currentCycle = true;
			}

			tableData[i][0] = cycle.title;
			tableData[i][1] = toBoolean(AppConstants.booleanToString(
					cycle.enabled));
			tableData[i][2] = toBoolean(AppConstants.booleanToString(
					currentCycle));
		}

		table.revalidate();
		repaint();

	}

	void onRefresh(ActionEvent e) {
		refreshTable();
	}

	/**
	 * Indexes rowList, tableData and chart.cycles with the same i, so all three must hold at least
	 * rowList.size() entries, as refreshTable leaves them.
	 */
	private void uncheckAllCycles() {
		cycleCount = rowList.size();
		Object toto[] = new Object[3];
		Object row[];
		for (int i = 0; i < cycleCount; i++) {
			row = (Object[]) rowList.elementAt(i);
			row[1] = "false";
			rowList.setElementAt(row, i);
			tableData[i][1] = toBoolean("false");
			((ChartSeries) chart.cycles.elementAt(i)).enabled = false;
		}
		table.revalidate();
		repaint();
	}

	// rafra”chit la table des cycles
	public void refreshTable() {
		// rowList is replaced rather than cleared, so rows of deleted cycles do not linger.
		rowList = new Vector();
		tableData = new Object[chart.cycleCount][3];
		for (int i = 0; i < chart.cycles.size(); i++) {
			Object row[] = new Object[3];
			ChartSeries cycle = (ChartSeries) chart.cycles.elementAt(i);
			row[0] = cycle.title;
			row[1] = AppConstants.booleanToString(cycle.enabled);
			// Only the cycle that is chart.editedCycle gets "true" in the third column.
			if (cycle == chart.editedCycle)
				row[2] = AppConstants.booleanToString(true);
			else
				row[2] = AppConstants.booleanToString(false);
			tableData[i][0] = row[0];
			tableData[i][1] = toBoolean(((String) row[1]));
			tableData[i][2] = toBoolean(((String) row[2]));
			rowList.addElement(row);
		}
		table.revalidate();
		repaint();
	}

	/**
	 * The window is moved to (50, 50) each time it is shown, not only the first time.
	 */
	public void setVisible(boolean b) {
		if (b)
			setLocation(50, 50);
		super.setVisible(b);
	}

	// supprime le cycle nomm‰ s ; s peut-Ítre le nom du cycle ou son label
	// (param)
	public void removeCycleByName(String s) {
		// Rebuilding first makes rowList match chart.cycles before the search indexes both.
		refreshTable();
		cycleCount = rowList.size();
		Object toto[] = new Object[3];
		Object row[];
		String nomcycle = "";
		int j = -1;
		ChartSeries cycle = null;

		String nomcycle2;
		for (int i = 0; i < cycleCount; i++) {
			row = (Object[]) rowList.elementAt(i);
			nomcycle2 = (String) row[0];
			cycle = (ChartSeries) chart.cycles.elementAt(i);
			// The cycle name is compared ignoring case, the table title exactly: s "CYCLE1"
			// matches cycleName "cycle1". Only the first match is taken.
			if (s.toLowerCase().equals(cycle.cycleName.toLowerCase())
					|| s.equals(nomcycle2)) {
				j = i;
				break;
			}
		}

		// With no match, nothing is changed.
		if (j != -1) {
			// Removing the edited cycle sets its pointCount to 0 and resets the chart's edit menu
			// label.
			if (chart.editedCycle == cycle) {
				chart.editedCycle.pointCount = 0;
				chart.editCycleItem.setLabel(defaultBundle
						.getString("Edite1_cycle"));
			}
			chart.cycles.removeElementAt(j);
			// cycleCount follows the list size so the next refreshTable sizes tableData to fit.
			chart.cycleCount = chart.cycles.size();
			chart.repaint();
			refreshTable();
		}

	}

	public ColorPanel() {
		quitButton = new JButton();
		printButton = new JButton();
		uncheckAllButton = new JButton();
		updateButton = new JButton();
		deleteButton = new JButton();
		defaultButton = new JButton();
		colorButton = new JButton();

		unitCombo = new JComboBox();
		tableData = new Object[0][3];

		// With a null layout the setBounds calls below fix every position; addNotify later shifts
		// them by the frame insets.
		getContentPane().setLayout(null);
		setSize(780, 439);
		setVisible(false);

		quitButton.setText("Quit");
		quitButton.setActionCommand("connexions");
		getContentPane().add(quitButton);
		quitButton.setForeground(Color.black);
		quitButton.setBounds(536, 0, 96, 24);

		printButton.setText("Print");
		printButton.setActionCommand("Print");
		getContentPane().add(printButton);
		printButton.setBounds(420, 0, 100, 24);

		uncheckAllButton.setText("Uncheck all elements");
		uncheckAllButton.setActionCommand("Uncheck all elements");
		getContentPane().add(uncheckAllButton);
		uncheckAllButton.setBounds(420, 42, 250, 24);

		updateButton.setText("Update the cycle table");
		updateButton.setActionCommand("Update the point table");
		getContentPane().add(updateButton);
		updateButton.setBounds(420, 84, 328, 36);

		deleteButton.setText("suppress the cycle");
		deleteButton.setActionCommand("Update the chart from the simulator");
		getContentPane().add(deleteButton);
		deleteButton.setBounds(420, 144, 328, 36);

		defaultButton.setText("set default cycle");
		defaultButton.setActionCommand("Update the simulator from the chart");
		getContentPane().add(defaultButton);
		defaultButton.setBounds(420, 204, 328, 36);

		colorButton.setText("set the cycle color");
		colorButton.setActionCommand("Update Thermoptim from the chart");
		getContentPane().add(colorButton);
		colorButton.setBounds(420, 264, 328, 36);

		getContentPane().add(unitCombo);

		unitCombo.setBounds(648, 0, 96, 24);

		// Source d'Žv•nement pour fermer la fenetre
		addWindowListener(new WindowCloseListener3(this));

		// Boutton Fermer de la fenetre
		ComponentActionDispatcher lForward = new ComponentActionDispatcher(this);
		// All buttons share one dispatcher.
		quitButton.addActionListener(lForward);
		// Mouse events of the frame, table and header go to this listener.
		ChartPressListener lForward1 = new ChartPressListener(this);
		updateButton.addActionListener(lForward);
		deleteButton.addActionListener(lForward);
		defaultButton.addActionListener(lForward);
		colorButton.addActionListener(lForward);
		uncheckAllButton.addActionListener(lForward);
		printButton.addActionListener(lForward);

		ChartItemListener llForward = new ChartItemListener(this);
		unitCombo.addItemListener(llForward);
		// The literal texts set above are replaced here by bundle strings.
		quitButton.setText(bundle.getString("Quitter"));
		setTitle(bundle.getString("Cycle_manager"));
		updateButton.setText(bundle.getString("MAJ_cycles"));

		deleteButton.setText(bundle.getString("Suppr"));
		defaultButton.setText(bundle.getString("def_cycle_actif"));

		colorButton.setText(bundle.getString("change_couleur_cycle"));

		uncheckAllButton.setText(bundle.getString("Desel_cycles"));

		printButton.setText(bundle.getString("Exporter")); // boutton
		// imprimer

		getContentPane().remove(printButton);
		rowList = new Vector();
		// initTable must run before scrollPane and tableHeader are used below.
		initTable();
		getContentPane().add(scrollPane);
		scrollPane.setBounds(0, 50, 400, 300);
		scrollPane.setBackground(getBackground());
		table.setBounds(0, 50, 400, 290);
		addMouseListener(lForward1);
		table.addMouseListener(lForward1);
		tableHeader.addMouseListener(lForward1);

		// The item listener is already attached; adding the first item to the empty combo selects
		// it, which fires an item event.
		for (int i = 0; i < unitChoices.length; i++)
			unitCombo.addItem(unitChoices[i]);
	}

	// Boutton fermer fenetre
	void onWindowClosing(WindowEvent e) {
		dispose();
	}

	/**
	 * A double click on the table flips the enabled flag of the single selected row in rowList,
	 * tableData and its ChartSeries, then shows that cycle's line style in the combo.
	 */
	void onTableMouseClicked(MouseEvent e) {
		Object source2 = e.getSource();
		int nbPressee = e.getClickCount();
		if (nbPressee >= 2) {
			if (source2 == table) {
				// Zero or several selected rows show a message instead.
				if (table.getSelectedRowCount() != 1) { // sŽlectionne une ligne
					// a la fois
					JOptionPane.showMessageDialog(this, defaultBundle
							.getString("Select_lign")); // "sŽlectionner une
					// ligne"
					show();
				} else {
					int clickedRow = table.getSelectedRow();
					Object row[] = (Object[]) rowList.elementAt(clickedRow);
					String select = (String) row[1];
					// Example: row[1] "true" gives b true, so row[1] becomes "false" and
					// cycle.enabled false.
					boolean b = AppConstants.parseBoolean(select);

					if (b == true)
						row[1] = "false";
					else
						row[1] = "true";
					rowList.setElementAt(row, clickedRow);
					tableData[clickedRow][1] = toBoolean((String) row[1]);
					ChartSeries cycle = (ChartSeries) chart.cycles
							.elementAt(clickedRow);
					cycle.enabled = !b;
					unitCombo.setSelectedItem(cycle.emptyMarker);
					table.revalidate();
					repaint();
					chart.repaint();
				}
			} else {
				if (nbPressee == 1) {
					int selectedRow2 = table.getSelectedRow();
					if (selectedRow2 != -1) {
						ChartSeries cycle = (ChartSeries) chart.cycles
								.elementAt(selectedRow2);
						unitCombo.setSelectedItem(cycle.emptyMarker);
						repaint();
					}
				}
			}
		}
	}

	/**
	 * Finds the cycle the same way as removeCycleByName and clears its enabled flag in all three
	 * places; no match changes nothing.
	 */
	public void deselectCycle(String s) {
		refreshTable();
		cycleCount = rowList.size();
		Object toto[] = new Object[3];
		Object row[];
		String nomcycle = "";
		int j = -1;
		ChartSeries cycle1 = null;
		String nomcycle1;
		for (int i = 0; i < cycleCount; i++) {
			row = (Object[]) rowList.elementAt(i);
			nomcycle1 = (String) row[0];
			cycle1 = (ChartSeries) chart.cycles.elementAt(i);
			if (s.toLowerCase().equals(cycle1.cycleName.toLowerCase())
					|| s.equals(nomcycle1)) {
				j = i;
				break;
			}

		}
		if (j != -1) {
			row = (Object[]) rowList.elementAt(j);
			row[1] = "false";
			rowList.setElementAt(row, j);
			tableData[j][1] = toBoolean("false");
			((ChartSeries) chart.cycles.elementAt(j)).enabled = false;
			table.revalidate();
			repaint();
		}
	}

	/**
	 * Makes the selected row's cycle the chart's edited cycle; refreshTable then moves the check
	 * in the third column to that row.
	 */
	void onSelectCycle(ActionEvent e) { // sŽlection d'un cycle entier

		if (table.getSelectedRowCount() != 1) { // sŽlectionne une ligne ˆ la
			// fois
			JOptionPane.showMessageDialog(this, defaultBundle
					.getString("Select_lign")); // sŽlectionner une ligne
			show();
		} else {
			selectedRow = table.getSelectedRow();
			cycle2 = (ChartSeries) chart.cycles.elementAt(selectedRow);
			chart.editedCycle = cycle2;
			refreshTable();
		}
	}

	/**
	 * Only the exact string "true" gives true; any other string gives false, and null throws a
	 * NullPointerException.
	 */
	private Boolean toBoolean(String s) {
		if (s.equals("true"))
			return new Boolean(true);
		return new Boolean(false);
	}

	void onQuit(ActionEvent e) {
		dispose();
	}

	/**
	 * Asks for confirmation, then removes the selected row's cycle the same way removeCycleByName
	 * does.
	 */
	void onDeleteCycle(ActionEvent e) {
		if (table.getSelectedRowCount() != 1) { // sŽlectionne une ligne ˆ la
			// fois
			JOptionPane.showMessageDialog(this, defaultBundle
					.getString("Select_lign")); // sŽlectionner une ligne
			show();
		} else {
			boolean delete = AppConstants.showConfirmDialog(this,
					defaultBundle.getString("Suppr"),
					defaultBundle.getString("Annuler"), defaultBundle
							.getString("ATTENTION"),
					bundle.getString("Conf_suppr_cycle"));

			if (delete) {
				selectedRow = table.getSelectedRow();
				cycle2 = (ChartSeries) chart.cycles.elementAt(selectedRow);
				if (chart.editedCycle == cycle2) {
					chart.editedCycle.pointCount = 0;
					chart.editCycleItem.setLabel(defaultBundle
							.getString("Edite1_cycle"));
				}
				chart.cycles.removeElementAt(selectedRow);
				// cycleCount follows the list size so the next refreshTable sizes tableData to
				// fit.
				chart.cycleCount = chart.cycles.size();
				chart.repaint();
				refreshTable();
			}
		}
	}

	/**
	 * Opens a color dialog starting from the selected cycle's color; cycle2 keeps the cycle it was
	 * opened for.
	 */
	void onChangeColor(ActionEvent e) { // changement de la couleur du cycle
		if (table.getSelectedRowCount() != 1) { // sŽlectionne une ligne ˆ la
			// fois
			JOptionPane.showMessageDialog(this, defaultBundle
					.getString("Select_lign")); // sŽlectionner une ligne
			show();
		} else {
			selectedRow = table.getSelectedRow();
			cycle2 = (ChartSeries) chart.cycles.elementAt(selectedRow);
			colorDialog = new ColorChooserDialog(this, cycle2.getColor(),
					bundle.getString("choix_couleur_cycle"));
			colorDialog.addActionListener(new DialogActionListener(this));
			colorDialog.show();
		}
	}

	/**
	 * chart is assigned only after this() returns, so the no-argument constructor must not touch
	 * chart.
	 */
	public ColorPanel(GraphEditor c) {
		this();
		chart = c;
	}

	void onPrint(ActionEvent e) {
	}

	/**
	 * Stores the combo's line style in the selected row's cycle; with no selected row the change
	 * is not kept.
	 */
	void onUnitChanged(ItemEvent e) {
		selectedRow = table.getSelectedRow();
		if (selectedRow != -1) {
			cycle2 = (ChartSeries) chart.cycles.elementAt(selectedRow);
			cycle2.emptyMarker = (String) unitCombo.getSelectedItem();
		}
	}

	/**
	 * The size is read before the peer exists, then the window grows by the insets and every
	 * content component shifts by the left and top insets. Example: insets 4, 23, 4, 4 (left, top,
	 * right, bottom) turn 780 x 439 into 788 x 466 and move the quit button from (536, 0) to (540,
	 * 23).
	 */
	public void addNotify() {
		// Record the size of the window prior to calling parents addNotify.
		Dimension size = getSize();

		super.addNotify();

		if (packed)
			return;

		// Adjust components according to the insets
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top
				+ insets.bottom + size.height);
		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++) {
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		packed = true;
	}

	// initialise un tableau gŽnŽrique
	private void initTable() {
		columnNames = new Object[3];
		columnNames[0] = bundle.getString("nom");
		columnNames[1] = bundle.getString("select");
		columnNames[2] = bundle.getString("actif");

		tableModel = new ValuesTableModel(this);

		table = new JTable(tableModel);

		tableHeader = table.getTableHeader();
		table.getColumnModel().getColumn(1).setCellRenderer(
				new CheckBoxCellRenderer(this));
		table.getColumnModel().getColumn(2).setCellRenderer(
				new CheckBoxRenderer(this));

		scrollPane = new JScrollPane(table);
		scrollPane.setPreferredSize(new Dimension(400, 200));
	}
}
