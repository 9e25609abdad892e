/*
 * Base Swing panel for a pluggable component. It holds references to whichever owner frame uses it
 * (transformation, divider or mixer), plus the shared data object and the embedded panel. It
 * supplies do-nothing defaults for type, name, parameters, calculation and exergy balance, which
 * subclasses override.
 */
package thermo.thopt;

import cyveVia.External;

import java.util.ResourceBundle;

import javax.swing.JPanel;

import unnamed.AppConstants;

public abstract class ComponentType extends JPanel
{
  protected String separator;
  Translations compData;
  TransfoExterne transfo;
  JPanel panel;
  protected String tab;
  DividerExterne divider;
  private static final long serialVersionUID = -548958718218435219L;
  MixerExterne mixer;
  protected static ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  External external;

/**
 * The panel starts hidden, with absolute layout, at 319x251; the owner-taking constructor runs
 * this before storing its owner.
 */
public ComponentType(){
	  tab = new String("\t");
      separator = new String("\n");
      setLayout(null);
      setSize(319, 251);
      setVisible(false);
  }
  
  public ComponentType(TransfoExterne transfoexterne)
  {
	this();
    transfo = transfoexterne;
  }

  /**
   * The default balance is a one-element array holding zero, so callers always get a non-empty
   * array.
   */
  public double[] getExergyBalance(String as[])
  {
    double ad[] = new double[1];
    ad[0] = 0.0D;
    return ad;
  }

  public String getType()
  {
    return "ComponentType";
  }

  public void readParameters(String s)
  {
  }

  public void calculate()
  {
  }


public String getParameterString()
  {
    return "";
  }

  public String getName()
  {
    return "dummy";
  }
}
