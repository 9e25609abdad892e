/*
 * Models a compression step between an inlet and an outlet point that share one fluid object.
 * onHook screens the fluid and the inlet phase. It then runs solveCompression, or, for a liquid
 * cond fluid other than water, sets the outlet from the inlet entropy at the outlet pressure.
 * solveCompression picks a pressure-based or a volume-based branch by deltaHMode. With outletFirst
 * it solves the outlet from a target ratio using one of three solve methods chosen by the radio
 * buttons; otherwise it takes the outlet as given and derives the efficiency or the polytropic
 * exponent from it. The solve and efficiency methods share and overwrite energyValue, efficiency,
 * outTemperature and the outlet point's state.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import fluid.corps.Corps;
import unnamed.AppConstants;

/**
 * This is the compression model of ThOpt
 */
public class TransfoCompression extends TransfoFrame
{
	/**
	 * Set after the first addNotify so the insets growth and the component shift happen once.
	 */
	boolean insetsAdjusted=false;
	double outTemperature;	// outlet temperature found by the last solve
	private static final long serialVersionUID = 1629641765369072913L;

	void onHook()
	{
		setTitle(messages.getString("Transfo_Compression")+" - "+getName());
		// Reference comparison: both points must hold the same fluid object, otherwise only
		// mess_59a is shown and nothing is solved.
		if (inletPoint.corps == outletPoint.corps)
		{
			System.out.println("$amont.lecorps.TC "+((Corps)inletPoint.corps).criticalTemperature+
				" amont.T "+inletPoint.temperature);
			// A fluid whose label is not cond goes straight to solveCompression; cond fluids first
			// pass the phase screening below.
			if (!((Corps)inletPoint.corps).label.equals("cond"))
			{
				//si compressibilité probable
				solveCompression();
			}
			else
			{
				// Ps2 and Ps1 widen the saturation band by 0.01 percent on each side; if both
				// saturation pressures are 100, the band runs from 99.99 to 100.01.
				double Ps=inletPoint.corps.getSatPressure(inletPoint.temperature,0);
				double Ps1=inletPoint.corps.getSatPressure(inletPoint.temperature,1)*1.0001;
				double Ps2=Ps*0.9999;
				// A two-phase inlet inside the band, with quality strictly between 0 and 1, stops
				// with mess_59 and no outlet is computed.
				if (inletPoint.pressure>=Ps2 && inletPoint.pressure<=Ps1 &&
					inletPoint.quality>0. && inletPoint.quality<1.)
						{JOptionPane.showMessageDialog(this,messages.getString("mess_59"));}
				else if (inletPoint.pressure>=Ps2 && inletPoint.pressure<=Ps1 && inletPoint.quality==0.
					|| inletPoint.pressure>Ps1 && inletPoint.temperature<((Corps)inletPoint.corps).criticalTemperature)
				{
					// Compared with the localized name for water, so the result depends on the
					// loaded messages bundle.
					if (inletPoint.corps.nom.equals(messages.getString("eau")))
					{
						//si eau alors traitement classique
						solveCompression();
					}
					else
					{
						// liquid fluid - compression to saturation is isentropic
						System.out.println(" passé ");
						// On this path the step is always treated as ideal: any other field value
						// triggers mess_60 and the field is shown as 1.0.
						if (efficiencyField.getValue() != 1.0)
							{
								JOptionPane.showMessageDialog(this,messages.getString("mess_60"));
								efficiencyField.showValue(1.0);
							}
						// The outlet temperature comes from calcSatProperty with the inlet entropy
						// at the outlet pressure; recalculate must fill the outlet state before
						// its enthalpy is read below.
						outletPoint.setTemperature(
							outletPoint.calcSatProperty(inletPoint.getEntropy(), outletPoint.getPressure()));
						outletPoint.recalculate();
						deltaU = 0.0;
						energyValue = getValue()*(outletPoint.enthalpy-inletPoint.enthalpy);
						deltaHField.setValueAndDisplay(energyValue,2);
						if (pressureCalculated) pressureRatioField.setValueAndDisplay(outletPoint.pressure/inletPoint.pressure,2);
						// display temperature in offset Celsius scale
						outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,5);
						outletPressureValue.setValueAndDisplay(outletPoint.pressure,5);
						outletQualityValue.setValueAndDisplay(outletPoint.quality,5);
					}
				}
				else
				{
					solveCompression();
				}
			}
		}
		else
		{JOptionPane.showMessageDialog(this,messages.getString("mess_59a"));}
	}

	/**
	 * The conventional constructor runs first, so panels and connections exist before loadState
	 * reads the saved line.
	 */
	public TransfoCompression
		(String nameparam, ProjetDemo projetb, CompositionListener pointAmont
			, CompositionListener pointAval, String ligne)
	// from input data line (transf. loading)
	{
		this(nameparam,projetb,pointAmont,pointAval);
		loadState(ligne);
	}

	public double computeEfficiency()
	// efficacité en -temperatures
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		// Uses the gas constant 8.314; example: Δs·M/8.314 = 0.1 with ln(p2/p1) = 1 gives 1/1.1 ≈
		// 0.909, while Δs = 0 gives 1.
		return 1./(1.+(outletPoint.entropy-inletPoint.entropy)*outletPoint.molarMass/8.314
			/Math.log(outletPoint.pressure/inletPoint.pressure));
	}

	void solveCompression()
	{
		fireChange(true);
		massFlow = massFlowField.getValue();
		efficiency = efficiencyField.getValue();
		// Temperatures are shown shifted by AppConstants.offset, here and for the outlet.
		inletTempField.setValueAndDisplay(inletPoint.temperature-AppConstants.offset,5);
		inletPressureValue.setValueAndDisplay(inletPoint.pressure,5);
		inletQualityValue.setValueAndDisplay(inletPoint.quality,5);
		// The solve below runs only if checkInputs leaves initialized false.
		initialized = false;
		checkInputs();

		if (!initialized)
		{
			//calcul proprement dit
			if (deltaHMode)// débit imposé
			{
				// outletFirst means the outlet is solved from a target ratio; otherwise the
				// current outlet state is taken as input and the efficiency is derived from it.
				if (outletFirst)
				{
					if (!pressureCalculated)
					{
						double pr = pressureRatioField.getValue();
						// Example: inlet 1 and ratio 3 set the outlet to 3; a ratio below 1 leaves
						// the outlet pressure unchanged.
						if (pr>=1.0) outletPoint.setPressure(inletPoint.pressure*pr);//rapport de pression fixe
					}
				double poutlet= outletPoint.pressure;
				// Below the inlet pressure no solve runs, but the fields below are still refreshed
				// from the current outlet state.
				if (poutlet<inletPoint.pressure) JOptionPane.showMessageDialog(this, messages.getString("mess_227"));
				else
				{
					// The non-adiabatic button selects solveAdiabaticOutlet, isentropicButton
					// selects solveOutletAtPressure, and neither selects solveOutletAtEntropy.
					if (nonAdiabaticButton.isSelected())// non-adiabatique
						outTemperature = solveAdiabaticOutlet(poutlet);
					else if (isentropicButton.isSelected())// à pression constante
						outTemperature = solveOutletAtPressure(poutlet);
					else//à entropie constante
						outTemperature=solveOutletAtEntropy(poutlet);
				}
				// Polytropic exponent ln(p2/p1)/ln(v1/v2); example: a pressure ratio of 8 with a
				// volume ratio of 4 gives ln8/ln4 = 1.5.
				polytropicField.setValueAndDisplay
					(Math.log(outletPoint.pressure/inletPoint.pressure)/
						Math.log(inletPoint.specificVolume/outletPoint.specificVolume),5);
				refreshFields();
				if (pressureCalculated) pressureRatioField.setValueAndDisplay(outletPoint.pressure/inletPoint.pressure,2);
				// Connections are notified only after the outlet state is final, so linked points
				// read the solved values.
				outletPoint.notifyConnections();
				outletPoint.fireChange(true);
				// display temperature in offset Celsius scale
				outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,2);
				outletEnthalpyValue.setValueAndDisplay(outletPoint.enthalpy,2);
				outletQualityValue.setValueAndDisplay(outletPoint.quality,4);

			// Variation d'énergie interne
				deltaU = massFlow*(outletPoint.entropy - inletPoint.entropy);
				// In adiabatic modes the energy is massFlow·Δh and q is 0; the non-adiabatic solve
				// methods have already set both.
				if (!nonAdiabaticButton.isSelected())
				{
					energyValue = massFlow*(outletPoint.enthalpy - inletPoint.enthalpy);
					deltaHField.setValueAndDisplay(energyValue,2);
					qValueField.setValueAndDisplay(0,0);
				}
				}
				else
				{
					outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,5);
					outletPressureValue.setValueAndDisplay(outletPoint.pressure,5);
					outletQualityValue.setValueAndDisplay(outletPoint.quality,5);
				// Variation d'énergie interne
					deltaU = massFlow*(outletPoint.entropy - inletPoint.entropy);
				//rendement
					pressureRatioField.setValueAndDisplay
						(outletPoint.pressure/inletPoint.pressure,2);
					if (outletPoint.pressure<inletPoint.pressure) JOptionPane.showMessageDialog(this, messages.getString("mess_227"));
					else
					{
						// In non-adiabatic mode the exponent is displayed, and efficiency is set
						// inside computeEfficiencyFromTemperatureRatio.
						if (nonAdiabaticButton.isSelected())// non-adiabatique
							polytropicField.setValueAndDisplay
								(computeEfficiencyFromTemperatureRatio(),4);
						else if (isentropicButton.isSelected())
							efficiency = computeEfficiencyFromTemperature();
						else
							efficiency = computeEfficiency();
					}
					// Snaps rounding overshoot: 1.0004 becomes 1 and -0.0005 becomes 0, while
					// 1.002 is kept.
					if (efficiency>1. && efficiency<1.001) efficiency=1.;
					if (efficiency<0. && efficiency>-.001) efficiency=0.;
					efficiencyField.setValueAndDisplay(efficiency,4);
					if (!nonAdiabaticButton.isSelected())
					{
						energyValue = massFlow*(outletPoint.enthalpy - inletPoint.enthalpy);
						deltaHField.setValueAndDisplay(energyValue,2);
						qValueField.setValueAndDisplay(0,0);
					}
				}
			}
			else
			{//volume fixe
				// Volume mode mirrors the pressure branch, using specific volume and internal
				// energy in place of pressure and enthalpy.
				if (outletFirst)
				{
					if (!pressureCalculated)
					{
						double pr = pressureRatioField.getValue();
						// The ratio compresses volume: v1 0.9 with ratio 3 sets v2 to 0.3.
						if (pr>=1.0) outletPoint.setSpecificVolume(inletPoint.specificVolume/pr);
					}
					double voutlet = outletPoint.specificVolume;
					// A larger outlet volume shows mess_228 and skips the solve.
					if (voutlet>inletPoint.specificVolume) JOptionPane.showMessageDialog(this, messages.getString("mess_228"));
					else
					{
						if (nonAdiabaticButton.isSelected())// non-adiabatique
							outTemperature = solveAdiabaticByVolume(voutlet);
						else if (isentropicButton.isSelected())// à volume constant
							outTemperature = solveOutletFromPressure(voutlet);
						else										//à entropie constante
							outTemperature = solveIsothermalOutlet(voutlet);
					}
					polytropicField.setValueAndDisplay
						(Math.log(outletPoint.pressure/inletPoint.pressure)/
							Math.log(inletPoint.specificVolume/outletPoint.specificVolume),5);
					refreshFields();
					// In this mode the displayed ratio is v1/v2, not a pressure ratio.
					if (pressureCalculated)
						pressureRatioField.setValueAndDisplay(inletPoint.specificVolume/outletPoint.specificVolume,2);
					outletPoint.notifyConnections();
					outletPoint.fireChange(true);
					// display temperature in offset Celsius scale
					outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,2);
					outletEnthalpyValue.setValueAndDisplay(outletPoint.enthalpy,2);
					outletQualityValue.setValueAndDisplay(outletPoint.quality,4);
				// Variation d'énergie interne
					if (!nonAdiabaticButton.isSelected())
					{
						// Work at fixed volume is counted as the internal energy change times
						// massFlow.
						energyValue = massFlow*(outletPoint.internalEnergy - inletPoint.internalEnergy);
						deltaHField.setValueAndDisplay(energyValue,2);
						qValueField.setValueAndDisplay(0.,0);
					}
				}
				else
				{
					outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,5);
					outletPressureValue.setValueAndDisplay(outletPoint.pressure,5);
					outletQualityValue.setValueAndDisplay(outletPoint.quality,5);
				//rendement
					pressureRatioField.setValueAndDisplay
						(inletPoint.specificVolume/outletPoint.specificVolume,2);
					if (outletPoint.specificVolume>inletPoint.specificVolume)
						JOptionPane.showMessageDialog(this, messages.getString("mess_228"));
					else
					{
						if (nonAdiabaticButton.isSelected())// non-adiabatique
							polytropicField.setValueAndDisplay(solvePressureRatio(),4);
						else if (isentropicButton.isSelected())
							efficiency = computeEfficiencyFromEnthalpy();
						else efficiency = computeEfficiencyFromVolume();
					}
					if (efficiency>1. && efficiency<1.001) efficiency=1.;
					if (efficiency<0. && efficiency>-.001) efficiency=0.;
					efficiencyField.setValueAndDisplay(efficiency,4);
					if (!nonAdiabaticButton.isSelected())
					{
						energyValue = massFlow*(outletPoint.internalEnergy - inletPoint.internalEnergy);
						deltaHField.setValueAndDisplay(energyValue,2);
						qValueField.setValueAndDisplay(0,0);
					}
				}
			}
		}
	}

	public void setVisible(boolean visible)
	{
		// Every time the frame is shown it moves back to 0,0.
		if (visible) setLocation(0,0);
		super.setVisible(visible);
	}

	public double solveOutletFromPressure(double v2)
	{
		inletPoint.recalculate();
		// First finds the temperature at the inlet entropy and v2, then raises the ideal internal
		// energy rise by 1/efficiency: ΔU 100 at 0.8 targets u1 + 125, and calcAtState turns that
		// into the corrected temperature.
		double t2 = outletPoint.calcFromPressureTemp(inletPoint.entropy, v2);
		outletPoint.computeState(outletPoint.pressure, t2, outletPoint.quality);
		double delH = outletPoint.internalEnergy - inletPoint.internalEnergy;
		double h0 = inletPoint.internalEnergy+delH/efficiency;
		double t=outletPoint.calcAtState(h0, v2);// T corrigée
		outletPoint.computeState(outletPoint.pressure, t, outletPoint.quality);
		return t;
	}

	public double computeEfficiencyFromVolume()
	// efficacité en -enthalpies pour isovolume
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		// Same form as computeEfficiency with ln(v1/v2) in place of ln(p2/p1);
		// solveIsothermalOutlet inverts it.
		return 1./(1.+(outletPoint.entropy-inletPoint.entropy)
			*outletPoint.molarMass/8.314
			/Math.log(inletPoint.specificVolume/outletPoint.specificVolume));
	}

	public double solvePressureRatio()
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		//exposant polytropique
		double x =Math.log(outletPoint.temperature/inletPoint.temperature)
			/Math.log(inletPoint.specificVolume/outletPoint.specificVolume);
		//rendement en volumes
		double eta = computeEfficiencyFromVolume();
		// Example: eta 0.9, ΔU 100 and q/massFlow of -20 give efficiency 90/120 = 0.75, and the
		// energy comes out as massFlow·ΔU - q, here 120 per unit flow.
		double delH = outletPoint.internalEnergy - inletPoint.internalEnergy;
		efficiency = eta*delH/(delH-qValueField.getValue()/massFlow);
		if (efficiency>1. && efficiency<1.001) efficiency=1.;
		if (efficiency<0. && efficiency>-.001) efficiency=0.;
		efficiencyField.setValueAndDisplay(efficiency,5);
		//calcule corrigé
		energyValue= massFlow*eta*delH/efficiency;
		deltaHField.setValueAndDisplay(energyValue,2);
		// Returns n with T·v^(n-1) constant; example: T2/T1 = 2 over a volume ratio of 4 gives x =
		// 0.5 and n = 1.5.
		return 1.+x;
	}

	public TransfoCompression()
	{
		setTitle("Transfo");
		getContentPane().setLayout(null);
		setSize(700,549);
		setVisible(false);
		addWindowListener(new ProbeCloseListener(this));
		setTitle(messages.getString("Transfo_Compression"));
		label = messages.getString("compression");
		energyTypeField.setText(label);
		primType = "Compression";
		// fillResults fills these four panels by index in this order, so the order of the keys
		// must match it.
		connections = new StructurePanel[4];
		for (int i=0; i<4; i++)
		{
			connections[i] = new StructurePanel(this);
			connections[i].visible=false;
		}
		connections[0].key = "inletStrConnected";
		connections[1].key = "inletProc";
		connections[2].key = "outletStrConnected";
		connections[3].key = "outletProc";

	}

	public double computeEfficiencyFromTemperatureRatio()
	//x=-ln(pcaval/pcamont)/ln(vcaval/vcamont)
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		// Same efficiency and energy split as solvePressureRatio, but with enthalpy and the
		// pressure-based efficiency.
		double eta = computeEfficiency();
		double delH = outletPoint.enthalpy - inletPoint.enthalpy;
		efficiency = eta*delH/(delH-qValueField.getValue()/massFlow);
		if (efficiency>1. && efficiency<1.001) efficiency=1.;
		if (efficiency<0. && efficiency>-.001) efficiency=0.;
		efficiencyField.setValueAndDisplay(efficiency,5);
		energyValue= massFlow*eta*delH/efficiency;
		deltaHField.setValueAndDisplay(energyValue,2);
		// Equal to ln(p2/p1)/ln(v1/v2), the same exponent shown by solveCompression.
		return -Math.log(outletPoint.pressure/inletPoint.pressure)
			/Math.log(outletPoint.specificVolume/inletPoint.specificVolume);
	}

	public double solveOutletAtPressure(double p2)
	{
		inletPoint.recalculate();
		// The isentropic temperature at p2 comes first; the real enthalpy rise is then
		// Δh/efficiency, e.g. 50 at 0.8 gives h1 + 62.5, and calcSatValue maps it back to a
		// temperature.
		double x = outletPoint.calcSatProperty(inletPoint.entropy, p2);
		outletPoint.computeState(p2, x, outletPoint.quality);
		double delH = outletPoint.enthalpy - inletPoint.enthalpy;
		double cpe = inletPoint.enthalpy+delH/efficiency;
		x = outletPoint.calcSatValue(cpe, p2);
		outletPoint.computeState(p2, x, outletPoint.quality);
		return x;
	}

	public double solveOutletAtEntropy(double p2)
	{
		inletPoint.recalculate();
		// Inverse of computeEfficiency: the entropy rise is (1/η - 1)·(8.314/M)·ln(p2/p1); at η
		// 0.8 the factor (1-η)/η is 0.25.
		double ph = (1.-efficiency)/efficiency*8.314/inletPoint.molarMass*Math.log(p2/inletPoint.pressure);
		double x = outletPoint.calcSatProperty(inletPoint.entropy+ph, p2);
		outletPoint.computeState(p2, x, outletPoint.quality);
		return x;
	}

	public TransfoCompression(ProjetDemo projetb)
	{
		// this() builds the widgets and connections before the project is attached.
		this();
		project = projetb;
		resultPanel.setText("");
		nameField.setText("");
	}

	public double computeEfficiencyFromEnthalpy()
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		double delH= outletPoint.internalEnergy - inletPoint.internalEnergy;
		// outTemperature becomes the temperature at the inlet entropy and the outlet volume, and
		// outletPoint.corps is set to that state.
		outTemperature = outletPoint.calcFromPressureTemp(inletPoint.entropy, outletPoint.specificVolume);
		outletPoint.corps.setState(outTemperature, outletPoint.pressure, outletPoint.quality);
		// Ideal over actual rise: 80 against 100 returns 0.8.
		return (outletPoint.corps.internalEnergy - inletPoint.internalEnergy)/delH;
	}

	void onWindowClosing(WindowEvent p1)
	{
		dispose();
	}

	public double solveAdiabaticOutlet(double p2)
	// polytropic compression with heat exchange
	{
		inletPoint.recalculate();
		// Example: n 1.4 gives x0 ≈ 0.2857, so a pressure ratio of 4 gives a factor of about 1.486
		// and T1 300 gives T2 about 445.8.
		double x0 = (polytropicField.getValue()-1.)/polytropicField.getValue();
		double expr = Math.pow(p2/inletPoint.pressure, x0);
		double t2=inletPoint.temperature*expr;
		outletPoint.computeState(p2, t2, 1.);
		double mhourf1=1;
		double mhourf2=1.;
		// For fluids with at most two components, T2 is scaled by mhourf1/mhourf2, each being
		// p·v·M/(8.314·T)·100 at its point.
		if (((Corps)outletPoint.corps).components.size()<=2)
		{
			//exposant calculé avec le volume massique
			mhourf1=inletPoint.specificVolume*inletPoint.pressure
					/inletPoint.temperature/8.314*inletPoint.molarMass*100.;
			mhourf2=outletPoint.specificVolume*outletPoint.pressure
					/outletPoint.temperature/8.314*outletPoint.molarMass*100.;
			t2=inletPoint.temperature*expr*mhourf1/mhourf2;// calcul corrigé
			outletPoint.computeState(p2, t2, 1.);
			// mhourf2 depends on the new outlet state, so the scaling is repeated a fixed 20 times
			// with no convergence test.
			for (int i=0; i<20; i++)//plusieurs itérations
			{
				mhourf2=outletPoint.specificVolume*outletPoint.pressure
						/outletPoint.temperature/8.314*outletPoint.molarMass*100.;
				t2=inletPoint.temperature*expr*mhourf1/mhourf2;// calcul corrigé
				outletPoint.computeState(p2, t2, 1.);
			}
		}
		double eta = computeEfficiency();//rendement en températures
		double delH= outletPoint.enthalpy - inletPoint.enthalpy;
		// energyValue is the shaft energy and q is the remainder massFlow·Δh minus that energy.
		energyValue = massFlow*eta*delH/efficiency;
		deltaHField.setValueAndDisplay(energyValue,2);
		qValueField.setValueAndDisplay(massFlow*delH-energyValue,2);
		// Example: n 1.002 lies within 0.0025 of 1, so the energy is recomputed with the formula
		// below and replaces the values set above.
		if (Math.abs(polytropicField.getValue()-1.)<0.0025)// case of polytropic exponent 1
		{
			// With mhourf1 and mhourf2 both 1, a reduces to ln(p2/p1), giving
			// massFlow·(8.314/M)·Tmean·ln(p2/p1)/efficiency.
			double a=(mhourf1-inletPoint.pressure*(mhourf2-mhourf1)/(p2-inletPoint.pressure))
						*Math.log(p2/inletPoint.pressure)+mhourf2-mhourf1;
			energyValue= massFlow*(a*8.314/outletPoint.molarMass*(inletPoint.temperature+outletPoint.temperature)/2.)
						/efficiency;
			deltaHField.setValueAndDisplay(energyValue,2);
			qValueField.setValueAndDisplay(massFlow*delH-energyValue,2);
		}
		return t2;
	}

	public double solveAdiabaticByVolume(double v2)
	{
		inletPoint.recalculate();
		double x0 = polytropicField.getValue()-1.;
		// Example: n 1.4 and v1/v2 = 4 give a factor 4^0.4 ≈ 1.741, so T1 300 gives about 522.3.
		double expr = Math.pow(inletPoint.specificVolume/v2, x0);
		double sortiet=inletPoint.temperature*expr;
		// The pressure comes from the fluid at v2 and the new temperature before the outlet state
		// is computed.
		outletPoint.pressure = outletPoint.corps.getP_from_vT(v2, sortiet);
		outletPoint.setPressure(outletPoint.pressure);
		outletPoint.computeState(outletPoint.pressure, sortiet, 1.);
		// x0 is reused here to hold the volume-based efficiency.
		x0 = computeEfficiencyFromVolume();//rendement en volumes
		double delH= outletPoint.internalEnergy - inletPoint.internalEnergy;
		energyValue = massFlow*x0*delH/efficiency;
		deltaHField.setValueAndDisplay(energyValue,2);
		qValueField.setValueAndDisplay(massFlow*delH-energyValue,2);
		return sortiet;
	}

	public double solveIsothermalOutlet(double v2)
	{
		inletPoint.recalculate();
		// Inverse of computeEfficiencyFromVolume: the entropy rise is (1/η -
		// 1)·(8.314/M)·ln(v1/v2).
		double h0 = (1.-efficiency)/efficiency*8.314/inletPoint.molarMass*Math.log(inletPoint.specificVolume/v2);
		double x = outletPoint.calcFromPressureTemp(inletPoint.entropy+h0,v2);
		outletPoint.setPressure(outletPoint.pressure);
		// The state uses the outlet point's current pressure with the new temperature.
		outletPoint.computeState(outletPoint.pressure, x, outletPoint.quality);
		return x;
	}

	public void fillResults()
	// to enumerate input values
	{
		// super.fillResults runs first; then panels 0 to 3 receive inletLinked, parentName,
		// hasParent and upstreamName.
		super.fillResults();
		// input streams characteristics
		connections[0].value = AppConstants.booleanToString(inletLinked);
		connections[1].value = parentName;
		// output streams characteristics
		connections[2].value = AppConstants.booleanToString(hasParent);
		connections[3].value = upstreamName;
	}

	public TransfoCompression(String nameparam
	// conventional
		, ProjetDemo projet, CompositionListener pointAmont, CompositionListener pointAval)
	{
		// this() builds the connection panels before naming and linking the two points.
		this();
		initName(nameparam, projet);
		connectInlet(pointAmont);
		connectOutletPoint(pointAval);
	}

	public void addNotify()
	{
		// Same one-time insets adjustment as the moist mixer frame, guarded by insetsAdjusted.
		Dimension size = getSize();
		super.addNotify();

		if (insetsAdjusted)
			return;
		Insets insets = getInsets();
		setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);

		Component components[] = getContentPane().getComponents();
		for (int i = 0; i < components.length; i++)
		{
			Point p = components[i].getLocation();
			p.translate(insets.left, insets.top);
			components[i].setLocation(p);
		}
		insetsAdjusted = true;
	}

	public double computeEfficiencyFromTemperature()
	// efficacité en -enthalpies
	{
		inletPoint.recalculate();
		outletPoint.recalculate();
		double delH= outletPoint.enthalpy - inletPoint.enthalpy;
		// outTemperature and the fluid state are set to the point at the inlet entropy and the
		// outlet pressure, so the ideal enthalpy can be read from corps.
		outTemperature = outletPoint.calcSatProperty(inletPoint.entropy, outletPoint.pressure);
		outletPoint.corps.setState(outTemperature, outletPoint.pressure, outletPoint.quality);
		// Ideal over actual enthalpy rise: 80 against 100 returns 0.8.
		return (outletPoint.corps.enthalpy - inletPoint.enthalpy)/delH;
	}
}
