package cyveVia;

/**
* water solution of propylene glycol  
*/  
public class BasicLiquid extends ExtSubstance implements Inversable
{
  // Cp= aCv.T+bCv
  double aCv=0.00323208791208794;
  double bCv=3.64034945054945;
  double cV=-0.00211868131868184;
  double aV=-0.428065934065913;
  double bV=1044.78120879121;
  // evolution de la viscosite en fonction de la temperature
  // d/T+c.T*T+a.T+b
  double cVisc=0.766056428571428;
  double aVisc=-61.9573173076923;
  double bVisc=1379.91400549451;
  double dVisc=0;
  // evolution de la conductivite thermique cCond.T*T + aCond.T + bCond
  double aCond=0.000754285714285715;
  double bCond=0.384457142857143;
  double cCond=0;
  
   
  public BasicLiquid()
  {
    type=getType();
    M=29.0;
    PC=10.0;
    TC=350.0;
    Tmini=258.15;
    Tmaxi=333.15;
    chemForm="propylene glycol 40% vol";
  }


  public String getType() {return "prop. glycol water 40%";} 
  
  
  public String getClassDescription()
  {
     String comment="data from ASHRAE\n\n";
     comment+="author : A. Dupont   march 2003";
     return comment;
  }

   /**
   * calculation of temperature from enthalpy and pressure
   */   
   public double getT_from_hP(double $h,double $P)
   {
     // Inverts calcH by bisection inside Tmini..Tmaxi, so a target enthalpy outside that range
     // cannot give a temperature outside it.
     double T=Util.dicho_T(this,$h,$P,"calcH",Tmini, Tmaxi,0.0001);
     return T;
   }
   
   /**
   * calculation of temperature from entropy and pressure
   */  
   public double getT_from_sP(double $s,double $P)
   { 
   // Same bisection on calcS with a tighter tolerance, since the entropy values are much smaller
   // than the enthalpy values.
   double T=Util.dicho_T(this,$s,$P,"calcS",Tmini, Tmaxi,0.000001);
     return T;
   }

   //////////////////////////////////////////////////////////////
   // f_dicho sur lequelle se base la methode de dichotomie
   //////////////////////////////////////////////////////////////

   /**
   * function evaluated by the dichotomy method
   */
   public double f_dicho(double X,double P, String fonc)
   {
     double retour=0;
     if(fonc.equals("calcS"))
     {
       retour=calcS(X,P,0);
     }
     else
     if(fonc.equals("calcH"))
     {
       retour=calcH(X,P,0);
     }
     return retour;
   }

   
//
// pour le Corps  
//
public double calcH(double T,double P, double x)
{
 double V=calcV(T,P,x);
 double TT=T-273.15;
 // The pressure term takes P in bar with V per gram: (P-1)*100 turns bar into J/g, so h is zero at
 // 0 °C and 1 bar; e.g. P=3, V=0.001 adds 0.2 J/g.
 return bCv*TT+(aCv/2)*TT*TT+V*(P-1)*100; // enthalpie massique en J/g (1 bar=100 J/g)
}

public double calcS(double T,double P, double x)
{
 double TT=T-273.15;
 // Integral of Cp/T with Cp=bCv+aCv*(T-273.15); the aCv*273.15*ln term is not included, so s is
 // zero at 0 °C.
 return bCv*Math.log(T/273.15)+aCv*TT;
}

public double calcCv(double T,double P, double x)
{
 double TT=T-273.15;
 // Per-gram Cp times 1000; at 20 °C this gives (3.64035+0.06464)*1000, about 3705.
 return (bCv+aCv*TT)*1000;  
}  

public double calcCp(double T,double P, double x)
{
 // Treated as incompressible, so Cp equals Cv.
 return calcCv(T,P,x);
}

public double calcV(double T,double P, double x)
{
 double TT=T-273.15;
 // The fit gives density in g/l (about 1044.8 at 0 °C), and its inverse is the specific volume.
 return 1/(cV*TT*TT+aV*TT+bV); 
}  

//
// viscosite
//

public double getLiquidViscosity(double T)
{
  double TT=T-273.15;
  // Viscosity fit in the same form as the liquid one; at 20 °C (0.766*400-61.96*20+1379.9)/1e5 is
  // about 0.0045.
  return (dVisc/T+ cVisc*TT*TT+aVisc*TT+bVisc)/100000;
}

public double getVaporViscosity(double T)
{
  double TT=T-273.15;
  // The vapour case uses the liquid fit, because this fluid has only one phase.
  return (dVisc/T+ cVisc*TT*TT+aVisc*TT+bVisc)/100000;
}

//
// conductivite
//

public double getLiquidConductivity(double T)
{
  double TT=T-273.15;
  return cCond*TT*TT+aCond*TT+bCond;
}

public double getVaporConductivity(double T)
{
  double TT=T-273.15;
  // Vapour conductivity also uses the liquid fit; at 20 °C it is 0.3996.
  return cCond*TT*TT+aCond*TT+bCond;
}


}
