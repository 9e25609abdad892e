package fluid.corps;

import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.MessageDialog;
import unnamed.ReportedException;

/**
 * Ideal gas or ideal gas mixture.
 */
public class SubstanceBase extends Corps {

	/**
	 * id
	 */
	private static final long serialVersionUID = -2266865941736013323L;

	/** Component line currently parsed from the mixture catalog. */
	String currentName;

	/** Molar heat capacity coefficient. */
	protected double cpCoeffA;

	/** Molar heat capacity coefficient. */
	protected double cpCoeffB;

	/** Molar heat capacity coefficient. */
	protected double cpCoeffC;

	/** Molar heat capacity coefficient. */
	protected double cpCoeffD;

	/** Molar heat capacity coefficient. */
	protected double cpCoeffE;

	/** Molar heat capacity coefficient of the 1/T^2 term. */
	protected double cpCoeffInverse;

	/** Molar heat capacity coefficient of the 1/T term. */
	protected double lnCoeff;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffA;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffB;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffC;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffD;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffE;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffInverse;

	/** Molar heat capacity coefficient of dry composition. */
	protected double mixCpCoeffLn;

	/** Mixing entropy of dry composition. */
	protected double mixingEntropy;

	/** Indicates if the mixture contains water. */
	public boolean hasWater;

	/** Mole fractions of dry components. */
	public double[] moleFractionsDry;

	/** Mass fractions of dry components. */
	public double[] massFractionsDry;

	/** Names of dry components. */
	public String[] activeGasNames;

	/** Mass fraction of component. */
	public double[] massFractions;

	/** Mole fraction of component. */
	public double[] moleFractions;

	/** Mass ratio of water : H2O/dry gases. */
	public double waterRatio;

	/** Indicates a pure gas. */
	public boolean isPureGas;

	/** List of gas components. */
	public Vector mixtureDefinition;

	/** Number of components. */
	public int componentCount;

	/** Names of components . */
	public String[] componentNames;

	/** Locks the composition against changes. */
	public boolean isSpecialMixture;

	/**
	 * Used by loadMixture to detect catalog lines wrapped in double quotes.
	 */
	char quoteChar = '"';

	/**
	 * Boxed form of quoteChar. loadMixture tests line starts against its toString().
	 */
	Character quoteCharacter;

	/** Indicates if the substance has been loaded. */
	public boolean isLoaded;

	/** Maximum number of bisection iterations. */
	public int maxIterations;

	public double referenceRatio;

	/** Standard molar enthalpy. */
	public double formationEnthalpy;

	/** Standard molar entropy. */
	public double standardEntropy;

	/** Entropy offset (mixing entropy for mixtures). */
	public double entropyOffset;

	/** Latent heat data. */
	public double latentHeatRef;

	/** heating value */
	public double heatingValue;

	/** Lennard jones energy */
	public double lennardJonesEpsilon;

	// -------------------------------------------

	/**
	 * Creates a pure gas or a predefined gas mixture.
	 * 
	 * @param key  name of substance
	 * @param mode indicates if pure gas
	 */
	public SubstanceBase(String key, boolean mode) throws SubstanceNotFoundException {
		// Must be set before loadMixture runs below, which uses it to strip quotes from catalog
		// lines.
		quoteCharacter = new Character(quoteChar);
		referenceRatio = 1.;

		super.label = "gas";

		// initialisation
		nom = key; // name of substance
		// Set before loading because normalizeComposition and the transport methods branch on it;
		// loadMixture relies on it being false.
		isPureGas = mode; // mode selection

		// These bounds are the default search range of every temperature solver, and
		// referenceTemperature is the one used for the free energy in updateProperties.
		ambientTemperature=273.;
		maxIterations = 50; // maximum iterations
		super.tempLowerLimit = 200.;
		super.maxTemperature = 2600.;
		maxPressure = 1000.;
		// An unknown mixture key throws out of the constructor. An unknown pure gas is reported by
		// a dialog inside initPureGas, and the object is still built.
		if (mode) { // pure gas
			initPureGas(key);
		} else { // gas mixture
			loadMixture(key);
		}
	}

	/**
	 * A missing pure gas is reported with a dialog and isLoaded set to false instead of throwing,
	 * so callers must check isLoaded. The one-component composition is set in either case.
	 */
	private void initPureGas(String name) throws SubstanceNotFoundException {
		try {
			// Set true first and made false only in the catch, so a successful load leaves it
			// true.
			isLoaded = true;
			// A pure gas is locked against setComposition.
			isSpecialMixture = true;
			if (!loadPureGasData(name))
				throw new SubstanceNotFoundException(name);
		} catch (SubstanceNotFoundException rge) {
			// substance loading problem
			isLoaded = false;
			String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz"))).append(name)
					.append(messages.getString("existe_pas")).toString();
			JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
		}
		// properties after loading of substance
		super.corpsType = 3;
		componentCount = 1;
		componentNames = new String[1];
		componentNames[0] = nom;
		moleFractions = new double[1];
		moleFractions[0] = 1.;
		massFractions = new double[1];
		massFractions[0] = 1.;
	}

	/*******************************************************************************
	 * Fills pure gas properties.
	 * 
	 * @param key pure gas names
	 * @return false if the pure gas name does not exist
	 *******************************************************************************/
	protected boolean loadPureGasData(String key) {
		// Keys are compared with localized strings from messages, except "NO" and the colza oil
		// key, which are literals. Methane and ethane also match any key containing their formula
		// followed by a backquote.
		if (key.equals(messages.getString("air_parfait"))) { // "Air parfait"
			// Unlike the other entries, air sets none of formationEnthalpy, latentHeatRef,
			// entropyOffset or heatingValue, so they keep their previous values, which are 0 on a
			// new object.
			super.molarMass = 28.9577634;

			cpCoeffA = 20.801;
			cpCoeffB = 0;
			cpCoeffC = 0;
			cpCoeffD = 0;
			cpCoeffE = 0;
			cpCoeffInverse = 0;
			lnCoeff = 0;
			standardEntropy = 192.727499;

			// transport data
			super.conductivityPrefactor = 5.40770e-4;
			conductivityExponent = .7061;
			conductivityLinear = 49.083;
			conductivityQuadratic = -118.54;
			viscosityPrefactor = 1.4373e-6;
			super.viscosityExponent = .5023;
			sutherlandConstant = 108.;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 118;
			return true;
		} else if (key.equals(messages.getString("Ar"))) { // "Ar"
			super.molarMass = 39.95;
			// Only the constant coefficient is set, so Cv is 12.471 at every temperature and Cp is
			// 12.471 + R.
			cpCoeffA = 12.471;
			cpCoeffB = 0;
			cpCoeffC = 0;
			cpCoeffD = 0;
			cpCoeffE = 0;
			cpCoeffInverse = 0;
			lnCoeff = 0;
			formationEnthalpy = 0.; // valeur de référence
			standardEntropy = 0.; // valeur de référence
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			super.conductivityPrefactor = 1.236e-4;
			conductivityExponent = .8262;
			conductivityLinear = -132.8;
			conductivityQuadratic = 16000;
			viscosityPrefactor = 8.386e-7;
			super.viscosityExponent = .6175;
			sutherlandConstant = 75.377;
			sutherlandOffset = -432.5;
			lennardJonesEpsilon = 131;
			return true;
		} else if (key.equals(messages.getString("CO"))) { // "CO"
			super.molarMass = 28.0104;

			cpCoeffA = 10.951334;
			cpCoeffB = 17.354954;
			cpCoeffC = -5.648419;
			cpCoeffD = .236981;
			cpCoeffE = .129023;
			cpCoeffInverse = -.106494;
			lnCoeff = 1.879905;
			formationEnthalpy = -110.527;
			standardEntropy = 197.653;
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			heatingValue = 10103.14;
			super.conductivityPrefactor = 8.390e-4;
			conductivityExponent = .6409;
			conductivityLinear = 86.05;
			conductivityQuadratic = 0;
			viscosityPrefactor = 1.1127e-6;
			super.viscosityExponent = .5338;
			sutherlandConstant = 94.7;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 123;
			return true;
		} else if (key.equals(messages.getString("CO2"))) { // "CO2"
			super.molarMass = 44.0098;
			cpCoeffA = 23.376644;
			cpCoeffB = 46.703677;
			cpCoeffC = -30.079808;
			cpCoeffD = 9.333596;
			cpCoeffE = -1.12343;
			cpCoeffInverse = 0.167658;
			lnCoeff = -2.362244;

			formationEnthalpy = -393.522;
			standardEntropy = 213.795;
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			super.conductivityPrefactor = 3.690;
			conductivityExponent = -.3838;
			conductivityLinear = 964;
			conductivityQuadratic = 1.860e6;
			viscosityPrefactor = 2.148e-6;
			super.viscosityExponent = .460;
			sutherlandConstant = 290.0;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 324;
			return true;
		} else if (key.equals(messages.getString("H2"))) { // "H2"
			super.molarMass = 2.01588;
			// Entries written as a value minus gasConstant store the heat capacity at constant
			// volume. The code treats every coefficient set in this method that way:
			// getMolarEnthalpyTerm adds gasConstant back, getEntropy adds 8.314 to the constant
			// term, and getInternalEnergy integrates the coefficients as they stand.
			cpCoeffA = 47.302616 - R;
			cpCoeffB = -35.243968;
			cpCoeffC = 31.8158859;
			cpCoeffD = -11.518422;
			cpCoeffE = 1.51795954;
			cpCoeffInverse = 0.23521776;
			lnCoeff = -3.9462122;

			formationEnthalpy = 0.;
			standardEntropy = 130.680;
			latentHeatRef = 0.;
			entropyOffset = 0;

			// transport data
			heatingValue = 119957.54;
			super.conductivityPrefactor = 2.547e-3;
			conductivityExponent = .7444;
			conductivityLinear = 9;
			conductivityQuadratic = 0;
			viscosityPrefactor = 1.56e-7;
			super.viscosityExponent = .706;
			sutherlandConstant = -5.87;
			sutherlandOffset = 210;
			lennardJonesEpsilon = 79;
			return true;
		} else if (key.equals(messages.getString("H2O"))) {
			super.molarMass = 18.01528;

			cpCoeffA = 19.98266;
			cpCoeffB = 6.835772;
			cpCoeffC = 10.095227;
			cpCoeffD = -5.673796;
			cpCoeffE = 0.862761;
			cpCoeffInverse = -0.049417;
			lnCoeff = 0.916411;

			formationEnthalpy = -241.826;
			standardEntropy = 188.834;
			latentHeatRef = 2529.58;
			entropyOffset = 0.;

			// transport data
			super.conductivityPrefactor = 2.160e-3;
			conductivityExponent = .76839;
			conductivityLinear = 3940.05;
			conductivityQuadratic = -445340;
			viscosityPrefactor = 6.1839e-7;
			super.viscosityExponent = .67779;
			sutherlandConstant = 847.23;
			sutherlandOffset = -73930;
			lennardJonesEpsilon = 559;
			return true;
		} else if (key.equals(messages.getString("H2S"))) { // "H2S"
			super.molarMass = 34.07588;

			cpCoeffA = 17.97693 - R;
			cpCoeffB = 34.35326539;
			cpCoeffC = -8.811538;
			cpCoeffD = -0.45893;
			cpCoeffE = 0.35806997;
			cpCoeffInverse = -0.12222;
			lnCoeff = 2.414819791;

			formationEnthalpy = -20.502;
			standardEntropy = 205.757;
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			heatingValue = 15206.06;
			super.conductivityPrefactor = 2.3019e-4;
			conductivityExponent = .8473;
			conductivityLinear = 291.74;
			conductivityQuadratic = 0;
			viscosityPrefactor = 4.286e-7;
			super.viscosityExponent = .6715;
			sutherlandConstant = 167.1;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 319;
			return true;
		} else if (key.equals(messages.getString("He"))) { // "He"
			super.molarMass = 4.003;
			cpCoeffA = 12.471;
			cpCoeffB = 0.;
			cpCoeffC = 0.;
			cpCoeffD = 0.;
			cpCoeffE = 0.;
			cpCoeffInverse = 0.;
			lnCoeff = 0;

			formationEnthalpy = 0.; // valeur de référence
			standardEntropy = 0.; // valeur de référence
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			super.conductivityPrefactor = 8.590e-4;
			conductivityExponent = .8593;
			conductivityLinear = -95.7;
			conductivityQuadratic = 6000;
			viscosityPrefactor = 3.253e-7;
			super.viscosityExponent = .7162;
			sutherlandConstant = -9.6;
			sutherlandOffset = 107;
			lennardJonesEpsilon = 79;
			return true;
		} // helium
		else if (key.equals("NO")) { // NO
			super.molarMass = 30.006;
			cpCoeffA = 11.901443 - R;
			cpCoeffB = 34.801033;
			cpCoeffC = -21.23504;
			cpCoeffD = 6.247484;
			cpCoeffE = -0.71354;
			cpCoeffInverse = -0.083885;
			lnCoeff = 3.057052;

			formationEnthalpy = -90.29;
			standardEntropy = 210.760;
			latentHeatRef = 0.;
			entropyOffset = 0;

			// transport data
			super.conductivityPrefactor = 2.41e-4;
			conductivityExponent = .8273;
			conductivityLinear = 17;
			conductivityQuadratic = 0;
			viscosityPrefactor = 1.467e-6;
			super.viscosityExponent = .5123;
			sutherlandConstant = 125.4;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 182.10000000000002;
			return true;
		} else if (key.equals(messages.getString("N2"))) { // "N2"
			super.molarMass = 28.0134;
			cpCoeffA = 13.695486;
			cpCoeffB = 10.476312;
			cpCoeffC = 0.312657;
			cpCoeffD = -1.969818;
			cpCoeffE = 0.426502;
			cpCoeffInverse = -0.084987;
			lnCoeff = 1.453439;

			formationEnthalpy = 0.;
			standardEntropy = 191.609;
			latentHeatRef = 0.;
			entropyOffset = 0;

			// transport data
			super.conductivityPrefactor = 3.510e-4;
			conductivityExponent = .7652;
			conductivityLinear = 25.767;
			conductivityQuadratic = 0;
			viscosityPrefactor = 7.632e-7;
			super.viscosityExponent = .58823;
			sutherlandConstant = 67.75;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 116;
			return true;
		} // azote
		else if (key.equals(messages.getString("O2"))) { // "O2"
			super.molarMass = 31.9988;
			cpCoeffA = 4.074882;
			cpCoeffB = 39.840515;
			cpCoeffC = -28.305278;
			cpCoeffD = 9.68315;
			cpCoeffE = -1.242739;
			cpCoeffInverse = -0.134225;
			lnCoeff = 2.642832;

			formationEnthalpy = 0.;
			standardEntropy = 205.147;
			latentHeatRef = 0;
			entropyOffset = 0;

			// transport data
			super.conductivityPrefactor = 4.943e-4;
			conductivityExponent = .734;
			conductivityLinear = 70;
			conductivityQuadratic = 0;
			viscosityPrefactor = 8.038e-7;
			super.viscosityExponent = .60478;
			sutherlandConstant = 70.3;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 135;
			return true;
		} // oxygene
		else if (key.equals(messages.getString("SO2"))) { // "SO2"
			super.molarMass = 64.0588;
			cpCoeffA = 23.82765 - R;
			cpCoeffB = 66.1072845;
			cpCoeffC = -51.28063;
			cpCoeffD = 18.27683;
			cpCoeffE = -2.4369886;
			cpCoeffInverse = 0.0294192;
			lnCoeff = 0.065438598;

			formationEnthalpy = -296.842;
			standardEntropy = 248.212;
			latentHeatRef = 0.;
			entropyOffset = 0;
			// transport data
			super.conductivityPrefactor = 4.570e-4;
			conductivityExponent = .724;
			conductivityLinear = 585;
			conductivityQuadratic = 0;
			viscosityPrefactor = 6.863e-7;
			super.viscosityExponent = .6112;
			sutherlandConstant = 217;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 395;
			return true;
		} // SO2
		else if (key.equals(messages.getString("SO3"))) { // "SO3"
			super.molarMass = 80.0582;
			cpCoeffA = 43.11266 - R;
			cpCoeffB = 82.44176473;
			cpCoeffC = -65.78007;
			cpCoeffD = 23.60643;
			cpCoeffE = -3.1574355;
			cpCoeffInverse = 0.2729292;
			lnCoeff = -4.39177829;

			formationEnthalpy = -395.765;
			standardEntropy = 256.769;
			latentHeatRef = 0.;
			entropyOffset = 0;

			// transport data
			super.conductivityPrefactor = 1.329e-3;
			conductivityExponent = .5654;
			conductivityLinear = 60.7;
			conductivityQuadratic = 0;
			viscosityPrefactor = 3.9067e-6;
			super.viscosityExponent = .3845;
			sutherlandConstant = 470.1;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 477;
			return true;
		} // SO3
		// hydrocarbures
		else if (key.equals(messages.getString("CH4_`_m\u00e9thane")) || key.indexOf("CH4 `", 0) != -1) {
			super.molarMass = 16.04276;

			cpCoeffA = -42.419861;
			cpCoeffB = 160.928328;
			cpCoeffC = -84.566456;
			cpCoeffD = 22.132904;
			cpCoeffE = -2.322782;
			cpCoeffInverse = -0.50396;
			lnCoeff = 10.249025;

			formationEnthalpy = -74.873;
			standardEntropy = 186.251;
			latentHeatRef = 440;
			// Methane is the only pure gas with a nonzero entropyOffset, and getEntropy adds it to
			// every result.
			entropyOffset = 1.41;
			heatingValue = 50009.288;

			// transport data
			super.conductivityPrefactor = 6.3252e3;
			conductivityExponent = .43041;
			conductivityLinear = 7.704e8;
			conductivityQuadratic = -3.8725e10;
			viscosityPrefactor = 5.2546e-7;
			super.viscosityExponent = .59006;
			sutherlandConstant = 105.67;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 168;
			return true;
		} // CH4
		else if (key.equals(messages.getString("C2H6_`_\u00e9thane")) || key.indexOf("C2H6 `", 0) != -1) {
			super.molarMass = 30.07;
			cpCoeffA = -41.282801;
			cpCoeffB = 259.811754;
			cpCoeffC = -146.28317;
			cpCoeffD = 40.2626463;
			cpCoeffE = -4.3870003;
			cpCoeffInverse = -0.1713998;
			lnCoeff = 6.59056399;

			formationEnthalpy = -83.820;
			standardEntropy = 229.120;
			latentHeatRef = 0.;
			entropyOffset = 0;
			heatingValue = 47511.800;
			// transport data
			super.conductivityPrefactor = 73.869e-6;
			conductivityExponent = 1.1689;
			conductivityLinear = 500.73;
			conductivityQuadratic = 0;
			viscosityPrefactor = 2.5906e-7;
			super.viscosityExponent = .67988;
			sutherlandConstant = 98.902;
			sutherlandOffset = 0;
			lennardJonesEpsilon = 277;
			return true;
		}
		else if (key.equals(messages.getString("C3H8_`_propane"))) {
			super.molarMass = 44.096;

			cpCoeffA = -26.003016;
			cpCoeffB = 335.582335;
			cpCoeffC = -192.95627;
			cpCoeffD = 54.4402538;
			cpCoeffE = -6.0959546;
			cpCoeffInverse = 0.23265989;
			lnCoeff = 1.47309028;

			formationEnthalpy = -104.680;
			standardEntropy = 270.200;
			latentHeatRef = 0.;
			entropyOffset = 0;
			heatingValue = 46334.361;
			// transport data
			super.conductivityPrefactor = -1.12;
			conductivityExponent = .10972;
			conductivityLinear = -9834.6;
			conductivityQuadratic = -7.5358e6;
			viscosityPrefactor = 2.4993e-7;
			super.viscosityExponent = .68612;
			sutherlandConstant = 179.34;
			sutherlandOffset = -82.546e2;
			lennardJonesEpsilon = 347;
			return true;
		}
		// alcanes
		else if (key.equals(messages.getString("C4H10_`_n-butane"))) { // C4H10n
			super.molarMass = 58.123;
			cpCoeffA = 72.5273917;
			cpCoeffB = 290.40313;
			cpCoeffC = -144.871237;
			cpCoeffD = 33.7515819;
			cpCoeffE = -2.98973489;
			cpCoeffInverse = 2.91868403;
			lnCoeff = -24.2715338;

			formationEnthalpy = -125.790;
			standardEntropy = 309.910;
			latentHeatRef = 0.;
			entropyOffset = 0;
			heatingValue = 45720.110;

			// transport data
			super.conductivityPrefactor = 0.051094;
			conductivityExponent = .45253;
			conductivityLinear = 5455.5;
			conductivityQuadratic = 1.9798e6;
			viscosityPrefactor = 2.2980e-7;
			super.viscosityExponent = .69442;
			sutherlandConstant = 227.66;
			sutherlandOffset = -146.10e2;
			lennardJonesEpsilon = 409;
			return true;
		} else if (key.equals(messages.getString("C7,2H13,42_`carb"))) {
			super.molarMass = 99.82;

			cpCoeffA = 672.028168;
			cpCoeffB = -164.93558;
			cpCoeffC = 100.743335;
			cpCoeffD = -24.842203;
			cpCoeffE = 2.3577484;
			cpCoeffInverse = 32.2807898;
			lnCoeff = -249.58494;

			formationEnthalpy = -243;
			standardEntropy = 0;
			latentHeatRef = 0.;
			entropyOffset = 0;
			// This entry and the next set no transport coefficients, so those fields keep their
			// previous values. On a new object they are 0, and both pure-gas transport formulas
			// then return 0.
			heatingValue = 42205.53;
			return true;
		} else if (key.equals("C18,1H34,1O2,0_`colza oil")) {
			super.molarMass = 284;

			// The heat capacity, formation and entropy data are identical to the previous entry;
			// only molarMass and heatingValue differ.
			cpCoeffA = 672.028168;
			cpCoeffB = -164.93558;
			cpCoeffC = 100.743335;
			cpCoeffD = -24.842203;
			cpCoeffE = 2.3577484;
			cpCoeffInverse = 32.2807898;
			lnCoeff = -249.58494;

			formationEnthalpy = -243;
			standardEntropy = 0;
			latentHeatRef = 0.;
			entropyOffset = 0;
			heatingValue = 38005.53;
			return true;
		} else
			return false;
	}

	/**
	 * Computes mixture properties from the pure gas data of the components and
	 * normalizes the mass fractions.
	 * 
	 * @param number number of components
	 */
	protected void updateMixture(int number) {
		double a = 0, b = 0, c = 0, d = 0, e = 0, i = 0, l = 0, s = 0;
		double m = 0, ms = 0, h = 0;
		for (int k = 0; k < number; k++) {
			CompositionEditor gasData = null;
			try {
				gasData = new CompositionEditor(componentNames[k], true);
			}
			catch (SubstanceNotFoundException rge) {
				gasData = null;
				String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz"))).append(componentNames[k])
						.append(messages.getString("existe_pas")).toString();
				JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
				// An unknown component gets mass fraction 0 and adds nothing to the sums. The mole
				// fractions of the other components are not rescaled.
				massFractions[k] = 0;
				continue;
			}
			// Heat capacity coefficients are mole-fraction averages, so they are molar values of
			// the mixture.
			a = a + gasData.cpCoeffA * moleFractions[k];
			b = b + gasData.cpCoeffB * moleFractions[k];
			c = c + gasData.cpCoeffC * moleFractions[k];
			d = d + gasData.cpCoeffD * moleFractions[k];
			e = e + gasData.cpCoeffE * moleFractions[k];
			i = i + gasData.cpCoeffInverse * moleFractions[k];
			l = l + gasData.lnCoeff * moleFractions[k];

			// Mole-weighted molar mass: 0.5 CO and 0.5 H2 give 14.0052 + 1.00794 = 15.0131.
			s = s + gasData.molarMass * moleFractions[k];
			// calcul des massFractions
			massFractions[k] = moleFractions[k] * gasData.molarMass;

			// Summed with the not yet normalized mass fractions; dividing by s at the end gives
			// the mass-weighted heating value.
			h = h + gasData.heatingValue * massFractions[k];
			// entropie de mélange
			if (moleFractions[k] != 0)
				ms = ms + moleFractions[k] * Math.log(moleFractions[k]);
		}
		// normalisation des massFractions
		for (int k = 0; k < number; k++) {
			// Gives fractions summing to 1 only when moleFractions sum to 1, which
			// normalizeComposition arranges before calling.
			massFractions[k] = massFractions[k] / s;
		}
		// affectation des données pour la classe mère
		super.molarMass = s; // moyenne des masses molaires
		cpCoeffA = a; // moyenne des Cp
		cpCoeffB = b; // moyenne des Cp
		cpCoeffC = c; // moyenne des Cp
		cpCoeffD = d; // moyenne des Cp
		cpCoeffE = e; // moyenne des Cp
		cpCoeffInverse = i; // moyenne des Cp
		lnCoeff = l; // moyenne des Cp
		// This is -R * sum(x ln x). Zero fractions are skipped above because 0 * log(0) is NaN in
		// Java. Two equal fractions give 8.314 * ln 2 = 5.763.
		entropyOffset = -ms * 8.314; // entropie de mélange
		// For 0.5 CO and 0.5 H2 by mole this is (10103.14 * 14.0052 + 119957.54 * 1.00794) /
		// 15.0131, about 17478.
		heatingValue = h / s;
	}

	/**
	 * Computes heat capacity coefficients and mixing entropy of the dry
	 * composition.
	 * 
	 * @param number number of dry components
	 */
	protected void updateMixtureProperties(int number) {
		// Same averaging as updateMixture but over the dry components. The results go to the mix*
		// fields read by getEnthalpyDeparture, and the wet-mixture fields are left unchanged.
		double a = 0, b = 0, c = 0, d = 0, e = 0, i = 0, l = 0, ms = 0;
		for (int k = 0; k < number; k++) {
			SubstanceBase gasData = null;
			try {
				gasData = new CompositionEditor(activeGasNames[k], true);
			}
			catch (SubstanceNotFoundException rge) {
				gasData = null;
				String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz"))).append(activeGasNames[k])
						.append(messages.getString("existe_pas")).toString();
				JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
				// A component that cannot be loaded is skipped, so the mix* averages cover only
				// the loaded components.
				continue;
			}
			a = a + gasData.cpCoeffA * moleFractionsDry[k];
			b = b + gasData.cpCoeffB * moleFractionsDry[k];
			c = c + gasData.cpCoeffC * moleFractionsDry[k];
			d = d + gasData.cpCoeffD * moleFractionsDry[k];
			e = e + gasData.cpCoeffE * moleFractionsDry[k];
			i = i + gasData.cpCoeffInverse * moleFractionsDry[k];
			l = l + gasData.lnCoeff * moleFractionsDry[k];

			if (moleFractionsDry[k] != 0)
				ms = ms + moleFractionsDry[k] * Math.log(moleFractionsDry[k]);
		}
		// affectation des données pour la classe mère
		mixCpCoeffA = a; // moyenne des Cp
		mixCpCoeffB = b; // moyenne des Cp
		mixCpCoeffC = c; // moyenne des Cp
		mixCpCoeffD = d; // moyenne des Cp
		mixCpCoeffE = e; // moyenne des Cp
		mixCpCoeffInverse = i; // moyenne des Cp
		mixCpCoeffLn = l; // moyenne des Cp
		mixingEntropy = -ms * 8.314;
	}

	// ---------------------------------------------------------------------------------
	// ---------- Preliminary thermodynamics functions ----------------
	// ---------------------------------------------------------------------------------

	/**
	 * Updates the dry composition of the mixture.
	 */
	public void updateComposition() {
		// Assumes exactly one H2O entry, since the dry arrays are one shorter than the component
		// list.
		if (hasWater) {
			// dry mode only if needed
			int total = componentCount;
			activeGasNames = new String[total - 1];
			moleFractionsDry = new double[total - 1];
			massFractionsDry = new double[total - 1];
			double s = 0, h2o = 0;
			// Starts at -1 so the first dry component lands at index 0.
			int k1 = -1;
			for (int k = 0; k < total; k++) {
				if (!componentNames[k].equals(messages.getString("H2O"))) {
					k1 = k1 + 1;
					activeGasNames[k1] = componentNames[k];
					moleFractionsDry[k1] = moleFractions[k];
				} else {
					h2o = moleFractions[k];
				}
			}

			// Reset because the loop below accumulates into the field itself.
			mixMolarMass = 0;
			for (int k = 0; k < total - 1; k++) {
				CompositionEditor gasUnit = null;
				try {
					gasUnit = new CompositionEditor(activeGasNames[k], true);
				} catch (SubstanceNotFoundException rge) {
					gasUnit = null;

					String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz")))
							.append(activeGasNames[k]).append(messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
				}
				// Reads moleFractionsDry before the next line rescales it, so both use the same
				// dry fraction x_k/(1 - h2o). For 10 % H2O and 90 % N2 the dry N2 fraction is 1
				// and averageMolarMass is 28.0134.
				mixMolarMass = mixMolarMass + gasUnit.molarMass * moleFractionsDry[k] / (1 - h2o);
				moleFractionsDry[k] = moleFractionsDry[k] / (1 - h2o);
			}
			// For 10 % H2O with 45 % N2 and 45 % O2 by mole, the dry fractions are 0.5 each and
			// mixMolarMass is 30.0061. The dry N2 mass fraction is then 0.5 / 30.0061 * 28.0134 =
			// 0.4668.
			for (int k = 0; k < total - 1; k++) {
				CompositionEditor g_ref = null;
				try {
					g_ref = new CompositionEditor(activeGasNames[k], true);
				} catch (SubstanceNotFoundException rge) {
					g_ref = null;

					String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz")))
							.append(activeGasNames[k]).append(messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
				}
				// Needs the completed averageMolarMass from the previous loop, so the two loops
				// cannot be merged.
				massFractionsDry[k] = moleFractionsDry[k] / mixMolarMass * g_ref.molarMass;
			}
		} else { // aucun besoin de mode desséché
			int total = componentCount;
			activeGasNames = new String[total];
			moleFractionsDry = new double[total];
			massFractionsDry = new double[total];

			// The dry arrays become the same objects as the wet ones, so later writes to either
			// are shared. averageMolarMass takes the mixture molar mass set by updateMixture.
			activeGasNames = componentNames;
			moleFractionsDry = moleFractions;
			massFractionsDry = massFractions;
			mixMolarMass = super.molarMass;
		}
		// Runs in both branches, so the mix* coefficients always follow the current dry
		// composition.
		updateMixtureProperties(activeGasNames.length);
	}

	/**
	 * Loads a predefined mixture from GasCatalog by key. An unknown key sets isLoaded to false and
	 * throws SubstanceNotFoundException.
	 */
	public void loadMixture(String key) throws SubstanceNotFoundException {
		// Set true below only if a component name equals the localized H2O string.
		hasWater = false;
		// only predefined gas mixtures
		GasCatalog gasCatalog = new GasCatalog();
		if (gasCatalog.allSubstances.containsKey(key)) {
			mixtureDefinition = new Vector();
			mixtureDefinition = (Vector) gasCatalog.allSubstances.get(key);
			// A catalog entry holds componentCount component lines followed by one flag string
			// giving isSpecialMixture.
			componentCount = mixtureDefinition.size() - 1;
			componentNames = new String[componentCount];
			moleFractions = new double[componentCount];
			massFractions = new double[componentCount];
			isSpecialMixture = AppConstants.parseBoolean((String) mixtureDefinition
					.elementAt(componentCount));
			// Stays 0 unless an H2O line is found.
			waterRatio = 0;
			for (int i = 0; i < componentCount; i++) {
				String elementName = (String) mixtureDefinition.elementAt(i);
				int elementLength = elementName.length();
				// suppression des signes "
				if (elementName.startsWith(quoteCharacter.toString())) {
					// A leading quote is taken to come with a trailing one, and both are cut off.
					currentName = elementName.substring(1, elementLength - 1);
				} else {
					currentName = elementName;
				}
				// Each line is name;mole fraction;mass fraction. A line with fewer tokens makes
				// nextToken throw NoSuchElementException.
				StringTokenizer st = new StringTokenizer(currentName, ";");
				componentNames[i] = st.nextToken();
				Object[] data = new Object[3];
				data[0] = componentNames[i];
				data[1] = st.nextToken();
				data[2] = st.nextToken();
				moleFractions[i] = AppConstants.parseNumber((String) data[1]);
				massFractions[i] = AppConstants.parseNumber((String) data[2]);
				// Rows are appended to componentRows, which is not cleared here.
				components.addElement(data);
				if (componentNames[i].equals(messages.getString("H2O"))) {
					hasWater = true;
					// Mass of water per mass of dry gas: a water mass fraction of 0.2 gives 0.2 /
					// 0.8 = 0.25.
					waterRatio = massFractions[i] / (1 - massFractions[i]);
				}
			}
			// Must run before updateComposition, because the no-water branch there copies the
			// molar mass that updateMixture computes during normalization.
			normalizeComposition(componentCount);
			isLoaded = true;
			// corpsType 4 marks a catalog mixture. getComponents reads the stored fractions only
			// for this type.
			super.corpsType = 4;
			updateComposition();
		} else {
			isLoaded = false;
			throw new SubstanceNotFoundException(key);
		}
	}

	/**
	 * Specific enthalpy of vapor or gas at given temperature.
	 * 
	 * @param t temperature
	 * @return specific enthalpy (kJ/kg)
	 */
	public double getSpecificEnthalpy(double t) {
		// Molar enthalpy is u + R(T - 298), matching the zero of getInternalEnergy at 298 K;
		// dividing by the molar mass gives kJ/kg.
		return (getInternalEnergy(t) + 8.314 * (t - 298.0)) / super.molarMass;
	}

	/**
	 * Solves for temperature from molar internal energy using bisection. If the
	 * computation fails, new bracketing points can be asked from the user.
	 * 
	 * @param u  specific internal energy
	 * @param v  specific volume (m^3/kg)
	 * @param t  lower search temperature
	 * @param t1 upper search temperature
	 * @return solved temperature (K)
	 */
	public double solveTemperature(double u, double v, double t, double t1) {
		// Used only to name the failed function in the error message.
		String test = "inv_uv_T";
		double d = 1.0E-5;

		// inversions data
		double iu = u * super.molarMass;
		double it = t;
		// Ideal-gas pressure from T and specific volume: R T / (v M) is in kPa, and /100 gives
		// bar. At 300 K, v = 0.861 m^3/kg and M = 28.96, this is 1.000 bar.
		double iv = 8.314 * it / (v * super.molarMass) / 100.0E0;
		double it1 = t1;
		double iv1 = 8.314 * it1 / (v * super.molarMass) / 100.0E0;
		double it2 = (it + it1) / 2.0, iv2 = iv1;

		// gestion des valeurs aux bornes
		double u0 = getInternalEnergy(it);
		u0 = u0 - iu;
		double u1 = getInternalEnergy(it1);
		u1 = u1 - iu;
		// If both boundary residuals average 1e-5 or less, the loop is skipped and the midpoint is
		// returned with iv2 taken at the upper bound.
		double dv = (Math.abs(u0) + Math.abs(u1)) / 2.0;
		double dc = dv;
		// iteration bisection method
		int k = 0;
		// Stops when the residual is within 1e-5 or after maxIterations + 1 steps. The search
		// assumes the bounds bracket the root; if both residuals share a sign, only the lower
		// bound moves.
		while (dc > d && k <= maxIterations) {
			k++;

			// temperature as middle value
			it2 = (it + it1) / 2.0;
			// point v
			iv2 = 8.314 * it2 / (v * super.molarMass) / 100.0E0;
			double u2 = getInternalEnergy(it2);
			u2 = u2 - iu;
			// echantillonage
			if (u0 * u2 < 0.0E0) {
				it1 = it2;
				iv1 = iv2;
				u1 = u2;
			} else {
				it = it2;
				iv = iv2;
				u0 = u2;
			}
			// The stop test uses the energy residual in kJ/kmol, not the width of the temperature
			// interval.
			dc = Math.abs(u2);
		}

		// Success needs fewer than maxIterations steps. The pressure belonging to the returned
		// temperature is left in stateParameter.
		if (k < maxIterations) {
			super.pressure = iv2;
			return it2;
		}
		// computation has broken down
		String messageText = new StringBuffer(String.valueOf(bundle.getString("mess_78a"))).append(test)
				.append(bundle.getString("appele_par")).append(getFunctionName()).append(" (")
				.append("GazIdeal").append(")\n\n").append(bundle.getString("mess_78")).toString();
		// If the user confirms, new bounds are asked for, starting from the default range, and the
		// solve restarts; cancelling returns 0.
		if (AppConstants.showConfirmDialog(null, bundle.getString("OK"),
				bundle.getString("Annuler"), bundle.getString("ATTENTION"),
				messageText)) {
			String temperature_inf = " ";
			// demande de nouvelles bornes pour temperature
			String inputValue = AppConstants.formatNumberGrouped(super.tempLowerLimit, 8,
					AppConstants.currentLocale);
			synchronized (temperature_inf) {
				temperature_inf = MessageDialog.showMessage(AppConstants.mainFrame,
						bundle.getString("mess_79"), inputValue);
			}
			it = AppConstants.parseNumberLocale(temperature_inf, AppConstants.currentLocale);
			String temperature_sup = AppConstants.formatNumberGrouped(super.maxTemperature, 8,
					AppConstants.currentLocale);
			synchronized (temperature_inf) {
				temperature_sup = MessageDialog.showMessage(AppConstants.mainFrame,
						bundle.getString("mess_80"), temperature_sup);
			}
			// Each confirmed retry recurses once more, and nothing limits how many times the user
			// can retry.
			it1 = AppConstants.parseNumberLocale(temperature_sup, AppConstants.currentLocale);

			// new computation (recursive)
			return solveTemperature(u, v, it, it1);
		}
		return 0.;
	}

	/**
	 * Solves for temperature from internal energy within the default temperature
	 * bounds.
	 * 
	 * @param u specific internal energy
	 * @param v specific volume (m^3/kg)
	 * @return solved temperature (K)
	 */
	public double tFromUv(double u, double v) {
		return solveTemperature(u, v, super.tempLowerLimit, super.maxTemperature);
	}

	/**
	 * Specific volume of the ideal gas.
	 * 
	 * @param p absolute pressure
	 * @param t temperature
	 * @return specific volume (m^3/kg)
	 */
	public double computeVolume(double p, double t) {
		// p is in bar. At 300 K and 1 bar with M = 28.96 this gives 0.861 m^3/kg. updateProperties
		// computes the same volume with R in place of 8.314.
		return 8.314 * t / p / 100.0 / super.molarMass;
	}

	/**
	 * Computes properties from temperature and pressure.
	 * 
	 * @param t temperature
	 * @param p absolute pressure
	 * @param v unused
	 */
	public void setState(double t, double p, double v) {
		updateProperties(t, p);
	}

	/**
	 * Thermal conductivity of vapor or gas at given temperature and 1.0 Bar.
	 * 
	 * @param t temperature
	 * @return thermal conductivity
	 */
	public double getVaporConductivity(double t) {
		return computeMixtureConductivity(t, 1.0);
	}

	/**
	 * Computes the reduced properties from temperature and pressure.
	 */
	public void updateProperties(double t, double p) {
		// computation of thermodynamic data
		internalEnergy = getInternalEnergy(t) / super.molarMass;
		super.entropy = getEntropy(t, p) / super.molarMass;
		// Same enthalpy as getSpecificEnthalpy, written with R instead of 8.314.
		enthalpy = internalEnergy + R * (t - 298.0) / super.molarMass;
		// With p in bar, gasConstant * t / p / 100 is in m^3/kmol, and dividing by the molar mass
		// gives m^3/kg.
		volume = R / p * t / 100.0 / super.molarMass;
		// Uses referenceTemperature (273 K from the constructor), not t.
		extra = enthalpy - super.entropy * ambientTemperature;
		// Cp minus gasConstant gives Cv, and * 1000 / M converts kJ/(kmol K) to J/(kg K).
		super.cpMass = (getMolarEnthalpyTerm(t) - R) / super.molarMass * 1000;

		// temperature and pressure are stored last, after every property derived from them.
		temperature = t;
		super.pressure = p;
	}

	/**
	 * Solves for temperature from specific entropy within the default temperature
	 * bounds.
	 * 
	 * @param s specific entropy
	 * @param v specific volume (m^3/kg)
	 * @return solved temperature (K)
	 */
	public double tFromSv(double s, double v) {
		return solveTemperatureAtEntropy(s, v, super.tempLowerLimit, super.maxTemperature);
	}

	/**
	 * Solves for temperature from specific entropy using bisection. If the
	 * computation fails, new bracketing points can be asked from the user.
	 * 
	 * @param s  specific entropy
	 * @param v  specific volume (m^3/kg)
	 * @param t  lower search temperature
	 * @param t1 upper search temperature
	 * @return solved temperature (K)
	 */
	public double solveTemperatureAtEntropy(double s, double v, double t, double t1) {
		// This is the same label as in solveTemperature, so a failure here is reported under the
		// energy inversion's name.
		String test = "inv_uv_T";
		double d = 1.0E-5;

		// inversions data
		double it = t;
		double iv = 8.314 * it / (v * super.molarMass) / 100.0E0;
		// Made molar because getEntropy returns kJ/(kmol K).
		double is = s * super.molarMass;

		double it1 = t1;
		double iv1 = 8.314 * it1 / (v * super.molarMass) / 100.0E0;
		double it2 = (it + it1) / 2.0, iv2 = iv1;

		// Entropy is evaluated at the pressure implied by T and the fixed specific volume, so the
		// search runs along a constant-volume line.
		double s0 = getEntropy(it, iv);
		s0 = s0 - is;
		double s1 = getEntropy(it1, iv1);
		s1 = s1 - is;

		double dv = (Math.abs(s0) + Math.abs(s1)) / 2.0;

		double dc = dv;

		// méthode dichotomique
		int k = 0;
		while (dc > d && k <= maxIterations) {
			k++;

			it2 = (it + it1) / 2.0;
			iv2 = 8.314 * it2 / (v * super.molarMass) / 100.0E0;
			double s2 = getEntropy(it2, iv2);
			s2 = s2 - is;

			// echantillonage
			if (s0 * s2 < 0.0E0) {
				it1 = it2;
				iv1 = iv2;
				s1 = s2;
			} else {
				it = it2;
				iv = iv2;
				s0 = s2;
			}
			// The stop test uses the entropy residual in kJ/(kmol K), not the interval width.
			dc = Math.abs(s2);
		}
		// Success needs fewer than maxIterations steps. The pressure belonging to the returned
		// temperature is left in stateParameter.
		if (k < maxIterations) {
			super.pressure = iv2;
			return it2;
		} else {
			// calcul en panne
			String messageText = new StringBuffer(String.valueOf(bundle.getString("mess_78a"))).append(test)
					.append(bundle.getString("appele_par")).append(getFunctionName()).append(" (")
					.append("GazIdeal").append(")\n\n").append(bundle.getString("mess_78")).toString();
			if (AppConstants.showConfirmDialog(null, bundle.getString("OK"),
					bundle.getString("Annuler"), bundle.getString("ATTENTION"),
					messageText)) {
				String temperature_inf = " ";
				// demande de nouvelles bornes pour temperature
				String inputValue = AppConstants.formatNumberGrouped(super.tempLowerLimit, 8,
						AppConstants.currentLocale);
				synchronized (temperature_inf) {
					temperature_inf = MessageDialog.showMessage(AppConstants.mainFrame,
							bundle.getString("mess_79"), inputValue);
				}
				it = AppConstants.parseNumberLocale(temperature_inf, AppConstants.currentLocale);
				String temperature_sup = AppConstants.formatNumberGrouped(super.maxTemperature, 8,
						AppConstants.currentLocale);
				synchronized (temperature_inf) {
					temperature_sup = MessageDialog.showMessage(AppConstants.mainFrame,
							bundle.getString("mess_80"), temperature_sup);
				}
				// Each confirmed retry recurses once more.
				it1 = AppConstants.parseNumberLocale(temperature_sup, AppConstants.currentLocale);

				// new computation (recursive)
				return solveTemperatureAtEntropy(s, v, it, it1);
			}
			return 0.;
		}
	}

	/**
	 * Solves pressure from entropy at given temperature.
	 * 
	 * @param s entropy (kJ/kg/K)
	 * @param t temperature
	 * @return pressure (bar)
	 */
	public double pressureFromEntropy(double s, double t) {
		// The temperature goes into the second argument of pFromSTFull, which hands it to
		// dichoPressure as v. Pressure is searched between 0.001 and 1000.
		return pFromSTFull(s * super.molarMass, t, 0.001, 1000);
	}

	/**
	 * Molar entropy of vapor or gas at given temperature and pressure.
	 * 
	 * @param t temperature
	 * @param p pressure
	 * @return molar entropy (kJ/K.kmol)
	 */
	public double getEntropy(double t, double p) {
		// Integrates Cp/T from 298 K with theta = T/1000. The ratio dT/T is the same in theta, so
		// unlike getInternalEnergy there is no factor 1000. Cv coefficients are stored, hence
		// cpCoeffA + 8.314 in the logarithmic term.
		double eofT = t / 1000.;
		double deltaT = .298;
		double result0 = 0;
		// For argon at 596 K and 1 bar, with all higher terms zero, this is 20.785 * ln 2 = 14.41
		// kJ/(kmol K).
		double result1 = (cpCoeffA + 8.314) * Math.log(eofT / deltaT);
		double xi = cpCoeffB * (eofT - deltaT);
		xi = xi + cpCoeffC / 2. * (eofT * eofT - deltaT * deltaT);
		xi = xi + cpCoeffD / 3. * (eofT * eofT * eofT - deltaT * deltaT * deltaT);
		xi = xi + cpCoeffE / 4. * (eofT * eofT * eofT * eofT - deltaT * deltaT * deltaT * deltaT);
		// These are the integrals of cpCoeffInverse/theta^3 and lnCoeff/theta^2, that is, the
		// 1/theta^2 and 1/theta terms of Cp divided by theta.
		xi = xi - cpCoeffInverse / 2. * (1 / (eofT * eofT) - 1. / (deltaT * deltaT));
		xi = xi - lnCoeff * (1 / eofT - 1. / deltaT);

		// Pressure is in bar with 1 bar as reference: p = 1 adds nothing, and p must be positive.
		// standardEntropy is not added here, only entropyOffset, which holds the mixing entropy
		// for mixtures.
		double result2 = -8.314 * Math.log(p);

		double result3 = entropyOffset;

		result0 = result1 + xi + result2 + result3;

		return result0;
	}

	/**
	 * Internal energy of vapor or gas at given temperature. This function is
	 * trivial because it is embedded in the molar specific heat
	 * 
	 * @param t temperature
	 * @return molar internal energy (kJ/kmol)
	 */
	public double getInternalEnergy(double t) { // trivial
		// Integral of the stored Cv polynomial over theta = T/1000 from 0.298, scaled by 1000
		// because dT = 1000 dtheta. The result is zero at 298 K and needs t > 0.
		double eofT = t / 1000.;
		double deltaT = 0.298;
		double result = cpCoeffA * (eofT - deltaT) + cpCoeffB / 2. * (eofT * eofT - deltaT * deltaT) + cpCoeffC / 3.
				* (eofT * eofT * eofT - deltaT * deltaT * deltaT)
				+ cpCoeffD / 4. * (eofT * eofT * eofT * eofT - deltaT * deltaT * deltaT * deltaT)
				+ cpCoeffE / 5. * (eofT * eofT * eofT * eofT * eofT - deltaT * deltaT * deltaT * deltaT * deltaT);
		result = result - cpCoeffInverse * (1 / eofT - 1. / deltaT);
		result = result + lnCoeff * Math.log(eofT / deltaT);
		// For argon at 398 K only the constant term remains: 12.471 * 0.100 * 1000 = 1247.1
		// kJ/kmol.
		result = result * 1000.;
		return result;
	}

	/**
	 * Molar enthalpy of vapor or gas at given temperature.
	 * 
	 * @param t temperature
	 * @return molar enthalpy (kJ/kmol)
	 */
	public double getEnthalpy(double t) {
		// Adding 8.314 (T - 298) keeps the zero at 298 K. For argon at 398 K this gives 1247.1 +
		// 831.4 = 2078.5 kJ/kmol.
		return getInternalEnergy(t) + 8.314 * (t - 298.0);
	}

	/**
	 * Specific internal energy of vapor or gas at given temperature.
	 * 
	 * @param t temperature
	 * @return specific internal energy (kJ/kg)
	 */
	public double getSpecificInternalEnergy(double t) {
		return getInternalEnergy(t) / super.molarMass;
	}

	/**
	 * Molar heat capacity at constant pressure.
	 * 
	 * @param t temperature
	 * @return molar heat capacity
	 */
	public double getMolarEnthalpyTerm(double t) {
		// The polynomial uses theta = T/1000. The cpCoeffInverse/theta^2 and lnCoeff/theta terms
		// are the ones integrated in getInternalEnergy and getEntropy. Adding gasConstant turns
		// the stored constant-volume coefficients into Cp.
		double eofT = t / 1000.;
		// For argon this is 12.471 + R at every temperature. t must be nonzero because of the
		// inverse terms.
		return cpCoeffA + cpCoeffB * eofT + cpCoeffC * eofT * eofT + cpCoeffD * eofT * eofT * eofT
				+ cpCoeffE * eofT * eofT * eofT * eofT + cpCoeffInverse / eofT / eofT + lnCoeff / eofT + R;
	}

	// ---------------------------------------------------------------------------------
	// ---------- Computation of resolution functions
	// ---------------------------------------------------------------------------------

	/****************************
	 * Function f_dicho : Compute intermediate function (like Left Hand side) for
	 * dichotomic method
	 *
	 * @param ti       temperature at iteration number i
	 * @param pi       additional variable (pressure)
	 * @param type_err String describing the desired function in order to compute
	 *                 the error function
	 * @return Double, error function
	 ****************************/
	public double f_dicho(double ti, double pi, String type_err) {
		// The keys select molar functions of temperature, and pi is used only for "sgaz". An
		// unknown key shows a dialog and returns 0.
		if (type_err.equals("hgaz")) {
			return getEnthalpy(ti);
		} else if (type_err.equals("hgaz_sec")) {
			// "hgaz_sec" uses the dry-composition coefficients.
			return getEnthalpyFromDeparture(ti);
		} else if (type_err.equals("sgaz")) {
			return getEntropy(ti, pi);
		} else if (type_err.equals("ugaz")) {
			return getInternalEnergy(ti);
		} else {
			JOptionPane.showMessageDialog(AppConstants.mainFrame, "function in f_dicho GazIdeal does not exist: " + type_err);
			return 0.0;
		}
	}

	// ---------------------------------------------------------------------------------
	// -------------------- Transport properties
	// ---------------------------------------------------------------------------------

	/**
	 * Viscosity of vapor or gas at given temperature and pressure. Computes
	 * mixture viscosity using Wilke's formula
	 * 
	 * @param t temperature
	 * @param p absolute pressure
	 * @return viscosity (Pa.s)
	 */
	public double computeMixtureViscosity(double t, double p) {
		double x = 0;
		// Arrays are sized by moleFractions, so componentNames must have at least as many entries.
		double[] a = new double[moleFractions.length];
		double[] m = new double[moleFractions.length];
		SubstanceBase gaz;
		// Each call rebuilds every component from its name.
		if (!isPureGas) {
			for (int i = 0; i < moleFractions.length; i++) {
				try {
					gaz = new CompositionEditor(componentNames[i], true);
					a[i] = gaz.getPureGasViscosity(t, p);
					m[i] = ((Corps) gaz).molarMass;
				} catch (SubstanceNotFoundException rge) {
					gaz = null;
					String newsub = componentNames[i];
					String texte1 = new StringBuffer(String.valueOf(messages.getString("Le_gaz"))).append(newsub)
							.append(messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(AppConstants.mainFrame, texte1);
					// A component that cannot be loaded makes the whole mixture value 0.
					return 0.;
				}
			}
			for (int i = 0; i < moleFractions.length; i++) {
				double y = 0;
				for (int j = 0; j < moleFractions.length; j++) {
					// Wilke's interaction factor. For j = i it is (1 + 1)^2 / sqrt(16) = 1, so a
					// single component returns its own viscosity.
					double r = Math.pow(a[i] / a[j], 0.5) * Math.pow(m[j] / m[i], 0.25);
					double xi = (1. + r) * (1. + r) / Math.pow(8. * (1. + (m[i] / m[j])), 0.5);
					y = y + moleFractions[j] * xi;
				}
				x = x + moleFractions[i] * a[i] / y;
			}
			return x;
		} else {
			return getPureGasViscosity(t, p);
		}
	}

	/**
	 * Thermal conductivity of vapor or gas at given temperature and pressure,
	 * mixed with Wassiljewa-type weighting of the pure gas values.
	 * 
	 * @param t temperature
	 * @param p absolute pressure
	 * @return thermal conductivity
	 */
	public double computeMixtureConductivity(double t, double p) {
		double x = 0;
		double[] a = new double[moleFractions.length];
		double[] k = new double[moleFractions.length];
		double[] m = new double[moleFractions.length];
		double[] eps = new double[moleFractions.length];
		if (!isPureGas) {
			for (int i = 0; i < moleFractions.length; i++) {
				try {
					CompositionEditor gaz = new CompositionEditor(componentNames[i], true);
					a[i] = gaz.getPureGasViscosity(t, p);
					k[i] = gaz.getPureGasConductivity(t, p);
					m[i] = ((Corps) gaz).molarMass;
					eps[i] = gaz.lennardJonesEpsilon;
				} catch (SubstanceNotFoundException rge) {
					String texte1 = new StringBuffer(String.valueOf(messages.getString("Le_gaz")))
							.append(componentNames[i]).append(messages.getString("existe_pas")).toString();
					JOptionPane.showMessageDialog(AppConstants.mainFrame, texte1);
					// A component that cannot be loaded makes the whole mixture value 0.
					return 0.;
				}
			}
			for (int i = 0; i < moleFractions.length; i++) {
				double y = 0;
				for (int j = 0; j < moleFractions.length; j++) {
					double epsMean = Math.pow(eps[j] * eps[i], 0.5);
					// For j = i, r = 2 and the factor is 4 * 1 / 4 = 1, so a single component
					// returns its own conductivity. Temperatures are shifted by the Lennard-Jones
					// values, using their geometric mean for the pair.
					double r = 1. + a[i] / a[j] * Math.pow(m[j] / m[i], 0.75) * (t + eps[i]) / (t + eps[j]);
					double xi = r * r * (t + epsMean) / (t + eps[j]) / 4.;
					y = y + moleFractions[j] * xi;
				}
				x = x + moleFractions[i] * k[i] / y;
			}
			return x;
		} else {
			return getPureGasConductivity(t, p);
		}
	}

	/**
	 * Computes viscosity value of pure gas.
	 * 
	 * @param t temperature
	 * @param p pressure
	 * @return viscosity
	 */
	public double getPureGasViscosity(double t, double p) {
		// Has the form A T^n / (1 + C/T + D/T^2). p is not used, so the value depends on
		// temperature only.
		return viscosityPrefactor * Math.pow(t, super.viscosityExponent)
				/ (1 + sutherlandConstant / t + sutherlandOffset / t / t);
	}

	/**
	 * Computes thermal conductivity value of pure gas.
	 * 
	 * @param t temperature
	 * @param p pressure
	 * @return thermal conductivity
	 */
	public double getPureGasConductivity(double t, double p) {
		// Same form as the viscosity with its own coefficients; p is not used.
		return super.conductivityPrefactor * Math.pow(t, conductivityExponent)
				/ (1 + conductivityLinear / t + conductivityQuadratic / t / t);
	}

	/**
	 * Computes viscosity value of mixture.
	 * 
	 * @param t temperature
	 * @param p pressure
	 * @return viscosity
	 */
	public double getMixtureViscosity(double t, double p) {
		return computeMixtureViscosity(t, p);
	}

	/**
	 * Computes thermal conductivity value of mixture.
	 * 
	 * @param t temperature
	 * @param p pressure
	 * @return thermal conductivity
	 */
	public double getMixtureConductivity(double t, double p) {
		return computeMixtureConductivity(t, p);
	}

	/**
	 * Viscosity of vapor or gas at given temperature and 1.0 Bar.
	 * 
	 * @param t temperature
	 * @return viscosity (Pa.s)
	 */
	public double getVaporViscosity(double t) {
		return computeMixtureViscosity(t, 1.);
	}

	/**
	 * Replaces the composition with names c, mole fractions d and mass fractions m. Either
	 * fraction array may be null.
	 */
	public void setComposition(String[] c, double[] d, double[] m) {
		// Pure gases and catalog mixtures flagged special are locked; only a message is shown.
		if (!isSpecialMixture) {
			// reset water data, checked again below
			hasWater = false;
			waterRatio = 0.;

			componentCount = c.length;
			componentNames = new String[componentCount];
			moleFractions = new double[componentCount];
			massFractions = new double[componentCount];
			// The caller's arrays are kept by reference, and normalizeComposition rescales them in
			// place.
			componentNames = c;
			// A null argument leaves a zero-filled array of componentCount entries, so the other
			// set must sum to 1 for normalizeComposition to accept the composition.
			if (d != null)
				moleFractions = d;
			if (m != null)
				massFractions = m;
			normalizeComposition(componentCount);

			// update list of components
			components = new Vector();
			// components was just replaced by a new Vector, so it holds only the rows added by
			// this loop, taken from the normalized fractions.
			for (int i = 0; i < componentCount; i++) {
				Object[] data = new Object[3];
				data[0] = componentNames[i];
				data[1] = AppConstants.doubleToString(moleFractions[i]);
				data[2] = AppConstants.doubleToString(massFractions[i]);
				components.addElement(data);
				// check water
				if (componentNames[i].equals(messages.getString("H2O"))) {
					hasWater = true;
					waterRatio = massFractions[i] / (1 - massFractions[i]);
				}
			}
			// Runs after normalizeComposition, so the dry split uses the normalized fractions and
			// the molar mass set by updateMixture.
			updateComposition();
			// Notification comes only after the dry composition and its coefficients are current.
			notifyCompositionChange();
		} else {
			JOptionPane.showMessageDialog(AppConstants.mainFrame, bundle.getString("mess_31a"));
		}
	}

	/**
	 * Sends one composition event to each listener registered at the time of the call, on the
	 * calling thread.
	 */
	public void notifyCompositionChange() {
		unnamed.CompositionEvent ce = new unnamed.CompositionEvent(this, "composition", true);
		Vector lists;
		synchronized (this) {
			// Listeners are copied under the lock and notified outside it, so a listener may add
			// or remove listeners during notification.
			lists = (Vector) listeners.clone();
		}
		int size = lists.size();
		for (int i = 0; i < size; i++) {
			unnamed.CorpsListener ml = (unnamed.CorpsListener) lists.elementAt(i);
			ml.onValueChanged(ce);
		}
	}

	/**
	 * Brings the fractions into agreement. Mole fractions summing to 1 within 1e-5 take
	 * precedence, and the mass fractions are derived from them. Otherwise, mass fractions within
	 * 1e-5 give the mole fractions.
	 */
	protected void normalizeComposition(int number) {
		if (!isPureGas) {
			double m = 0, ms = 0;
			CompositionEditor gasData = null;

			// Zero components, or a pure gas, leave the fractions and mixture properties
			// untouched.
			if (number != 0) {
				// composition normalization not for pure gas
				// compute totals
				for (int i = 0; i < number; i++) {
					m = m + moleFractions[i];
					ms = ms + massFractions[i];
				}
				double md1 = Math.abs(m - 1);
				double md2 = Math.abs(ms - 1);
				// normalisation des FMs
				if (md1 < 1.0e-5) {
					for (int i = 0; i < number; i++) {
						// Dividing by m removes the rounding that the tolerance allowed.
						moleFractions[i] = moleFractions[i] / m;
					}
					m = 1;
				}

				// m can equal 1 only through the assignment above or through a sum that also
				// passed that test.
				if (m == 1) {
					// normalisation des massFractions
					updateMixture(number);

				} else {
					// When neither set sums to 1 within 1e-5, only a message is shown and no
					// fraction or mixture property changes.
					if (md2 > 1.0e-5) {
						String messageText = messages.getString("la_somme_des_concentration");
						JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);

					} else {
						// Mole fractions are rebuilt from mass fractions as x_i = (w_i/M_i) /
						// sum(w_j/M_j). For 0.5 N2 and 0.5 H2O by mass: 0.5/28.0134 = 0.017849 and
						// 0.5/18.01528 = 0.027754, giving x = 0.391 N2 and 0.609 H2O.
						double masse = 0;
						// Chargement des masses molaires des gaz
						// calcul de la masse molaire
						for (int i = 0; i < number; i++) {

							gasData = null;
							try {
								gasData = new CompositionEditor(componentNames[i], true);
							} catch (SubstanceNotFoundException rge) {
								gasData = null;
								String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz")))
										.append(componentNames[i]).append(messages.getString("existe_pas")).toString();
								JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
							}
							// Dividing by ms lets mass fractions that sum to 1 only within 1e-5
							// count as exact.
							masse = masse + massFractions[i] / ms / gasData.molarMass;
						}

						// normalisation des FMs
						for (int i = 0; i < number; i++) {

							gasData = null;
							try {
								gasData = new CompositionEditor(componentNames[i], true);
							} catch (SubstanceNotFoundException rge) {
								gasData = null;
								String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz")))
										.append(componentNames[i]).append(messages.getString("existe_pas")).toString();
								JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
							}
							moleFractions[i] = massFractions[i] / ms / gasData.molarMass / masse;
						}

						// normalisation des massFractions
						updateMixture(number);
					}
				}
			}
		}
	}

	/**
	 * Assembly of components
	 * 
	 * @return vector containing 1. number of components: Integer, 2. list of
	 *         components: String[], 3. mole fractions: Double[], 4. mass
	 *         fractions: Double[], 5. mole masses: Double[], 6. heating value:
	 *         Double
	 */
	public Vector getComponents() // composition
	{
		// This local vector shadows the components field, which is not changed here.
		Vector components = new Vector();
		Double[] d = new Double[componentCount];
		Double[] g = new Double[componentCount];
		Double[] m = new Double[componentCount];
		
		if(super.corpsType==4) {
			for(int i=0;i<componentCount;i++) {
				d[i]=new Double(moleFractions[i]);
				g[i]=new Double(massFractions[i]);
				// Each component molar mass is recovered as M_mix * w_i / x_i, so a zero mole
				// fraction gives an infinite or NaN entry. For 0.5 CO and 0.5 H2 this returns
				// 15.013 * 0.067 / 0.5 = 2.016 for H2.
				m[i]=new Double(super.molarMass*massFractions[i]/moleFractions[i]);
			}
		}
		else {
			// For a pure gas, componentNames is replaced by a new array of componentCount entries
			// with the substance name first.
			componentNames = new String[componentCount];
			componentNames[0] = nom; // name of the pure gas
			d[0] = new Double(1); // mole fraction
			g[0] = new Double(1); // mass fraction
			m[0] = new Double(super.molarMass); // molar mass
		}
			
		components.addElement(new Integer(componentCount));
		components.addElement(componentNames);
		components.addElement(d);
		components.addElement(g);
		components.addElement(m);

		components.addElement(new Double(heatingValue));

		return components;
	}

	/**
	 * Applies a composition.
	 * 
	 * @param bloc if the first element (Integer) is >= 0, it is the number of
	 *             components followed by the component names (String[]), mole
	 *             fractions (Double[]) and mass fractions (Double[]). Otherwise it
	 *             is followed by a command name and its value.
	 */
	public void applyGasComposition(Vector bloc) {
		// A non-negative count means a composition follows. A negative one means a command
		// follows, and only "setGasHum" is acted on.
		int number = (Integer) bloc.elementAt(0);
		if (number >= 0) {
			String[] components = new String[number];
			double[] m = new double[number];
			double[] s = new double[number];
			Double[] d = new Double[number];
			Double[] g = new Double[number];

			components = (String[]) bloc.elementAt(1);
			d = (Double[]) bloc.elementAt(2);
			g = (Double[]) bloc.elementAt(3);

			// Unboxing requires the Double arrays to hold at least number non-null entries.
			for (int i = 0; i < number; i++) {
				m[i] = d[i];
				s[i] = g[i];
			}
			// Both fraction sets are passed. normalizeComposition keeps the mole fractions when
			// they sum to 1 and recomputes the mass fractions from them.
			setComposition(components, m, s);

		} // si moins de zero composants : chaines de caractères indicatives
		else {
			String s = (String) bloc.elementAt(1);
			String m = (String) bloc.elementAt(2);
			if (s.equals("setGasHum"))
				setHumidity(AppConstants.parseNumber(m));
		}

	}

	/**
	 * Gas humidity
	 * 
	 * Sets the H2O content of the mixture and normalizes the mass fractions.
	 * 
	 * @param r water ratio
	 */
	private void setHumidity(double r) {
		// r is the mass of H2O per mass of dry gas, the same ratio kept in waterRatio.
		double gff = r;
		// Stays 0 when no H2O is present, so the scaling below then divides only by 1 + gff.
		double xh2o = 0;
		int total = activeGasNames.length + 1;
		String[] components = new String[total];
		double[] fm = new double[total];

		// The dry count plus one equals the current component count only when H2O is already
		// present. Otherwise H2O is appended as the last component and the existing fractions,
		// which then sum to 1, are kept.
		if (total == componentNames.length) {
			// Si le gaz est déjà à l'état humide
			for (int i = 0; i < total; i++) {
				// This branch compares with the literal "H2O", while loadMixture, setComposition
				// and updateComposition compare with the localized H2O string.
				if (!componentNames[i].equals("H2O")) {
					components[i] = componentNames[i];
					fm[i] = massFractions[i];
				} else {
					components[i] = "H2O";
					xh2o = massFractions[i];
					// Water is first expressed relative to the current dry mass 1 - xh2o, so the
					// scaling below turns it into gff/(1 + gff).
					fm[i] = gff * (1 - xh2o);
				}
			}
		}

		else {
			for (int i = 0; i < total - 1; i++) {
				components[i] = componentNames[i];
				fm[i] = massFractions[i];
			}
			components[total - 1] = "H2O";
			xh2o = 0;
			fm[total - 1] = gff;
		}

		//
		// Normalisation de la composition
		//
		for (int i = 0; i < total; i++) {
			try {
				// The instance is built only to check that the name is known; a missing name shows
				// a message and the loop goes on.
				new CompositionEditor(components[i], true);
			}
			catch (SubstanceNotFoundException rge) {
				String messageText = new StringBuffer(String.valueOf(messages.getString("Le_gaz"))).append(components[i])
						.append(messages.getString("existe_pas")).toString();
				JOptionPane.showMessageDialog(AppConstants.mainFrame, messageText);
			}
			// Each mass fraction is scaled by 1/((1 + gff)(1 - xh2o)). Dry fractions that summed
			// to 1 - xh2o then sum to 1/(1 + gff), and water becomes gff/(1 + gff). With gff =
			// 0.25 that gives 0.2 water and 0.8 dry gas, whatever the previous water content was.
			fm[i] = fm[i] / (1 + gff) / (1 - xh2o);
		}

		// Mole fractions are passed as null, so normalizeComposition derives them from these mass
		// fractions.
		setComposition(components, null, fm);
	}

	/**
	 * Enthalpy of humid gas relative to 273.15 K.
	 * 
	 * @param t   temperature (K)
	 * @param gff water ratio
	 * @return enthalpy
	 */
	public double getHumidEnthalpy(double t, double gff) {

		// Per kg of dry gas and relative to 273.15 K: the dry enthalpy change plus gff times the
		// vapor's enthalpy change and the constant hvap.
		double hsecgaz = getRealEnthalpy(t) - getRealEnthalpy(273.15);
		double hvap = 2501.593;
		double hsecvap = WaterProperties.idealEnthalpy(t) - WaterProperties.referenceOffset;

		return hsecgaz + gff * (hsecvap + hvap);
	}

	/**
	 * Specific enthalpy of the dry gas.
	 * 
	 * @param t temperature
	 * @return specific enthalpy (kJ/kg)
	 */
	public double getRealEnthalpy(double t) {
		// Uses the dry coefficients and averageMolarMass, so it is per kg of dry gas and valid
		// only after updateComposition.
		return (getEnthalpyDeparture(t) + 8.314 * (t - 298.0)) / mixMolarMass;
	}

	/**
	 * Molar enthalpy of the dry gas.
	 * 
	 * @param t temperature
	 * @return molar enthalpy (kJ/kmol)
	 */
	public double getEnthalpyFromDeparture(double t) {
		double ssec;

		// Dry-gas counterpart of getEnthalpy, also zero at 298 K.
		ssec = getEnthalpyDeparture(t) + 8.314 * (t - 298.0);
		return ssec;
	}

	/**
	 * Returns the heating value.
	 */
	public double getZeroValue() {
		return heatingValue;
	}

	/**
	 * Molar internal energy of the dry gas.
	 * 
	 * @param t temperature
	 * @return molar internal energy (kJ/kmol)
	 */
	public double getEnthalpyDeparture(double t) {
		// Same integral as getInternalEnergy, but with the dry-composition mix* coefficients.
		double eofT = t / 1000.;
		double deltaT = .298;
		double result0 = 0;
		double result1 = (mixCpCoeffA) * (eofT - deltaT);
		result1 = result1 + mixCpCoeffB / 2. * (eofT * eofT - deltaT * deltaT);
		result1 = result1 + mixCpCoeffC / 3. * (eofT * eofT * eofT - deltaT * deltaT * deltaT);
		result1 = result1 + mixCpCoeffD / 4. * (eofT * eofT * eofT * eofT - deltaT * deltaT * deltaT * deltaT);
		result1 = result1 + mixCpCoeffE / 5.
				* (eofT * eofT * eofT * eofT * eofT - deltaT * deltaT * deltaT * deltaT * deltaT);

		result1 = result1 - mixCpCoeffInverse * ((1 / eofT) - 1. / deltaT);
		result1 = result1 + mixCpCoeffLn * Math.log(eofT / deltaT);
		result1 = result1 * 1000;
		result0 = result1;
		return result0;
	}

	/**
	 * Solves with the "sgaz" cost function between bracketing points.
	 */
	public double pFromSTFull(double s, double v, double t, double t1) {
		// The sgaz cost function returns molar entropy, so s must already be molar. The tolerance
		// is 1e-4.
		return AppConstants.dichoPressure(this, s, v, "sgaz", t, t1, 0.0001);

	}

	/**
	 * Solves for temperature from specific entropy using dichotomy within the
	 * default temperature bounds.
	 */
	public double temperatureFromSP(double s, double v) {
		// The cost functions return molar values, so the specific target is multiplied by the
		// molar mass.
		return AppConstants.dichoTemperature(this, s * super.molarMass, v, "sgaz",
				super.tempLowerLimit, super.maxTemperature, 0.001);
	}

	/**
	 * Solves for temperature from specific enthalpy using dichotomy within the
	 * default temperature bounds.
	 */
	public double temperatureFromEnthalpy(double h, double v) {
		// The cost functions return molar values, so the specific target is multiplied by the
		// molar mass.
		return AppConstants.dichoTemperature(this, h * super.molarMass, v, "hgaz",
				super.tempLowerLimit, super.maxTemperature, 0.001);
	}

	/**
	 * Solves for temperature from specific enthalpy using dichotomy between the
	 * given bounds and precision.
	 */
	public double solveEnthalpyBisection(double h, double v, double t, double t1, double s) {
		// Here s is the tolerance passed to dichoTemperature, not an entropy.
		return AppConstants.dichoTemperature(this, h * super.molarMass, v, "hgaz", t, t1, s);
	}

	/**
	 * Same pressure search as pFromSTFull with tolerance 1e-4, through the checked variant that
	 * also takes lequel and is declared to throw ReportedException.
	 */
	public double solveEntropyWithState(double e, double v, double t, double t1, String lequel) throws ReportedException {
		return AppConstants.dichoPressureChecked(this, e, v, "sgaz", t, t1, 0.0001, lequel);

	}
}
