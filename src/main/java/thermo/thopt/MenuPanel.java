/*
 * Provides the window for one thermodynamic process between an inlet point and an outlet point. It
 * shows both points' state, holds the mass flow and energy values, and ties the process into the
 * project's lists of processes, nodes and heat exchangers. Connecting a point registers listener
 * and observer links with it, and outletFirst picks which way the outlet link runs; valueChanged
 * then refreshes the matching side's fields when a point reports a change. refresh is the
 * calculation entry point: it updates the lock state, pulls the mass flow from upstream, derives
 * the volume and molar flows when inlet and outlet coincide, and stores the energy in the field
 * chosen by type. toSaveString and parseRecord share one field order.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

import fluid.corps.Corps;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.MessageDialog;
import unnamed.NumberField;
import unnamed.RestrictedTextField;

/**
 * Abstract, with empty hook methods (onUpdate, onOpenSystem, onClosedSystem, onBeforeCalc, onHook,
 * onReset) that subclasses can override; the panel's own handlers and refresh call several of them
 * at fixed points.
 */
public abstract class MenuPanel
    extends Translations
    implements ValueListener {

  /**
   * massFlow is the value getValue returns: it is overwritten from the mass flow field when set
   * flow is ticked, and otherwise by recalcInlet, recalcOutlet, parseRecord or the setters.
   * deltaH, heatWork and workValue receive energyValue through applyTypeValues, one field per
   * type.
   */
  public double massFlow, deltaH, heatWork;
  public String type;
  /**
   * Process whose flow this one copies while inletLinked is true; setInletTransfo sets it together
   * with inletLinked and parentName.
   */
  protected MenuPanel inletTransfo;
  protected String parentName = "";
  protected boolean inletLinked = false;
  double pressureValue;
  public double energyValue;
  protected String upstreamName = ""; //name of the parent transformation
  boolean pressureSet;
  boolean laidOut;
  /**
   * Inlet and outlet may be the same object; refresh and both connect methods test for that with
   * ==.
   */
  public CompositionListener inletPoint;
  public CompositionListener outletPoint;
  /**
   * Set through setParentTransfo, which keeps hasParent and upstreamName in step; recalcInlet
   * notifies it when the copied flow changes noticeably.
   */
  protected MenuPanel parentTransfo;
  /**
   * outletFirst picks the link direction in connectOutletPoint; flowFixed and outletLinked choose
   * which flow field drives the others in refresh when inlet and outlet are one point.
   */
  public boolean outletFirst = true, flowFixed = false, outletLinked = false;
  protected boolean hasParent = false;
  public int connectionCount;
  /**
   * Makes the open and closed system radios mutually exclusive once both are added in the
   * constructor.
   */
  final ButtonGroup radioGroup;
  JCheckBox setFlowCheck, lockedCheck;
  public JCheckBox observedCheck;

  public double deltaU, workValue;
  public StateValuesPanel stateTable;
  private static final long serialVersionUID = 3719325576369390158L;

  JTextField outletPointField, inletPointField;
  public JTextField nameField;
  JLabel outletPressureLabel, outletEnthalpyLabel, outletTempLabel,
      temperatureLabel, inletPressureLabel,
      pointLabel, outletPointLabel, typeLabel, energyTypeLabel, processLabel,
      deltaLabel;
  JButton displayOutletButton, displayInletButton, calculateButton, saveButton,
      previousButton, nextButton,
      duplicateButton, suppressButton, quitButton;
  public NumberField massFlowField;
  JTextField typeField, energyTypeField;
  NumberField inletTempField, inletPressureValue, inletEnthalpyField,
      inletQualityValue,
      deltaHField,
      volumeFlowField, molarFlowField,
      outletTempField, outletPressureValue, outletEnthalpyValue,
      outletQualityValue;
  RestrictedTextField resultPanel;
  JRadioButton openSystemRadio, closedSystemRadio;
  JLabel enthalpyLabel, flowRateLabel,
      qualityLabel, qualityLabel2;
  JPanel mainPanel;
  JPanel contentPanel; // mainPanel, under the name TransfoFrame uses

  /**
   * Labels offered by the type chooser; getTypeKey, setTypeText and applyTypeValues compare type
   * against these same translated strings.
   */
  String[] typeChoices = {
      messages.getString("utile"), messages.getString("payante"),
      messages.getString("autre")};

  /**
   * Fixed label for this kind of element; subclasses can override it.
   */
  public String getTypeName() {
    return "process";
  }

  public void onUpdate() {

  }

  /**
   * Empty hook run by onOpenSystemSelected on every item event of the open system radio, after the
   * delta label has been updated.
   */
  protected void onOpenSystem() {

  }

  /**
   * Empty hook run by onClosedSystemSelected on every item event of the closed system radio.
   */
  protected void onClosedSystem() {

  }

  /**
   * Empty hook run first in refresh, before the lock state and flow are updated.
   */
  void onBeforeCalc() {

  }

  /**
   * Set by checkInputs when the process cannot be calculated; the caller clears it first.
   */
  boolean initialized;

  /**
   * Checks, before a calculation, that the inlet and outlet points hold the same substance.
   * Otherwise it says so and sets initialized, and the caller does not calculate.
   */
  void checkInputs() {
    // Compares the substances by identity, so two distinct objects for the same substance count as
    // different.
    if (inletPoint.corps != outletPoint.corps) {
      JOptionPane.showMessageDialog(this, messages.getString("mess_59c"));
      initialized = true;
    }
  }

  /**
   * Empty hook run by refresh only when inlet and outlet are different points, right after the
   * energies are cleared.
   */
  void onHook() {

  }

  public void onReset() {

  }

  /**
   * Creates every widget before buildLayout runs, because buildLayout adds and positions these
   * fields; the translated texts set afterwards replace buildLayout's placeholder texts.
   */
  public MenuPanel() {
    volumeFlowField = new NumberField();
    molarFlowField = new NumberField();
    pressureSet = false;
    radioGroup = new ButtonGroup();
    laidOut = false;
    mainPanel = new JPanel();
    contentPanel = mainPanel;
    outletPointLabel = new JLabel();
    outletPointField = new JTextField();
    displayOutletButton = new JButton();
    flowRateLabel = new JLabel();
    massFlowField = new NumberField();
    pointLabel = new JLabel();
    inletPointField = new JTextField();
    displayInletButton = new JButton();
    temperatureLabel = new JLabel();
    inletTempField = new NumberField();
    inletPressureLabel = new JLabel();
    inletPressureValue = new NumberField();
    enthalpyLabel = new JLabel();
    inletEnthalpyField = new NumberField();
    qualityLabel2 = new JLabel();
    inletQualityValue = new NumberField();
    deltaLabel = new JLabel();
    deltaHField = new NumberField();
    outletTempLabel = new JLabel();
    outletTempField = new NumberField();
    outletPressureLabel = new JLabel();
    outletPressureValue = new NumberField();
    outletEnthalpyLabel = new JLabel();
    outletEnthalpyValue = new NumberField();
    qualityLabel = new JLabel();
    outletQualityValue = new NumberField();
    openSystemRadio = new JRadioButton();
    closedSystemRadio = new JRadioButton();
    calculateButton = new JButton();
    setFlowCheck = new JCheckBox();
    saveButton = new JButton();
    processLabel = new JLabel();
    nameField = new JTextField();
    typeLabel = new JLabel();
    energyTypeLabel = new JLabel();
    energyTypeField = new JTextField();
    typeField = new JTextField();
    duplicateButton = new JButton();
    suppressButton = new JButton();
    quitButton = new JButton();
    lockedCheck = new JCheckBox();
    previousButton = new JButton();
    nextButton = new JButton();
    resultPanel = new RestrictedTextField();
    observedCheck = new JCheckBox();
    // An exception from layout or wiring is printed, and construction still completes with a
    // partly built panel.
    try {
      buildLayout();
      addWindowListener(new PanelCloseAdapter2(this));
      // One instance of each dispatcher is shared by every widget it is added to, and each gets
      // this panel.
      ButtonDispatcher ad = new ButtonDispatcher(this);
      ItemDispatcher id = new ItemDispatcher(this);
      saveButton.addActionListener(ad);
      displayInletButton.addActionListener(ad);
      displayOutletButton.addActionListener(ad);
      PressDispatcher ms = new PressDispatcher(this);
      addMouseListener(ms);
      openSystemRadio.addItemListener(id);
      closedSystemRadio.addItemListener(id);
      calculateButton.addActionListener(ad);
      inletPointField.addMouseListener(ms);
      outletPointField.addMouseListener(ms);
      typeField.addMouseListener(ms);
      suppressButton.addActionListener(ad);
      duplicateButton.addActionListener(ad);
      quitButton.addActionListener(ad);
      lockedCheck.addItemListener(id);
      previousButton.addActionListener(ad);
      nextButton.addActionListener(ad);
      typeLabel.setText(messages.getString("type"));
      energyTypeLabel.setText(messages.getString("type_energie"));
      outletPointLabel.setText(messages.getString("point_aval"));
      flowRateLabel.setText(messages.getString("debit"));
      pointLabel.setText(messages.getString("point_amont"));
      temperatureLabel.setText(AppConstants.temperatureLabel);
      inletPressureLabel.setText(messages.
                                 getString("p_(bar)"));
      enthalpyLabel.setText(messages.getString("h_(kJ/kg)"));
      qualityLabel2.setText(messages.getString("titre1"));
      processLabel.setText(messages.getString("transfo"));
      deltaLabel.setText(messages.getString("Delta_H"));
      outletTempLabel.setText(AppConstants.temperatureLabel);
      outletPressureLabel.setText(messages.getString("p_(bar)"));
      outletEnthalpyLabel.setText(messages.getString("h_(kJ/kg)"));
      qualityLabel.setText(messages.getString("titre1"));
      displayOutletButton.setText(messages.getString("afficher"));
      displayInletButton.setText(messages.getString("afficher"));
      openSystemRadio.setText(messages.getString("systeme_ouvert"));
      closedSystemRadio.setText(messages.getString("systeme_ferme"));
      observedCheck.setText(messages.getString("observe"));
      calculateButton.setText(messages.getString("Calculer"));
      setFlowCheck.setText(messages.getString("debit_imp"));
      saveButton.setText(messages.getString("Sauver"));
      duplicateButton.setText(messages.getString("Dupliquer"));
      suppressButton.setText(messages.getString("Suppr"));
      quitButton.setText(messages.getString("Fermer"));
      lockedCheck.setText(messages.getString("verrouille"));
      massFlowField.setMinimum(messages.
                              getString("debit"), 0.0);
      // The duplicate button and locked box are laid out and given listeners, but are taken off
      // the panel here, so they do not appear.
      mainPanel.remove(duplicateButton);
      mainPanel.remove(lockedCheck);

      setTitle(messages.getString("Transfo"));
      // The item listener is already attached, so this selection runs onOpenSystemSelected, which
      // sets deltaHMode and the delta label.
      openSystemRadio.setSelected(true);

      primType = "Transfo";

      // type starts as the translated "other" label, which matches the text shown.
      typeField.setText(messages.getString("autre"));
      type = messages.getString("autre");
      radioGroup.add(openSystemRadio);
      radioGroup.add(closedSystemRadio);
    }
    catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Joins nine fields, each followed by fieldSeparator: the name, the inlet and outlet point
   * names, getExpression(), the delta value from deltaHField, the type key, the mass flow, then
   * the open_syst= and set flow= flags. Numbers go through formatNumber with 8 and the US locale.
   * parseRecord reads the fields back by position, so the order must stay as it is.
   */
  public String toSaveString() {
    return new StringBuffer(String.valueOf(name)).append(fieldSeparator).
        append(((Translations) inletPoint).name).append(fieldSeparator).
        append(((Translations) outletPoint).name).append(fieldSeparator).
        append(getExpression()).append(fieldSeparator).
        append(AppConstants.formatNumber(deltaHField.getValue(), 8,
                                         AppConstants.usLocale, false)).
        append(fieldSeparator).
        append(getTypeKey()).append(fieldSeparator).
        append(AppConstants.formatNumber(massFlowField.getValue(), 8,
                                         AppConstants.usLocale, false)).
        append(fieldSeparator).append("open_syst=").append(AppConstants.
        booleanToString(openSystemRadio.
                        isSelected())).
        append(fieldSeparator).append("set flow=").
        append(AppConstants.booleanToString(setFlowCheck.isSelected())).
        append(fieldSeparator).toString();

  }

  /**
   * Uses the same condition as refresh: the flow is pulled from upstream only when
   * project.flagState is on and the user has not fixed the flow.
   */
  public void refreshFlow() {
    if (project.flagState && !setFlowCheck.isSelected()) {
      recalcIfNeeded();
    }
  }

  /**
   * Undoes connectInlet's connection, listener and observer, and clears inletLinked and
   * parentName. The inletPoint and inletTransfo fields keep their values; loadInletByName replaces
   * the point right afterwards.
   */
  public void detachInlet() {
    if (inletPoint != null) {
      inletPoint.removeConnection(this);
      inletPoint.removeListener(this);
      removeObserver(inletPoint, "inlet point");
      inletLinked = false;
      parentName = "";
    }
  }

  /**
   * Opens the outlet point's own window, or shows a message when no outlet is connected.
   */
  void showOutlet(ActionEvent e) {
    if (outletPoint != null) {
      outletPoint.setVisible(true);
    }
    else {
      JOptionPane.showMessageDialog(this, messages.getString(
          "imp_aff_point"));
    }
  }

  void showInlet(ActionEvent e) {
    if (inletPoint != null) {
      inletPoint.setVisible(true);
    }
    else {
      JOptionPane.showMessageDialog(this, messages.getString(
          "imp_aff_point"));
    }
  }

  /**
   * True when sc is the inlet or the outlet, compared by identity.
   */
  public boolean usesPoint(CompositionListener sc) {
    if (sc == inletPoint) {
      return true;
    }
    else if (sc == outletPoint) {
      return true;
    }
    return false;
  }

  /**
   * The temperature field of the hotter end of the process (inlet or outlet).
   */
  public NumberField getHotSide() {
    // On equal temperatures the inlet counts as the hot side; for example, an inlet at 80 and an
    // outlet at 20 return the inlet field.
    return inletTempField.getValue() >= outletTempField.getValue() ? inletTempField : outletTempField;
  }

  /**
   * The temperature field of the colder end of the process (inlet or outlet).
   */
  public NumberField getColdSide() {
    // Mirrors getHotSide with the same tie rule, so on equal temperatures the outlet field is the
    // cold side and the two methods never return the same field.
    return inletTempField.getValue() >= outletTempField.getValue() ? outletTempField : inletTempField;
  }

  public CompositionListener getInletPoint() {
    return inletPoint;
  }

  /**
   * Looks the name up in the project; an unknown name leaves the current outlet connected.
   */
  void loadOutletByName(String pointName) {
    CompositionListener ai = project.findPoint(pointName);
    if (ai != null) {
      detachOutlet();
      connectOutletPoint(ai);
    }
  }

  /**
   * upstreamName is copied once here, so a later rename of the parent reaches it only through
   * rename's setUpstreamName loop.
   */
  public void setParentTransfo(MenuPanel parentTransfo) {
    this.parentTransfo = parentTransfo;
    if (parentTransfo != null) {
      hasParent = true;
      upstreamName = this.parentTransfo.getName();
    }
    else {
      hasParent = false;
      upstreamName = "";
    }
  }

  void closeWindow(ActionEvent e) {
    dispose();
  }

  public MenuPanel getInletTransfo() {
    return (inletTransfo);
  }

  public MenuPanel getParentTransfo() {
    return parentTransfo;
  }

  public String getUpstreamName() {
    return upstreamName;
  }

  public String getParentName() {
    return parentName;
  }

  public void setParentName(String theName) {
    parentName = theName;
  }

  public CompositionListener getOutletPoint() {
    return outletPoint;
  }

  public boolean isInletLinked() {
    return inletLinked;
  }

  public boolean hasParentTransfo() {
    return hasParent;
  }

  /**
   * Mass flow times the enthalpy difference, outlet minus inlet: a flow of 2 with enthalpies of
   * 100 in and 300 out gives 400. getValue is called twice, so with set flow ticked the field is
   * read each time.
   */
  public double computeOutletEnthalpyDiff() {
    return (getValue() * outletPoint.getEnthalpy() -
            (getValue() * inletPoint.getEnthalpy()));
  }

  /**
   * The deltaU argument is stored through setWork into heatWork.
   */
  public void setEnergies(double work, double deltaH, double deltaU) {
    setWorkValue(work);
    setDeltaH(deltaH);
    setWork(deltaU);
  }

  /**
   * With set flow ticked the field wins and overwrites massFlow; otherwise the last stored value
   * is returned.
   */
  public double getValue() {
    if (setFlowCheck.isSelected()) {
      massFlow = massFlowField.getValue();
    }
    return massFlow;
  }

  /**
   * Only a double click opens the chooser; the choices come from project.processNames, and a
   * cancelled dialog changes nothing.
   */
  void onOutletDoubleClick(MouseEvent e) {
    if (e.getClickCount() >= 2) {
      String choice;
      choice = ChoiceDialog.showChoiceDialog(this, messages.
                                             getString(
          "Choisir_le_point"),
                                             project.processNames);
      if (choice != null) {
        loadOutletByName(choice);
      }

    }
  }

  /**
   * The Calculate button runs the full refresh.
   */
  void onCalculate(ActionEvent e) {
    refresh();
  }

  /**
   * Save commits the typed name and closes the window.
   */
  void onSave(ActionEvent e) {
    applyName();
  }

  /**
   * A panel already in project.processes only takes the new name; then the project refreshes and
   * the window closes. A new panel needs a non-empty name and is then passed to addToList; with an
   * empty name a message appears and the window stays open. result stays 1 when addToList reports
   * that the list is full, so the window still closes in that case.
   */
  public void applyName() {
    int result = 1;
    int index = project.processes.indexOf(this);
    name = nameField.getText();
    if (index == -1) {
      if (!name.equals("")) {
        addToList(this);
      }
      else {
        JOptionPane.showMessageDialog(this,
                                      messages.
                                      getString("transfo_sans_nom"));
        result = 0;
      }
    }

    if (result != 0) {
      project.refreshProject();
      dispose();
    }

  }

  /**
   * Caps the list at project.scale entries: with scale 3 and three processes already listed, a
   * message reports the limit and nothing is added. An Exchange goes to the front of the list, and
   * any other type goes to the end.
   */
  private void addToList(MenuPanel transfo) {
    if (project.processes.size() < project.scale) {
      if (!primType.equals("Exchange")) {
        project.processes.addElement(this);
      }
      else {
        project.processes.insertElementAt(this, 0);
      }
      project.refreshProject();
    }
    else {
      JOptionPane.showMessageDialog(this,
        messages.getString("mess_240b") + project.scale);
    }
  }

  /**
   * detached mirrors the locked box; refresh sets it again from the same box, and there
   * internalsEnabled forces it to true.
   */
  void onLockedChanged(ItemEvent e) {
    if (lockedCheck.isSelected()) {
      detached = true;
    }
    else {
      detached = false;
    }
  }

  /**
   * Item events fire on selection and on deselection, so the label and deltaHMode change only on
   * selection, while onClosedSystem runs both times.
   */
  void onClosedSystemSelected(ItemEvent e) {
    if (closedSystemRadio.isSelected()) {
      deltaHMode = false;
      deltaLabel.setText(messages.getString("Delta_U"));
    }
    onClosedSystem();
  }

  /**
   * Same pattern as the closed system handler: deltaHMode becomes true and the label reads Delta_H
   * only on selection.
   */
  void onOpenSystemSelected(ItemEvent e) {
    if (openSystemRadio.isSelected()) {
      deltaHMode = true;
      deltaLabel.setText(messages.getString("Delta_H"));
    }
    onOpenSystem();
  }

  void loadInletByName(String pointName) {
    CompositionListener ai = project.findPoint(pointName);
    if (ai != null) {
      detachInlet();
      connectInlet(ai);
    }
  }

  void onInletDoubleClick(MouseEvent e) {
    if (e.getClickCount() >= 2) {
      String choice;
      choice = ChoiceDialog.showChoiceDialog(this, messages.getString(
          "Choisir_le_point"),
                                             project.processNames);
      if (choice != null) {
        loadInletByName(choice);
      }

    }
  }

  /**
   * A double click picks one of the three typeChoices labels; type and the shown text change
   * together, and a cancel leaves both as they were.
   */
  void onTypeMouse(MouseEvent e) {
    if (e.getClickCount() >= 2) {
      String choice;
      choice = ChoiceDialog.showChoiceDialog(this, messages.
                                             getString(
          "Choisir_le_type"),
                                             typeChoices);
      if (choice != null) {
        type = choice;
        typeField.setText(type);
      }

    }
  }

  void onWindowClosing(WindowEvent e) {
    dispose();
  }

  void editProcess(ActionEvent e) {
    project.showPreviousProcess(this);
  }

  void showProcess(ActionEvent e) {
    project.showNextProcess(this);
  }

  /**
   * After confirmation it asks for a new name; an empty, cancelled or unchanged name adds nothing.
   * The copy comes from clone(), gets the new name in both name and nameField, and is appended to
   * project.processes directly, without going through addToList's size check.
   */
  void onDuplicate(ActionEvent e) {
    if (AppConstants.
        showConfirmDialog(this,
                          messages.getString("Dupliquer"),
                          messages.getString("Annuler"),
                          messages.getString("ATTENTION"),
                          messages.getString("Conf_duppl"))) {
      String newName;
      synchronized (" ") {
        newName = MessageDialog.showMessage(this,
                                            messages.
                                            getString("Entrez_nom"), "");
      }
      if (newName != null && !newName.equals("") &&
          !newName.equals(name)) {
        MenuPanel af = null;
        try {
          af = (MenuPanel) this.clone();
        }
        catch (CloneNotSupportedException exx) {
          System.out.println(exx);
        }
        af.name = newName;
        af.nameField.setText(newName);

        project.processes.addElement(af);
        project.refreshProject();
      }
    }
  }

  void onDelete(ActionEvent e) {
    confirmDelete(false);
  }

  /**
   * simulation only changes the confirmation text, which then ends with this process's name. After
   * confirmation, every process, node and heat exchanger is checked, and each one that depends on
   * this process shows its own message, so all blockers are reported before deciding. Removal
   * happens only when nothing depends on it.
   */
  public void confirmDelete(boolean simulation) {
    String lab1;
    if (!simulation) {
      lab1 = messages.getString("Conf_suppr_trsf");
    }
    else {
      lab1 = messages.getString("Conf_suppr_trsf_simul") + getName();
    }
    boolean cancel = false;
    if (AppConstants.
        showConfirmDialog(this,
                          messages.getString("Suppr"),
                          messages.getString("Annuler"),
                          messages.getString("ATTENTION"),
                          lab1)) {

      for (int i = 0; i < project.processes.size(); i++) {
        // Each entry of project.processes is cast to MenuPanel; only ToolbarPanel entries can name
        // this process as their fuel source.
        Translations p = (MenuPanel) project.processes.elementAt(
            i);
        if (p instanceof ToolbarPanel && ((ToolbarPanel) p).getFuelSource() == this) {
          String message = messages.getString("la_transfo") +
                                    getName() +
                                    messages.getString("est_combustible") +
                                    p.getName() +
                                    messages.getString("transfo_noeud2");
          cancel = true;
          JOptionPane.showMessageDialog(this, message);
        }
      }
      for (int i = 0; i < project.nodes.size(); i++) {
        FilterPanel anp = (FilterPanel) project.nodes.elementAt(
            i);
        // A node blocks deletion if it contains this process or has it as its current node.
        if (anp.containsNode(this) || anp.isCurrentNode(this)) {
          String message = messages.getString("la_transfo") + getName() +
              messages.getString("transfo_noeud") + anp.getName() +
              messages.getString("transfo_noeud2");
          cancel = true;
          JOptionPane.showMessageDialog(this, message);
        }
      }
      for (int i = 0; i < project.heatExchangers.size(); i++) {
        BaseFrame h = (BaseFrame) project.heatExchangers.elementAt(i);
        if (h.usesProcess(this)) {
          String message = messages.getString("la_transfo") + getName() +
              messages.getString("transfo_HX") + h.getName() +
              messages.getString("transfo_noeud2");
          cancel = true;
          JOptionPane.showMessageDialog(this, message);
        }
      }
      // Removal takes this panel out of the process list and the corps listeners, marks it
      // readOnly, refreshes the project and closes the window.
      if (!cancel) {
        project.processes.removeElement(this);
        project.removeCorpsListener(this);
        readOnly = true;
        project.refreshProject();
        dispose();
      }
    }
  }

  /**
   * A name already used by any element frame is refused with a message, and nothing changes.
   * Otherwise each place that shows this name is updated first: ToolbarPanel fuel fields, node
   * current-node fields and tables, heat exchanger hot and cold name fields, the state table, and
   * the parent and upstream names cached by other processes. setName runs last.
   */
  public void rename(String s) {
    if (project.findElementFrame(s) == null) {
      for (int i = 0; i < project.processes.size(); i++) {
        MenuPanel p = (MenuPanel) project.processes.elementAt(i);
        if (p instanceof ToolbarPanel) {
          ToolbarPanel af = (ToolbarPanel) p;
          if (af.getFuelSource() == this) {
            af.fuelField.setText(s);
          }
        }
      }
      for (int i = 0; i < project.nodes.size(); i++) {
        FilterPanel anp = (FilterPanel) project.nodes.elementAt(i);
        if (anp.isCurrentNode(this)) {
          anp.transferNodeField.setText(s);
          project.refreshProcessTable();
        }
        if (anp.containsNode(this)) {
          anp.refreshTable();
        }
      }
      for (int i = 0; i < project.heatExchangers.size(); i++) {
        BaseFrame h = (BaseFrame) project.heatExchangers.elementAt(i);
        if (h.usesProcess(this)) {
          // One process can be both the hot and the cold side of the same exchanger, so the two
          // tests are separate rather than else-if.
          if (h.getHotProcess() == this) {
            h.dialogNameField.setText(s);
          }
          if (h.getColdProcess() == this) {
            h.exchangerNameField.setText(s);
          }
        }
      }
      if (stateTable != null) {
        stateTable.setProcessName(s);
      }
      // A match on getInletTransfo updates parentName and a match on getParentTransfo updates
      // upstreamName, the two names cached by setInletTransfo and setParentTransfo.
      for (int i = 0; i < project.processes.size(); i++) {
        MenuPanel p = (MenuPanel) project.processes.elementAt(i);
        if (p.getInletTransfo() == this) {
          p.setParentName(s);
        }
        if (p.getParentTransfo() == this) {
          p.setUpstreamName(s);
        }
      }
      setName(s);
      return;
    }
    JOptionPane.showMessageDialog(this,
                                  messages.getString("transfo_existe") + s);
  }

  void setDeltaH(double deltaH) {
    this.deltaH = deltaH;
  }

  protected double getDeltaH() {
    return deltaH;
  }

  void setWork(double work) {
    this.heatWork = work;
  }

  protected double getWork() {
    return heatWork;
  }

  void setWorkValue(double workValue) {
    this.workValue = workValue;
  }

  protected double getWorkValue() {
    return workValue;
  }

  /**
   * Maps the translated type label to a key that does not depend on the language; any label other
   * than the useful and purchased ones becomes "other".
   */
  public String getTypeKey() {
    if (AppConstants.heatCapacityRatio < 1.4) {
      return type; // older files store the translated labels
    }
    if (type.equals(messages.getString("utile"))) {
      return "useful";
    }
    if (type.equals(messages.getString("payante"))) {
      return "purchased";
    }
    return "other";
  }

  /**
   * Keeps name and the editable field equal; rename calls it after updating every dependent.
   */
  public void setName(String s) {
    name = s;
    this.nameField.setText(s);
  }

  /**
   * Splits on tabs and reads by position. The first four tokens are skipped; in toSaveString's
   * order these are the name, the two point names and the expression. The sixth token (the type
   * key) is skipped too, and the seventh is the mass flow.
   */
  public void parseRecord(String s) {
    tokenizer = new StringTokenizer(s, "\t");
    tokenizer.nextToken();
    tokenizer.nextToken();
    tokenizer.nextToken();
    tokenizer.nextToken();
    // Numbers are parsed with displayLocale; the delta value is shown with 2 decimals and the flow
    // with 5.
    energyValue = AppConstants.parseNumberLocale(tokenizer.nextToken(),
                                           AppConstants.displayLocale);
    deltaHField.setValueAndDisplay(energyValue, 2);
    tokenizer.nextToken();
    massFlow = AppConstants.parseNumberLocale(tokenizer.nextToken(),
                                        AppConstants.displayLocale);
    massFlowField.setValueAndDisplay(massFlow,5);
    // The text after '=' decides the open_syst flag, which selects one radio and deselects the
    // other.
    boolean b = AppConstants.parseBoolean(AppConstants.valueAfterEquals(tokenizer.
        nextToken()));
    openSystemRadio.setSelected(b);
    closedSystemRadio.setSelected(!b);
    setFlowCheck.setSelected(AppConstants.parseBoolean(AppConstants.
        valueAfterEquals(tokenizer.
        nextToken())));
  }

  /**
   * Copies the inlet point's state into the read-only fields: enthalpy and temperature with 2
   * decimals, pressure and quality with 4. The temperature is shown after subtracting
   * AppConstants.offset.
   */
  public void refreshInletFields() {
    inletPointField.setText(((Translations) inletPoint).name);
    inletEnthalpyField.setValueAndDisplay(inletPoint.enthalpy,
        2);
    inletPressureValue.setValueAndDisplay(inletPoint.pressure, 4);
    inletQualityValue.setValueAndDisplay(inletPoint.quality, 4);
    inletTempField.setValueAndDisplay(inletPoint.temperature -
                                      AppConstants.offset, 2);
  }

  /**
   * Outlet counterpart of refreshInletFields, with the same precisions and the same temperature
   * offset.
   */
  public void refreshFields() {
    outletPointField.setText(((Translations) outletPoint).name);
    outletEnthalpyValue.setValueAndDisplay(outletPoint.enthalpy,
        2);
    outletPressureValue.setValueAndDisplay(outletPoint.pressure, 4);
    outletQualityValue.setValueAndDisplay(outletPoint.quality, 4);
    outletTempField.setValueAndDisplay(outletPoint.temperature -
                                       AppConstants.offset, 2);
  }

  /**
   * Matches the source by name, not by identity. When inlet and outlet are the same point, both
   * branches run and both sides refresh.
   */
  public void valueChanged(ValueChangeEvent e) {
    Translations src = (CompositionListener) (e.getSource());
    if (src.name.equals(((Translations) inletPoint).name)) {
      refreshInletFields();
    }
    if (src.name.equals(((Translations) outletPoint).name)) {
      refreshFields();
    }
  }

  /**
   * The inlet is stored before the null check, so a null argument clears the field without
   * touching the old point. When the new inlet is also the outlet, the delta value and all three
   * energies are zeroed. This process is then registered with the inlet as a listener, and the
   * inlet is added through addObserver under "inlet point", the key detachInlet removes.
   */
  public void connectInlet(CompositionListener inlet) {
    inletPoint = (inlet);
    if (inlet != null) {
      refreshInletFields();
      inlet.addConnection(this,
                          "inlet");
      if (inlet == outletPoint) {
        energyValue = 0.;
        deltaHField.setValueAndDisplay(energyValue,2);
        clearEnergies();
      }
      inlet.addListener(this);
      addObserver(inlet, "inlet point", "true");
    }
  }

  /**
   * outletFirst picks the direction. When true, this process drives the outlet point, which
   * listens to it. When false, the link is inverse and this process listens to the outlet point.
   * detachOutlet removes both forms.
   */
  public void connectOutletPoint(CompositionListener outlet) {
    outletPoint = outlet;
    if (outlet != null) {
      refreshFields();
      outlet.addConnection(this, "outlet");
      // Same zeroing as in connectInlet when both ends are one point.
      if (outlet == inletPoint) {
        energyValue = 0.;
        deltaHField.setValueAndDisplay(energyValue, 2);
        clearEnergies();
      }
      if (outletFirst) {
        addListener(outlet);
        outlet.addObserver(this, "process", "true");
      }
      else {
        addObserver(outlet, "inverse", "true");
        outlet.addListener(this);
      }
    }
  }

  /**
   * Switches an existing outlet link between the two directions of connectOutletPoint, registering
   * the new direction before removing the old one; the inverse form here uses the key "outlet
   * point".
   */
  void connectOutlet(CompositionListener outlet, boolean
                     isOutlet) {
    if (outlet != null) {
      if (isOutlet) {
        addListener(outlet);
        outlet.addObserver(this, "process", "true");
        outlet.removeListener(this);
        removeObserver(outlet, "outlet point");
      }
      else {
        outlet.addListener(this);
        addObserver(outlet, "outlet point", "true");
        removeListener(outlet);
        outlet.removeObserver(this, "process");
      }
    }
  }

  /**
   * When the inherited names array has a single entry, the answers come from this process:
   * getResult gives the outlet temperature, getMaxValue the inlet temperature and getValue(String)
   * the mass flow. Otherwise the superclass answers.
   */
  public double getResult(String n) {
    if (names.length == 1) {
      return outletPoint.getTemperature();
    }
    return super.getResult(n);
  }

  public double getMaxValue(String p) {
    if (names.length == 1) {
      return inletPoint.getTemperature();
    }
    return super.getMaxValue(p);
  }

  public double getValue(String p) {
    if (names.length == 1) {
      return getValue();
    }
    return super.getValue(p);
  }

  /**
   * Reverse of getTypeKey: the "useful" and "purchased" keys become their translated labels, and
   * any other string becomes the "other" label.
   */
  public void setTypeText(String type) {
    if (type.equals("useful")) {
      this.type = messages.getString("utile");
    }
    else if (type.equals("purchased")) {
      this.type = messages.getString("payante");
    }
    else {
      this.type = messages.getString("autre");
    }

    typeField.setText(this.type);
  }

  /**
   * The size is read before super.addNotify, because the insets are known only once the native
   * peer exists. On the first call only, the window grows by the insets and each content component
   * moves by the top and left insets, so the absolute bounds from buildLayout stay inside the
   * border. With insets of 8, 30, 8 and 8 (left, top, right, bottom), a 700 by 549 size becomes
   * 716 by 587 and the panel moves to (8, 30).
   */
  public void addNotify() {
// Record the size of the window prior to calling
// parents addNotify.
    Dimension size = getSize();

    super.addNotify();

    if (laidOut) {
      return;
    }
    laidOut = true;
// Adjust size of frame according to the insets
    Insets insets = getInsets();
    setSize(insets.left + insets.right + size.width,
            insets.top + insets.bottom + size.height);
// Adjust positions of Components within frame by
// the top/left insets

    Component components[] = getContentPane().getComponents();
    Point p;
    for (int i = 0; i < components.length; i++) {
      p = components[i].getLocation();
      p.translate(insets.left, insets.top);
      components[i].setLocation(p);
    }
  }

  /**
   * Zeroes all three energy values. refresh calls it when the points differ, before onHook and
   * before applyTypeValues writes one of them.
   */
  public void clearEnergies() {
    setWorkValue(0.);
    setDeltaH(0.);
    setWork(0.);
  }

  /**
   * Stores the flow and shows it with 8 decimals; the set flow box is left alone.
   */
  public void setMassFlowValue(double d) {
    massFlow = d;
    massFlowField.setValueAndDisplay(massFlow,8);
  }

  /**
   * Same as setMassFlowValue, but it parses the text with currentLocale first.
   */
  public void setMassFlowText(String s) {
    massFlow = AppConstants.parseNumberLocale(s, AppConstants.currentLocale);
    massFlowField.setValueAndDisplay(massFlow,8);
  }

  public void setFlowChecked(boolean b) {
    setFlowCheck.setSelected(b);

  }

  public void setUpstreamName(String name) {
    upstreamName = name;
  }

  /**
   * Writes energyValue into one field according to type: useful goes to workValue, purchased to
   * deltaH, and other to heatWork through setWork. A type that matches none of the three labels
   * writes nothing.
   */
  public void applyTypeValues() {
    if (type.equals(messages.getString("utile"))) {
      setWorkValue(energyValue);
    }
    if (type.equals(messages.getString("payante"))) {
      setDeltaH(energyValue);
    }
    if (type.equals(messages.getString("autre"))) {
      setWork(energyValue);
    }
  }

  /**
   * Starts the mass flow at 1, shown with no decimals.
   */
  protected void initName(String theName, ProjetDemo p) {
    name = theName;
    this.project = p;
    nameField.setText(name);
    massFlowField.setValueAndDisplay(1., 0);
  }

  /**
   * Copies the mass flow of the linked upstream process and measures the change as a squared
   * relative difference. Going from 1.00 to 1.01 gives 0.0001 / 1.0201, about 9.8e-5, which is
   * above 1e-6, so the change counts; the threshold equals a relative change of 0.1%. A new flow
   * of 0 skips the division and compares the plain squared difference.
   */
  protected void recalcInlet() {
    double deltaFlow;
    boolean refresh = false;
    if (inletLinked) {
      if (inletTransfo != null) {
        deltaFlow = massFlow;
        massFlow = inletTransfo.getValue();
        deltaFlow -= massFlow;
        deltaFlow *= deltaFlow;
        if (massFlow != 0) {
          deltaFlow = deltaFlow / massFlow / massFlow;
        }
        if (deltaFlow > 1E-6) {
          refresh = true;
        }
        massFlowField.setValueAndDisplay(massFlow,8);
      }
      // Only a change above the threshold with a parent process marks the parent incomplete,
      // registers it with the project unless it is detached, and fires its change; smaller
      // differences stop here.
      if (refresh && hasParent && parentTransfo != null) {
        ( (
            Translations) (
            parentTransfo)).complete = false;
        if (!( (Translations) parentTransfo).detached) {
          project.addCorpsListener(parentTransfo);
        }
        parentTransfo.fireChange(false);
      }
    }
  }

  /**
   * Uses the same measure and threshold as recalcInlet, but the flow comes from the process
   * feeding a mixed inlet point, read through inletPoint.getOutlet(). A change above the threshold
   * is passed to the process that getInlet() returns on a mixed outlet point.
   */
  protected void recalcOutlet() {
    double deltaFlow;
    boolean refresh = false;
    if (inletPoint.isMixed()) {
      if (inletPoint.getOutlet() != null) {
        deltaFlow = massFlow;
        massFlow = inletPoint.getOutlet().getValue();
        deltaFlow -= massFlow;
        deltaFlow *= deltaFlow;
        if (massFlow != 0) {
          deltaFlow = deltaFlow / massFlow / massFlow;
        }
        if (deltaFlow > 1E-6) {
          refresh = true;
        }
        massFlowField.setValueAndDisplay(massFlow,8);
      }
      if (refresh && outletPoint.isMixed() && outletPoint.getInlet() != null) {
        Translations inletTransfo = (MenuPanel) (outletPoint.getInlet());
        inletTransfo.complete = false;
        if (!inletTransfo.detached) {
          project.addCorpsListener(inletTransfo);
        }
        inletTransfo.fireChange(false);
      }
    }
  }

  /**
   * Builds the widgets, sets the name and project, and stores the label and type as given. It
   * connects the inlet before the outlet, so connectOutletPoint is the call that finds both ends
   * to be the same point and zeroes the energies.
   */
  public MenuPanel(String theName, ProjetDemo p,
                   CompositionListener inlet,
                   CompositionListener outlet, String _label,
                   String _type) {
    this();
    initName(theName, p);
    this.label = _label;
    this.type = _type;
    connectInlet(inlet);
    connectOutletPoint(outlet);
  }

  /**
   * No points are connected, and both point fields are left blank.
   */
  public MenuPanel(ProjetDemo p) {
    this();
    this.project = p;
    outletPointField.setText("");
    inletPointField.setText("");
  }

  /**
   * Runs on Calculate. The order is: the onBeforeCalc hook, the lock state, the upstream flow
   * pull, then the flow derivation for a single point or the energy reset for two points, then the
   * superclass refresh, and finally applyTypeValues.
   */
  public void refresh() {
    onBeforeCalc();
    if (lockedCheck.isSelected()) {
      detached = true;
    }
    else {
      detached = false;
    }
    // internalsEnabled overrides the locked box and forces detached to true.
    if (project.internalsEnabled) {
      detached = true;
    }

    if (project.flagState && !setFlowCheck.isSelected()) {
      recalcIfNeeded();
    }
    // The mass flow comes from one of three fields and the other two are derived from it. With
    // flowFixed, mass = volume / specific volume, so a volume of 2 with a specific volume of 0.5
    // gives 4. With outletLinked, mass = molar value × gasConstant. Otherwise the mass field drives
    // both others.
    if (inletPoint == outletPoint) {
      // inlet and outlet are the same point: derive the mass flow from the chosen field
      fireChange(true);
      // The mass field is read first, and flowFixed or outletLinked may then replace it.
      massFlow = massFlowField.getValue();
      if (flowFixed) {
        massFlow = volumeFlowField.getValue() /
            inletPoint.getSpecificVolume();
        massFlowField.showValue(massFlow);
        molarFlowField.showValue(massFlow /
                                 ( (Corps) inletPoint.corps).
                                 molarMass);
      }
      else {
        if (outletLinked) {
          // A molar value of 3 with a molar mass of 2 gives a mass flow of 6.
          massFlow = molarFlowField.getValue() *
              ( (Corps) inletPoint.corps).molarMass;
          massFlowField.showValue(massFlow);
          volumeFlowField.showValue(massFlow *
                                    inletPoint.getSpecificVolume());
        }
        else {
          // A mass flow of 2 with a specific volume of 0.5 shows a volume flow of 1.
          volumeFlowField.showValue(massFlow *
                                    inletPoint.getSpecificVolume());
          molarFlowField.showValue(massFlow /
                                   ( (Corps) inletPoint.corps).
                                   molarMass);
        }
      }
    }
    else {
      // The points differ, so the energies are reset here and set again by applyTypeValues at the
      // end of this method.
      clearEnergies();
      onHook();
    }
    super.refresh();
    // After the superclass refresh, when the outlet is mixed, the process feeding it is registered
    // with the project again if it listens inversely (outletFirst false) and has no fixed flow.
    if (project.flagState && outletPoint.isMixed()) {
      MenuPanel inlet = (MenuPanel) (outletPoint.getInlet());
      if (!outletFirst && !inlet.setFlowCheck.isSelected()) {
        project.addCorpsListener(inlet);
      }
    }
    if (inletPoint != outletPoint) {
      applyTypeValues();
    }
  }

  /**
   * The two sources exclude each other: a linked upstream process wins, and otherwise the mixed
   * inlet point is tried.
   */
  public void recalcIfNeeded() {
    if (inletLinked) {
      recalcInlet();
    }
    else {
      recalcOutlet();
    }
  }

  /**
   * Removes both link directions whatever outletFirst was, plus the connection, and clears
   * hasParent and upstreamName. parentTransfo and outletPoint keep their values.
   */
  public void detachOutlet() {
    if (outletPoint != null) {
      outletPoint.removeConnection(this);
      removeListener(outletPoint);
      outletPoint.removeObserver(this, "process");
      removeObserver(outletPoint, "inverse");
      outletPoint.removeListener(this);
      hasParent = false;
      upstreamName = "";
    }
  }

  /**
   * recalcInlet reads the flow from this process only while inletLinked is true.
   */
  public void setInletTransfo(MenuPanel inletTransfo) {
    this.inletTransfo = inletTransfo;
    if (inletTransfo != null) {
      inletLinked = true;
      parentName = this.inletTransfo.getName();
    }
    else {
      inletLinked = false;
      parentName = "";
    }
  }

  /**
   * Places every widget with absolute bounds in null layouts on a 696 by 540 panel; addNotify
   * later shifts everything by the window insets. The end fills the inherited descriptor arrays:
   * four descriptions with matching defaults, two editable parameters, three read-only options and
   * four read-only connection entries.
   */
  private void buildLayout() throws Exception {
    this.setTitle("A Simple Frame");
    getContentPane().setLayout(null);
    mainPanel.setLayout(null);
    getContentPane().add(mainPanel);
    mainPanel.setBounds(0, 0, 696, 540);
    setSize(700, 549);
    setVisible(false);
    outletPointLabel.setText("outlet point");
    mainPanel.add(outletPointLabel);
    outletPointLabel.setBounds(12, 240, 96, 24);
    outletPointField.setEditable(false);
    mainPanel.add(outletPointField);
    outletPointField.setBounds(12, 264, 120, 24);
    displayOutletButton.setText("display");
    displayOutletButton.setActionCommand("Calculer");
    mainPanel.add(displayOutletButton);
    displayOutletButton.setForeground(java.awt.Color.red);
    displayOutletButton.setFont(new java.awt.Font("Dialog", 1, 10));
    displayOutletButton.setBounds(144, 264, 72, 24);
    flowRateLabel.setHorizontalAlignment(SwingConstants.RIGHT);
    flowRateLabel.setText("mass flow rate");
    mainPanel.add(flowRateLabel);
    flowRateLabel.setBounds(180, 60, 144, 24);
    massFlowField.showValue(1.0);
    massFlowField.setText("1");
    massFlowField.setSelectionColor(new java.awt.Color(204, 204, 255));
    massFlowField.setSelectedTextColor(java.awt.Color.black);
    massFlowField.setCaretColor(java.awt.Color.black);
    massFlowField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    mainPanel.add(massFlowField);
    massFlowField.setForeground(java.awt.Color.blue);
    massFlowField.setBounds(336, 60, 108, 24);
    pointLabel.setText("inlet point");
    mainPanel.add(pointLabel);
    pointLabel.setBounds(12, 72, 96, 24);
    inletPointField.setEditable(false);
    mainPanel.add(inletPointField);
    inletPointField.setBounds(12, 96, 120, 24);
    displayInletButton.setText("display");
    displayInletButton.setActionCommand("Calculer");
    mainPanel.add(displayInletButton);
    displayInletButton.setForeground(java.awt.Color.red);
    displayInletButton.setFont(new java.awt.Font("Dialog", 1, 10));
    displayInletButton.setBounds(144, 96, 72, 24);
    temperatureLabel.setText("T");
    mainPanel.add(temperatureLabel);
    temperatureLabel.setBounds(12, 132, 60, 24);
    inletTempField.setText("0");
    inletTempField.setSelectionColor(new java.awt.Color(204, 204, 255));
    inletTempField.setSelectedTextColor(java.awt.Color.black);
    inletTempField.setCaretColor(java.awt.Color.black);
    inletTempField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    inletTempField.setEditable(false);
    mainPanel.add(inletTempField);
    inletTempField.setBounds(72, 132, 120, 24);
    inletPressureLabel.setText("p");
    mainPanel.add(inletPressureLabel);
    inletPressureLabel.setBounds(12, 156, 60, 24);
    inletPressureValue.setText("0");
    inletPressureValue.setSelectionColor(new java.awt.Color(204, 204, 255));
    inletPressureValue.setSelectedTextColor(java.awt.Color.black);
    inletPressureValue.setCaretColor(java.awt.Color.black);
    inletPressureValue.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    inletPressureValue.setEditable(false);
    mainPanel.add(inletPressureValue);
    inletPressureValue.setBounds(72, 156, 120, 24);
    enthalpyLabel.setText("H");
    mainPanel.add(enthalpyLabel);
    enthalpyLabel.setBounds(12, 180, 60, 24);
    inletEnthalpyField.setText("0");
    inletEnthalpyField.setSelectionColor(new java.awt.Color(204, 204, 255));
    inletEnthalpyField.setSelectedTextColor(java.awt.Color.black);
    inletEnthalpyField.setCaretColor(java.awt.Color.black);
    inletEnthalpyField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    inletEnthalpyField.setEditable(false);
    mainPanel.add(inletEnthalpyField);
    inletEnthalpyField.setBounds(72, 180, 120, 24);
    qualityLabel2.setText("quality");
    mainPanel.add(qualityLabel2);
    qualityLabel2.setBounds(12, 204, 60, 24);
    inletQualityValue.setText("0");
    inletQualityValue.setSelectionColor(new java.awt.Color(204, 204, 255));
    inletQualityValue.setSelectedTextColor(java.awt.Color.black);
    inletQualityValue.setCaretColor(java.awt.Color.black);
    inletQualityValue.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    inletQualityValue.setEditable(false);
    mainPanel.add(inletQualityValue);
    inletQualityValue.setBounds(72, 204, 120, 24);
    deltaLabel.setText("\u0394H");
    mainPanel.add(deltaLabel);
    deltaLabel.setBounds(228, 96, 84, 24);
    deltaHField.setText("0");
    deltaHField.setSelectionColor(new java.awt.Color(204, 204, 255));
    deltaHField.setSelectedTextColor(java.awt.Color.black);
    deltaHField.setCaretColor(java.awt.Color.black);
    deltaHField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    deltaHField.setEditable(false);
    mainPanel.add(deltaHField);
    deltaHField.setForeground(java.awt.Color.red);
    deltaHField.setBounds(324, 96, 120, 24);
    outletTempLabel.setText("T");
    mainPanel.add(outletTempLabel);
    outletTempLabel.setBounds(12, 300, 60, 24);
    outletTempField.setText("0");
    outletTempField.setSelectionColor(new java.awt.Color(204, 204, 255));
    outletTempField.setSelectedTextColor(java.awt.Color.black);
    outletTempField.setCaretColor(java.awt.Color.black);
    outletTempField.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    outletTempField.setEditable(false);
    mainPanel.add(outletTempField);
    outletTempField.setForeground(java.awt.Color.red);
    outletTempField.setBounds(72, 300, 120, 24);
    outletPressureLabel.setText("p");
    mainPanel.add(outletPressureLabel);
    outletPressureLabel.setBounds(12, 324, 60, 24);
    outletPressureValue.setText("0");
    outletPressureValue.setSelectionColor(new java.awt.Color(204, 204, 255));
    outletPressureValue.setSelectedTextColor(java.awt.Color.black);
    outletPressureValue.setCaretColor(java.awt.Color.black);
    outletPressureValue.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    outletPressureValue.setEditable(false);
    mainPanel.add(outletPressureValue);
    outletPressureValue.setForeground(java.awt.Color.blue);
    outletPressureValue.setBounds(72, 324, 120, 24);
    outletEnthalpyLabel.setText("H");
    mainPanel.add(outletEnthalpyLabel);
    outletEnthalpyLabel.setBounds(12, 348, 60, 24);
    outletEnthalpyValue.setText("0");
    outletEnthalpyValue.setSelectionColor(new java.awt.Color(204, 204, 255));
    outletEnthalpyValue.setSelectedTextColor(java.awt.Color.black);
    outletEnthalpyValue.setCaretColor(java.awt.Color.black);
    outletEnthalpyValue.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    outletEnthalpyValue.setEditable(false);
    mainPanel.add(outletEnthalpyValue);
    outletEnthalpyValue.setForeground(java.awt.Color.red);
    outletEnthalpyValue.setBounds(72, 348, 120, 24);
    qualityLabel.setText("quality");
    mainPanel.add(qualityLabel);
    qualityLabel.setBounds(12, 372, 60, 24);
    outletQualityValue.setText("0");
    outletQualityValue.setSelectionColor(new java.awt.Color(204, 204, 255));
    outletQualityValue.setSelectedTextColor(java.awt.Color.black);
    outletQualityValue.setCaretColor(java.awt.Color.black);
    outletQualityValue.setDisabledTextColor(new java.awt.Color(153, 153, 153));
    outletQualityValue.setEditable(false);
    mainPanel.add(outletQualityValue);
    outletQualityValue.setForeground(java.awt.Color.red);
    outletQualityValue.setBounds(72, 372, 120, 24);
    openSystemRadio.setText("open system");
    openSystemRadio.setActionCommand("systeme_ouvert");
    mainPanel.add(openSystemRadio);

    openSystemRadio.setBounds(446, 72, 130, 24);
    closedSystemRadio.setText("closed system");
    closedSystemRadio.setActionCommand("systeme_ferme");
    mainPanel.add(closedSystemRadio);
    closedSystemRadio.setBounds(446, 48, 130, 24);
    calculateButton.setText("Calculate");
    calculateButton.setActionCommand("Calculer");
    mainPanel.add(calculateButton);
    calculateButton.setBounds(492, 96, 142, 33);
    setFlowCheck.setText("set flow");
    setFlowCheck.setActionCommand("set flow");
    mainPanel.add(setFlowCheck);
    setFlowCheck.setBounds(228, 36, 128, 24);
    saveButton.setText("Save");
    saveButton.setActionCommand("connexions");
    mainPanel.add(saveButton);
    saveButton.setForeground(java.awt.Color.black);
    saveButton.setBounds(588, 0, 96, 24);
    processLabel.setText("process");
    mainPanel.add(processLabel);
    processLabel.setBounds(0, 0, 60, 24);
    mainPanel.add(nameField);
    nameField.setBounds(60, 0, 120, 24);
    typeLabel.setText("type");
    mainPanel.add(typeLabel);
    typeLabel.setBounds(192, 0, 36, 24);
    energyTypeLabel.setText("energy type");
    mainPanel.add(energyTypeLabel);
    energyTypeLabel.setBounds(12, 36, 96, 24);
    energyTypeField.setEditable(false);
    mainPanel.add(energyTypeField);
    energyTypeField.setBounds(228, 0, 168, 24);
    typeField.setEditable(false);
    mainPanel.add(typeField);
    typeField.setBounds(100, 36, 96, 24);
    duplicateButton.setText("Duplicate");
    duplicateButton.setActionCommand("connexions");
    mainPanel.add(duplicateButton);
    duplicateButton.setForeground(new java.awt.Color(0, 128, 64));
    duplicateButton.setBounds(456, 0, 132, 24);
    suppressButton.setText("Suppress");
    suppressButton.setActionCommand("connexions");
    mainPanel.add(suppressButton);
    suppressButton.setForeground(java.awt.Color.red);
    suppressButton.setBounds(456, 24, 132, 24);
    quitButton.setText("Quit");
    quitButton.setActionCommand("connexions");
    mainPanel.add(quitButton);
    quitButton.setForeground(java.awt.Color.black);
    quitButton.setBounds(588, 24, 96, 24);
    lockedCheck.setText("locked");
    lockedCheck.setActionCommand("locked");
    mainPanel.add(lockedCheck);
    lockedCheck.setBounds(396, 0, 60, 24);
    previousButton.setText("<");
    previousButton.setActionCommand("<");
    mainPanel.add(previousButton);
    previousButton.setBounds(480, 0, 48, 24);
    nextButton.setText(">");
    nextButton.setActionCommand(">");
    mainPanel.add(nextButton);
    nextButton.setBounds(528, 0, 48, 24);
    resultPanel.setLayout(null);
    mainPanel.add(resultPanel);
    resultPanel.setBounds(228, 264, 156, 72);
    observedCheck.setText("observed");
    observedCheck.setActionCommand("observed");
    mainPanel.add(observedCheck);
    observedCheck.setBounds(588, 48, 108, 24);
    descriptions = new String[4];
    defaults = new double[4];
    descriptions[0] = "flow rate";
    descriptions[1] = "enthalpy";
    descriptions[2] = "inlet T (K)";
    descriptions[3] = "outlet T (K)";

    parameters = new ParameterItem[2];
    for (int i1 = 0; i1 < 2; i1++) {
      parameters[i1] = new ParameterItem(this);
      parameters[i1].editable = true;
    }
    parameters[0].label = "flow-rate";
    parameters[1].label = "m deltaH";
    // items refers to the same array object as parameters, so an edit through either one is seen
    // by both.
    items = parameters;
    options = new ConfigurationComponent[3];
    for (int i2 = 0; i2 < 3; i2++) {
      options[i2] = new ConfigurationComponent(this);
      options[i2].editable = false;
    }
    options[0].label = "open system";
    options[1].label = "set flow";
    options[2].label = "type_ener";
    connections = new StructurePanel[4];
    for (int i3 = 0; i3 < 4; i3++) {
      connections[i3] = new StructurePanel(this);
      connections[i3].editable = false;
    }
    connections[0].label = "inletStrConnected";
    connections[1].label = "inletProc";
    connections[2].label = "outletStrConnected";
    connections[3].label = "outletProc";
  }

  /**
   * Each time the window is shown it moves to (0, 0); hiding it leaves the location alone.
   */
  public void setVisible(boolean b) {
    if (b) {
      setLocation(0, 0);
    }
    super.setVisible(b);
  }
}
