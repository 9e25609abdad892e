package cyveVia;

import java.util.Vector;

import fluid.corps.Corps;
import thermo.thopt.Projet;

/**
 * proprietes d'une substance du projet Thopt
 */
public class  CorpsThopt {
/**
 * These fields are filled only by getSubstProperties; before that call they are 0.
 */
public double    T,P,X,V,U,H,S,M,M_sec,TC,PC,VC;
int typeSubst;
public Corps lecorps;
String name;
String nomCorps="",presSetName="";
Projet proj;
/**
 * Constructeur 
 */
public CorpsThopt(Projet proj,String name, Corps lecorps){
  this.proj=proj;
  this.name=name;
  this.lecorps=lecorps;
  }
/**
 * reinitialise les proprietes de la substance associee a name
 */
public void getSubstProperties()
{
 // Uses the name given at construction.
 getSubstProperties(name);
}
/**
 * reinitialise les proprietes de la substance associee a nom,
 * lues dans le vecteur renvoye par le projet
 */
public void getSubstProperties(String nom)
{
// Query arguments: the category "subst" first, then the substance name.
String[] args=new String[2];
args[0]="subst";args[1]=nom;
// The vector is read by position: indexes 0-7 and 9-12 are Doubles and index 8 is an Integer; any
// other order makes the casts fail.
Vector vProp=proj.getProperties(args);

    // Fields are overwritten one at a time. If a cast fails or the vector has fewer than 13
    // elements, the earlier fields keep their new values and the later ones keep their old values.
    Double y=(Double) vProp.elementAt(0);
    T=y.doubleValue();
    y=(Double) vProp.elementAt(1);
    P=y.doubleValue();
    y=(Double) vProp.elementAt(2);
    X=y.doubleValue();
    y=(Double) vProp.elementAt(3);
    V=y.doubleValue();
    y=(Double) vProp.elementAt(4);
    U=y.doubleValue();
    y=(Double) vProp.elementAt(5);
    H=y.doubleValue();
    y=(Double) vProp.elementAt(6);
    S=y.doubleValue();
    y=(Double) vProp.elementAt(7);
    M=y.doubleValue();
    Integer i=(Integer) vProp.elementAt(8);
    // typeSubst is the only field read from an Integer.
    this.typeSubst=i.intValue();
    y=(Double) vProp.elementAt(9);
    M_sec=y.doubleValue();
    y=(Double) vProp.elementAt(10);
    TC=y.doubleValue();
    y=(Double) vProp.elementAt(11);
    PC=y.doubleValue();
    y=(Double) vProp.elementAt(12);
    VC=y.doubleValue();
}
}
