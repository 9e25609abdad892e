/*
 * Wraps a property library class, loaded by reflection from AppConstants.types, and sends
 * thermodynamic queries to it through the CorpsExterne held in substance. The constructors find
 * the library by its label in AppConstants.choices. loadLibrary then creates the library object
 * and reads its mixture list, and a missing library or mixture ends in SubstanceNotFoundException.
 * The composition (componentNames, amounts, massFractions, count) is set by setComposition or
 * applyGasComposition, and it is passed with scaleFactor and mixtureName on the saturation and
 * inverse-property calls. setState copies the solved state into the inherited fields and
 * recomputes the mass fractions, while transport properties come from local correlations on
 * inherited coefficients.
 */
package fluid.corps;

import cyveVia.CorpsExterne;
import cyveVia.ExtSubstance;

import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import unnamed.AppConstants;

/**
 * External substance for a user-defined class.
 *
 */
public class ExternalSubstance extends CorpsExt {

	/**
	 * Text returned by the library's getSoftware, filled in by loadLibrary; it stays empty until
	 * then.
	 */
	public String software = "";
	/**
	 * List from the library's getMixtures; each element is an Object[] whose [0] is the mixture
	 * name and whose [1], as the single-argument constructor reads it, is a String[] of component
	 * names. It is null after a failed load.
	 */
	public Vector mixtures;
	public double fractions[];
	CorpsExterne externalCorps;
	public double amounts[];
	public String model = "";
	public String componentNames[];
	public int count; // nombre de composants

	public boolean cached = false;
	public String mixtureName;
	public double scaleFactor;

	/**
	 * True when amounts are mole fractions; refreshed from the library by loadLibrary and
	 * isMolarBasis, and it chooses the formula used in setFractions.
	 */
	public boolean molarBasis = true;

	public Corps substance;

	/**
	 * massic composition.
	 */
	public double massFractions[];

	/**
	 * Taken from the three values that follow the per-component weights in setFractions.
	 */
	double extraA, extraB, extraC;

	/**
	 * mis a jour des pseudo components
	 * 
	 * @param p
	 */
	public void updateGasComposition(Vector p) {
		applyGasComposition(p);
	}

	/**
	 * exp(A + B/T + C·ln T + D·T^E); the temperature must be positive for the logarithm and the
	 * division.
	 */
	public double getLiquidViscosity(double temperature) {
		return Math.exp(liquidViscosityA + liquidViscosityB / temperature + liquidViscosityC
				* Math.log(temperature) + liquidViscosityD
				* Math.pow(temperature, liquidViscosityE));
	}

	public double[] getComposition() {
		return substance.getComposition();
	}

	public double saturationPressure(double h, double p) {
		return getSatPressure(h, p);
	}

	public double getSatPressure(double temperature, double quality) {
		// Passes the current scaleFactor, mixtureName and amounts, so the composition must be set
		// before saturation queries.
		return substance.getSatPressure(temperature, quality, scaleFactor,
				mixtureName, amounts);
	}
	
	public double vaporConductivity(double h, double p) {
		return computeVaporConductivity(h, p);
	}

	public String getSoftware() {
		return software;
	}

	/**
	 * The argument becomes nom and the name carried by the thrown exception; the library label and
	 * the mixture searched are always the LiBr-H2O external mixture.
	 */
	public ExternalSubstance(String mixtureName) throws SubstanceNotFoundException {
		scaleFactor = 1;
		this.mixtureName = "";
		nom = mixtureName;
		saturationFlag = true;
		corpsType = 6;
		setLabel("ext");
		this.mixtureName = "LiBr-H2O";
		int ibug = -1;
		// AppConstants.choices holds, by index, the labels of the classes in AppConstants.types;
		// the loop runs to types.length, so choices must be at least as long.
		for (int i = 0; i < AppConstants.types.length; i++) {
			if (AppConstants.choices[i].equals("LiBr-H2O external mixture")) {
				ibug = i;
				break;
			}
		}
		if (ibug != -1) {
			// If the library load fails inside loadLibrary, the error is printed and mixtures is
			// left null, which is reported as a missing substance.
			loadLibrary(ibug, "LiBr-H2O external mixture", "LiBr-H2O");
			if (mixtures == null) {
				throw new SubstanceNotFoundException(mixtureName);
			}

			// Finds the mixture's entry and sizes amounts and massFractions to its component
			// count; both hold zeros until a composition is set.
			for (int i = 0; i < mixtures.size(); i++) {
				Object des[] = new Object[2];
				des = (Object[]) mixtures.elementAt(i);
				if (((String) des[0]).equals(this.mixtureName)) {
					int ii = i;
					des = new Object[2];
					des = (Object[]) mixtures.elementAt(ii);
					componentNames = (String[]) des[1];
					count = componentNames.length;
					amounts = new double[count];
					massFractions = new double[count];
					break;
				}
			}
			setLabel("ext");
		} else {
			throw new SubstanceNotFoundException(mixtureName);
		}
	}

	public double temperatureFromSv(double entropy, double volume) {
		// Like the other temperatureFrom and pressureFrom wrappers, this solves through the
		// library and then copies the library's quality into the quality field, so quality follows
		// the last solved state.
		double t = getT_from_sv(entropy, volume);
		setQuality(substance.getQuality());
		return t;
	}

	public double pressureFromVt(double volume, double temperature) {
		double p = getP_from_vT(volume, temperature);
		setQuality(substance.getQuality());
		return p;
	}

	public double[] getPropertyVector(double pressure, double phase,
			double quality, String propriete, double propArgs[]) {
		return substance.evalPairWithLabel(pressure, phase, quality, propriete,
				propArgs);
	}

	public double getPropertyValue(double quality, double pressure, double temp, String propriete, double propArgs[]) {
		return substance.evalCorrected(quality, pressure, temp, propriete, propArgs);
	}

	public double pressureFromEnthalpy(double enthalpy, double temperature) {
		double p = getP_from_hT(enthalpy, temperature);
		setQuality(substance.getQuality());
		return p;
	}

	public double[] getCompositionAt(double temperature, String propertyName,
			double propertyValues[]) {
		return substance.getCriticalAt(temperature, propertyName,
				propertyValues);
	}

	// Constructeur pour mixture
	public ExternalSubstance(String library, String mixtureName) throws SubstanceNotFoundException {
		// An unknown label throws with the library name, and a failed load or an absent mixture
		// throws with the mixture name. count stays 0 and amounts stays null until setComposition
		// or applyGasComposition runs.
		scaleFactor = 1;
		this.mixtureName = "";
		saturationFlag = true;
		setLabel("ext");
		corpsType = 6;
		this.mixtureName = mixtureName;
		int ibug = -1;
		for (int i = 0; i < AppConstants.types.length; i++) {
			if (AppConstants.choices[i].equals(library)) {
				ibug = i;
				break;
			}
		}
		if (ibug != -1) {
			loadLibrary(ibug, library, mixtureName);
			if (mixtures == null) {
				throw new SubstanceNotFoundException(mixtureName);
			}
		}
		else {
			throw new SubstanceNotFoundException(library);
		}
	}

	public double temperatureFromSp(double entropy, double pressure) {
		double t = getT_from_sP(entropy, pressure);
		setQuality(substance.getQuality());
		return t;
	}

	public double[] getTrappProperties(double variable, double value) {
		return substance.getTrappProperties(variable, value);
	}

	/**
	 * Loads the external library class at the given index and checks that it
	 * provides the requested mixture.
	 */
	private void loadLibrary(int ibug, String library, String mixtureName) {
		// The same index picks the label in AppConstants.choices.
		Class cll = AppConstants.types[ibug];

		try {
			CorpsExterne corps;
			Class cl2[] = null;
			// A null parameter-type array selects the public no-argument constructor, so the class
			// needs one and must implement ExtSubstance.
			Constructor c2 = cll.getConstructor(cl2);
			ExtSubstance ese = (ExtSubstance) c2.newInstance(cl2);
			corps = new CorpsExterne(ese);
			substance = corps;
			model = substance.getFunctionName();
			// getMixtures and getSoftware are each called on a separate new instance made by
			// Class.newInstance, not on the wrapped object.
			Method m = cll.getMethod("getMixtures", cl2);
			Object aa = cll.newInstance();
			mixtures = (Vector) m.invoke(aa, (Object[]) null);
			Method m2 = cll.getMethod("getSoftware", cl2);
			software = (String) m2.invoke(cll.newInstance(), (Object[]) null);
			externalCorps = (CorpsExterne) substance;
			molarBasis = externalCorps.subst.isMolarFraction();

			boolean trouve = false;
			// Only the names in des[0] are compared, and the match is case-sensitive.
			for (int i = 0; i < mixtures.size(); i++) {
				Object des[] = new Object[2];
				des = (Object[]) mixtures.elementAt(i);
				if (mixtureName.equals((String) des[0])) {
					trouve = true;
					break;
				}
			}
			if (!trouve) {
				String msg = "System: " + mixtureName + " does not exist in "
						+ library + " library";
				JOptionPane.showMessageDialog(new JFrame(), msg);
				// Thrown only to reach the catch below, which clears mixtures so the caller
				// reports the missing mixture.
				throw (new Exception(msg));
			}
		} catch (Exception e) {
			e.printStackTrace();
			mixtures = null;
			if (e instanceof ClassNotFoundException) {
				System.out
						.println("ClassNotFoundException : check the classpath");
			}
		}
	}

	public double pressureFromSt(double entropy, double temperature,
			double pression, double iter) {
		double p = substance.getP_from_sT(entropy, temperature, pression, iter);
		setQuality(substance.getQuality());
		return p;
	}

	public double computeFluxAt(double quality1, double quality2,
			double concentration, String controlFlag, double controlValue[]) {
		return substance.evalWithLabel(quality1, quality2, concentration,
				controlFlag, controlValue);
	}

	/**
	 * Mise a jour des proprietes "de base".
	 */
	public void setState(double pressure, double entropy, double enthalpy) {
		// Solves the state with the current composition, then reads the library's result vector by
		// position: 0 to 7 give temperature, pressure, quality, volume, internal energy, enthalpy,
		// entropy and molar mass, and 10 to 12 give the critical temperature, pressure and volume.
		substance.CalcPropCorps(pressure, entropy, enthalpy, scaleFactor,
				mixtureName, amounts);

		Vector p = substance.getSubstProperties();
		temperature = (Double) p.elementAt(0);
		this.pressure = (Double) p.elementAt(1);
		quality = (Double) p.elementAt(2);
		volume = (Double) p.elementAt(3);
		internalEnergy = (Double) p.elementAt(4);
		this.enthalpy = (Double) p.elementAt(5);
		this.entropy = (Double) p.elementAt(6);
		molarMass = (Double) p.elementAt(7);
		// Enthalpy minus entropy times ambientTemperature, from the values just read; h = 100, s =
		// 0.3 and T0 = 300 give 10.
		extra = this.enthalpy - this.entropy * ambientTemperature;
		criticalTemperature = (Double) p.elementAt(10);
		criticalPressure = (Double) p.elementAt(11);
		criticalVolume = (Double) p.elementAt(12);

		// Must come after the vector reads, because setFractions replaces molarMass with mw[0].
		double mw[] = getMolarWeights();
		setFractions(mw, amounts);
	}

	public double getVaporViscosity(double temperature) {
		// a·T^b / (1 + c/T + d/T²), the same form as computeVaporViscosity.
		return (viscosityPrefactor * Math.pow(temperature, viscosityExponent) / (1 + sutherlandConstant
				/ temperature + sutherlandOffset / temperature / temperature));
	}

	public void setComposition(double comp[]) {
		substance.setRawCoeffs(comp);
	}

	/**
	 * Linear interpolation between the saturated liquid and saturated vapor
	 * temperatures.
	 */
	public double interpolatedSatTemperature(double pressure, double quality) {
		// With tsl = 350, tsv = 360 and quality 0.3 this returns 353.
		double tsl = getSatTemperature(pressure, 0);
		double tsv = getSatTemperature(pressure, 1);
		return tsl + (tsv - tsl) * quality;
	}

	public double getVaporConductivity(double temperature) {
		return (conductivityPrefactor * Math.pow(temperature, conductivityExponent) / (1 + conductivityLinear
				/ temperature + conductivityQuadratic / temperature / temperature));
	}

	public double temperatureFromHp(double enthalpy, double pressure) {
		double t = getT_from_hP(enthalpy, pressure);
		setQuality(substance.getQuality());
		return t;
	}

	public boolean isMolarBasis() {
		// Re-reads the library flag whenever a library object exists; otherwise it returns the
		// stored value.
		if (externalCorps != null)
			molarBasis = externalCorps.subst.isMolarFraction();
		return molarBasis;
	}

	public double vaporViscosity(double h, double p) {
		return computeVaporViscosity(h, p);
	}

	public double getPropertyAt(double temperature, double pressure,
			double controlValue, double temperature2, double pressures[]) {
		return substance.getPropertyAt(temperature, pressure, controlValue,
				temperature2, pressures);
	}

	public Vector getComponents() {
		/*
		 * Retourne un vecteur contenant la composition vue par l'extérieur.
		 * 
		 */
		Vector comp = new Vector();
		// With count 0 (no composition set yet) the substance is seen as the single component nom.
		Double amo[] = new Double[Math.max(count, 1)], pMas[] = new Double[Math.max(count, 1)],
				mMas[] = new Double[Math.max(count, 1)];
		// A count of exactly 1 also takes the single-component branch, which replaces
		// componentNames with just nom.
		if (count > 1) {
			for (int i = 0; i < count; i++) {
				amo[i] = new Double(amounts[i]);
				pMas[i] = new Double(massFractions[i]);
				// Per-component molar mass recovered as M·w_i/x_i; M = 20, w = 0.45 and x = 0.5
				// give 18. A zero amount gives infinity or NaN.
				mMas[i] = new Double(molarMass * massFractions[i] / amounts[i]);
			}
		} else {
			this.componentNames = new String[1];
			this.componentNames[0] = nom;
			amo[0] = new Double(1.0);
			pMas[0] = new Double(1.0);
			mMas[0] = new Double(molarMass);
		}
		// Layout: [0] Integer size, [1] names, [2] amounts, [3] mass fractions, [4] molar masses,
		// with every array of that size.
		comp.addElement(new Integer(amo.length));
		comp.addElement(componentNames);
		comp.addElement(amo);
		comp.addElement(pMas);
		comp.addElement(mMas);
		return comp;
	}

	public double getLiquidConductivity(double temperature) {
		// Cubic polynomial in temperature.
		return liquidConductivityA + liquidConductivityB * temperature + liquidConductivityC * temperature
				* temperature + liquidConductivityD * temperature * temperature
				* temperature;
	}

	public double computeVaporConductivity(double temperature,
			double quality) {
		return (conductivityPrefactor * Math.pow(temperature, conductivityExponent) / (1 + conductivityLinear
				/ temperature + conductivityQuadratic / temperature / temperature));
	}

	public String getModel() {
		return model;
	}

	public double getP_from_hT(double enthalpy, double temperature) {
		return substance.getP_from_hT(enthalpy, temperature);
	}

	public double[] getMolarWeights() {
		return substance.getMolarWeights();
	}

	/**
	 * @param p
	 *            Vecteur de parametres
	 */
	public void applyGasComposition(Vector p) {
		// p holds [0] Integer n, [1] String[] names, [2] and [3] Double[] passed as amounts and
		// mass fractions. A negative n leaves the composition unchanged, and a null Double element
		// throws NullPointerException on unboxing.
		if ((Integer) p.elementAt(0) >= 0) {
			String nom[] = new String[(Integer) p.elementAt(0)];
			double amo[] = new double[(Integer) p.elementAt(0)];
			double mas[] = new double[(Integer) p.elementAt(0)];
			Double amo2[] = new Double[(Integer) p.elementAt(0)];
			Double mmo2[] = new Double[(Integer) p.elementAt(0)];
			nom = (String[]) p.elementAt(1);
			amo2 = (Double[]) p.elementAt(2);
			mmo2 = (Double[]) p.elementAt(3);
			for (int i = 0; i < (Integer) p.elementAt(0); i++) {
				amo[i] = (Double) amo2[i];
				mas[i] = (Double) mmo2[i];
			}
			setComposition(nom, amo, mas);
		}
	}

	public double pressureFromEntropy(double entropy, double temperature) {
		double p = substance.getP_from_sT(entropy, temperature);
		setQuality(substance.getQuality());
		return p;
	}

	public String getMixtureName() {
		return mixtureName;
	}

	public void setComposition(String noms[], double amounts[],
			double massFractions[]) {
		// The passed arrays are kept by reference, not copied, so later changes by the caller show
		// here; a null amounts or massFractions keeps a new zero-filled array of length count.
		count = noms.length;
		this.componentNames = new String[count];
		this.amounts = new double[count];
		this.massFractions = new double[count];
		this.componentNames = noms;
		if (amounts != null) {
			this.amounts = amounts;
		}
		if (massFractions != null) {
			this.massFractions = massFractions;
		}
		// One Object[3] per component: the name, then the amount and the mass fraction formatted
		// by AppConstants.doubleToString.
		components = new Vector();
		Object des[];
		for (int i = 0; i < count; i++) {
			des = new Object[3];
			des[0] = this.componentNames[i];
			des[1] = AppConstants.doubleToString(this.amounts[i]);
			des[2] = AppConstants.doubleToString(this.massFractions[i]);
			components.addElement(des);
		}
	}

	public double temperatureAtQuality(double pressure) {
		// Uses the quality left by the last setState or solver wrapper.
		return interpolatedSatTemperature(pressure, quality);
	}

	public double[] getSatComp(double pressure, double quality, int ch) {
		return substance.getSatComp(pressure, quality, ch);
	}

	public void setQuality(double q[]) {
		// Only the first element is used.
		quality = q[0];
	}

	/**
	 * Fills the mass fractions from the amounts and the molar weights; mw[0]
	 * is the total, followed by one weight per component and three extra values.
	 */
	private void setFractions(double mw[], double amounts[]) {
		// A null mw leaves molarMass and fractions unchanged. Otherwise mw needs amounts.length +
		// 4 entries, and massFractions must be at least as long as amounts.
		if (mw != null) {
			molarMass = mw[0];
			fractions = new double[amounts.length];
			if (isMolarBasis()) {
				for (int i = 0; i < amounts.length; i++) {
					// Mole fraction to mass fraction, x_i·M_i/M; x = 0.5, M_i = 18 and M = 20 give
					// 0.45.
					massFractions[i] = amounts[i] * mw[i + 1] / molarMass;
					fractions[i] = mw[i + 1];
				}
			} else {
				for (int i = 0; i < amounts.length; i++) {
					// Amounts read as mass fractions give w_i·M/M_i; w = 0.5, M_i = 18 and M = 20
					// give about 0.556.
					massFractions[i] = (amounts[i] / mw[i + 1]) * molarMass;
					fractions[i] = mw[i + 1];
				}
			}
			extraA = mw[amounts.length + 1];
			extraB = mw[amounts.length + 2];
			extraC = mw[amounts.length + 3];
		}
	}

	public double getT_from_hP(double enthalpy, double pressure) {
		return substance
				.getT_from_hP(enthalpy, pressure, scaleFactor, mixtureName, amounts);
	}

	public double temperatureFromUv(double internalEnergy, double volume) {
		double t = getT_from_uv(internalEnergy, volume);
		setQuality(substance.getQuality());
		return t;
	}

	public double getT_from_sP(double pressure, double temperature) {
		return substance
				.getT_from_sP(pressure, temperature, scaleFactor, mixtureName, amounts);
	}

	public double getPropertyAt2(double temperature, double pressure,
			double controlValue, double temperature2, double pressures[]) {
		return substance.getPropertyAt2(temperature, pressure, controlValue,
				temperature2, pressures);
	}

	public double computeVaporViscosity(double temperature, double quality) {
		return (viscosityPrefactor * Math.pow(temperature, viscosityExponent) / (1 + sutherlandConstant
				/ temperature + sutherlandOffset / temperature / temperature));
	}

	public double getSatTemperature(double pressure, double quality) {
		return substance.getSatTemperature(pressure, quality, scaleFactor,
				mixtureName, amounts);
	}

	public double computeLiquidViscosity(double temperature, double quality) {
		return Math.exp(liquidViscosityA + liquidViscosityB / temperature + liquidViscosityC
				* Math.log(temperature) + liquidViscosityD
				* Math.pow(temperature, liquidViscosityE));
	}

	public double computeLiquidConductivity(double pressure, double temperature) {
		// Cubic in the first argument, with the same coefficients as getLiquidConductivity.
		return liquidConductivityA + liquidConductivityB * pressure + liquidConductivityC * pressure
				* pressure + liquidConductivityD * pressure * pressure * pressure;
	}
}
