package cyveVia;

import java.util.Vector;

import thermo.thopt.ComposantExt;
import thermo.thopt.MixerExterne;
import thermo.thopt.Projet;

/**
 * Cette classe relie un melangeur externe a son composant Thopt
 */
public class MixExterne extends ComposantExt {

ExtMixer em;
Projet proj;
MixerExterne me;

/**
 * The no-argument form leaves em, proj and me null, so every method below throws until they are
 * set.
 */
public MixExterne() {}

public MixExterne(Projet proj,Object obj,MixerExterne me)
{
 this.proj=proj;
 this.me=me;
 // The object must be an ExtMixer; it gets the project before the frame setup reads its panel.
 em=(ExtMixer) obj;
 em.proj=proj;
 // setMixFrame expects this order: mixer, panel, coupler types, external object, exergy type.
 Vector vSetUp=new Vector();
 vSetUp.addElement(me);
 vSetUp.addElement(em.JPanel1);
 vSetUp.addElement(em.thermoCouplerTypes);
 vSetUp.addElement(em);
 vSetUp.addElement(em.getExergyType());
 setMixFrame(vSetUp);
 // Back link set last, so the ExtMixer can reach this component.
 em.me=this;
}

/** Recalcule le processus du melangeur externe */
public void calculateProcess()
{
 em.calculateProcess();
}

/**
 * Parameter text is parsed and produced entirely by the ExtMixer.
 */
public void readCompParameters(String ligne_data)
{
 em.readCompParameters(ligne_data);
}

public String saveCompParameters()
{
 return em.saveCompParameters();
}

public String getCompType()
{
 // The type comes from getType_2 of the ExtMixer, not from getType.
 return em.getType_2();
}

public double[] getCompExergyBalance(String[] args)
{
 return em.getExergyBalance(args);
}

}
