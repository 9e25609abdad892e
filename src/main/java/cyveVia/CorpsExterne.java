package cyveVia;

import java.util.Locale;
import java.util.ResourceBundle;

import fluid.corps.CorpsExt;

/**
* used in the Thopt programm to load a substance with special thermodynamic
* treatment, as steam for instance  
*/  

public class CorpsExterne extends CorpsExt
{
/**
 * Loaded once when the class initializes, using the default locale. A missing "IntTh" bundle makes
 * class initialization fail.
 */
protected  static ResourceBundle resIntTh_fr = ResourceBundle.getBundle("IntTh", Locale.getDefault());
public ExtSubstance subst;


/**
 * Leaves subst null, so every delegating method throws NullPointerException until subst is
 * assigned.
 */
public CorpsExterne() {}

public CorpsExterne(Object obj)  {
 
     // The object must be an ExtSubstance, otherwise a ClassCastException is thrown here.
     subst=  (ExtSubstance) obj;


       this.setNom(subst.getType());
       this.setComment(subst.chemForm);
          
      
	// Limits and critical data are copied once at construction, so later changes to subst's fields
	// do not reach the parent values.
	this.initCorpsExt(subst.M,subst.PC,subst.TC,subst.VC,subst.Tmini,subst.Tmaxi,subst.Pmini,subst.Pmaxi,subst.typeCorps);

} 

 
//
//
// Redefinition de méthodes 
//
//

/**
 * calcul de la pression en fonction de h et T pour un corps pur
 */
public double getP_from_hT(double $hv,double $T)
  {
       // Single-state calls use whatever composition subst currently holds, which is the one set
       // by the last composition-taking overload.
       return subst.getP_from_hT($hv, $T);
  } 

/**
 * calcul de la temperature en fonction de h et P pour un corps pur
 */
public double getT_from_hP(double $hv, double $P) 
{
       return subst.getT_from_hP($hv, $P);
}



  /**
   * calcul de la temperature en fonction de h et P, apres mise a jour de la composition
   */
  public double  getT_from_hP(double $hv,double $P, double fractType,String systType,double[] fract_mol)
  {
        // The composition is updated before solving, so the temperature reflects the mixture that
        // was passed in.
        subst.updateComp(systType,fractType,fract_mol);
        // fractType is also written directly onto subst after updateComp, and the same order is
        // repeated in every overload that takes a composition.
        subst.fractType=fractType;
       return subst.getT_from_hP($hv, $P);
  } 

  /**
   *  utile pour corps multicomposants
   */
   public double[] getSatComp(double T, double p,int ksat)
   { 
       return subst.getSatComp( T,  p, ksat);
    }

  /**
   *  utile pour corps multicomposants
   */

   public double[] getQuality()
   { 
       return subst.getQuality();
    }

   /**
   *  utile pour corps multicomposants
   */
    public double[]   getMolarWeights()
    { 
      return subst.getMolarWeights();
    }

  /**
   * calcul de la pression en fonction de s et T
   */
  public double getP_from_sT(double $sv,double $T)
  {
    return subst.getP_from_sT($sv,  $T);
  }

  /**
   * calcul de la pression en fonction de s et T, entre pmin et pmax
   */


  public double getP_from_sT(double $sv,double $T,double pmin, double pmax)
  {
    return subst.getP_from_sT( $sv, $T, pmin,pmax);
  }
    
  /**
   * calcul de la température en fonction de s et P pour un corps pur
   */
  public double getT_from_sP(double $sv,double $p)
  {
    return subst.getT_from_sP($sv,$p);
  }


   public double getT_from_sP(double $sv,double $P,double fractType, String systType, double[] fract_mol)
   {
        // Same order as the h-P overload: updateComp, then fractType, then the solve.
        subst.updateComp(systType,fractType, fract_mol);
        subst.fractType=fractType;
       return subst.getT_from_sP($sv, $P);
  }
 /**
  * calcul de la température en fonction de s et v pour un corps pur
  */
 public double getT_from_sv(double $s,double $v)
 {
   return subst.getT_from_sv($s,  $v);
 }

 /**
  * calcul de la température en fonction de u et v pour un corps pur
  */
 public double getT_from_uv(double $u,double $v)
 {
   return subst.getT_from_uv($u,  $v);
 }

 /**
  * calcul de la pression en fonction de v et T pour un corps pur
  */
 public double getP_from_vT(double $v,double $T)
 {
   return subst.getP_from_vT($v,  $T);
 }




/**
 * calcul de P, T et x en fonction de s et h
 */
   public double[] getPTx_from_sh(double s, double h)
   {
     return subst.getPTx_from_sh(s, h);
   }

  /**
   * calcul de toutes les proprietes du corps, apres mise a jour de la composition
   */
    public void CalcPropCorps(double T,double p,double x,double fractType, String systType, double[] fract_mol)
    {
    subst.updateComp(systType,fractType, fract_mol);
        subst.fractType=fractType;
     // These fallback values are stored in the state when T is outside the limits, so callers get
     // placeholder numbers instead of an exception.
     double U=20,H=10,S=.5,V=.01,Cv=0.,Xh=0.;
     // test des limites de temperature de l'espece
     boolean testLimits=true; 
     // Both bounds are inclusive, so T equal to Tmini or Tmaxi is accepted.
     if ((T >= subst.Tmini) && (T <= subst.Tmaxi)) 
     testLimits=true; else testLimits=false;
	// Zero for both limits means the species has no limits, so every temperature is accepted.
	if(subst.Tmini==0 && subst.Tmaxi==0) testLimits=true;  

      if(testLimits ) {
        	 // Result order: H, V, Cv, x, U, S; x is replaced by the substance's own quality.
        	 double[] val=subst.CalcPropCorps(T,p,x);
           H=val[0];
           V=val[1];
           Cv=val[2];
           x=val[3];
       	   U=val[4];
           S=val[5];
     }
     else 
     { // erreur
	// Temperature hors des limites du composant
	String message= resIntTh_fr.getString("mess_116");     
	// A modal dialog blocks the calculation until it is dismissed, and then setState still runs
	// with the fallback values.
	javax.swing.JOptionPane.showMessageDialog(new javax.swing.JFrame(),message);
      }
     // Runs in both branches, so an out-of-range T still overwrites the state with the fallback
     // values. Xh is always 0 here.
     this.setState(p,T,x,U,H,S,V,Cv,Xh );

   }

/**
 * calcul de toutes les proprietes du corps
 */
public void CalcPropCorps(double T,double p,double x) 
{
   double U=20,H=10,S=.5,V=.01,Cv=0.,Xh=0.;
     // Unlike the overload that takes a composition, this one has no exception for the zero
     // limits, so Tmini=Tmaxi=0 rejects every T except 0.
     if ((T>= subst.Tmini) && (T<= subst.Tmaxi)) 
     { 
         H=subst.calcH(T,p,x);
         V=subst.calcV(T,p,x);
         Cv=subst.calcCv(T,p,x);
         // x is replaced here. The U and S calls below therefore use the substance's quality,
         // while H, V and Cv used the caller's x.
         x=subst.calcXx(T,p,x);
       	 // U is set from calcH, not from a separate internal energy.
       	 U=subst.calcH(T,p,x); 
         S=subst.calcS(T,p,x); 
     }
     else 
     { // erreur
	// Temperature hors des limites du composant
      String message= resIntTh_fr.getString("mess_116");     
      // Modal dialog. After it is dismissed, setState below still runs with the fallback values.
      javax.swing.JOptionPane.showMessageDialog(new javax.swing.JFrame(),message);
   }

   this.setState(p,T,x,U,H,S,V,Cv,Xh );
  
 }


/**
 *  Calcul de la pression de vapeur saturante à une temperature T
 *  @param   T temperature (K)
 *  @param   x titre (vapeur)
 */
public double getSatPressure(double T,double x)
 {
    return subst.getSatPressure(T,x);
 } 
 

  public double getSatPressure(double T,double x,double fractType,String systType,double[] fract_mol) 
  {
      subst.updateComp(systType,fractType, fract_mol);
      subst.fractType=fractType;
      // Composition is updated before the saturation pressure is solved, in the same order as the
      // other overloads.
      return subst.getSatPressure(T,x);
   } 
/**
 *  Calcul de la temperature de vapeur en fonction de la pression P
 *  @param   P pression
 *  @param   x titre (vapeur)
 */
public double getSatTemperature(double P,double x)
 {
    return subst.getSatTemperature(P,x);
 } 
 
  public double getSatTemperature(double P,double x,double fractType, String systType, double[] fract_mol)  
  {
      subst.updateComp(systType,fractType, fract_mol);
      // Composition is updated before the saturation temperature is solved.
      subst.fractType=fractType;
      return subst.getSatTemperature(P,x);
  }

 
  public double getCp(double Cv) {return subst.getCp( Cv) ;}  

public  double getLiquidViscosity(double $T)
  {
   return subst.getLiquidViscosity($T);              
  }
  
public  double getVaporViscosity(double $T)
  {
   return subst.getVaporViscosity($T);              
  }

public  double getLiquidConductivity(double $T)
  {
   return subst.getLiquidConductivity($T);              
  }

  public  double getVaporConductivity(double $T)
  {
   return subst.getVaporConductivity($T);              
  }
  

  
}
