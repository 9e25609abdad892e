/*
 * Preset substance whose loadSubstance first runs the superclass load, then, for carbon dioxide or
 * helium, writes fixed values into inherited coefficient fields and adds one component row. Each
 * branch assigns plain fields only, so the values set here are what the rest of the class
 * hierarchy then reads; any other name gets only the superclass load.
 */
package fluid.corps;

public class PresetSubstance extends SubstanceBase2
{
  
  
  // Sets the property coefficients of the named preset substance (CO2 or helium).
  @Override
protected void loadSubstance(String name)
  {
	  // The superclass load runs first, so any value set below wins over one it set.
	  super.loadSubstance(name);
	  // Matches either the localized label or the literal key, so both spellings select the same
	  // data.
	  if ((name.equals(this.messages.getString("carbonique")))||(name.equals("carbonique")))
      {   
		  molarMass=44.01;
		  
		  costaldOmega=0.2239;
		  
		  idealCp0=-165.6104623;
		  idealCp1=833.6002841;
		  idealCp2=-1819.774582;
		  idealCp3=2131.308216;
		  idealCp4=-1030.636999;
		  idealCpInverseSquare=-0.985830586;
		  idealCpInverse=20.98849248;
		  formationEnthalpy=0;
		  standardEntropy=0;
		  
		  this.enthalpyOffset=310;
		  entropyOffset=1.75;
		  acentricFactor=0.2239;
	  
		  this.criticalTemperature=304.2;
		  this.criticalPressure=73.84;
		  this.criticalVolume=0.002143623;
		  bubbleTemp0=178.0475635;
		  bubbleTemp1=26.58894603;
		  bubbleTemp2=-4.327657677;
		  bubbleTemp3=1.615377903;
		  bubbleTemp4=-0.107082138;
		  attractionPrefactor=20793.69984;
		  attractionExp0=-0.979275953;
		  attractionExp1=3.85015293;
		  attractionExp2=-4.185015158;
		  attractionExp3=1.66979375;
		  liquidVolumeScale=0.002236391;
		  liquidVolumeExp0=1.527916305;
		  liquidVolumeExp1=-2.661817727;
		  liquidVolumeExp2=2.04198165;
		  liquidVolumeExp3=-0.634674926;
		  liquidEnthalpy0=-2659.644896;
		  liquidEnthalpy1=11956.75588;
		  liquidEnthalpy2=-20655.58188;
		  liquidEnthalpy3=16376.34449;
		  liquidEnthalpy4=-4883.078646;
		  this.tripleTemperature=216.6;
		  auxiliaryConstant=0;
		  this.criticalVolume=0.002143623;
		  bubblePressureA=25.89762677;
		  bubblePressureB=-12.49477298;
		  bubblePressureC=-10.56156879;
		  bubblePressureD=2.409974844;
		  bubblePressureExponent=2;
		  liquidEntropy0=-6.902696536;
		  liquidEntropy1=33.06698631;
		  liquidEntropy2=-58.88518977;
		  liquidEntropy3=47.5229723;
		  liquidEntropy4=-14.36005435;
		  
		  
		   referenceEnthalpy=287.147802353472;
		   referenceEntropy=1.6768057113551;
		   referenceTemperature=273.15;
		   hasReference=1;
		   supercriticalEnthalpySlope=0;
		   supercriticalEntropySlope=0;
		   latentFraction=0.45;
		   tempDerivCoef=0;
		   // maxTemperature is assigned 440 here and 1000 a few lines down; 1000 is the value that
		   // stays, while maxPressure is 400 in both writes.
		   this.maxTemperature=440;
		   maxPressure=400;
	  
		  
		  this.maxTemperature=1000;
		  
		  maxPressure=400;
          // Fills the first cell of the inherited componentRow with the localized formula label
          // and appends that row to components.
          componentRow[0]=messages.getString("CO2"); 
          components.addElement(componentRow);
          
          this.liquidViscosityA=18.775;
          this.liquidViscosityB=-402.9;
          liquidViscosityC=-4.6854;
          liquidViscosityD=-7e-26;
          this.liquidViscosityE=10;
          viscosityPrefactor=2.148e-06;
          this.viscosityExponent=0.46;
          this.sutherlandConstant=290;
          this.sutherlandOffset=0;
          liquidConductivityA=0.43199;
          this.liquidConductivityB=-0.0011929;
          this.liquidConductivityC=0;
          this.liquidConductivityD=0;
          this.conductivityPrefactor=3.69;
          conductivityExponent=-0.3838;
          conductivityLinear=964;
          this.conductivityQuadratic=1.86e6;
		  
          // The plain formula is stored, unlike the localized text put in componentRow.
          chemicalName="CO2";
          
          // The three polynomial arrays are filled at indices 0 to 6, so each must hold at least
          // seven entries or the writes throw ArrayIndexOutOfBoundsException.
          this.lowBoundary=0.5;
          this.highBoundary=1.7;
          this.lowPolynomial[0]=0.00080608931489361;
          this.lowPolynomial[1]=-0.00329199788267847;
          this.lowPolynomial[2]=0.00464889127725838;
          this.lowPolynomial[3]=-0.00208947381412197;
          this.lowPolynomial[4]=-0.00106455398665682;
          this.lowPolynomial[5]=0.00125498556323639;
          this.lowPolynomial[6]=-0.000304260271373633;
          midPolynomial[0]=0.50530610221078;
          midPolynomial[1]=-3.43151517476281;
          midPolynomial[2]=9.98023680809416;
          midPolynomial[3]=-14.7883900808458;
          midPolynomial[4]=11.8152601933736;
          midPolynomial[5]=-4.82243365487806;
          midPolynomial[6]=0.785996410241898;
          this.highPolynomial[0]=-123.217490416164;
          this.highPolynomial[1]=865.077528704469;
          this.highPolynomial[2]=-2444.0450051782;
          this.highPolynomial[3]=3514.02095609502;
          this.highPolynomial[4]=-2732.89207213792;
          this.highPolynomial[5]=1089.53330435274;
          this.highPolynomial[6]=-174.089814098282;
      }
	  else if ((name.equals(messages.getString("helium")))||(name.equals("helium")))
	  {
          // Of the idealCp values only idealCp0 is nonzero, and no boundaries, polynomials,
          // viscosity or conductivity values are set in this branch, so those keep whatever the
          // superclass load left.
          molarMass = 4.003;
          costaldOmega = -.365;
          idealCp0 = 12.471;
          idealCp1 = 0;
          idealCp2 = 0;
          idealCp3 = 0;
          idealCp4 = 0;
          idealCpInverseSquare = 0;
          idealCpInverse = 0;
          formationEnthalpy = 0;
          standardEntropy = 0;
          this.enthalpyOffset=1562;
          entropyOffset = 31.3;
          acentricFactor = -.365;
          this.criticalTemperature=5.2014;
          this.criticalPressure=2.48144925;
          this.criticalVolume=0.01436;
          bubbleTemp0 = 4.222852819;
          bubbleTemp1 = 1.050276074;
          bubbleTemp2 = 94.420989e-3;
          bubbleTemp3 = -39.338507e-3;
          bubbleTemp4 = -10.113377e-3;
          // liquidVolumeExp1 and liquidVolumeExp3 are written before Exp0 and Exp2; the order has
          // no effect since these are independent field writes.
          liquidVolumeExp1 = -65.9490707;
          liquidVolumeExp3 = -27.34840321;
          attractionPrefactor = 36.86540302;
          attractionExp0 = -4.726142601;
          attractionExp1 = 11.60873809;
          attractionExp2 = -12.25473110;
          attractionExp3 = 5.413236020;
          liquidVolumeScale = .470154253;
          liquidVolumeExp0 = 25.07670758;
          liquidVolumeExp2 = 69.30329162;
          liquidEnthalpy0 = 1.942034188;
          liquidEnthalpy1 = 53.39633531;
          liquidEnthalpy2 = -90.09700400;
          liquidEnthalpy3 = 96.77922684;
          liquidEnthalpy4 = -40.66017074;
          this.tripleTemperature=2.17;
          auxiliaryConstant = 0;
          bubblePressureA = 13.41674335;
          bubblePressureB = -2.213278379;
          bubblePressureC = -.207872747;
          bubblePressureD = 1.192532003;
          bubblePressureExponent = 2;
          liquidEntropy0 = 11.82998127;
          liquidEntropy1 = -22.22800673;
          liquidEntropy2 = 32.29067121;
          liquidEntropy3 = -20.73952407;
          liquidEntropy4 = 4.459908923;
          referenceEnthalpy = 8.67611029382;
          referenceEntropy = 3.250297053545;
          referenceTemperature = 4.000;
          hasReference = 1;
          supercriticalEnthalpySlope = 0;
          supercriticalEntropySlope = 0;
          latentFraction = 0.5;
          tempDerivCoef = -0.05;
          // A single maxTemperature write here, unlike the CO2 branch.
          this.maxTemperature = 200;
          maxPressure = 400;
          // Same row handling as the CO2 branch, with the "He" label.
          componentRow[0]=messages.getString("He"); 
          components.addElement(componentRow);
          
          chemicalName="He";
          
	  }
  }
  
  
/**
 * Only passes the name to the superclass; nothing here calls loadSubstance directly.
 */
public PresetSubstance(String name)
  {
	super(name);	  
  }
}
