/*
 * Adapts an externally supplied component to its owner frame. One of setCompFrame, setDivFrame or
 * setMixFrame must run first. Each unpacks a Vector, stores the owner as compData, sizes the
 * owner's per-name arrays to the names list, and embeds the panel. calculate, getType,
 * getParameterString, readParameters and getExergyBalance forward to overridable comp-prefixed
 * hooks. setupPointAmont, setupPointAval, setupFlow and updateProcess push computed values back
 * into the owner's points and into other frames.
 */
package thermo.thopt;

import cyveVia.External;

import java.util.Vector;

import javax.swing.JPanel;

public class ComposantExt extends ComponentType
{
  private static final long serialVersionUID = 2462001387360289485L;

  public void setDivFrame(Object obj)
  {
    // The expected layout is: index 0 the owner frame, 1 the panel, 2 the names array, 3 the
    // External, 4 the type names; entries in another order fail with ClassCastException.
    Vector vector = (Vector)obj;
    divider = (DividerExterne)vector.elementAt(0);
    compData = divider;
    panel = (JPanel)vector.elementAt(1);
    add(panel);
    panel.setBounds(0, 0, 600, 150);
    external = (External)vector.elementAt(3);
    ((Translations)divider).names = (String[])vector.elementAt(2);
    ((Translations)divider).values = new double[((Translations)divider).names.length];
    ((Translations)divider).results = new double[((Translations)divider).names.length];
    ((Translations)divider).minValues = new double[((Translations)divider).names.length];
    ((Translations)divider).maxValues = new double[((Translations)divider).names.length];
    ((Translations)divider).enabledFlags = new boolean[((Translations)divider).names.length];
    ((Translations)divider).targets = new String[((Translations)divider).names.length];
    // The names array and the six parallel arrays above all share the same length, so index i in
    // each refers to names[i]; refreshList is called only after they exist.
    divider.refreshList();
    divider.typeNames = (String[])vector.elementAt(4);
    repaint();
  }

  public void calculate()
  {
    calculateProcess();
  }

  public String getType()
  {
    return getCompType();
  }

  /**
   * Copies the inlet state from vector indices 2 to 7: temperature, pressure, quality, specific
   * volume, internal energy and enthalpy. Indices 0 and 1 are not read. transfo must be a
   * MenuPanel, and refresh runs only after all six values are set.
   */
  public void setupPointAmont(Vector vector)
  {
    Double double1 = (Double)vector.elementAt(2);
    ((MenuPanel)transfo).inletPoint.setTemperature(double1);
    Double double2 = (Double)vector.elementAt(3);
    ((MenuPanel)transfo).inletPoint.setPressure(double2.doubleValue());
    Double double3 = (Double)vector.elementAt(4);
    ((MenuPanel)transfo).inletPoint.setQuality(double3);
    Double double4 = (Double)vector.elementAt(5);
    ((MenuPanel)transfo).inletPoint.setSpecificVolume(double4);
    Double double5 = (Double)vector.elementAt(6);
    ((MenuPanel)transfo).inletPoint.setInternalEnergy(double5.doubleValue());
    Double double6 = (Double)vector.elementAt(7);
    ((MenuPanel)transfo).inletPoint.setEnthalpy(double6);
    ((MenuPanel)transfo).inletPoint.refresh();
  }

  /**
   * Same unpacking as setDivFrame, but for a mixer owner, whose index-4 strings go to typeLabels.
   */
  public void setMixFrame(Object obj)
  {
    Vector vector = (Vector)obj;
    mixer = (MixerExterne)vector.elementAt(0);
    compData = mixer;
    panel = (JPanel)vector.elementAt(1);
    add(panel);
    panel.setBounds(0, 0, 600, 150);
    external = (External)vector.elementAt(3);
    ((Translations)mixer).names = (String[])vector.elementAt(2);
    ((Translations)mixer).values = new double[((Translations)mixer).names.length];
    ((Translations)mixer).results = new double[((Translations)mixer).names.length];
    ((Translations)mixer).minValues = new double[((Translations)mixer).names.length];
    ((Translations)mixer).maxValues = new double[((Translations)mixer).names.length];
    ((Translations)mixer).enabledFlags = new boolean[((Translations)mixer).names.length];
    ((Translations)mixer).targets = new String[((Translations)mixer).names.length];
    mixer.refreshList();
    mixer.typeLabels = (String[])vector.elementAt(4);
    repaint();
  }

  public double[] getCompExergyBalance(String as[])
  {
    double ad[] = new double[1];
    ad[0] = 0.0D;
    return ad;
  }

  public void calculateProcess()
  {
  }

  /**
   * Picks the first non-null owner in the order transformation, divider, mixer, so one of the
   * frame setters or the owner-taking constructor must have run.
   */
  public String getCompName()
  {
    if(transfo != null)
      return transfo.getName();
    if(divider != null)
      return divider.getName();
    else
      return mixer.getName();
  }

  public String saveCompParameters()
  {
    return "";
  }

  /**
   * Saving parameters goes through saveCompParameters, so subclasses override that hook rather
   * than this method.
   */
  public String getParameterString()
  {
    return saveCompParameters();
  }

  public void setCompFrame(Object obj)
  {
    Vector vector = (Vector)obj;
    transfo = (TransfoExterne)vector.elementAt(0);
    compData = transfo;
    panel = (JPanel)vector.elementAt(1);
    add(panel);
    // Transformation panels get 400x300, while divider and mixer panels get 600x150.
    panel.setBounds(0, 0, 400, 300);
    external = (External)vector.elementAt(3);
    ((Translations)transfo).names = (String[])vector.elementAt(2);
    ((Translations)transfo).values = new double[((Translations)transfo).names.length];
    ((Translations)transfo).results = new double[((Translations)transfo).names.length];
    ((Translations)transfo).minValues = new double[((Translations)transfo).names.length];
    ((Translations)transfo).maxValues = new double[((Translations)transfo).names.length];
    ((Translations)transfo).enabledFlags = new boolean[((Translations)transfo).names.length];
    ((Translations)transfo).targets = new String[((Translations)transfo).names.length];
    transfo.refreshList();
    transfo.labels = (String[])vector.elementAt(4);
    repaint();
  }

  public double[] getExergyBalance(String as[])
  {
    return getCompExergyBalance(as);
  }

  /**
   * Forwards the mass flow to the transformation owner, so it is only usable when transfo is set.
   */
  public void setupFlow(double d)
  {
    transfo.setMassFlowValue(d);
  }

  /**
   * Mirror of setupPointAmont for the outlet point, with the same index layout 2 to 7.
   */
  public void setupPointAval(Vector vector)
  {
    Double double1 = (Double)vector.elementAt(2);
    ((MenuPanel)transfo).outletPoint.setTemperature(double1);
    Double double2 = (Double)vector.elementAt(3);
    ((MenuPanel)transfo).outletPoint.setPressure(double2.doubleValue());
    Double double3 = (Double)vector.elementAt(4);
    ((MenuPanel)transfo).outletPoint.setQuality(double3);
    Double double4 = (Double)vector.elementAt(5);
    ((MenuPanel)transfo).outletPoint.setSpecificVolume(double4);
    Double double5 = (Double)vector.elementAt(6);
    ((MenuPanel)transfo).outletPoint.setInternalEnergy(double5.doubleValue());
    Double double6 = (Double)vector.elementAt(7);
    ((MenuPanel)transfo).outletPoint.setEnthalpy(double6);
    ((MenuPanel)transfo).outletPoint.refresh();
  }

  public void readCompParameters(String s)
  {
  }

  public void readParameters(String s)
  {
    readCompParameters(s);
  }

  /**
   * The vector holds a frame name at 0 and three Double energies at 1 to 3. A null vector or an
   * unknown name changes nothing. The lookup goes through compData.project, so a frame setter must
   * have run.
   */
  public void updateProcess(Vector vector)
  {
    if(vector != null)
    {
      String s = (String)vector.elementAt(0);
      MenuPanel menupanel = compData.project.findElementFrame(s);
      if(menupanel != null)
        menupanel.setEnergies((Double)vector.elementAt(1), (Double)vector.elementAt(2), (Double)vector.elementAt(3));
    }
  }

  /**
   * This is the default type string when a subclass does not override getCompType; getType returns
   * it.
   */
  public String getCompType()
  {
    return "source or sink";
  }
}
