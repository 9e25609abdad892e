/*
 * A modal tabbed dialog for editing a diagram node: a general BasePanel tab plus a
 * PortPropertiesPanel tab for each chosen port, or a single description tab. Each constructor
 * chains to the (Frame, String) one, which builds the tab pane and the button row, and then adds
 * its own tabs through addPanelTab and addPortTab. Apply acts on the selected tab. Apply-all
 * applies every tab, closes the dialog and repaints the editor. setSubject enables the tabs that
 * accept the target and passes the target to the visible BasePanel.
 */
package app.diag;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;

import org.tigris.gef.base.Editor;
import org.tigris.gef.presentation.Fig;

import unnamed.AppConstants;

public class PropertiesDialog extends JDialog {

  private PortPropertiesPanel portPanel;

private int lastTab = -1;

  JButton applyAllButton = new JButton();

  protected static ResourceBundle bundle =
    ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  JButton closeButton = new JButton();

  Frame parentFrame;

  /*
   * this is used for refreshing when a new panel is selected
   */
  private BasePanel selectedPanel = null;

  protected Object subject;

  private DescriptionPanel descriptionPanel;

  JButton applyButton = new JButton();

  /**
   * Holds each panel added through addPanelTab or addPortTab, in the order the tabs were added.
   */
  private Vector panels = new Vector();

  JPanel buttonPanel = new JPanel();
  public BasePanel generalPanel;

  JTabbedPane tabbedPane = new JTabbedPane();

  /**
   * Only the selected tab is applied. A component that is neither a BasePanel nor a
   * PortPropertiesPanel is ignored.
   */
  void applyCurrentTab(ActionEvent e) {
    Component c = getSelectedPanel();

    if (c instanceof BasePanel) {
      BasePanel currentPanel = (BasePanel) c;
      currentPanel.apply();
    }

    if (c instanceof PortPropertiesPanel) {
      ((PortPropertiesPanel) c).apply();
    }
  }

  void onApply(ActionEvent e) {
    applyCurrentTab(e);
  }

  public PropertiesDialog(Frame parent, String title, NodeFig figNode) {
    this(parent, title);

	  ThoptNode node = (ThoptNode) ((Fig)figNode).getOwner();

    // An edge figure gets only a text-properties tab, and its title is just the node kind.
    if (figNode instanceof EdgeFig) {
      generalPanel = new TextPropertiesPanel(this, node, figNode);
      generalPanel.setCurrentKey(bundle.getString("General"));

      addPanelTab(generalPanel);
      setTitle(node.getKind());
    } else {

      generalPanel = new BasePanel(this, node, figNode);

      generalPanel.setCurrentKey(bundle.getString("General"));

      addPanelTab(generalPanel);

      // Dividers, mixers, separators and NoPropertiesFigD figures get only the general tab, and
      // they keep the title passed to the constructor.
      if ((!(figNode instanceof DividerFig)) &&
          (!(figNode instanceof MixerFig)) &&
          (!(figNode instanceof SeparatorFig)) &&
          (!(figNode instanceof NoPropertiesFigD))) {

        for (int i = 0; i<node.getPorts().size(); i++) {
          ThoptPort port = (ThoptPort)node.getPorts().elementAt(i);

          // Ports that are ConnectablePort get no tab.
          if (!(port instanceof ConnectablePort)) {
            portPanel = new PortPropertiesPanel (this, port, figNode);
            addPortTab(portPanel);
          }
        }

        tabbedPane.setSelectedIndex(0);
        setTitle(node.getKind() + " : " + node.getLabel());
      }
	}

		if (tabbedPane.getTabCount() == 1) {
	  hideApplyButton();
	}
  }

  void closeDialog(ActionEvent e) {
    setVisible(false);
    dispose();
  }

  public void addPortTab(PortPropertiesPanel panel)
  {
      if (tabbedPane == null)
          return;

      // The count is read before addTab, so it is the index the new tab receives.
      int tabIndex=tabbedPane.getTabCount();

      String tabTitle = panel.getTypeName();

      tabbedPane.addTab(tabTitle, panel);
      tabbedPane.setEnabledAt(tabIndex, true);
      panel.getTypeName();
      panels.addElement(panel);
  }

	public synchronized void setVisible(boolean b) {
		// The dialog is moved to 50,50 on every call, whether it is being shown or hidden.
		setLocation(50,50);
		super.setVisible(b);
	}

  /**
   * This delegates to the shared base setup with no parent frame.
   */
  public PropertiesDialog(String title){

	this(null, title);

  }

  public PropertiesDialog(Frame parent, String title, ThoptGraphModel gm, String messageText)
  {

	this(parent, title);


	// A description dialog has a single tab that shows messageText, and its apply button is
	// removed.
	descriptionPanel = new DescriptionPanel (this);


	addPanelTab(descriptionPanel);

	tabbedPane.setSelectedIndex(0);

	setTitle(bundle.getString("Descriptif"));
	descriptionPanel.messageLabel.setText(messageText);
	hideApplyButton();
  }

  void onTabChanged(ChangeEvent e) {
    updateSelectedPanel();
  }

  void onClose(ActionEvent e) {
    closeDialog(e);
  }

  /**
   * Order matters here: the tabs' enabled state and the selection are refreshed first, so that the
   * target then goes to the panel that is actually selected. A null target gives a title ending in
   * " - ".
   */
  public void setSubject(Object target) {

    subject = target;

    selectFirstEnabledTab();

      updateSelectedPanel();

    String title = bundle.getString("Propri");

    if (target == null){
      title += " - ";
    }
    else{
      title += " - " + subject.toString();
    }
    setTitle(title);
  }

  public Component getSelectedPanel() {
    return tabbedPane.getSelectedComponent();
  }

  public void updateSelectedPanel(){

    int currentTab = tabbedPane.getSelectedIndex();

    // The new BasePanel gets the subject first. Then the previously selected panel, if it is a
    // different one, is cleared to null, so only the visible panel keeps a target.
    Component c = tabbedPane.getSelectedComponent();

    if (c instanceof BasePanel) {
      BasePanel currentPanel = (BasePanel)c;
      currentPanel.setTarget(subject);

      if ((selectedPanel != currentPanel) && (selectedPanel != null)) {
	    selectedPanel.setTarget(null);

      }
      lastTab = currentTab;
      selectedPanel = currentPanel;
    }
  }

  void applyAllAndClose(ActionEvent e){

    // Each tab is selected in turn, from last to first, so it becomes the selected component
    // before it is applied. Tab 0 is left selected at the end.
    for (int i = tabbedPane.getTabCount() - 1; i >=0; i--){
      tabbedPane.setSelectedIndex(i);
      Component c = tabbedPane.getSelectedComponent();
      if (c instanceof BasePanel) {
        BasePanel currentPanel = (BasePanel)c;
        currentPanel.apply();
      }

      if (c instanceof PortPropertiesPanel) {
          ((PortPropertiesPanel) c).apply();
      }

    }

    // damageAll repaints the whole editor so that the applied values show in the diagram.
    closeDialog(e);
    ((Editor)DiagramHelper.editor).damageAll();
  }

  public PropertiesDialog(Frame parent, String title) {
    // Passing true makes the dialog modal.
    super(parent, title, true);

    parentFrame = parent;

    getContentPane().setLayout(new BorderLayout(0,0));
    setSize(352,420);
    setVisible(false);
    getContentPane().add("Center", tabbedPane);
    // BorderLayout and FlowLayout replace these setBounds values when the container is laid out.
    tabbedPane.setBounds(0,0,352,385);
    buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER,5,5));
    getContentPane().add("South", buttonPanel);
    buttonPanel.setBounds(0,385,352,35);
    applyButton.setText("Apply this");
    applyButton.setActionCommand("Apply");
    buttonPanel.add(applyButton);
    applyButton.setBounds(52,5,89,25);

    applyAllButton.setText("Apply all");
    applyAllButton.setActionCommand("Apply all");
    buttonPanel.add(applyAllButton);
    applyAllButton.setBounds(146,5,81,25);
    closeButton.setText("Close");
    closeButton.setActionCommand("Close");
    buttonPanel.add(closeButton);
    closeButton.setBounds(232,5,67,25);

    ToolbarActionForwarder saf = new ToolbarActionForwarder(this);
    applyAllButton.addActionListener(saf);
    applyButton.addActionListener(saf);
    closeButton.addActionListener(saf);

	ChangeHandler ch = new ChangeHandler(this);

	  tabbedPane.addChangeListener(ch);

    // The apply button is wired and then removed at once, so the button row shows only apply-all
    // and close.
    buttonPanel.remove(applyButton);

    applyAllButton.setText(bundle.getString("appliquer"));
    closeButton.setText(bundle.getString("Annuler"));

  }
  public PropertiesDialog(Frame parent, String title, NodeFig figNode, ThoptPort[] origPorts) {
    this(parent, title);

	  ThoptNode node = (ThoptNode) ((Fig)figNode).getOwner();

    if (!(figNode instanceof EdgeFig)) {
      generalPanel = new BasePanel(this, node, figNode);

      generalPanel.setCurrentKey(bundle.getString("General"));

      addPanelTab(generalPanel);

      // Extra-panel figures also show the body label and field on the general tab.
      if (figNode instanceof ExtraPanelFig) {
        generalPanel.add(((BasePanel)generalPanel).bodyLabel);
        generalPanel.add(generalPanel.bodyField);
      }

      // A port gets a tab only if it is the same object as an entry in origPorts, and a null
      // origPorts gives no port tabs. A port listed twice gets two tabs.
      for (int i = 0; i<node.getPorts().size(); i++) {
        ThoptPort port = (ThoptPort)node.getPorts().elementAt(i);

		if (origPorts != null)
		{
		for (int j=0; j<origPorts.length; j++)
		{
		    if (port == origPorts[j])
		    {
	          portPanel = new PortPropertiesPanel (this, port, figNode);
	          addPortTab(portPanel);
			}
		}
		}
      }
    } else {
      generalPanel = new TextPropertiesPanel(this, node, figNode);
      generalPanel.setCurrentKey(bundle.getString("General"));

      addPanelTab(generalPanel);
    }

    tabbedPane.setSelectedIndex(0);
    setTitle(node.getKind() + " : " + node.getLabel());

    if (tabbedPane.getTabCount() == 1) {
      hideApplyButton();
	}
  }

  public void addPanelTab(BasePanel panel)
  {
      if (tabbedPane == null)
          return;

      int tabIndex=tabbedPane.getTabCount();



      String tabTitle = panel.getCategory();



      tabbedPane.addTab(tabTitle, panel);
      tabbedPane.setEnabledAt(tabIndex, true);
      panel.getCategory();
      panels.addElement(panel);
  }

  public boolean updateTabEnabled(int index){
	// A BasePanel tab is enabled only if it accepts the current subject. Any other component is
	// always enabled. Any exception, such as an index out of range, returns false, and the tab
	// state may be left unchanged.
	boolean enabled = false;

	try{

	  Component c = tabbedPane.getComponentAt(index);

	  if (c instanceof BasePanel) {
		enabled = ((BasePanel) c).acceptTarget(subject);
	  }
	  else enabled = true;

	  tabbedPane.setEnabledAt(index, enabled);
	} catch(Exception exp){
	  enabled = false;
	}

	return enabled;
  }

  private void hideApplyButton(){

	  buttonPanel.remove(applyButton);

		applyAllButton.setText(bundle.getString("appliquer"));
  }

  /**
   * The enabled state of every tab is refreshed, but the selection changes only when no tab is
   * selected. For example, tabs that are disabled, enabled and enabled, with none selected, lead
   * to index 1 being selected. Exceptions are swallowed.
   */
  public void selectFirstEnabledTab() {

	try{

	  int firstEnabledIndex = -1;


	  int count = tabbedPane.getTabCount();

	  for (int i=0; i<count; i++){

		boolean enabled = updateTabEnabled(i);

		if (enabled){
		  if (firstEnabledIndex == -1) firstEnabledIndex = i;
		}
	  }

	  if (tabbedPane.getSelectedIndex() < 0) {
		if (firstEnabledIndex != -1) {

		  tabbedPane.setSelectedIndex(firstEnabledIndex);

		}

	  }

	} catch(Exception exp){
	}
  }
}
