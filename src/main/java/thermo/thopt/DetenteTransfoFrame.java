package thermo.thopt;

import java.awt.event.WindowEvent;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

/**
 * This is the expansion model of ThOpt, the mirror of the compression model (TransfoCompression):
 * open system with a pressure ratio p1/p2, closed system with a volume ratio v2/v1, both >= 1.
 */
public class DetenteTransfoFrame extends TransfoFrame
{
	private static final long serialVersionUID = 1L;

	void onHook()
	{
		setTitle(messages.getString("detente")+" - "+getName());
		// Expansion is solved only when inlet and outlet hold the same substance. Otherwise a
		// message is shown and nothing is computed.
		if (inletPoint.corps == outletPoint.corps)
			solveExpansion();
		else
			{JOptionPane.showMessageDialog(this,messages.getString("mess_59a"));}
	}

	/**
	 * Direct calculation (outletFirst): the outlet comes from the ratio and the efficiency.
	 * Inverse calculation: the outlet is given and the efficiency is derived from it.
	 */
	void solveExpansion()
	{
		fireChange(true);
		massFlow = massFlowField.getValue();
		efficiency = efficiencyField.getValue();
		inletTempField.setValueAndDisplay(inletPoint.temperature-AppConstants.offset,5);
		inletPressureValue.setValueAndDisplay(inletPoint.pressure,5);
		inletQualityValue.setValueAndDisplay(inletPoint.quality,5);
		// checkInputs may set initialized. When it does, the method returns before any outlet
		// value is touched.
		initialized = false;
		checkInputs();
		if (initialized) return;
		// The inlet state is refreshed first because every outlet path below is derived from it.
		inletPoint.recalculate();
		if (outletFirst)
		{
			if (deltaHMode)// débit imposé
			{
				if (!pressureCalculated)
				{
					double pr = pressureRatioField.getValue();
					// A ratio below 1 is ignored and the outlet keeps its pressure. For example,
					// p1 = 10 bar and pr = 4 give p2 = 2.5 bar.
					if (pr>=1.0) outletPoint.setPressure(inletPoint.pressure/pr);//rapport de pression fixe
				}
				double p2 = outletPoint.pressure;
				// An outlet above the inlet pressure stops the calculation with a message.
				if (p2>inletPoint.pressure) {JOptionPane.showMessageDialog(this, messages.getString("mess_229")); return;}
				if (nonAdiabaticButton.isSelected())// non-adiabatique
				{
					double n = polytropicField.getValue();
					// T2 = T1·(p2/p1)^((n-1)/n) at quality 1. With n = 1.4 and p2/p1 = 0.5, T2 is
					// about 0.820·T1.
					outletPoint.computeState(p2, inletPoint.temperature*Math.pow(p2/inletPoint.pressure, (n-1.)/n), 1.);
				}
				else if (isentropicButton.isSelected())
				{
					// ideal outlet at the inlet entropy, then h2 = h1 - efficiency·(h1 - h2s)
					outletPoint.computeState(p2, outletPoint.calcSatProperty(inletPoint.entropy, p2), outletPoint.quality);
					// The previous call left the ideal outlet in outletPoint, so
					// outletPoint.enthalpy is h2s here. For example, h1 = 3000, h2s = 2500 and
					// efficiency 0.8 give h0 = 2600.
					double h0 = inletPoint.enthalpy-efficiency*(inletPoint.enthalpy-outletPoint.enthalpy);
					outletPoint.computeState(p2, outletPoint.calcSatValue(h0, p2), outletPoint.quality);
				}
				else
				{
					// polytropic efficiency: s2 = s1 + (1-efficiency)·8.314/M·ln(p1/p2)
					double ds = (1.-efficiency)*8.314/inletPoint.molarMass*Math.log(inletPoint.pressure/p2);
					// Efficiency 1 makes ds zero, which is the isentropic case. Since p2 <= p1, a
					// lower efficiency only raises the outlet entropy.
					outletPoint.computeState(p2, outletPoint.calcSatProperty(inletPoint.entropy+ds, p2), outletPoint.quality);
				}
			}
			else
			{//volume fixe
				if (!pressureCalculated)
				{
					double pr = pressureRatioField.getValue();
					// v2 = v1·pr. A ratio below 1 is ignored and the outlet keeps its volume.
					if (pr>=1.0) outletPoint.setSpecificVolume(inletPoint.specificVolume*pr);
				}
				double v2 = outletPoint.specificVolume;
				if (nonAdiabaticButton.isSelected())// non-adiabatique
				{
					// T2 = T1·(v1/v2)^(n-1). The pressure is taken from v2 and T2 because
					// computeState needs a pressure.
					double t2 = inletPoint.temperature*Math.pow(inletPoint.specificVolume/v2, polytropicField.getValue()-1.);
					outletPoint.setPressure(outletPoint.corps.getP_from_vT(v2, t2));
					outletPoint.computeState(outletPoint.pressure, t2, 1.);
				}
				else if (isentropicButton.isSelected())
				{
					// This is the same two-step scheme as the open system, using internal energy:
					// u2 = u1 - efficiency·(u1 - u2s).
					double t = outletPoint.calcFromPressureTemp(inletPoint.entropy, v2);
					outletPoint.computeState(outletPoint.pressure, t, outletPoint.quality);
					double u0 = inletPoint.internalEnergy-efficiency*(inletPoint.internalEnergy-outletPoint.internalEnergy);
					t = outletPoint.calcAtState(u0, v2);
					outletPoint.computeState(outletPoint.pressure, t, outletPoint.quality);
				}
				else
				{
					// The closed-system form of the polytropic entropy rise uses ln(v2/v1) in
					// place of ln(p1/p2).
					double ds = (1.-efficiency)*8.314/inletPoint.molarMass*Math.log(v2/inletPoint.specificVolume);
					double t = outletPoint.calcFromPressureTemp(inletPoint.entropy+ds, v2);
					outletPoint.computeState(outletPoint.pressure, t, outletPoint.quality);
				}
			}
			// Connected elements and listeners are told of the new outlet only in the direct
			// calculation.
			refreshFields();
			outletPoint.notifyConnections();
			outletPoint.fireChange(true);
		}
		else
		{
			//rendement
			if (!nonAdiabaticButton.isSelected())
			{
				efficiency = computeEfficiency();
				// A computed efficiency within 0.001 beyond 1 or 0 is clamped. 1.0004 becomes 1,
				// while 1.002 is kept.
				if (efficiency>1. && efficiency<1.001) efficiency=1.;
				if (efficiency<0. && efficiency>-.001) efficiency=0.;
				efficiencyField.setValueAndDisplay(efficiency,4);
			}
		}
		// When the outlet was not derived from the field, the ratio shown is recomputed from the
		// two points.
		if (pressureCalculated || !outletFirst)
		{
			if (deltaHMode) pressureRatioField.setValueAndDisplay(inletPoint.pressure/outletPoint.pressure,2);
			else pressureRatioField.setValueAndDisplay(outletPoint.specificVolume/inletPoint.specificVolume,2);
		}
		// exposant polytropique n = ln(p2/p1)/ln(v1/v2), an input only for a direct non-adiabatic path
		if (!(outletFirst && nonAdiabaticButton.isSelected()))
			polytropicField.setValueAndDisplay
				(Math.log(outletPoint.pressure/inletPoint.pressure)/
					Math.log(inletPoint.specificVolume/outletPoint.specificVolume),5);
		outletTempField.setValueAndDisplay(outletPoint.temperature-AppConstants.offset,2);
		outletPressureValue.setValueAndDisplay(outletPoint.pressure,5);
		outletEnthalpyValue.setValueAndDisplay(outletPoint.enthalpy,2);
		outletQualityValue.setValueAndDisplay(outletPoint.quality,4);
		// deltaU receives mass flow times the entropy rise s2 - s1.
		deltaU = massFlow*(outletPoint.entropy - inletPoint.entropy);
		double delH;
		// An open system uses the enthalpy change and a closed system the internal-energy change.
		if (deltaHMode) delH = outletPoint.enthalpy - inletPoint.enthalpy;
		else delH = outletPoint.internalEnergy - inletPoint.internalEnergy;
		if (nonAdiabaticButton.isSelected())
		{
			// work of the polytropic path times the efficiency, the rest is heat
			energyValue = massFlow*polytropicWork()*efficiency;
			// Heat is m·ΔH minus the work. If m·ΔH = -200 and the work is -150, Q = -50.
			qValueField.setValueAndDisplay(massFlow*delH-energyValue,2);
		}
		else
		{
			energyValue = massFlow*delH;
			// The adiabatic paths exchange no heat.
			qValueField.setValueAndDisplay(0,0);
		}
		deltaHField.setValueAndDisplay(energyValue,2);
	}

	/**
	 * Efficiency from the given outlet: isentropic (h1-h2)/(h1-h2s), or polytropic
	 * 1 - (s2-s1)·M/8.314/ln(p1/p2) (ln(v2/v1) for a closed system).
	 */
	public double computeEfficiency()
	{
		outletPoint.recalculate();
		// p2 and x2 are saved because setState moves the shared corps to the ideal state. They are
		// put back before returning.
		double p2 = outletPoint.pressure;
		double x2 = outletPoint.quality;
		double eta;
		if (isentropicButton.isSelected())
		{
			if (deltaHMode)
			{
				double t = outletPoint.calcSatProperty(inletPoint.entropy, p2);
				// The ideal enthalpy is read from corps, while outletPoint.enthalpy still holds
				// the actual outlet.
				outletPoint.corps.setState(t, p2, outletPoint.quality);
				eta = (inletPoint.enthalpy-outletPoint.enthalpy)/(inletPoint.enthalpy-outletPoint.corps.enthalpy);
			}
			else
			{
				double t = outletPoint.calcFromPressureTemp(inletPoint.entropy, outletPoint.specificVolume);
				outletPoint.corps.setState(t, outletPoint.pressure, outletPoint.quality);
				eta = (inletPoint.internalEnergy-outletPoint.internalEnergy)/(inletPoint.internalEnergy-outletPoint.corps.internalEnergy);
			}
		}
		else
		{
			double lnRatio;
			if (deltaHMode) lnRatio = Math.log(inletPoint.pressure/p2);
			else lnRatio = Math.log(outletPoint.specificVolume/inletPoint.specificVolume);
			eta = 1.-(outletPoint.entropy-inletPoint.entropy)*inletPoint.molarMass/8.314/lnRatio;
		}
		// back to the outlet state
		outletPoint.pressure = p2;
		outletPoint.quality = x2;
		outletPoint.recalculate();
		return eta;
	}

	/**
	 * Work per kg along the polytropic path of exponent n, ideal gas: n/(n-1)·R/M·(T2-T1) for an
	 * open system, R/M·(T2-T1)/(n-1) for a closed one; R/M·T·ln(p2/p1) when n is 1.
	 */
	double polytropicWork()
	{
		double n = polytropicField.getValue();
		double r = 8.314/inletPoint.molarMass;
		// Near n = 1, n/(n-1) grows without bound, so |n - 1| < 0.0025 (for example n = 1.002)
		// takes the isothermal form.
		if (Math.abs(n-1.)<0.0025)// case of polytropic exponent 1
			return r*(inletPoint.temperature+outletPoint.temperature)/2.*Math.log(outletPoint.pressure/inletPoint.pressure);
		// With n = 1.3 the open-system factor n/(n-1) is about 4.33, and the closed-system factor
		// 1/(n-1) is about 3.33.
		if (deltaHMode) return n/(n-1.)*r*(outletPoint.temperature-inletPoint.temperature);
		return r*(outletPoint.temperature-inletPoint.temperature)/(n-1.);
	}

	void onWindowClosing(WindowEvent e)
	{
		dispose();
	}

	public DetenteTransfoFrame()
	{
		addWindowListener(new FrameCloseAdapter2(this));
		setTitle(messages.getString("detente"));
		label = messages.getString("detente");
		energyTypeField.setText(label);
		primType = "Expansion";
	}

	public DetenteTransfoFrame(ProjetDemo projetb)
	{
		// this() runs first, so the title, label and primType are set before the project is
		// stored.
		this();
		project = projetb;
		resultPanel.setText("");
		nameField.setText("");
	}

	public DetenteTransfoFrame(String nameparam, ProjetDemo projet, CompositionListener pointAmont, CompositionListener pointAval)
	{
		this();
		// The name and project are set before the points are connected.
		initName(nameparam, projet);
		connectInlet(pointAmont);
		connectOutletPoint(pointAval);
	}

	/**
	 * Loading constructor: the points are connected first, then loadState restores the fields from
	 * the saved line.
	 */
	public DetenteTransfoFrame(String nameparam, ProjetDemo projetb, CompositionListener pointAmont, CompositionListener pointAval, String ligne)
	{
		this(nameparam,projetb,pointAmont,pointAval);
		loadState(ligne);
	}
}
