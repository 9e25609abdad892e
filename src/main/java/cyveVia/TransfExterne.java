package cyveVia;

import java.util.Vector;

import thermo.thopt.ComposantExt;
import thermo.thopt.Projet;
import thermo.thopt.TransfoExterne;

/**
 * Cette classe relie un processus externe a son composant Thopt
 */
public class TransfExterne extends ComposantExt {

ExtProcess ec;
Projet proj;
public TransfoExterne te;

/**
 * The no-argument form leaves ec, proj and te null, so every method below throws until they are
 * set.
 */
public TransfExterne() {}

public TransfExterne(Projet proj,Object obj,TransfoExterne te)
{
 this.proj=proj;
 this.te=te;
 // The object must be an ExtProcess; it gets the project before the frame setup reads its panel.
 ec=(ExtProcess) obj;
 ec.proj=proj;
 // setCompFrame expects this order: process, panel, coupler types, external object, exergy type.
 Vector vSetUp=new Vector();
 vSetUp.addElement(te);
 vSetUp.addElement(ec.JPanel1);
 vSetUp.addElement(ec.thermoCouplerTypes);
 vSetUp.addElement(ec);
 vSetUp.addElement(ec.getExergyType());
 setCompFrame(vSetUp);
 // Back link set last, after setCompFrame, so the ExtProcess can reach this component.
 ec.tfe=this;
}

/** Recalcule le processus externe */
public void calculateProcess()
{
 ec.calculateProcess();
}

public void readCompParameters(String ligne_data)
{
 ec.readCompParameters(ligne_data);
}

public String saveCompParameters()
{
 return ec.saveCompParameters();
}

public String getCompType()
{
 return ec.getType();
}

public double[] getCompExergyBalance(String[] args)
{
 return ec.getExergyBalance(args);
}

}
