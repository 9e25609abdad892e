package fluid.corps;

/**
 * Preset substance whose property coefficients are set in configure from a fixed table per name;
 * only the CO2 and helium entries are filled in here.
 */
public class PresetSubstance extends SubstanceBase2
{
  
  
  // Sets the property coefficients of the named preset substance (CO2 or helium).
  @Override
protected void configure(String name)
  {
	  // The base class configures first, so any field not set below keeps the value the base gave
	  // it.
	  super.configure(name);
	  // The name matches either its localized label or the plain key, so the substance can be
	  // found under either form. A name matching neither branch keeps only the base settings.
	  if ((name.equals(this.messages.getString("carbonique")))||(name.equals("carbonique")))
      {   
		  molarMass=44.01;
		  
		  acentricFactor=0.2239;
		  
		  idealCoef0=-165.6104623;
		  idealCoef1=833.6002841;
		  idealCoef2=-1819.774582;
		  idealCoef3=2131.308216;
		  idealCoef4=-1030.636999;
		  idealCoef5=-0.985830586;
		  idealCoef6=20.98849248;
		  idealCoef7=0;
		  idealCoef8=0;
		  
		  // In this branch refTemperature and gasConstant carry the same number as acentricFactor,
		  // 0.2239. The helium branch repeats the same pattern with -0.365.
		  this.refTemperature=310;
		  refCoefficient=1.75;
		  gasConstant=0.2239;
	  
		  this.criticalTemperature=304.2;
		  this.criticalPressure=73.84;
		  this.criticalVolume=0.002143623;
		  satCoef0=178.0475635;
		  satCoef1=26.58894603;
		  satCoef2=-4.327657677;
		  satCoef3=1.615377903;
		  satCoef4=-0.107082138;
		  fitCoef2=20793.69984;
		  fitCoef3=-0.979275953;
		  fitCoef4=3.85015293;
		  fitCoef5=-4.185015158;
		  fitCoef6=1.66979375;
		  fitCoef7=0.002236391;
		  fitCoef8=1.527916305;
		  fitCoef0=-2.661817727;
		  fitCoef9=2.04198165;
		  fitCoef1=-0.634674926;
		  fitCoef10=-2659.644896;
		  fitCoef11=11956.75588;
		  fitCoef12=-20655.58188;
		  fitCoef13=16376.34449;
		  fitCoef14=-4883.078646;
		  this.tripleTemperature=216.6;
		  fitCoef15=0;
		  // criticalVolume is set a second time to the same value; the later assignment is the one
		  // that counts.
		  this.criticalVolume=0.002143623;
		  fitCoef16=25.89762677;
		  fitCoef17=-12.49477298;
		  fitCoef18=-10.56156879;
		  fitCoef19=2.409974844;
		  fitCoef20=2;
		  fitCoef21=-6.902696536;
		  fitCoef22=33.06698631;
		  fitCoef23=-58.88518977;
		  fitCoef24=47.5229723;
		  fitCoef25=-14.36005435;
		  
		  
		   fitCoef26=287.147802353472;
		   fitCoef27=1.6768057113551;
		   baseTemperature=273.15;
		   fitCoef28=1;
		   fitCoef29=0;
		   fitCoef30=0;
		   fitCoef31=0.45;
		   fitCoef32=0;
		   // upperValue is set to 440 here and then to 1000 a few lines down, so 1000 is what
		   // remains. upperLimit is set to 400 both times.
		   this.upperValue=440;
		   upperLimit=400;
	  
		  
		  this.upperValue=1000;
		  
		  upperLimit=400;
          // formulaEntry is written in place and then added to componentList, so the vector holds
          // a reference to it rather than a copy.
          formulaEntry[0]=messages.getString("CO2"); 
          componentList.addElement(formulaEntry);
          
          this.extraCoef0=18.775;
          this.extraCoef1=-402.9;
          extraCoef2=-4.6854;
          extraCoef3=-7e-26;
          this.extraCoef4=10;
          extraCoef5=2.148e-06;
          this.extraCoef6=0.46;
          this.extraCoef7=290;
          this.extraCoef8=0;
          extraCoef9=0.43199;
          this.extraCoef10=-0.0011929;
          this.extraCoef11=0;
          this.extraCoef12=0;
          this.extraCoef13=3.69;
          extraCoef14=-0.3838;
          extraCoef15=964;
          this.extraCoef16=1.86e6;
		  
          comment="CO2";
          
          this.extraCoef17=0.5;
          this.extraCoef18=1.7;
          // The three seriesCoefs arrays are filled at indices 0 to 6, so each needs a length of
          // at least 7 or these lines throw.
          this.seriesCoefs1[0]=0.00080608931489361;
          this.seriesCoefs1[1]=-0.00329199788267847;
          this.seriesCoefs1[2]=0.00464889127725838;
          this.seriesCoefs1[3]=-0.00208947381412197;
          this.seriesCoefs1[4]=-0.00106455398665682;
          this.seriesCoefs1[5]=0.00125498556323639;
          this.seriesCoefs1[6]=-0.000304260271373633;
          seriesCoefs2[0]=0.50530610221078;
          seriesCoefs2[1]=-3.43151517476281;
          seriesCoefs2[2]=9.98023680809416;
          seriesCoefs2[3]=-14.7883900808458;
          seriesCoefs2[4]=11.8152601933736;
          seriesCoefs2[5]=-4.82243365487806;
          seriesCoefs2[6]=0.785996410241898;
          this.seriesCoefs3[0]=-123.217490416164;
          this.seriesCoefs3[1]=865.077528704469;
          this.seriesCoefs3[2]=-2444.0450051782;
          this.seriesCoefs3[3]=3514.02095609502;
          this.seriesCoefs3[4]=-2732.89207213792;
          this.seriesCoefs3[5]=1089.53330435274;
          this.seriesCoefs3[6]=-174.089814098282;
      }
	  else if ((name.equals(messages.getString("helium")))||(name.equals("helium")))
	  {
          // Helium keeps only idealCoef0; the other ideal-gas terms are zero.
          molarMass = 4.003;
          acentricFactor = -.365;
          idealCoef0 = 12.471;
          idealCoef1 = 0;
          idealCoef2 = 0;
          idealCoef3 = 0;
          idealCoef4 = 0;
          idealCoef5 = 0;
          idealCoef6 = 0;
          idealCoef7 = 0;
          idealCoef8 = 0;
          this.refTemperature=1562;
          refCoefficient = 31.3;
          gasConstant = -.365;
          this.criticalTemperature=5.2014;
          this.criticalPressure=2.48144925;
          this.criticalVolume=0.01436;
          satCoef0 = 4.222852819;
          satCoef1 = 1.050276074;
          satCoef2 = 94.420989e-3;
          satCoef3 = -39.338507e-3;
          satCoef4 = -10.113377e-3;
          fitCoef0 = -65.9490707;
          fitCoef1 = -27.34840321;
          fitCoef2 = 36.86540302;
          fitCoef3 = -4.726142601;
          fitCoef4 = 11.60873809;
          fitCoef5 = -12.25473110;
          fitCoef6 = 5.413236020;
          fitCoef7 = .470154253;
          fitCoef8 = 25.07670758;
          fitCoef9 = 69.30329162;
          fitCoef10 = 1.942034188;
          fitCoef11 = 53.39633531;
          fitCoef12 = -90.09700400;
          fitCoef13 = 96.77922684;
          fitCoef14 = -40.66017074;
          this.tripleTemperature=2.17;
          fitCoef15 = 0;
          fitCoef16 = 13.41674335;
          fitCoef17 = -2.213278379;
          fitCoef18 = -.207872747;
          fitCoef19 = 1.192532003;
          fitCoef20 = 2;
          fitCoef21 = 11.82998127;
          fitCoef22 = -22.22800673;
          fitCoef23 = 32.29067121;
          fitCoef24 = -20.73952407;
          fitCoef25 = 4.459908923;
          fitCoef26 = 8.67611029382;
          fitCoef27 = 3.250297053545;
          baseTemperature = 4.000;
          fitCoef28 = 1;
          fitCoef29 = 0;
          fitCoef30 = 0;
          fitCoef31 = 0.5;
          fitCoef32 = -0.05;
          this.upperValue = 200;
          upperLimit = 400;
          // Same pattern as the CO2 branch: the localized formula entry is written into
          // formulaEntry, which is then appended to componentList.
          formulaEntry[0]=messages.getString("He"); 
          componentList.addElement(formulaEntry);
          
          comment="He";
          
	  }
  }
  
  
/**
 * The base constructor receives the name, which is expected to lead to configure being called with
 * it.
 */
public PresetSubstance(String name)
  {
	super(name);	  
  }
}
