/*
 * Frame for an external divider node whose computation is delegated to a swappable component
 * panel. Construction builds the window, then initPanel installs a basic ExternalDividerComponent.
 * A type_comp entry in saved parameters, or a double-click on the type label, replaces it with a
 * DivExterne wrapping an ExtDivider created reflectively from AppConstants.classes. getDividerData
 * exports the inlet and outlet names. updateDivider and updateThermoCouplers read results by
 * position into other frames, points and the per-name arrays. getNodeLabel serialises the chosen
 * type together with the component's own parameters.
 */
package thermo.thopt;

import cyveVia.DivExterne;
import cyveVia.ExtDivider;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;

public class DividerExterne extends DividerNetwork implements SubstanceData
{
  javax.swing.JPanel pane = contentPanel; // = FilterPanel.contentPanel, under the name this file uses
  javax.swing.JLabel typeLabel = typeHintLabel; // = FilterPanel.typeHintLabel (the double-clickable type label), hides FilterPanel.typeLabel
  ComponentType dividerComponent; // the component panel (DivExterne, or ExternalDividerComponent for the basic type)


  /**
   * Builds the divider with its name and transfer node, then applies the saved parameters, which
   * may switch the component type.
   */
  public DividerExterne(String s, ProjetDemo projetdemo, String s1, String s2)
  {
    this(s, projetdemo, s1);
    loadParameters(s2);
  }

  // Collects the inlet node name, its settings and the names of the outlet nodes
  public Vector getDividerData()
  {
    // The layout is: inlet name, expression, node kind, isobaric flag as a string, outlet count n,
    // then n outlet names. For example, two outlets give a 7-element vector.
    Vector vector = new Vector();
    vector.addElement(currentNode.getName());
    vector.addElement(getExpression());
    vector.addElement(getNodeKind());
    vector.addElement(AppConstants.booleanToString(isobaric));
    vector.addElement(new Integer(rows.size()));
    for(int i = 0; i < rows.size(); i++)
      vector.addElement(((MenuPanel)((Object[])rows.elementAt(i))[0]).getName());
    return vector;
  }

/**
 * Expects 2*(n+1)+1 entries for n outlet rows. The first n+1 are (frame name, mass flow); the next
 * n+1 are (point name and three Doubles); the last holds the globals. With n = 2, indices 0 to 2
 * are flows, 3 to 5 are points and 6 is the globals.
 */
public void updateDivider(Vector vector)
  {
    for(int i = 0; i < rows.size() + 1; i++)
    {
      Vector vector1 = (Vector)vector.elementAt(i);
      String s = (String)vector1.elementAt(0);
      double d = ((Double)vector1.elementAt(1)).doubleValue();
      MenuPanel menupanel = project.findElementFrame(s);
      if(menupanel != null)
        menupanel.setMassFlowValue(d);
    }

    for(int k = rows.size() + 1; k < 2 * (rows.size() + 1); k++)
    {
      Vector vector2 = (Vector)vector.elementAt(k);
      String s2 = (String)vector2.elementAt(0);
      double d3 = ((Double)vector2.elementAt(1)).doubleValue();
      double d5 = ((Double)vector2.elementAt(2)).doubleValue();
      double d7 = ((Double)vector2.elementAt(3)).doubleValue();
      // computeState receives the point's elements in the order 2, 1, 3, not in vector order; an
      // unknown point name is skipped.
      SimulationWindow simulationwindow = project.findPoint(s2);
      if(simulationwindow != null)
        simulationwindow.computeState(d5, d3, d7);
    }

    // Element 0 becomes flowValue and element 1 massFlow; an optional third string sets deltaHMode
    // on both points of the current node.
    Vector vector3 = (Vector)vector.elementAt(2 * (rows.size() + 1));
    flowValue = ((Double)vector3.elementAt(0)).doubleValue();
    massFlow = ((Double)vector3.elementAt(1)).doubleValue();
    if(vector3.size() == 3)
    {
      boolean flag = AppConstants.parseBoolean((String)vector3.elementAt(2));
      ((MenuPanel)currentNode).inletPoint.deltaHMode = flag;
      ((MenuPanel)currentNode).outletPoint.deltaHMode = flag;
    }
    // deltaH comes from the current node's massFlow. The m field shows deltaH, the h field
    // massFlow, and the t field flowValue minus AppConstants.offset.
    deltaH = ((MenuPanel)currentNode).massFlow;
    mGlobalField.setValueAndDisplay(deltaH, 8);
    hGlobalField.setValueAndDisplay(massFlow, 8);
    tGlobalField.setValueAndDisplay(flowValue - AppConstants.offset, 8);
  }

  /**
   * Removes the flow-setting button, moves the type label into pane and positions the list and
   * graph panel. It creates no component panel; the other constructors add one through initPanel.
   */
  public DividerExterne()
  {
    setTitle("Node");
    getContentPane().setLayout(null);
    setSize(700, 549);
    setVisible(false);
    addWindowListener(new SymWindow());
    pane.remove(flowSettingButton);
    setTitle(Translations.messages.getString("diviseur_externe"));
    primType = "ExtDivider";
    ((Translations) (this)).label = "external divider";
    typeField.setText(((Translations) (this)).label);
    getContentPane().remove(typeLabel);
    pane.add(typeLabel);
    pane.add(((Translations) (this)).list);
    ((Translations) (this)).list.setBounds(270, 276, 252, 36);
    graphPanel.setBounds(524, 376, 156, 72);
    typeLabel.setText(((Translations) (this)).label);
    typeLabel.setToolTipText(" double-click to select another type ");
    pane.add(typeLabel);
  }

  /**
   * Row indices are 1-based: row i fills tableData[i-1]. The temperature is shifted by
   * AppConstants.offset and shown with 2 decimals, like the enthalpy.
   */
  protected void fillRow(int i, Object aobj[])
  {
    MenuPanel menupanel = (MenuPanel)aobj[0];
    tableData[i - 1][0] = menupanel.name;
    tableData[i - 1][1] = AppConstants.formatNumberGrouped(menupanel.massFlow, 4, AppConstants.currentLocale);
    tableData[i - 1][2] = AppConstants.formatNumberGrouped(menupanel.massFlow, 4, AppConstants.currentLocale);
    tableData[i - 1][3] = AppConstants.formatNumberGrouped(menupanel.inletPoint.temperature - AppConstants.offset, 2, AppConstants.currentLocale);
    tableData[i - 1][4] = AppConstants.formatNumberGrouped(menupanel.inletPoint.enthalpy, 2, AppConstants.currentLocale);
  }

  /**
   * Does a linear search for the first matching name and returns its target in a one-element
   * vector, or an empty vector when the name is absent.
   */
  public Vector getThermoCouplerData(String s)
  {
    int i = -1;
    for(int j = 0; j < names.length; j++)
      if(names[j].equals(s))
      {
        i = j;
        break;
      }

    Vector vector = new Vector();
    if(i != -1)
      vector.addElement(((Translations) (this)).targets[i]);
    return vector;
  }

  public DividerExterne(ProjetDemo projetdemo)
  {
    this();
    project = projetdemo;
    rows = new Vector();
    initPanel();
  }

  /**
   * Refreshes the title with the node name and calls fireChange(true) before running the current
   * component's calculate.
   */
  public void compute()
  {
    setTitle(Translations.messages.getString("diviseur_externe") + " - " + getName());
    fireChange(true);
    dividerComponent.calculate();

  }

  /**
   * Appends type_comp=<component type> and the component's parameter string to the parent label,
   * which is the key loadParameters reads to restore the same type.
   */
  public String getNodeLabel()
  {
    String s = super.getNodeLabel();
    String s1 = s + "type_comp=" + dividerComponent.getType() + fieldSeparator;
    return s1 + dividerComponent.getParameterString();
  }


  /**
   * Matches s against AppConstants.items and instantiates the class at the same index of
   * AppConstants.classes through its no-argument constructor, wrapping it in a new DivExterne
   * panel. An unmatched name keeps the current component but still sets the label; an exception
   * shows a message dialog.
   */
  private void loadDividerType(String s)
  {
    try{
    
    for(int i = 0; i < AppConstants.classes.length; i++)
      if(s.equals(AppConstants.items[i]))
      {
        ExtDivider divider = (ExtDivider) AppConstants.classes[i].getConstructor(null).newInstance(null);
        pane.remove(dividerComponent);
        dividerComponent = new DivExterne((Projet)project, divider, this);
        setupPanel();
      }

    typeLabel.setText(s);
    }catch (Exception e){
    	String msg = Translations.messages.getString("mess_310")+s;
        JOptionPane.showMessageDialog(this, msg+Translations.messages.getString("mess_310a"));
        e.printStackTrace();
    }
  }

public void setVisible(boolean flag)
  {
    if(flag)
      setLocation(50, 50);
    super.setVisible(flag);
  }

  void closeWindow2(WindowEvent windowevent)
  {
    dispose();
  }

 
  public DividerExterne(String s, ProjetDemo projetdemo, String s1)
  {
    this();
    ((Translations) (this)).name = s;
    project = projetdemo;
    rows = new Vector();
    nameField.setText(s);
    setTransferNode(s1);
    initPanel();
  }

  /**
   * Without a type_comp entry the current component is kept; either way, the component then reads
   * the whole parameter string.
   */
  public void loadParameters(String s)
  {
    String s1 = AppConstants.findValue(s, "type_comp");
    if(s1 != null)
      try
      {
        loadDividerType(s1);
      }
      catch(ClassCastException classcastexception) { }
    dividerComponent.readParameters(s);
  }

  /**
   * The vector holds a name and four Doubles, mapped as: element 1 to results, 2 to minValues, 3
   * to values, 4 to maxValues. Unknown names are ignored.
   */
  public void updateThermoCouplers(Vector vector)
  {
    String s = (String)vector.elementAt(0);
    double d = ((Double)vector.elementAt(1)).doubleValue();
    double d1 = ((Double)vector.elementAt(2)).doubleValue();
    double d2 = ((Double)vector.elementAt(3)).doubleValue();
    double d3 = ((Double)vector.elementAt(4)).doubleValue();
    int i = -1;
    for(int j = 0; j < names.length; j++)
      if(names[j].equals(s))
      {
        i = j;
        break;
      }

    if(i != -1)
    {
      values[i] = d2;
      ((Translations) (this)).results[i] = d;
      ((Translations) (this)).minValues[i] = d1;
      maxValues[i] = d3;
    }
  }

  /**
   * typeOptions puts "basic external divider" first, then each AppConstants.items entry, so three
   * items give four choices.
   */
  private void initPanel()
  {
    dividerComponent = new ExternalDividerComponent(this);
    setupPanel();
    typeLabel.setText("basic external divider");
    typeOptions = new String[AppConstants.items.length + 1];
    typeOptions[0] = "basic external divider";
    for(int i = 0; i < AppConstants.items.length; i++)
      typeOptions[i + 1] = AppConstants.items[i];

  }

  private void setupPanel()
  {
    dividerComponent.setLayout(null);
    pane.add(dividerComponent);
    dividerComponent.setBounds(0, 300, 600, 150);
    dividerComponent.setVisible(true);
  }

  /**
   * A click count of 2 or more opens the type chooser. The basic choice builds a fresh
   * ExternalDividerComponent directly, other choices go through loadDividerType, and a cancelled
   * dialog (null) changes nothing.
   */
  void onMouseRelease(MouseEvent mouseevent)
  {
    if(mouseevent.getClickCount() >= 2)
    {
      String s = ChoiceDialog.showChoiceDialog(this, Translations.messages.getString("Choisir_le_type"), typeOptions);
      if(s != null)
        if(s.equals("basic external divider"))
        {
          pane.remove(dividerComponent);
          dividerComponent = new ExternalDividerComponent(this);
          typeLabel.setText(s);
          setupPanel();
        } else
        {
          loadDividerType(s);
        }
    }
    repaint();
  }

  /**
   * The name must be in names; otherwise i stays -1 and values[-1] throws
   * ArrayIndexOutOfBoundsException.
   */
  public double getHeatValue(String s)
  {
    int i = -1;
    for(int j = 0; j < names.length; j++)
      if(names[j].equals(s))
      {
        i = j;
        break;
      }

    return values[i];
  }

  public boolean isEditable(String s)
  {
    return true;
  }
  
  /**
   * The size is read before super.addNotify. On the first call only, the window grows by its
   * insets and each content-pane child shifts by the top-left inset, so the absolute positions
   * stay inside the border; initialized blocks a repeat.
   */
  public void addNotify()
  {
    Dimension dimension = getSize();
    super.addNotify();
    if(initialized)
      return;
    Insets insets = getInsets();
    setSize(insets.left + insets.right + dimension.width, insets.top + insets.bottom + dimension.height);
    Component acomponent[] = getContentPane().getComponents();
    for(int i = 0; i < acomponent.length; i++)
    {
      Point point = acomponent[i].getLocation();
      point.translate(insets.left, insets.top);
      acomponent[i].setLocation(point);
    }
    initialized = true;
  }
  
  boolean initialized;
  String typeNames[];
  String typeOptions[];
  private static final long serialVersionUID = 5975053390080828628L;

  /**
   * Calls closeWindow2, which disposes the frame, only when the closing event comes from this
   * frame.
   */
  class SymWindow extends WindowAdapter
  {

	final DividerExterne owner;
	
    SymWindow()
    {
      owner = DividerExterne.this;
    }

    public void windowClosing(WindowEvent windowevent)
    {
      if(windowevent.getSource() == owner)
        owner.closeWindow2(windowevent);
    }
  }

}
