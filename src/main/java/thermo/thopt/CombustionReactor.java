/*
 * Models a combustion chamber in which a fuel stream burns in a reactant stream that must contain
 * O2, doing every balance per mole of fuel before scaling to mass flows. initialize drives the
 * sequence: readInputs unpacks a 22-element vector, calculate derives the stoichiometry, the
 * product amounts and the heating values, and computeFlow then runs one solver and converts the
 * result to mass flows. solveLambda finds the flue state for a given lambda, solveFuelOnly handles
 * the premixed case with a and hf0 both zero, and computeTemperature finds lambda for a given flue
 * temperature. The methods hand results to each other through shared fields, several of them
 * declared in ToolbarPanel, so calculate must run before any solver, and the solvers overwrite
 * terms that calculate left. Results go into the product composition registered with GasCatalog,
 * into the outlet point and display fields, and getResults packs them for the caller.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.util.Vector;

import javax.swing.JOptionPane;

import fluid.corps.CompositionEditor;
import fluid.corps.Corps;
import fluid.corps.GasCatalog;
import fluid.corps.SubstanceBase;
import fluid.corps.SubstanceNotFoundException;
import unnamed.AppConstants;

public class CombustionReactor extends ToolbarPanel implements SubstanceData {
  /**
   * Lambda, or the burnt share in the premixed a = 0, hf0 = 0 case, accepted by the last solve; it
   * is written only when a value is clamped or when computeTemperature accepts a lambda of 1 or
   * more.
   */
  double lambdaResult;
  /**
   * Reactant (oxidizer) mass flow from input element 2; computeFlow copies it into pressureIn, and
   * every mass-flow result is scaled from there.
   */
  double oxidizerFlow;
  CompositionEditor fuelMixture;
  CompositionEditor productMixture;
  /**
   * Fuel mass flow from element 3; updateLambda derives lambda from it, and computeFlow overwrites
   * it with the fuel flow implied by the final lambda.
   */
  double fuelFlow2;
  /**
   * Share of the released heat that reaches the gas; it multiplies the combustion heat in every
   * energy balance, and readInputs only warns when it lies outside 0 to 1.
   */
  double chamberEfficiency;
  /**
   * Extra heat from element 15; it enters the balances of solveLambda and computeTemperature but
   * not the one in solveFuelOnly.
   */
  double extraHeat;
  /**
   * Lambda as entered; readInputs also copies it into fuelFlowRate, and computeTemperature falls
   * back to it in fixed-temperature mode.
   */
  double lambdaInput;
  /**
   * Element 19; calculate copies it into inletTempK, which is the lower bound of the enthalpy
   * bisection.
   */
  double oxidizerInletTemp;
  /**
   * Element 20; calculate copies it into pressureFactor, where it is multiplied by the reactant
   * molar mass and moles to form the reactant inlet term, and initialize subtracts it times the
   * reactant flow from energyValue.
   */
  double fuelInletTemp;
  /**
   * Makes addNotify apply the insets to the size and to the child positions once only.
   */
  boolean sized = false;
  /**
   * Element 8, the temperature at which calculate evaluates the equilibrium constant dissocConst.
   */
  double quenchTemp;
  /**
   * Element 14; when it is set and calcLambda is set, updateLambda first derives lambda from the
   * entered fuel flow.
   */
  boolean dissociationFlag;
  /**
   * Element 0, the stream whose O2 burns the fuel; calculate stops with a message when it holds no
   * O2, and its molar mass becomes fuelFlow.
   */
  CompositionEditor reactantMixture;
  // Working terms of this calculation, per mole of fuel. It never runs the window's own
  // calculation, so it keeps them apart from ToolbarPanel's fields.
  // reactant mixture: species, combustibles (C, H2, S, bound O2), formation heat
  double o2Flow, co2Moles, h2oMoles, argonMolesIn, so2Feed, argonFeed;
  /**
   * All per mole of reactant mixture: hydrogenMoles counts H atoms / 2, and oxidizerO2Demand =
   * carbonMoles + hydrogenMoles / 2 + sulfurMoles - o2Feed.
   */
  double carbonMoles, hydrogenMoles, sulfurMoles, o2Feed, heatFormation, totalMoles, oxidizerO2Demand;
  // fuel mixture: species, combustibles, formation heat, inert share
  double o2Inlet, co2Inlet, h2oInlet, n2Inlet, so2Inlet, argonInlet, inertFraction, excessAir;
  /**
   * Fuel-stream counterparts of the reactant sums: fuelH is H atoms / 2, h2Term2 is bound O
   * counted as O2, and heatRelease is the formation heat.
   */
  double fuelH, sulfurTerm, h2Term2, heatRelease, fuelMolsTotal;
  /**
   * Set true only when calculate finds O2 in the reactant mixture; computeFlow skips both solvers
   * while it is false.
   */
  boolean fuelOk;
  // products from the fuel side, then per unit of lambda from the reactant side; heats
  double co2Inlet2, h2oInlet2, so2Cp2, o2Prod, n2Products, argonFlow, h2oDissocTerm, o2Ratio2, totalCp, hTotal, deltaH2;
  /**
   * Per unit of lambda, coDissocTerm is CO and h2oDissociated is H2; deltaS is hProducts less the
   * dissociation losses.
   */
  double co2Products, h2oProducts, so2Prod, o2Product, n2Prod, argonProd, coDissocTerm, h2oDissociated, hProducts, deltaS;
  // reactant moles per mole of fuel, lambda (fuelFlowRate), premix ratio and burnt share, dissociation degrees
  double fuelRatio, fuelFlowRate, stoichRatio, lambdaValue, maxConversion, dissociation, h2oDissocRatio;
  // outlet mole fractions, total moles, heats
  double co2Frac, h2oFrac, so2Moles, n2Moles, argonMoles, o2Moles, coMoles, h2Frac, totalMolesOut, totalEnthalpy;
  // molar masses, inlet states, flows, energy balance terms, flue temperature (C), work
  double fuelFlow, airFlow, inletTempK, inletEnergy, pressureFactor, pressureIn, pressureHeat, energyIn;
  /**
   * fuelFlowRatioValue holds ln(v_out / v_in) in fixed-temperature mode, and solveFuelOnly briefly
   * uses it for twice the O2 demand; flowTerm is work per unit mass until computeFlow multiplies
   * it by massFlow.
   */
  double fuelFlowRatioValue, o2Coef, moleRatio, flueTemp, flowTerm;

  public CombustionReactor() {}

  /**
   * Finds the flue composition and state for the lambda already in fuelFlowRate. At lambda 1 or
   * more it reuses calculate's product terms unchanged; below 1 it first moves the oxygen
   * shortfall into CO and H2 and removes the free O2.
   */
  protected void solveLambda() {
    // With premixed CHa and both a and hf0 at zero, the reactant mixture burns on its own and its
    // terms follow another layout, which solveFuelOnly handles.
    if(premixedCHa && aValue == 0.0D && hf0Value == 0.0D) {
      solveFuelOnly();
    } else {
      // Rich mixture: there is not enough O2 to burn every C to CO2 and every H2 to H2O; without
      // dissociationOn the H2O split stays at zero.
      if(fuelFlowRate < 1.0D) {
        h2oDissocRatio = 0.0D;
        if(dissociationOn) {
          // d is the oxygen, counted as O2, that one mole of reactant mixture carries (free O2,
          // CO2, half of H2O, SO2 and bound O); d1 to d4 total the O2, C, H2 and S per mole of
          // fuel at this lambda.
          double d = o2Flow + co2Moles + h2oMoles / 2.0D + so2Feed + o2Feed;
          double d1 = o2Inlet + co2Inlet + h2oInlet / 2.0D + so2Inlet + h2Term2 + fuelRatio * fuelFlowRate * d;
          double d2 = fuelC + fuelRatio * fuelFlowRate * carbonMoles + (co2Inlet + fuelRatio * fuelFlowRate * co2Moles);
          double d3 = fuelH + fuelRatio * fuelFlowRate * hydrogenMoles + (h2oInlet + fuelRatio * fuelFlowRate * h2oMoles);
          double d4 = sulfurTerm + fuelRatio * fuelFlowRate * sulfurMoles + (so2Inlet + fuelRatio * fuelFlowRate * so2Feed);
          double d5 = d2;
          double d6 = d3;
          // d7 is the oxygen-atom shortfall (2 per C, 1 per H2, 2 per S, less 2 per O2). It is
          // taken up as x·C of CO plus y·H2 of H2, with y = x / (x + K(1 - x)), and clearing the
          // fraction gives d8·x² + d9·x + d7·K = 0.
          double d7 = 2.0D * d2 + d3 + 2.0D * d4 - 2.0D * d1;
          double d8 = -d5 * (1.0D - dissocConst);
          double d9 = d7 * (1.0D - dissocConst) - d5 * dissocConst - d6;
          double d10 = d9 * d9 - 4.0D * d8 * (d7 * dissocConst);
          // keep the root of the quadratic that lies in [0, 1]
          if(d10 > 0.0D) {
            // Example: C 1, H2 2, shortfall 0.6, K 0.5 give d8 -0.5, d9 -2.2 and a discriminant of
            // 5.44, so the roots are 0.1324 and -4.53; only 0.1324 lies in [0, 1].
            double pow = Math.pow(d10, 0.5D);
            double d11 = (-d9 - pow) / 2.0D / d8;
            double d12 = (-d9 + pow) / 2.0D / d8;
            if(d11 >= 0.0D && d11 <= 1.0D) {
              dissociation = d11;
            }

            // When both roots lie in [0, 1] the second one is kept; when neither does, or the
            // discriminant is not positive, dissociation keeps its previous value.
            if(d12 >= 0.0D && d12 <= 1.0D) {
              dissociation = d12;
            }
          }

          // The H2O degree follows from the CO2 degree; with 0.1324 and K 0.5 it is 0.1324 /
          // 0.5662 = 0.2338, and 0.1324 · 1 + 0.2338 · 2 gives back the shortfall of 0.6.
          h2oDissocRatio = dissociation / (dissociation + dissocConst * (1.0D - dissociation));
        }

        // A rich mixture leaves no free O2, so both O2 terms are zeroed before the totals are
        // formed.
        o2Product = 0.0D;
        o2Prod = 0.0D;
        // Roots are stored here only when they lie in [0, 1], so this warning concerns a value
        // carried over from dissRate.
        if(dissociation > 1.0D) {
          JOptionPane.showMessageDialog(this, messages.getString("mess_57"));
        }

        // The products are rebuilt from the unsplit C and H2 amounts, because the values calculate
        // left are already reduced by its own split.
        co2Inlet2 = fuelC + co2Inlet;
        co2Products = fuelRatio * (carbonMoles + co2Moles);
        h2oInlet2 = fuelH + h2oInlet;
        h2oProducts = fuelRatio * (hydrogenMoles + h2oMoles);
        h2oDissocTerm = co2Inlet2 * dissociation;
        co2Inlet2 *= 1.0D - dissociation;
        coDissocTerm = co2Products * dissociation;
        co2Products *= 1.0D - dissociation;
        o2Ratio2 = h2oInlet2 * h2oDissocRatio;
        h2oInlet2 *= 1.0D - h2oDissocRatio;
        h2oDissociated = h2oProducts * h2oDissocRatio;
        h2oProducts *= 1.0D - h2oDissocRatio;
        // The SO2, N2 and Ar terms keep calculate's values, and the O2 terms drop out because they
        // are now zero.
        totalCp = co2Inlet2 + h2oInlet2 + so2Cp2 + n2Products + argonFlow + h2oDissocTerm + o2Ratio2;
        totalProducts = co2Products + h2oProducts + so2Prod + n2Prod + argonProd + coDissocTerm + h2oDissociated;
        hTotal = fuelC * 393520.0D + fuelH * 241820.0D + sulfurTerm * 296842.0D + heatRelease;
        hProducts = fuelRatio * (carbonMoles * 393520.0D + hydrogenMoles * 241820.0D + sulfurMoles * 296842.0D + heatFormation);
        // Dissociation losses are 282990 per mole of CO and 241820 per mole of H2 left unburnt;
        // here they also count the CO2 and H2O that the fuel stream brings in.
        deltaH2 = hTotal - dissociation * 282990.0D * (fuelC + co2Inlet) - h2oDissocRatio * 241820.0D * (fuelH + h2oInlet);
        deltaS = hProducts - fuelRatio * (dissociation * 282990.0D * (carbonMoles + co2Moles) + h2oDissocRatio * 241820.0D * (hydrogenMoles + h2oMoles));
      }

      // Example, CH4 in air (0.21 O2, 0.79 N2) at lambda 1.2 without dissociation: the fuel side
      // is 1 CO2, 2 H2O and -2 O2, and each unit of lambda adds 2 O2 and 7.52 N2, so totalMolesOut
      // = 1 + 1.2 · 9.52 = 12.43 and the O2 fraction is 0.4 / 12.43 = 0.032.
      totalMolesOut = totalCp + fuelFlowRate * totalProducts;
      co2Frac = (co2Inlet2 + fuelFlowRate * co2Products) / totalMolesOut;
      h2oFrac = (h2oInlet2 + fuelFlowRate * h2oProducts) / totalMolesOut;
      so2Moles = (so2Cp2 + fuelFlowRate * so2Prod) / totalMolesOut;
      n2Moles = (n2Products + fuelFlowRate * n2Prod) / totalMolesOut;
      argonMoles = (argonFlow + fuelFlowRate * argonProd) / totalMolesOut;
      o2Moles = (o2Prod + fuelFlowRate * o2Product) / totalMolesOut;
      coMoles = (h2oDissocTerm + fuelFlowRate * coDissocTerm) / totalMolesOut;
      h2Frac = (o2Ratio2 + fuelFlowRate * h2oDissociated) / totalMolesOut;
      // CO2 and H2O are always listed, even at zero; the other six species are listed only when
      // non-zero, so the counting tests and the filling tests must match.
      int count = 2;
      if(o2Moles != 0.0D) {
        count++;
      }

      if(n2Moles != 0.0D) {
        count++;
      }

      if(coMoles != 0.0D) {
        count++;
      }

      if(h2Frac != 0.0D) {
        count++;
      }

      if(argonMoles != 0.0D) {
        count++;
      }

      if(so2Moles != 0.0D) {
        count++;
      }

      String[] names = new String[count];
      double[] fractions = new double[count];
      names[0] = "CO2";
      fractions[0] = co2Frac;
      names[1] = "H2O";
      fractions[1] = h2oFrac;
      // index points at the last filled slot, so each species present goes into index + 1 in the
      // fixed order O2, N2, CO, H2, Ar, SO2.
      int index = 1;
      if(o2Moles != 0.0D) {
        names[index + 1] = "O2";
        fractions[index + 1] = o2Moles;
        index++;
      }

      if(n2Moles != 0.0D) {
        names[index + 1] = "N2";
        fractions[index + 1] = n2Moles;
        index++;
      }

      if(coMoles != 0.0D) {
        names[index + 1] = "CO";
        fractions[index + 1] = coMoles;
        index++;
      }

      if(h2Frac != 0.0D) {
        names[index + 1] = "H2";
        fractions[index + 1] = h2Frac;
        index++;
      }

      if(argonMoles != 0.0D) {
        names[index + 1] = "Ar";
        fractions[index + 1] = argonMoles;
        index++;
      }

      if(so2Moles != 0.0D) {
        names[index + 1] = "SO2";
        fractions[index + 1] = so2Moles;
        index++;
      }

      // The composition is registered in GasCatalog under the product mixture's name and is also
      // set on productMixture, which the temperature searches below evaluate.
      new GasCatalog().addComposition(this.productMixture.nom, names, fractions);
      this.productMixture.setComposition(names, fractions, null);
      CompositionEditor mixture = this.productMixture;
      // combEfficiency is the share of the complete-combustion heat left after the dissociation
      // losses; 760000 of 800000 gives 0.95.
      totalEnthalpy = hTotal + fuelFlowRate * hProducts;
      totalHeat = deltaH2 + fuelFlowRate * deltaS;
      combEfficiency = totalHeat / totalEnthalpy;
      combEffField.setValueAndDisplay(combEfficiency, 4);
      // Enthalpy mode: energyIn is the energy per mole of products. The enthalpy at
      // maxTemperature is the upper bound of the search.
      if(deltaHMode) {
        // The reactant inlet term is pressureFactor times the reactant molar mass times the
        // reactant moles per mole of fuel. Together with airFlow · inletEnergy for the fuel and
        // the released heat, it gives the energy per mole of fuel, which is then divided by
        // totalMolesOut.
        pressureHeat = pressureFactor * fuelFlow * fuelFlowRate * fuelRatio;
        energyIn = (airFlow * inletEnergy + pressureHeat + (totalEnthalpy * combEfficiency * chamberEfficiency + extraHeat)) / totalMolesOut;
        double maxEnthalpy = mixture.getEnthalpy(maxTemperature);
        if(energyIn <= maxEnthalpy) {
          // Bisection runs between inletTempK and maxTemperature with tolerance 0.001. The result
          // is in kelvin and is shifted to Celsius for flueTemp.
          flueTemp = mixture.solveEnthalpyBisection(energyIn / ((Corps)mixture).molarMass, 1.0D, inletTempK, maxTemperature, 0.001D) - 273.15D;
          flueTempK = flueTemp + 273.15D;
        } else {
          // When the energy exceeds what maxTemperature can hold, the temperature is pinned at
          // maxTemperature after the warning.
          JOptionPane.showMessageDialog(this, messages.getString("mess_57a"));
          flueTemp = maxTemperature - 273.15D;
          flueTempK = flueTemp + 273.15D;
        }

        tempField.setValueAndDisplay(flueTempK - AppConstants.offset, 2);
      } else {
        // Internal-energy modes: d1 is the energy per mole of products divided by
        // outletPoint.molarMass.
        double d = this.inletPoint.internalEnergy * fuelFlow * fuelFlowRate * fuelRatio;
        double d1 = (airFlow * inletO2 + d + (totalEnthalpy * combEfficiency * chamberEfficiency + extraHeat)) / totalMolesOut / this.outletPoint.molarMass;
        // Fixed-volume outlet: the temperature comes from the energy and the volume, and the
        // pressure then follows from the ideal-gas law.
        if(setVolume) {
          if(userSetsPoint) {
            this.outletPoint.specificVolume = this.inletPoint.specificVolume;
          }

          flueTemp = this.outletPoint.calcAtState(d1, this.outletPoint.specificVolume) - 273.15D;
          flueTempK = flueTemp + 273.15D;
          this.outletPoint.setTemperature(flueTempK);
          // Ideal-gas pressure from T and v, using 8.314 / molarMass and the same /100 as every
          // other pressure here.
          this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * flueTempK / this.outletPoint.specificVolume / 100.0D);
          // Trapezoid estimate of the boundary work, mean pressure times volume change; the factor
          // 100 cancels the /100 in the pressure.
          flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
        }

        if(setPressure) {
          if(userSetsPoint) {
            this.outletPoint.pressure = this.inletPoint.pressure;
          }

          // Fixed-pressure outlet: the temperature and the volume depend on each other through the
          // work, so ten passes alternate between finding T from the energy less the work and
          // recomputing v; no convergence test ends the loop early.
          for(int iteration = 0; iteration < 10; iteration++) {
            flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
            // The search for the temperature whose "ugaz" value matches the energy per mole runs
            // from the inlet temperature to 2600, with tolerance 0.001.
            flueTemp = AppConstants.dichoTemperature(mixture, d1 * this.outletPoint.molarMass - flowTerm * fuelFlow, this.outletPoint.pressure, "ugaz", this.inletPoint.temperature, 2600.0D, 0.001D) - 273.15D;
            flueTempK = flueTemp + 273.15D;
            this.outletPoint.setTemperature(flueTempK);
            this.outletPoint.specificVolume = 8.314D / this.outletPoint.molarMass * flueTempK / this.outletPoint.pressure / 100.0D;
          }
        }

        // Fixed-temperature outlet: the gas stays at the inlet temperature, and the energy surplus
        // is taken as isothermal expansion.
        if(setTemperature) {
          flueTemp = this.inletPoint.temperature - 273.15D;
          this.outletPoint.setTemperature(this.inletPoint.temperature);
          this.outletPoint.internalEnergy = mixture.getInternalEnergy(this.inletPoint.temperature) / this.outletPoint.molarMass;
          double d2 = (fuelFlow + this.outletPoint.molarMass) / 2.0D;
          double d3 = fuelFlowRate * fuelRatio * fuelFlow;
          double d4 = this.inletPoint.internalEnergy * d3;
          // ln(v_out / v_in) is the surplus of energy per unit mass over the outlet internal
          // energy, divided by R·T and scaled by d2, the mean of the two molar masses; a value of
          // 0.693 doubles the volume.
          fuelFlowRatioValue = ((inletO2 * airFlow + d4 + totalEnthalpy * combEfficiency * chamberEfficiency) / (airFlow + d3) - this.outletPoint.internalEnergy) / this.inletPoint.temperature / 8.314D * d2;
          flueTempK = flueTemp + 273.15D;
          this.outletPoint.specificVolume = this.inletPoint.specificVolume * Math.exp(fuelFlowRatioValue);
          this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * this.inletPoint.temperature / this.outletPoint.specificVolume / 100.0D);
          // Isothermal ideal-gas work, R / M · T · ln(v_out / v_in).
          flowTerm = 8.314D / this.outletPoint.molarMass * this.inletPoint.temperature * Math.log(this.outletPoint.specificVolume / this.inletPoint.specificVolume);
        }
      }
    }

  }

  /**
   * Finds the lambda that closes the energy balance for the flue temperature flueTempK from input
   * element 5. The balance is fuel side plus lambda times the per-lambda side, so a single
   * division solves it. It uses calculate's product split as it stands and never the rich-mixture
   * redistribution.
   */
  protected void computeTemperature() {
    // The premixed case with a and hf0 at zero has no lambda to solve for, so only a message is
    // shown.
    if(premixedCHa && aValue == 0.0D && hf0Value == 0.0D) {
      JOptionPane.showMessageDialog(this, messages.getString("mess_58"));
    } else {
      if(deltaHMode) {
        try {
          // Each pure-species enthalpy is looked up at the flue temperature; a species the library
          // cannot find keeps the 0 that calculate set.
          co2Enthalpy = new CompositionEditor("CO2", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          h2oEnthalpy = new CompositionEditor("H2O", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          o2Enthalpy = new CompositionEditor("O2", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          n2Enthalpy = new CompositionEditor("N2", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          so2Enthalpy = new CompositionEditor("SO2", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          arEnthalpy = new CompositionEditor("Ar", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          coEnthalpy = new CompositionEditor("CO", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          h2Enthalpy = new CompositionEditor("H2", true).getEnthalpy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        // d is the enthalpy of the fuel-side products and d1 that of the products added per unit
        // of lambda. Setting inlet energy plus heat equal to d + lambda·d1 and solving gives the
        // lambda below, with chamberEfficiency scaling the heats.
        double d = co2Inlet2 * co2Enthalpy + h2oInlet2 * h2oEnthalpy + o2Prod * o2Enthalpy + so2Cp2 * so2Enthalpy + argonInlet * arEnthalpy + n2Inlet * n2Enthalpy + h2oDissocTerm * coEnthalpy + o2Ratio2 * h2Enthalpy;
        double d1 = co2Products * co2Enthalpy + h2oProducts * h2oEnthalpy + o2Product * o2Enthalpy + so2Prod * so2Enthalpy + argonProd * arEnthalpy + n2Prod * n2Enthalpy + coDissocTerm * coEnthalpy + h2oDissociated * h2Enthalpy;
        pressureHeat = fuelFlow * fuelRatio * this.pressureFactor;
        fuelFlowRate = (airFlow * inletEnergy + (deltaH2 * chamberEfficiency + extraHeat) - d) / (d1 - pressureHeat - deltaS * chamberEfficiency);
      } else if(setTemperature) {
        fuelFlowRate = lambdaInput;
        JOptionPane.showMessageDialog(this, messages.getString("mess_58"));
      } else {
        try {
          co2Energy = new CompositionEditor("CO2", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          h2oEnergy = new CompositionEditor("H2O", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          o2Energy = new CompositionEditor("O2", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          n2Energy = new CompositionEditor("N2", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          so2Energy = new CompositionEditor("SO2", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          arEnergy = new CompositionEditor("Ar", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          coEnergy = new CompositionEditor("CO", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        try {
          h2Energy = new CompositionEditor("H2", true).getInternalEnergy(flueTempK);
        } catch (SubstanceNotFoundException ex) {
        }

        // flowTerm is the work per mole taken from the outlet state left by an earlier solve; for
        // fixed pressure or volume it is added to every product mole on both sides.
        flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume) * fuelFlow;
        double d = co2Inlet2 * co2Energy + h2oInlet2 * h2oEnergy + o2Prod * o2Energy + so2Cp2 * so2Energy + argonInlet * arEnergy + n2Inlet * n2Energy + h2oDissocTerm * coEnergy + o2Ratio2 * h2Energy;
        double d1 = co2Products * co2Energy + h2oProducts * h2oEnergy + o2Product * o2Energy + so2Prod * so2Energy + argonProd * arEnergy + n2Prod * n2Energy + coDissocTerm * coEnergy + h2oDissociated * h2Energy;
        if(setPressure || setVolume) {
          d += flowTerm * totalCp;
          d1 += flowTerm * totalProducts;
        }

        double d2 = fuelFlow * fuelRatio * this.inletPoint.internalEnergy;
        // Same linear solution as in enthalpy mode, with inletO2 on the fuel side and d2 as the
        // reactant's inlet internal energy per unit of lambda.
        fuelFlowRate = (airFlow * inletO2 + (deltaH2 * chamberEfficiency + extraHeat) - d) / (d1 - d2 - deltaS * chamberEfficiency);
      }

      // A lambda below 1 is rejected with a message, and none of the results below are updated.
      if(fuelFlowRate < 1.0D) {
        JOptionPane.showMessageDialog(this, messages.getString("mess_238"));
      } else {
        // With lambda accepted, the composition, efficiency and display are rebuilt as in
        // solveLambda, in the same species order.
        lambdaResult = fuelFlowRate;
        totalEnthalpy = hTotal + fuelFlowRate * hProducts;
        totalHeat = deltaH2 + fuelFlowRate * deltaS;
        combEfficiency = totalHeat / totalEnthalpy;
        combEffField.setValueAndDisplay(combEfficiency, 4);
        totalMolesOut = totalCp + fuelFlowRate * totalProducts;
        co2Frac = (co2Inlet2 + fuelFlowRate * co2Products) / totalMolesOut;
        h2oFrac = (h2oInlet2 + fuelFlowRate * h2oProducts) / totalMolesOut;
        so2Moles = (so2Cp2 + fuelFlowRate * so2Prod) / totalMolesOut;
        n2Moles = (n2Products + fuelFlowRate * n2Prod) / totalMolesOut;
        argonMoles = (argonFlow + fuelFlowRate * argonProd) / totalMolesOut;
        o2Moles = (o2Prod + fuelFlowRate * o2Product) / totalMolesOut;
        coMoles = (h2oDissocTerm + fuelFlowRate * coDissocTerm) / totalMolesOut;
        h2Frac = (o2Ratio2 + fuelFlowRate * h2oDissociated) / totalMolesOut;
        int count = 2;
        if(o2Moles != 0.0D) {
          count++;
        }

        if(n2Moles != 0.0D) {
          count++;
        }

        if(coMoles != 0.0D) {
          count++;
        }

        if(h2Frac != 0.0D) {
          count++;
        }

        if(argonMoles != 0.0D) {
          count++;
        }

        if(so2Moles != 0.0D) {
          count++;
        }

        String[] names = new String[count];
        double[] fractions = new double[count];
        names[0] = "CO2";
        fractions[0] = co2Frac;
        names[1] = "H2O";
        fractions[1] = h2oFrac;
        int index = 1;
        if(o2Moles != 0.0D) {
          names[index + 1] = "O2";
          fractions[index + 1] = o2Moles;
          index++;
        }

        if(n2Moles != 0.0D) {
          names[index + 1] = "N2";
          fractions[index + 1] = n2Moles;
          index++;
        }

        if(coMoles != 0.0D) {
          names[index + 1] = "CO";
          fractions[index + 1] = coMoles;
          index++;
        }

        if(h2Frac != 0.0D) {
          names[index + 1] = "H2";
          fractions[index + 1] = h2Frac;
          index++;
        }

        if(argonMoles != 0.0D) {
          names[index + 1] = "Ar";
          fractions[index + 1] = argonMoles;
          index++;
        }

        if(so2Moles != 0.0D) {
          names[index + 1] = "SO2";
          fractions[index + 1] = so2Moles;
          index++;
        }

        new GasCatalog().addComposition(this.productMixture.nom, names, fractions);
        this.productMixture.setComposition(names, fractions, null);
        SubstanceBase mixture = this.productMixture;
        // In enthalpy mode flueTempK is already given, so only the internal-energy modes need an
        // outlet state here.
        if(!deltaHMode) {
          if(setVolume) {
            if(userSetsPoint) {
              this.outletPoint.specificVolume = this.inletPoint.specificVolume;
            }

            this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * flueTempK / this.outletPoint.specificVolume / 100.0D);
            flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
          }

          if(setPressure) {
            if(userSetsPoint) {
              this.outletPoint.setPressure(this.inletPoint.pressure);
            }

            // At fixed pressure the outlet volume is left unchanged, and only the work term is
            // refreshed.
            flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
          }

          if(setTemperature) {
            flueTemp = this.inletPoint.temperature - 273.15D;
            flueTempK = this.inletPoint.temperature;
            this.outletPoint.setTemperature(this.inletPoint.temperature);
            this.outletPoint.internalEnergy = mixture.getInternalEnergy(this.inletPoint.temperature) / this.outletPoint.molarMass;
            double d = (fuelFlow + this.outletPoint.molarMass) / 2.0D;
            double d1 = fuelFlowRate * fuelRatio * fuelFlow;
            double d2 = this.inletPoint.internalEnergy * d1;
            fuelFlowRatioValue = ((inletO2 * airFlow + d2 + totalEnthalpy * combEfficiency * chamberEfficiency) / (airFlow + d1) - this.outletPoint.internalEnergy) / this.inletPoint.temperature / 8.314D * d;
            this.outletPoint.specificVolume = this.inletPoint.specificVolume * Math.exp(fuelFlowRatioValue);
            this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * this.inletPoint.temperature / this.outletPoint.specificVolume / 100.0D);
            flowTerm = 8.314D / this.outletPoint.molarMass * this.inletPoint.temperature * Math.log(this.outletPoint.specificVolume / this.inletPoint.specificVolume);
          }
        }
      }
    }

  }

  public CombustionReactor(ProjetDemo demo) {
    super(demo);
  }

  public CombustionReactor(String name, ProjetDemo demo, CompositionListener inlet, CompositionListener outlet, String label) {
    super(name, demo, inlet, outlet, label);
  }

  /**
   * Packs nine results in this order: the product mixture, the flue temperature in kelvin, lambda,
   * the total mass flow fuelFlow2 + pressureIn, combEfficiency, dissociation, energyValue, deltaU
   * and the work.
   */
  public Vector getResults() {
    Vector vector = new Vector();
    vector.addElement(this.productMixture);
    vector.addElement(new Double(flueTempK));
    vector.addElement(new Double(fuelFlowRate));
    vector.addElement(new Double(fuelFlow2 + pressureIn));
    vector.addElement(new Double(combEfficiency));
    vector.addElement(new Double(dissociation));
    vector.addElement(new Double(energyValue));
    vector.addElement(new Double(deltaU));
    vector.addElement(new Double(flowTerm));
    return vector;
  }

  /**
   * Solves the premixed case with a and hf0 at zero, where the reactant mixture carries its own
   * combustibles and lambdaValue is the share of them that burns. The unburnt share stays as it
   * entered and the burnt share is added as products. The mixture is then renormalized before the
   * outlet temperature is found.
   */
  protected void solveFuelOnly() {
    // Below stoichiometric, the free O2 is removed and the oxygen shortfall becomes CO:
    // dissociation = (2·demand - 2·O2) / carbon, so demand 0.22, O2 0.2 and carbon 0.1 give 0.4.
    if(fuelFlowRate < 0.999D) {
      totalProducts -= o2Product;
      o2Product = 0.0D;
      fuelFlowRatioValue = 2.0D * oxidizerO2Demand;
      o2Coef = 2.0D * o2Flow;
      moleRatio = carbonMoles;
      dissociation = (fuelFlowRatioValue - o2Coef) / moleRatio;
      // o2Flow is zeroed in the field itself; calculate reads it again from the reactant species
      // on its next run.
      o2Flow = 0.0D;
      if(dissociation > 1.0D) {
        JOptionPane.showMessageDialog(this, messages.getString("mess_57"));
      }

      if(dissociationOn) {
        h2oDissocRatio = dissociation / (dissociation + dissocConst * (1.0D - dissociation));
      } else {
        h2oDissocRatio = 0.0D;
      }

      deltaS = hProducts - (dissociation * 282990.0D * carbonMoles + h2oDissocRatio * 241820.0D * hydrogenMoles);
      totalHeat = deltaS;
    }

    // The CO and H2 split always applies, using either the degree just found or the one calculate
    // took from dissRate.
    coDissocTerm = co2Products * dissociation;
    co2Products *= 1.0D - dissociation;
    h2oDissociated = h2oProducts * h2oDissocRatio;
    h2oProducts *= 1.0D - h2oDissocRatio;
    totalCp = 0.0D;
    totalProducts = co2Products + h2oProducts + so2Prod + o2Product + n2Prod + argonProd + coDissocTerm + h2oDissociated;
    // lambdaValue is capped at maxConversion, which calculate sets to 1 in this case.
    if(lambdaValue > maxConversion) {
      lambdaValue = maxConversion;
      lambdaResult = lambdaValue;
    }

    totalMolesOut = totalProducts;
    // These are burnt-share mole amounts per mole of reactant mixture, not fractions; N2 and Ar
    // are taken whole because they do not react.
    co2Frac = lambdaValue * co2Products;
    h2oFrac = lambdaValue * h2oProducts;
    so2Moles = lambdaValue * so2Prod;
    n2Moles = argonMolesIn;
    argonMoles = argonFeed;
    o2Moles = lambdaValue * o2Product;
    coMoles = lambdaValue * coDissocTerm;
    h2Frac = lambdaValue * h2oDissociated;
    hProducts = lambdaValue * hProducts;
    deltaS = lambdaValue * deltaS;

    // Each inlet species first keeps only its unburnt share, 1 - lambdaValue, and the products are
    // then added on top.
    for(int i = 0; i < this.speciesCount; ++i) {
      this.speciesMoles[i] = this.speciesMoles[i] * (1.0D - lambdaValue);
    }

    String[] names = new String[this.speciesCount];
    double[] fractions = new double[this.speciesCount];
    String[] oldSpecies = this.inletSpecies;
    double[] oldMoles = this.speciesMoles;
    int oldCount = this.speciesCount;
    // Counts the product species missing from the inlet list so that the arrays can grow. O2 needs
    // no new slot because calculate only reaches this case when O2 is present, and N2 and Ar are
    // written only into slots that already exist.
    if(AppConstants.indexOfString(this.inletSpecies, "CO2") == -1) {
      ++this.speciesCount;
    }

    if(AppConstants.indexOfString(this.inletSpecies, "H2O") == -1) {
      ++this.speciesCount;
    }

    if(so2Moles != 0.0D && AppConstants.indexOfString(this.inletSpecies, "SO2") == -1) {
      ++this.speciesCount;
    }

    if(coMoles != 0.0D && AppConstants.indexOfString(this.inletSpecies, "CO") == -1) {
      ++this.speciesCount;
    }

    if(h2Frac != 0.0D && AppConstants.indexOfString(this.inletSpecies, "H2") == -1) {
      ++this.speciesCount;
    }

    int newCount = this.speciesCount;
    this.inletSpecies = new String[newCount];
    this.speciesMoles = new double[newCount];
    // speciesCount is put back to the old size so it serves as the next free slot while new
    // species are appended.
    this.speciesCount = oldCount;

    for(int i = 0; i < oldCount; ++i) {
      this.speciesMoles[i] = oldMoles[i];
      this.inletSpecies[i] = oldSpecies[i];
    }

    // merge the combustion products into the species list
    int o2Index = AppConstants.indexOfString(oldSpecies, "O2");
    // Example: reactant 0.1 CH4, 0.2 O2, 0.7 N2 burnt to lambdaValue 0.5 keeps 0.05 CH4 and 0.1
    // O2, puts N2 back at 0.7 and adds 0.05 CO2 and 0.1 H2O, which totals 1.0 before normalizing.
    if(o2Index != -1) {
      this.speciesMoles[o2Index] = oldMoles[o2Index] + o2Moles;
      this.inletSpecies[o2Index] = "O2";
    }

    int co2Index = AppConstants.indexOfString(oldSpecies, "CO2");
    if(co2Index != -1) {
      this.speciesMoles[co2Index] = oldMoles[co2Index] + co2Frac;
      this.inletSpecies[co2Index] = "CO2";
    } else {
      this.inletSpecies[this.speciesCount] = "CO2";
      this.speciesMoles[this.speciesCount] = co2Frac;
      ++this.speciesCount;
    }

    int h2oIndex = AppConstants.indexOfString(oldSpecies, "H2O");
    if(h2oIndex != -1) {
      this.speciesMoles[h2oIndex] = oldMoles[h2oIndex] + h2oFrac;
      this.inletSpecies[h2oIndex] = "H2O";
    } else {
      this.inletSpecies[this.speciesCount] = "H2O";
      this.speciesMoles[this.speciesCount] = h2oFrac;
      ++this.speciesCount;
    }

    if(so2Moles != 0.0D) {
      int index = AppConstants.indexOfString(oldSpecies, "SO2");
      if(index != -1) {
        this.speciesMoles[index] = oldMoles[index] + so2Moles;
        this.inletSpecies[index] = "SO2";
      } else {
        this.inletSpecies[this.speciesCount] = "SO2";
        this.speciesMoles[this.speciesCount] = so2Moles;
        ++this.speciesCount;
      }
    }

    // N2 and Ar do not react, so their slots are set back to the whole inlet amount instead of the
    // unburnt share plus products.
    if(n2Moles != 0.0D) {
      int index = AppConstants.indexOfString(oldSpecies, "N2");
      if(index != -1) {
        this.speciesMoles[index] = n2Moles;
        this.inletSpecies[index] = "N2";
      }
    }

    if(argonMoles != 0.0D) {
      int index = AppConstants.indexOfString(oldSpecies, "Ar");
      if(index != -1) {
        this.speciesMoles[index] = argonMoles;
        this.inletSpecies[index] = "Ar";
      }
    }

    if(coMoles != 0.0D) {
      int index = AppConstants.indexOfString(oldSpecies, "CO");
      if(index != -1) {
        this.speciesMoles[index] = oldMoles[index] + coMoles;
        this.inletSpecies[index] = "CO";
      } else {
        this.inletSpecies[this.speciesCount] = "CO";
        this.speciesMoles[this.speciesCount] = coMoles;
        ++this.speciesCount;
      }
    }

    if(h2Frac != 0.0D) {
      int index = AppConstants.indexOfString(oldSpecies, "H2");
      if(index != -1) {
        this.speciesMoles[index] = oldMoles[index] + h2Frac;
        this.inletSpecies[index] = "H2";
      } else {
        this.inletSpecies[this.speciesCount] = "H2";
        this.speciesMoles[this.speciesCount] = h2Frac;
        ++this.speciesCount;
      }
    }

    // The sum is the gas moles per mole of reactant mixture; dividing by it gives mole fractions,
    // and totalMolesOut keeps the sum for the energy balance.
    totalMolesOut = 0.0D;

    for(int i = 0; i < this.speciesCount; ++i) {
      totalMolesOut += this.speciesMoles[i];
    }

    for(int i = 0; i < this.speciesCount; ++i) {
      this.speciesMoles[i] = this.speciesMoles[i] / totalMolesOut;
    }

    // Here the result is written to the outlet point's substance, not to productMixture as in the
    // other solvers.
    new GasCatalog().addComposition(this.outletPoint.corps.nom, this.inletSpecies, this.speciesMoles);
    this.outletPoint.corps.setComposition(this.inletSpecies, this.speciesMoles, null);
    SubstanceBase outletCorps = (CompositionEditor)this.outletPoint.corps;
    totalEnthalpy = hProducts;
    totalHeat = deltaS;
    combEfficiency = totalHeat / totalEnthalpy;
    combEffField.setValueAndDisplay(combEfficiency, 4);
    if(deltaHMode) {
      // Enthalpy mode: the inlet term plus the released heat, per mole of outlet gas, is turned
      // into a temperature with getT_from_hP at 1.0.
      pressureHeat = this.pressureFactor * fuelFlow;
      energyIn = (pressureHeat + totalEnthalpy * combEfficiency * chamberEfficiency) / totalMolesOut;
      flueTemp = this.outletPoint.corps.getT_from_hP(energyIn / ((Corps)this.outletPoint.corps).molarMass, 1.0D) - 273.15D;
      flueTempK = flueTemp + 273.15D;
      tempField.showValue(flueTempK - AppConstants.offset);
      if(userSetsPoint) {
        this.outletPoint.pressure = this.inletPoint.pressure;
      }
    } else {
      double d = totalMolesOut / (totalMolesOut - lambdaValue * totalMoles);
      // d1 is the specific internal energy of the outlet gas: inlet internal energy plus released
      // heat, per mole of outlet gas, divided by the outlet molar mass.
      double d1 = (this.inletPoint.internalEnergy * fuelFlow + totalEnthalpy * combEfficiency * chamberEfficiency) / totalMolesOut / this.outletPoint.molarMass;
      if(setVolume) {
        if(userSetsPoint) {
          this.outletPoint.specificVolume = this.inletPoint.specificVolume;
        }

        flueTemp = this.outletPoint.calcAtState(d1, this.outletPoint.specificVolume) - 273.15D;
        flueTempK = flueTemp + 273.15D;
        this.outletPoint.setTemperature(flueTempK);
        this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * flueTempK / this.outletPoint.specificVolume / 100.0D);
        flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
      }

      if(setPressure) {
        if(userSetsPoint) {
          this.outletPoint.pressure = this.inletPoint.pressure;
        }

        for(int iteration = 0; iteration < 10; ++iteration) {
          flowTerm = 100.0D * (this.outletPoint.pressure + this.inletPoint.pressure) / 2.0D * (this.outletPoint.specificVolume - this.inletPoint.specificVolume);
          flueTemp = AppConstants.dichoTemperature(outletCorps, d1 * this.outletPoint.molarMass - flowTerm * fuelFlow, this.outletPoint.pressure, "ugaz", this.inletPoint.temperature, 2600.0D, 0.001D) - 273.15D;
          flueTempK = flueTemp + 273.15D;
          this.outletPoint.setTemperature(flueTempK);
          this.outletPoint.specificVolume = 8.314D / this.outletPoint.molarMass * flueTempK / this.outletPoint.pressure / 100.0D;
        }
      }

      if(setTemperature) {
        flueTemp = this.inletPoint.temperature - 273.15D;
        this.outletPoint.setTemperature(this.inletPoint.temperature);
        this.outletPoint.internalEnergy = outletCorps.getInternalEnergy(this.inletPoint.temperature) / this.outletPoint.molarMass;
        double d2 = (fuelFlow + this.outletPoint.molarMass) / 2.0D;
        // Same isothermal volume ratio as in solveLambda, except that the heat is divided by the
        // mean molar mass d2 inside the bracket.
        fuelFlowRatioValue = ((this.inletPoint.internalEnergy + totalEnthalpy * combEfficiency * chamberEfficiency / d2) / totalMolesOut - this.outletPoint.internalEnergy) / this.inletPoint.temperature / 8.314D * d2;
        flueTempK = flueTemp + 273.15D;
        this.outletPoint.specificVolume = this.inletPoint.specificVolume * Math.exp(fuelFlowRatioValue);
        this.outletPoint.setPressure(8.314D / this.outletPoint.molarMass * this.inletPoint.temperature / this.outletPoint.specificVolume / 100.0D);
        flowTerm = 8.314D / this.outletPoint.molarMass * this.inletPoint.temperature * Math.log(this.outletPoint.specificVolume / this.inletPoint.specificVolume);
      }
    }

  }

  /**
   * Once the peer exists, grows the window by its insets and shifts each child by the left and top
   * insets so the border does not cover a layout given in content coordinates. The size is read
   * before super.addNotify, and sized stops the step from running a second time.
   */
  public void addNotify() {
    Dimension size = this.getSize();
    super.addNotify();
    if(!this.sized) {
      Insets insets = this.getInsets();
      this.setSize(insets.left + insets.right + size.width, insets.top + insets.bottom + size.height);
      Component[] components = this.getContentPane().getComponents();

      for(int i = 0; i < components.length; ++i) {
        Point location = components[i].getLocation();
        location.translate(insets.left, insets.top);
        components[i].setLocation(location);
      }

      this.sized = true;
    }

  }

  /**
   * Reports the work with the opposite sign to flowTerm.
   */
  protected double getWorkValue() {
    return -flowTerm;
  }

  public CombustionReactor(String name, ProjetDemo demo, CompositionListener inlet, CompositionListener outlet) {
    super(name, demo, inlet, outlet);
  }

  /**
   * readInputs must come first and calculate must come before computeFlow, because the solvers use
   * its terms. energyValue is computed last from energyIn and the final mass flow; energyIn is set
   * only in the enthalpy-mode branches.
   */
  public void initialize(Vector vector) {
    this.readInputs(vector);
    this.fireChange(true);
    this.massFlow = oxidizerFlow;
    this.calculate();
    this.computeFlow();
    this.energyValue = this.massFlow * energyIn / ((Corps)reactantMixture).molarMass - fuelInletTemp * pressureIn;
  }

  /**
   * Turns both streams into per-mole-of-fuel terms: the moles of reactant mixture per mole of fuel
   * at stoichiometry (fuelRatio), the fuel-side and per-lambda product amounts with the CO/H2
   * split, and the heating values. It stops with a message when the reactant holds no O2 or the
   * fuel stream is entirely inert.
   */
  public void calculate() {
    this.carbonMoles = 0.0D;
    this.co2Moles = 0.0D;
    this.hydrogenMoles = 0.0D;
    this.h2oMoles = 0.0D;
    this.coEnthalpy = 0.0D;
    this.co2Enthalpy = 0.0D;
    this.h2oEnthalpy = 0.0D;
    this.o2Enthalpy = 0.0D;
    this.n2Enthalpy = 0.0D;
    this.so2Enthalpy = 0.0D;
    this.arEnthalpy = 0.0D;
    this.h2Enthalpy = 0.0D;
    this.coEnergy = 0.0D;
    this.co2Energy = 0.0D;
    this.h2oEnergy = 0.0D;
    this.o2Energy = 0.0D;
    this.n2Energy = 0.0D;
    this.so2Energy = 0.0D;
    this.arEnergy = 0.0D;
    this.h2Energy = 0.0D;
    this.fuelH = 0.0D;
    this.sulfurTerm = 0.0D;
    this.h2Term2 = 0.0D;
    this.heatRelease = 0.0D;
    this.fuelMolsTotal = 0.0D;
    this.fuelC = 0.0D;
    this.flueTemp = 0.0D;
    this.h2Frac = 0.0D;
    this.pressureFactor = 0.0D;
    this.o2Inlet = 0.0D;
    this.co2Inlet = 0.0D;
    this.h2oInlet = 0.0D;
    this.n2Inlet = 0.0D;
    this.so2Inlet = 0.0D;
    this.argonInlet = 0.0D;
    this.inertFraction = 1.0D;
    this.h2oDissocTerm = 0.0D;
    this.coDissocTerm = 0.0D;
    this.o2Ratio2 = 0.0D;
    this.h2oDissociated = 0.0D;
    this.totalCp = 0.0D;
    this.totalProducts = 0.0D;
    this.hTotal = 0.0D;
    this.hProducts = 0.0D;
    this.deltaH2 = 0.0D;
    this.deltaS = 0.0D;
    this.inertFraction = 0.0D;
    this.oxidizerO2Demand = 0.0D;
    this.fuelO2Demand = 0.0D;
    this.fuelRatio = 0.0D;
    this.co2Inlet2 = 0.0D;
    this.co2Products = 0.0D;
    this.h2oInlet2 = 0.0D;
    this.h2oProducts = 0.0D;
    this.so2Cp2 = 0.0D;
    this.so2Prod = 0.0D;
    this.o2Prod = 0.0D;
    this.o2Product = 0.0D;
    this.n2Products = 0.0D;
    this.n2Prod = 0.0D;
    this.argonFlow = 0.0D;
    this.argonProd = 0.0D;
    this.flowTerm = 0.0D;
    // temperature-dependent constant used to split dissociation between CO2 and H2O
    this.dissocConst = Math.exp(2.788358D - 1976.4727D / this.quenchTemp - 1.178703954E06D / this.quenchTemp / this.quenchTemp);
    this.inletTempK = this.oxidizerInletTemp;
    // fuelFlow holds the reactant molar mass and airFlow, below, the fuel molar mass; computeFlow
    // uses their ratio to turn mole ratios into mass ratios.
    this.fuelFlow = ((Corps)this.reactantMixture).molarMass;
    this.pressureFactor = this.fuelInletTemp;
    CompositionEditor mixture = this.reactantMixture;
    this.speciesCount = mixture.componentCount;
    // A mixture without a component list is taken as a pure substance named by nom, with mole
    // fraction 1.
    if(this.speciesCount != 0) {
      this.inletSpecies = new String[this.speciesCount];
      this.speciesMoles = new double[this.speciesCount];

      for(int i = 0; i < this.speciesCount; ++i) {
        this.inletSpecies[i] = mixture.componentNames[i];
        this.speciesMoles[i] = mixture.moleFractions[i];
      }

      new GasCatalog().addComposition(this.reactantMixture.nom, this.inletSpecies, this.speciesMoles);
    } else {
      this.speciesCount = 1;
      this.inletSpecies = new String[this.speciesCount];
      this.speciesMoles = new double[this.speciesCount];
      this.inletSpecies[0] = mixture.nom;
      this.speciesMoles[0] = 1.0D;
    }

    int o2Index = AppConstants.indexOfString(this.inletSpecies, "O2");
    if(o2Index != -1) {
      this.fuelOk = true;
      this.o2Flow = this.speciesMoles[o2Index];
      int index = AppConstants.indexOfString(this.inletSpecies, "CO2");
      if(index == -1) {
        this.co2Moles = 0.0D;
      } else {
        this.co2Moles = this.speciesMoles[index];
      }

      index = AppConstants.indexOfString(this.inletSpecies, "H2O");
      if(index == -1) {
        this.h2oMoles = 0.0D;
      } else {
        this.h2oMoles = this.speciesMoles[index];
      }

      // argonMolesIn holds the N2 fraction and argonFeed the Ar fraction.
      index = AppConstants.indexOfString(this.inletSpecies, "N2");
      if(index == -1) {
        this.argonMolesIn = 0.0D;
      } else {
        this.argonMolesIn = this.speciesMoles[index];
      }

      index = AppConstants.indexOfString(this.inletSpecies, "SO2");
      if(index == -1) {
        this.so2Feed = 0.0D;
      } else {
        this.so2Feed = this.speciesMoles[index];
      }

      index = AppConstants.indexOfString(this.inletSpecies, "Ar");
      if(index == -1) {
        this.argonFeed = 0.0D;
      } else {
        this.argonFeed = this.speciesMoles[index];
      }

      this.carbonMoles = 0.0D;
      this.hydrogenMoles = 0.0D;
      this.sulfurMoles = 0.0D;
      this.o2Feed = 0.0D;
      this.heatFormation = 0.0D;
      this.totalMoles = 0.0D;

      for(int i = 0; i < this.speciesCount; ++i) {
        // Every species outside the list O2, H2O, CO2, N2, Ar, SO2, SO3 counts as combustible and
        // is counted by atoms; 0.1 mol of CH4 adds 0.1 to carbonMoles and 0.2 to hydrogenMoles.
        if(!this.inletSpecies[i].equals("O2") && !this.inletSpecies[i].equals("H2O") && !this.inletSpecies[i].equals("CO2") && !this.inletSpecies[i].equals("N2") && !this.inletSpecies[i].equals("Ar") && !this.inletSpecies[i].equals("SO2") && !this.inletSpecies[i].equals("SO3")) {
          double carbon = ToolbarPanel.countElement(this.inletSpecies[i], "C");
          double hydrogen = ToolbarPanel.countElement(this.inletSpecies[i], "H");
          double sulfur = ToolbarPanel.countElement(this.inletSpecies[i], "S");
          double oxygen = ToolbarPanel.countElement(this.inletSpecies[i], "O");
          this.carbonMoles += this.speciesMoles[i] * carbon;
          this.hydrogenMoles += this.speciesMoles[i] * hydrogen / 2.0D;
          this.sulfurMoles += this.speciesMoles[i] * sulfur;
          this.o2Feed += this.speciesMoles[i] * oxygen / 2.0D;
          this.totalMoles += this.speciesMoles[i];

          try {
            SubstanceBase substance = new CompositionEditor(this.inletSpecies[i], true);
            // A species the library cannot find still counts its atoms but adds no formation heat.
            this.heatFormation += this.speciesMoles[i] * substance.formationEnthalpy * 1000.0D;
          } catch (SubstanceNotFoundException ex) {
          }
        }
      }

      if(!this.premixedCHa) {
        this.airFlow = ((Corps)this.fuelMixture).molarMass;
        CompositionEditor fuel = this.fuelMixture;
        this.fuelCount = fuel.componentCount;
        if(this.fuelCount != 0) {
          this.fuelSpecies = new String[this.fuelCount];
          this.fuelMoles = new double[this.fuelCount];

          for(int i = 0; i < this.fuelCount; ++i) {
            this.fuelSpecies[i] = fuel.componentNames[i];
            this.fuelMoles[i] = fuel.moleFractions[i];
          }
        } else {
          this.fuelCount = 1;
          this.fuelSpecies = new String[this.fuelCount];
          this.fuelMoles = new double[this.fuelCount];
          this.fuelSpecies[0] = fuel.nom;
          this.fuelMoles[0] = 1.0D;
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "O2");
        if(index == -1) {
          this.o2Inlet = 0.0D;
        } else {
          this.o2Inlet = this.fuelMoles[index];
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "CO2");
        if(index == -1) {
          this.co2Inlet = 0.0D;
        } else {
          this.co2Inlet = this.fuelMoles[index];
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "H2O");
        if(index == -1) {
          this.h2oInlet = 0.0D;
        } else {
          this.h2oInlet = this.fuelMoles[index];
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "N2");
        if(index == -1) {
          this.n2Inlet = 0.0D;
        } else {
          this.n2Inlet = this.fuelMoles[index];
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "SO2");
        if(index == -1) {
          this.so2Inlet = 0.0D;
        } else {
          this.so2Inlet = this.fuelMoles[index];
        }

        index = AppConstants.indexOfString(this.fuelSpecies, "Ar");
        if(index == -1) {
          this.argonInlet = 0.0D;
        } else {
          this.argonInlet = this.fuelMoles[index];
        }
      } else {
        // Premixed CHa: the fuel is one C with aValue H atoms and formation heat -hf0Value, and no
        // fuel mixture is read. With aValue and hf0Value both zero the carbon is dropped as well,
        // which leaves the reactant as the only fuel.
        this.inletEnergy = 0.0D;
        this.inletO2 = 0.0D;
        this.airFlow = 0.0D;
        this.co2Inlet = 0.0D;
        this.h2oInlet = 0.0D;
        this.so2Inlet = 0.0D;
        this.n2Inlet = 0.0D;
        this.argonInlet = 0.0D;
        this.o2Inlet = 0.0D;
        this.fuelC = 1.0D;
        if(this.premixedCHa && this.aValue == 0.0D && this.hf0Value == 0.0D) {
          this.fuelC = 0.0D;
        }

        this.fuelH = this.aValue / 2.0D;
        this.sulfurTerm = 0.0D;
        this.h2Term2 = 0.0D;
        this.heatRelease = -this.hf0Value;
        this.fuelMolsTotal = 0.0D;
      }

      // Non-combustible, non-O2 share of the fuel stream; at 1 or more there is nothing to burn,
      // and a message is shown instead.
      this.inertFraction = this.argonInlet + this.so2Inlet + this.n2Inlet + this.h2oInlet + this.co2Inlet;
      if(this.inertFraction < 1.0D) {
        if(!this.premixedCHa) {
          this.fuelC = 0.0D;
          this.fuelH = 0.0D;
          this.sulfurTerm = 0.0D;
          this.h2Term2 = 0.0D;
          this.heatRelease = 0.0D;
          this.fuelMolsTotal = 0.0D;

          for(int i = 0; i < this.fuelCount; ++i) {
            if(!this.fuelSpecies[i].equals("O2") && !this.fuelSpecies[i].equals("H2O") && !this.fuelSpecies[i].equals("CO2") && !this.fuelSpecies[i].equals("N2") && !this.fuelSpecies[i].equals("Ar") && !this.fuelSpecies[i].equals("SO2") && !this.fuelSpecies[i].equals("SO3")) {
              double carbon = ToolbarPanel.countElement(this.fuelSpecies[i], "C");
              double hydrogen = ToolbarPanel.countElement(this.fuelSpecies[i], "H");
              double sulfur = ToolbarPanel.countElement(this.fuelSpecies[i], "S");
              double oxygen = ToolbarPanel.countElement(this.fuelSpecies[i], "O");
              this.fuelC += this.fuelMoles[i] * carbon;
              this.fuelH += this.fuelMoles[i] * hydrogen / 2.0D;
              this.sulfurTerm += this.fuelMoles[i] * sulfur;
              this.h2Term2 += this.fuelMoles[i] * oxygen / 2.0D;
              this.fuelMolsTotal += this.fuelMoles[i];

              try {
                SubstanceBase substance = new CompositionEditor(this.fuelSpecies[i], true);
                this.heatRelease += this.fuelMoles[i] * substance.formationEnthalpy * 1000.0D;
              } catch (SubstanceNotFoundException ex) {
              }
            }
          }

          this.excessAir = 1.0D - this.fuelMolsTotal;
        }

        // oxygen needed to burn the combustibles of each stream
        this.oxidizerO2Demand = this.carbonMoles + this.hydrogenMoles / 2.0D + this.sulfurMoles - this.o2Feed;
        this.fuelO2Demand = this.fuelC + this.fuelH / 2.0D + this.sulfurTerm - this.h2Term2;
        // Moles of reactant mixture that supply exactly the O2 one mole of fuel still lacks: CH4
        // needs 1 + 2/2 = 2, so air with 0.21 O2 gives 9.52. Negative values are clamped to 0.
        this.fuelRatio = (this.fuelO2Demand - this.o2Inlet) / (this.o2Flow - this.oxidizerO2Demand);
        if(this.fuelO2Demand < this.o2Inlet) {
          JOptionPane.showMessageDialog(this, messages.getString("mess_56a"));
        }

        if(this.fuelRatio < 0.0D) {
          this.fuelRatio = 0.0D;
        }

        // The first term of each pair is the fuel side, which does not depend on lambda; the
        // second is multiplied by lambda later.
        this.co2Inlet2 = this.fuelC + this.co2Inlet;
        this.co2Products = this.fuelRatio * (this.carbonMoles + this.co2Moles);
        this.h2oInlet2 = this.fuelH + this.h2oInlet;
        this.h2oProducts = this.fuelRatio * (this.hydrogenMoles + this.h2oMoles);
        this.so2Cp2 = this.sulfurTerm + this.so2Inlet;
        this.so2Prod = this.fuelRatio * (this.sulfurMoles + this.so2Feed);
        // The two O2 terms are equal and opposite, so free O2 = (lambda - 1)·(fuelO2Demand -
        // o2Inlet): 0 at lambda 1, and 0.4 for CH4 at lambda 1.2.
        this.o2Prod = this.o2Inlet - this.fuelO2Demand;
        this.o2Product = this.fuelO2Demand - this.o2Inlet;
        this.n2Products = this.n2Inlet;
        this.n2Prod = this.fuelRatio * this.argonMolesIn;
        this.argonFlow = this.argonInlet;
        this.argonProd = this.fuelRatio * this.argonFeed;
        // The fixed degree dissRate applies only with dissociationOn and some CO2 present; the H2O
        // degree follows through dissocConst, so 0.1 and K 0.5 give 0.1 / 0.55 = 0.18.
        if(this.dissociationOn && (this.co2Inlet2 != 0.0D || this.co2Products != 0.0D)) {
          this.dissociation = this.dissRate;
          this.h2oDissocRatio = this.dissociation / (this.dissociation + this.dissocConst * (1.0D - this.dissociation));
        } else {
          this.dissociation = 0.0D;
          this.h2oDissocRatio = 0.0D;
        }

        // Each CO2 split into CO frees half a mole of O2, and so does each H2O split into H2.
        this.o2Prod += (this.co2Inlet2 * this.dissociation + this.h2oInlet2 * this.h2oDissocRatio) / 2.0D;
        this.o2Product += (this.co2Products * this.dissociation + this.h2oProducts * this.h2oDissocRatio) / 2.0D;
        this.h2oDissocTerm = this.co2Inlet2 * this.dissociation;
        this.co2Inlet2 *= 1.0D - this.dissociation;
        this.coDissocTerm = this.co2Products * this.dissociation;
        this.co2Products *= 1.0D - this.dissociation;
        this.o2Ratio2 = this.h2oInlet2 * this.h2oDissocRatio;
        this.h2oInlet2 *= 1.0D - this.h2oDissocRatio;
        this.h2oDissociated = this.h2oProducts * this.h2oDissocRatio;
        this.h2oProducts *= 1.0D - this.h2oDissocRatio;
        this.totalCp = this.co2Inlet2 + this.h2oInlet2 + this.so2Cp2 + this.o2Prod + this.n2Products + this.argonFlow + this.h2oDissocTerm + this.o2Ratio2;
        this.totalProducts = this.co2Products + this.h2oProducts + this.so2Prod + this.o2Product + this.n2Prod + this.argonProd + this.coDissocTerm + this.h2oDissociated;
        // Heats use 393520 per mole of C, 241820 per H2 and 296842 per S; fuelC 1 and fuelH 2 give
        // 877160 plus the formation heat.
        this.hTotal = this.fuelC * 393520.0D + this.fuelH * 241820.0D + this.sulfurTerm * 296842.0D + this.heatRelease;
        this.hProducts = this.fuelRatio * (this.carbonMoles * 393520.0D + this.hydrogenMoles * 241820.0D + this.sulfurMoles * 296842.0D + this.heatFormation);
        this.deltaH2 = this.hTotal - this.dissociation * 282990.0D * this.fuelC - this.h2oDissocRatio * 241820.0D * this.fuelH;
        this.deltaS = this.hProducts - this.fuelRatio * (this.dissociation * 282990.0D * this.carbonMoles + this.h2oDissocRatio * 241820.0D * this.hydrogenMoles);
        // Premixed case with a and hf0 at zero: the ksi label replaces lambda, the terms are per
        // mole of reactant mixture without fuelRatio, and fuelFlowRate becomes stoichRatio times
        // the burnt share.
        if(this.premixedCHa && this.aValue == 0.0D && this.hf0Value == 0.0D) {
          this.unitLabel.setText("ksi");
          this.stoichRatio = this.o2Flow / this.oxidizerO2Demand;
          this.lambdaValue = this.lambdaInput;
          if(this.lambdaValue > 1.0D) {
            JOptionPane.showMessageDialog(this, messages.getString("mess_55"));
            this.lambdaValue = 0.5D;
            this.lambdaResult = 0.5D;
          }

          this.co2Products = this.carbonMoles + this.co2Moles;
          this.h2oProducts = this.hydrogenMoles + this.h2oMoles;
          this.so2Prod = this.sulfurMoles + this.so2Feed;
          if(this.o2Flow >= this.oxidizerO2Demand) {
            this.o2Product = this.o2Flow - this.oxidizerO2Demand;
            this.maxConversion = 1.0D;
          } else {
            this.o2Product = 0.0D;
            this.maxConversion = 1.0D;
          }

          this.n2Prod = this.argonMolesIn;
          this.argonProd = this.argonFeed;
          this.hTotal = 0.0D;
          this.hProducts = this.carbonMoles * 393520.0D + this.hydrogenMoles * 241820.0D + this.sulfurMoles * 296842.0D + this.heatFormation;
          this.deltaH2 = this.hTotal;
          this.deltaS = this.hProducts - (this.dissociation * 282990.0D * this.carbonMoles + this.h2oDissocRatio * 241820.0D * this.hydrogenMoles);
          this.fuelFlowRate = this.stoichRatio * this.lambdaValue;
        }
      } else {
        JOptionPane.showMessageDialog(this, messages.getString("mess_56"));
      }
    } else {
      this.fuelOk = false;
      this.o2Flow = 0.0D;
      JOptionPane.showMessageDialog(this, messages.getString("mess_52"));
    }

  }

  /**
   * Reads the 22 inputs by position; negative values only raise a warning and are kept, and the
   * switches are parsed from text through valueAfterEquals and parseBoolean.
   */
  public void readInputs(Vector vector) {
    this.reactantMixture = (CompositionEditor)vector.elementAt(0);
    this.fuelMixture = (CompositionEditor)vector.elementAt(1);
    this.oxidizerFlow = ((Double)vector.elementAt(2)).doubleValue();
    if(this.oxidizerFlow < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The oxidizer flow rate entered is negative");
    }

    this.fuelFlow2 = ((Double)vector.elementAt(3)).doubleValue();
    if(this.fuelFlow2 < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The fuel flow rate entered is negative");
    }

    this.lambdaInput = ((Double)vector.elementAt(4)).doubleValue();
    this.fuelFlowRate = this.lambdaInput;
    if(this.fuelFlowRate < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! lambda entered is negative");
    }

    // The flue temperature target that computeTemperature uses when it solves for lambda.
    this.flueTempK = ((Double)vector.elementAt(5)).doubleValue();
    if(this.flueTempK < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The combustion temperature entered is negative");
    }

    this.dissRate = ((Double)vector.elementAt(6)).doubleValue();
    if(this.dissRate < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! the dissociation rate entered is negative");
    }

    this.dissociationOn = AppConstants.parseBoolean(AppConstants.valueAfterEquals((String)vector.elementAt(7)));
    this.quenchTemp = ((Double)vector.elementAt(8)).doubleValue();
    if(this.quenchTemp < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The quench temperature entered is negative");
    }

    this.aValue = ((Double)vector.elementAt(9)).doubleValue();
    if(this.aValue < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The a value entered for fuel CHa is negative");
    }

    this.hf0Value = ((Double)vector.elementAt(10)).doubleValue();
    this.premixedCHa = AppConstants.parseBoolean(AppConstants.valueAfterEquals((String)vector.elementAt(11)));
    this.inletEnergy = ((Double)vector.elementAt(12)).doubleValue();
    this.inletO2 = ((Double)vector.elementAt(13)).doubleValue();
    this.dissociationFlag = AppConstants.parseBoolean(AppConstants.valueAfterEquals((String)vector.elementAt(14)));
    this.extraHeat = ((Double)vector.elementAt(15)).doubleValue();
    this.deltaHMode = AppConstants.parseBoolean(AppConstants.valueAfterEquals((String)vector.elementAt(16)));
    this.calcLambda = AppConstants.parseBoolean(AppConstants.valueAfterEquals((String)vector.elementAt(17)));
    this.productMixture = (CompositionEditor)vector.elementAt(18);
    this.oxidizerInletTemp = ((Double)vector.elementAt(19)).doubleValue();
    if(this.oxidizerInletTemp < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! The inlet oxidizer temperature entered is negative");
    }

    this.fuelInletTemp = ((Double)vector.elementAt(20)).doubleValue();
    this.chamberEfficiency = ((Double)vector.elementAt(21)).doubleValue();
    if(this.chamberEfficiency < 0.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! the chamber efficiency entered is negative");
    }

    if(this.chamberEfficiency > 1.0D) {
      JOptionPane.showMessageDialog(this, "Watch out! the chamber efficiency entered is greater than 1");
    }

  }

  /**
   * Chooses the solver, then turns the per-mole result into mass flows. Fuel flow = oxidizer flow
   * / (lambda · fuelRatio · reactant molar mass / fuel molar mass); with molar masses 29 and 16,
   * fuelRatio 9.52 and lambda 1.2, one unit of oxidizer needs 1 / 20.7 = 0.048 units of fuel.
   */
  protected void computeFlow() {
    if(this.fuelOk && this.inertFraction != 1.0D) {
      this.stepState = 0;
      this.pressureIn = this.oxidizerFlow;
      // With calcLambda set, the temperature follows from lambda, optionally after updateLambda;
      // otherwise lambda follows from the given temperature.
      if(this.calcLambda) {
        if(this.dissociationFlag) {
          this.updateLambda();
        }

        this.solveLambda();
      } else {
        this.computeTemperature();
      }
    }

    this.connected = new Vector();
    double fuel;
    // In premixed mode there is no separate fuel stream, so the fuel flow is zero.
    if(!this.premixedCHa) {
      double ratio = this.fuelFlow / this.airFlow * this.fuelRatio;
      fuel = this.pressureIn / this.fuelFlowRate / ratio;
      this.fuelFlow2 = fuel;
    } else {
      fuel = 0.0D;
    }

    this.massFlow = fuel + this.pressureIn;
    this.massFlowField.setValueAndDisplay(this.massFlow, 6);
    // The work per unit mass becomes the total work here.
    this.flowTerm *= this.massFlow;
    this.workField.setValueAndDisplay(this.flowTerm, 2);
  }

  /**
   * Inverse of the fuel-flow formula in computeFlow, so the fuel flow recomputed there comes back
   * equal to fuelFlow2; pressureIn must already be set.
   */
  protected void updateLambda() {
    double fuel = this.fuelFlow2;
    double ratio = this.fuelFlow / this.airFlow * this.fuelRatio;
    this.fuelFlowRate = this.pressureIn / fuel / ratio;
  }
}
