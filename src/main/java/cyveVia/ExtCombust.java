/*
 * Couples an external combustion mixer to its project: checkConsistency finds which of the two
 * inlet branches carries the comburant and which the fuel, and reads their flows and the flue gas
 * state of the main process. calculateProcess then hands these to the inherited combustion
 * calculation and writes the returned lambda back into the panel. Shared fields such as
 * comburSubstance, fuelFlow, flueGasSubstance and isBuilt are filled by checkConsistency and must
 * be set before the settings vector is built, so calculateProcess always calls getMixerStructure
 * and checkConsistency first. Parameters travel as tab-separated key=value text.
 */
package cyveVia;

import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import fluid.corps.Corps;

/**
* external combustion mixer: a comburant branch and a fuel branch feed the flue gas process
*/  
public class ExtCombust extends ExtMixer
{
  JLabel JLabel1=new JLabel();
  JTextField condenserLoad_value=new JTextField();
  JLabel JLabel2=new JLabel();
  JTextField sigma_value=new JTextField();
  JLabel JLabel3=new JLabel();
  JTextField Q_value=new JTextField();
  JLabel JLabel4=new JLabel();
  JTextField Compr_value=new JTextField();
  JLabel JLabel5=new JLabel();
  JTextField Tout_value=new JTextField();

  /**
   * Flows are read from element 3 of each process's property vector; the T, H and P fields take
   * the flue gas point values in checkConsistency.
   */
  double Tamont,Taval,Pamont,Paval,P,Xinlet,Tinlet,Hinlet,flueGasFlow,fuelFlow,comburFlow;     
  String flueGasProcess,fuelProcess,comburProcess,comburSubstanceName,fuelSubstanceName;
  String flueGasPoint,fuelPoint,comburPoint;
  Corps comburSubstance,fuelSubstance,flueGasSubstance;
  /**
   * Parallel to inletWetGasComp: the entry at index j is the molar fraction of the component named
   * at the same index.
   */
  double[] inletWetGasFractmol;  // fraction molaire
  String[] inletWetGasComp;
  Vector inputWetGasComp,comburComp;
  double fractH2O,Htot,flueGasM;
  
  String outletMethanolAbsorName="";         
  double sigma,tau;

  public ExtCombust()
  {
     // The null layout means every widget is placed only by its setBounds rectangle, in 24-pixel
     // rows from 0 to 96.
     JPanel1.setLayout(null);
     JPanel1.setBounds(0,0,600,150);
     JLabel1.setText("lambda");
     JPanel1.add(JLabel1);
     JLabel1.setBounds(0,0,164,20);
     JPanel1.add(sigma_value);
     sigma_value.setBounds(164,0,100,20);
     sigma_value.setText("3");
     JLabel2.setText("condenser load");
     JPanel1.add(JLabel2);
     JLabel2.setBounds(0,96,164,20);
     JPanel1.add(condenserLoad_value);
     condenserLoad_value.setBounds(164,96,100,20);
     condenserLoad_value.setText("0.5");
     // Read-only in the panel; its value comes from saved parameters through readCompParameters.
     condenserLoad_value.setEditable(false);
     JLabel3.setText("boiler heat");
     JLabel3.setBounds(0,48,164,20);
     Q_value.setBounds(164,48,100,20);
     Q_value.setText("0");
     JLabel4.setText("compression power");
     JLabel4.setBounds(0,72,164,20);
     Compr_value.setBounds(164,72,100,20);
     Compr_value.setText("0");
     JLabel5.setText("Combustion T (\u00B0C)");
     JPanel1.add(JLabel5);
     JLabel5.setBounds(0,24,164,20);
     JPanel1.add(Tout_value);
     Tout_value.setBounds(164,24,100,20);
     Tout_value.setText("1000");


     type=getType_2();
     // A single coupling type, so this mixer only offers a cooler as a thermal coupler.
     thermoCouplerTypes= new String[1];      
     thermoCouplerTypes[0]="cooler";
   }
   
   
   public void init()
   { 
     // The structure must be read first, because checkConsistency relies on nBranches, nomBranche
     // and mainProcess.
     getMixerStructure();
     checkConsistency();     
   } 
   
   
   public String getType_2() {return "external combustion";} 
   
     
    private double getSigma()
    {
       return Util.lit_d(sigma_value.getText());
    }
   
   
     
   public void calculateProcess()
   {
    getMixerStructure();
    checkConsistency();     
    // isBuilt is false when the branch count is not 2 or when no fuel or no comburant branch was
    // found, and then nothing is calculated.
    if(isBuilt)
        {
         // The panel holds the temperature in degrees Celsius, so 1000 typed there becomes 1273.15
         // K.
         double TH2O=Util.lit_d(Tout_value.getText())+273.15;
	   // The reactor reads the settings by position, so the order of these 22 elements must not
	   // change.
	   Vector vSettings=new Vector();
         vSettings.addElement(comburSubstance); // comburant de nom comburSubstanceName
         vSettings.addElement(fuelSubstance); // fuel de nom fuelSubstanceName
         vSettings.addElement(new Double(comburFlow)); // debit comburant
         vSettings.addElement(new Double(fuelFlow)); // debit fuel
         // The lambda passed here is the constant 3, not the value shown in sigma_value.
         vSettings.addElement(new Double(3)); // lambda (exces d'air par rapport a la stoechio) pour la combustion
         vSettings.addElement(new Double(TH2O));
         vSettings.addElement(new Double(0.05));
         vSettings.addElement("true");
         vSettings.addElement(new Double(1000+273.15));
         vSettings.addElement(new Double(0));
         vSettings.addElement(new Double(0));     
         vSettings.addElement("false");
         vSettings.addElement(new Double(0));
         vSettings.addElement(new Double(0));
         vSettings.addElement("false"); // index 14: the reactor reads the dissociation flag as text
         vSettings.addElement(new Double(0));
         vSettings.addElement("true");
         vSettings.addElement("false");
         vSettings.addElement(flueGasSubstance);
         vSettings.addElement(new Double(300));
         vSettings.addElement(new Double(0));
         vSettings.addElement(new Double(1));
         calcExternalCombustion(vSettings);
         Vector results=getExternalCombustionResults();
         // Element 2 of the result vector is taken as lambda and unboxed; the cast fails if that
         // element is not a Double.
         Double y=(Double) results.elementAt(2);
         double lambda=y;
      System.out.println("lambda : "+lambda);
        // The computed lambda replaces the text of the lambda field, shown with 5 decimals.
        sigma_value.setText(Util.aff_d(lambda,5));

        }

    }

    private void checkConsistency()
    { 
     String [] args=new String[2];
     Double y;
     Vector vBranch[] = new Vector[2];
     // Starts out true and is cleared by the two error checks below.
     isBuilt=true;
     fuelProcess="";comburProcess="";
     if(nBranches==2)
     { 
      for(int j=0;j<nBranches;j++)
      { 
        args[0]="process"; args[1]=nomBranche[j]; 
        vBranch[j]=proj.getProperties(args);
        // Element 1 of a branch process names its downstream point, whose substance decides the
        // role of that branch.
        String aval=(String)vBranch[j].elementAt(1);
        getPointProperties(aval);
        getSubstProperties(nomCorps);
        String nom=nomCorps;
        // A type 1 substance fills neither role, so the branch stays unassigned and the empty-name
        // check below reports an error.
        if(typeSubst==1) 
        {
        // nothing to check for this substance type
        }
        else if(typeSubst== 4) 
        {
              Vector vComp=lecorps.getGasComposition();
              System.out.println(" nbElements "+vComp.elementAt(0));
              // Any gas containing O2 is taken as the comburant; if both branches contain O2,
              // fuelProcess stays empty and the build fails.
              if(Util.contains(vComp,"O2")) 
              {comburProcess= nomBranche[j];
               comburPoint= aval;
               args=new String[2];
               args[0]="process"; args[1]=comburProcess; 
               Vector vProp=proj.getProperties(args);
               aval=(String) vProp.elementAt(1);
               getPointProperties(aval);
               comburSubstance=lecorps;
               comburSubstanceName=nomCorps;
               y=(Double) vProp.elementAt(3);
               comburFlow=y.doubleValue(); 
               }
              else{ fuelProcess=nomBranche[j]; 
                    fuelPoint= aval; 
                    args=new String[2];
                    args[0]="process"; args[1]=fuelProcess; 
                    Vector vProp=proj.getProperties(args);
                    aval=(String) vProp.elementAt(1);
                    getPointProperties(aval);
                    fuelSubstance=lecorps;
                    fuelSubstanceName=nomCorps;
                    y=(Double) vProp.elementAt(3);
                    fuelFlow=y.doubleValue(); 
                  }
        }
        else 
      {
        String msg="Error: the outlet substance is not of the right type";
        // The error is only shown here; isBuilt is cleared by the empty-role check that follows.
        JOptionPane.showMessageDialog(me,msg);
      }
    }
    if(fuelProcess.equals("") || comburProcess.equals(""))
    {
      String msg="Error on at least one of the branch substances";
      JOptionPane.showMessageDialog(me,msg);
      isBuilt=false;
    }
   }
   else 
   {
    String msg="Error on the number of branches which is "+nBranches+" instead of 2";
    JOptionPane.showMessageDialog(me,msg);
    isBuilt=false;
   } 

       // The flue gas state is read even when isBuilt is false, so the main process must exist in
       // the project.
       flueGasProcess=mainProcess;
       args[0]="process"; args[1]=flueGasProcess; 
       Vector vPropMain=proj.getProperties(args);
       y=(Double) vPropMain.elementAt(3);
       flueGasFlow=y.doubleValue(); 
       // Unlike the branches, the main process point name is taken from element 2.
       String aval=(String) vPropMain.elementAt(2);
       getPointProperties(aval);
       lecorps.getGasComposition();
       flueGasSubstance=lecorps;
       flueGasPoint= aval; 
       Tinlet=Tpoint;Hinlet=Hpoint;Pamont=Ppoint;
       // The flue gas properties are computed with quality 1 at the point temperature and pressure
       // before the substance properties are reloaded.
       lecorps.CalcPropCorps( Tpoint,  Ppoint, 1.);  
       getSubstProperties(nomCorps);
       inputWetGasComp=lecorps.getGasComposition();
       fractH2O=Util.molarComp(inputWetGasComp,"H2O");
       flueGasM=Msubst;
       // Total enthalpy is specific enthalpy times flow, for example 500 times 2 gives 1000.
       Htot = Hsubst*flueGasFlow;
          // The composition vector holds the component count at index 0, the names at index 1 and
          // a Double array of molar fractions at index 2.
          int nComp=((Integer) inputWetGasComp.elementAt(0)).intValue();
          inletWetGasComp=new String[nComp];
          Double[] fracMol=new Double[nComp];
          inletWetGasFractmol=new double[nComp];
          inletWetGasComp=(String[]) inputWetGasComp.elementAt(1);
          fracMol=(Double[])inputWetGasComp.elementAt(2);
           for(int j=0;j<nComp;j++)
           {
             inletWetGasFractmol[j]=fracMol[j].doubleValue();
           }

    }


   /**
    * Keys match those written by saveCompParameters.
    */
   public void readCompParameters(String ligne_data) {
        // lecture des parametres dans la ligne
        String valeur;
        // valeurs par defaut
        double condenserLoad=0.,Tout,Q,current;
  valeur= Util.extr_value(ligne_data,"condenserLoad_value");
  // condenserLoad falls back to 0 when its key is absent.
  if(valeur!=null) condenserLoad= Util.lit_d(valeur);
  condenserLoad_value.setText(Util.aff_d(condenserLoad,3)) ;
   Tout= Util.lit_d(Util.extr_value(ligne_data,"Tout_value"));
  Tout_value.setText(Util.aff_d(Tout,2)) ;
   Q= Util.lit_d(Util.extr_value(ligne_data,"Q_value"));
  Q_value.setText(Util.aff_d(Q,2)) ;
   current= Util.lit_d(Util.extr_value(ligne_data,"Compr_value"));
  Compr_value.setText(Util.aff_d(current,2)) ;
	valeur= Util.extr_value(ligne_data,"sigma_value");
  	// When sigma_value is absent, the sigma field keeps its previous value and that value is
  	// displayed.
  	if(valeur!=null) sigma= Util.lit_d(valeur);
	sigma_value.setText(Util.aff_d(sigma , 3)) ;
 }
   
   /**
     * sauvegarde des parametres de calculs du composant
   */
   	public String  saveCompParameters() {
            String h="";
        // Each pair ends with the inherited tab separator, so readCompParameters can extract every
        // key from the same line.
        h= h + "sigma_value="+sigma_value.getText() +tab;
        h= h + "condenserLoad_value="+condenserLoad_value.getText() +tab;
        h= h + "Tout_value="+Tout_value.getText() +tab;
        h= h + "Q_value="+Q_value.getText() +tab;
        h= h + "Compr_value="+Compr_value.getText() +tab;
        return h;
    }



}
