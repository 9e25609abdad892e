package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;
import java.util.Vector;

import thermo.thopt.ComposantExt;
import thermo.thopt.DividerExterne;
import thermo.thopt.Projet;

/**
 * Cette classe relie un diviseur externe a son composant Thopt
 */

public class DivExterne extends ComposantExt {
protected  static ResourceBundle resIntTh_fr = ResourceBundle.getBundle("IntTh", Locale.getDefault());  

ExtDivider ep;
Projet proj;
DividerExterne de;
/**
 * Leaves ep null, so every delegating method throws NullPointerException on this instance.
 */
public DivExterne() {}

public DivExterne(Projet proj,Object obj,DividerExterne de) 
{
 this.proj=proj;
 this.de=de;
 // The object must be an ExtDivider; it gets the project before the frame setup reads its panel.
 ep=(ExtDivider) obj;
 // ep.proj must be set before the frame setup, which passes ep's panel and types to setDivFrame.
 ep.proj=proj;
 // setDivFrame expects this order: divider, panel, coupler types, external object, exergy type.
 Vector vSetUp=new Vector();
 vSetUp.addElement(de);
 vSetUp.addElement(ep.JPanel1);
 vSetUp.addElement(ep.thermoCouplerTypes);
 vSetUp.addElement(ep);
vSetUp.addElement(ep.getExergyType());
 setUpFrame(vSetUp);
 // Back link set last, so the ExtDivider can reach this component.
 ep.de=this;
}

/**
 * mise en place de la fenetre du diviseur
 */ 
private void setUpFrame(Vector vSetUp)
{
	this.setDivFrame(vSetUp);
}
    
/**
 * Recalcule le processus du diviseur externe
 */ 
public void calculateProcess()
{
 // All calculation is forwarded to the ExtDivider; this class holds no process state of its own.
 ep.calculateProcess();
}

/**
 * lecture des parametres de calculs du composant
 */
public void readCompParameters(String ligne_data)
{
	// The line format is defined by the ExtDivider alone, both when reading here and when saving
	// below.
	ep.readCompParameters(ligne_data);
}
        
 /**
  * sauvegarde des parametres de calculs du composant
  */
public String saveCompParameters()
{
	return ep.saveCompParameters();
}
    
/**
 *  Redefinition utile dans  Thopt     */
public String getCompType()
{
	// The type comes from the external divider, so Thopt sees that divider's name.
	return ep.getType_2();
}

public double[] getCompExergyBalance(String[] args)
{
 // The exergy balance is computed by the ExtDivider from the same args.
 return ep.getExergyBalance(args);
}

}
