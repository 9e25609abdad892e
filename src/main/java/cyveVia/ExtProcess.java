/*
 * Provides a generic base for an external process component that trades data with the project
 * through Vectors read and written by position. Point and substance states are pulled with
 * proj.getProperties and unpacked by index into fields. Point and process changes are pushed as
 * Vectors to proj.updatePoint and proj.updateProcess, and heat exchanges go to tfe.te as
 * thermocoupler Vectors. The exergy fields are returned by getExergyBalance, and whether
 * setExergyExtensor has been called decides if that method shows a warning dialog. tfe and proj
 * are not assigned here, so they must be set before any method that reaches them is called.
 */
package cyveVia;

import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import fluid.corps.Corps;
import thermo.thopt.ComponentType;
import thermo.thopt.ComposantExt;
import thermo.thopt.Projet;

public class ExtProcess implements External {
	
	/** Specific data of component */
	double Tpoint, Ppoint, Xpoint, Vpoint, Upoint, Hpoint, Spoint;
	/**
	 * Saturation temperature gap and correction factor of the last point read; corrFactorpoint is
	 * only filled when the point Vector has more than 20 entries.
	 */
	double DTsatpoint, corrFactorpoint;
	Corps lecorps;
	String nomCorps;
	String presSetNamepoint="";
	/**
	 * Read from text entries 9 and 11 of the point Vector, not from Doubles.
	 */
	boolean isTsatSet, isPsatSet;
	
	double Wpoint, Epsipoint, QPrimepoint, Tprimepoint, Trpoint, VPrimepoint, Condpoint, M_secpoint;

	/** tab and newline separators */
    protected String tab = new String("\t"), ligne = new String("\n");

    TransfExterne tfe;
    Projet proj;
    
    double Tamont, Pamont, Vamont, flow;
    
    JPanel JPanel1 = new JPanel();

    /**generic external component type, to be modified for each external component */
    String type = "external component";
    
    /**
     * Molar mass of water in g/mol.
     */
    double   M_H2O    = 18.01528;

    /**generic thermocoupler types, to be modified for each external component */
    public String[] thermoCouplerTypes = {"basic external coupler" };
    
    /**
     * Exergy balance terms returned, in this order, by getExergyBalance; nothing here computes
     * them, so they stay 0.0 unless assigned.
     */
    double tauPlus, deltaXhPlus, xqPlus, tauProduct, deltaXhProduct, etaExer, deltaXhi;
   
    /**
     * Stays "not defined" until setExergyExtensor is called, and while it does getExergyBalance
     * shows a warning.
     */
    String exergyType = "not defined";
    
	/**
	 * Substance state filled by getSubstProperties from entries 0 to 8 of its Vector.
	 */
	double   Tsubst, Psubst, Xsubst, Vsubst, Usubst, Hsubst, Ssubst, Msubst;
	int typeSubst;
    

public ExtProcess() {
	}

    public String getType() 
    {
    	return type;
    }

	public String getClassType() 
	{
		return "process";
	}
	
	public String getClassDescription() 
	{
		return "external process class\nbasic generic class";
	}

	public String getName()
	{
		// tfe must also be a ComposantExt, otherwise this cast throws ClassCastException.
		return ((ComposantExt) tfe).getCompName();
	}

	public double getFlow() 
	{
		return flow;
	}

	/**
	 * Called with either value, exergyType no longer equals "not defined", so getExergyBalance
	 * stops warning.
	 */
	void setExergyExtensor(boolean isExtensor) 
	{
		if (isExtensor) 
			exergyType = "extensor";
		else 
			exergyType = "reductor";

	}

    public String[] getExergyType() 
    {
    	// Entry 0 is the exergy type; entries 1 to 8 alternate a "false" flag and a label, e.g.
    	// entry 7 is "false" next to "Source T (°C)" in entry 8.
    	String[] type = new String[9];
    	type[0] = exergyType;
    	type[1] = "false";
    	type[2] = "External source";
    	type[3] = "false";
    	type[4] = "Internal exchange";
    	type[5] = "false";
    	type[6] = "Valuable exergy";
    	type[7] = "false";
    	type[8] = "Source T (\u00b0C)";
    	return type;
    }

    public double[] getExergyBalance(String[] args)
    {
    	// args is not read; the seven values come straight from the exergy fields in declaration
    	// order, tauPlus first and deltaXhi last.
    	double[] exergyBalance = new double[7];
    	
    	exergyBalance[0] =tauPlus;
    	exergyBalance[1] =deltaXhPlus;
    	exergyBalance[2] =xqPlus;
    	exergyBalance[3] =tauProduct;
    	exergyBalance[4] =deltaXhProduct;
    	exergyBalance[5] =etaExer;
    	exergyBalance[6] =deltaXhi;
    	
    	// The warning appears on each call while the type is undefined, but the array is still
    	// returned.
    	if (exergyType.equals("not defined"))
    	{
    		String message = "Watch out! Component "+((ComponentType) tfe).getName()+" exergy balance is not implemented";
    	    JOptionPane.showMessageDialog(new JFrame(), message);
    	}
    	return exergyBalance;
    }

   	public boolean arePortsVisible() 
    {
    	return true;
    }

	/** Initialisation hook, empty by default */
     public void init() {
   }

    public void calculateProcess() {
    }
    
	public Vector getProperties()
    {
		// Order matches entries 0 to 8 that getPointProperties unpacks: the body, its name, then
		// T, P, X, V, U, H and S as Doubles.
		Vector vProp = new Vector();
		
		vProp.addElement(lecorps);
		vProp.addElement(nomCorps);
	    vProp.addElement(new Double(Tpoint));
	    vProp.addElement(new Double(Ppoint));
	    vProp.addElement(new Double(Xpoint));
	    vProp.addElement(new Double(Vpoint));
	    vProp.addElement(new Double(Upoint));
	    vProp.addElement(new Double(Hpoint));
	    vProp.addElement(new Double(Spoint));

	    return vProp;
    }

	/** Set the default Energy type */
	public Vector setEnergyTypes(String process, double useful, double purchased, double other)
	{
		// Packs the process name and the three energy values in argument order; nothing is stored
		// in the component.
		Vector vEner = new Vector();
		vEner.addElement(process);
		vEner.addElement(new Double(useful));
		vEner.addElement(new Double(purchased));
		vEner.addElement(new Double(other));
		return vEner;
	}

    public void updatepoint(String name, boolean updateT, double T, boolean updateP, double P, boolean updateX, double x, boolean melHum, 
    						String task, double value)
	{
		// Delegates with updateCorrFactor false and corrFactor 1, so no correction factor update
		// is requested.
		updatepoint(name, updateT, T, updateP, P, updateX, x, melHum, 
						task, value, false, 1);
	}
    
    public void updatepoint(String name, boolean updateT, double T, boolean updateP, double P, boolean updateX, double x, boolean melHum, 
    							String task, double value, boolean updateCorrFactor, double corrFactor)
    {
        String args[] = new String[2];
        Vector vPoint = new Vector();
        
        // Booleans and doubles are sent as strings through Util.aff_b and Util.aff_d, and only
        // name and task go in as they are, giving 12 entries that the receiving side reads by
        // position.
        vPoint.addElement(name);
        vPoint.addElement(Util.aff_b(updateT));
        vPoint.addElement(Util.aff_d(T));
        vPoint.addElement(Util.aff_b(updateP));
        vPoint.addElement(Util.aff_d(P));
        vPoint.addElement(Util.aff_b(updateX));
        vPoint.addElement(Util.aff_d(x));
        vPoint.addElement(Util.aff_b(melHum));
        vPoint.addElement(task);
        vPoint.addElement(Util.aff_d(value));
        vPoint.addElement(Util.aff_b(updateCorrFactor));
        vPoint.addElement(Util.aff_d(corrFactor));
        proj.updatePoint(vPoint);
    }

	/** Process model specific routine */
    public void updateprocess(String name, String type, boolean recalculate, boolean isSetFlow, boolean updateFlow, double flow, boolean updateParam1, double param1)
    {
        String args[] = new String[2];
        Vector vPoint = new Vector();
        
        // Entry order differs from the parameter order: updateFlow and flow come before
        // recalculate and isSetFlow, and flow and param1 go in as Double objects, not as strings
        // as in updatepoint.
        vPoint.addElement(name);
        vPoint.addElement(type);
        vPoint.addElement(Util.aff_b(updateFlow));
        vPoint.addElement(new Double(flow));
        vPoint.addElement(Util.aff_b(recalculate));
        vPoint.addElement(Util.aff_b(isSetFlow));
        vPoint.addElement(Util.aff_b(updateParam1));
        vPoint.addElement(new Double(param1));

        proj.updateProcess(vPoint);
    }

    /** Read and writes specific parameters of component for save file for instance */
    public void readCompParameters(String ligne) 
    {
    }

    public String saveCompParameters() 
    {
    	return "";
    }
	
	public void getPointProperties(String nom)
	{
        String args[] = new String[2];
        // Key "point" selects point data; the returned Vector is read strictly by position, so a
        // change in its layout surfaces here as a ClassCastException or
        // ArrayIndexOutOfBoundsException.
        args[0] = new String("point");
        args[1] = new String(nom);
        Vector vProp = proj.getProperties(args);

	    lecorps = (Corps)vProp.elementAt(0);
	    nomCorps = (String)vProp.elementAt(1);
	    Double y = (Double)vProp.elementAt(2);
	    Tpoint = y.doubleValue();
		y = (Double)vProp.elementAt(3);
	    Ppoint = y.doubleValue();
		y = (Double)vProp.elementAt(4);
	    Xpoint = y.doubleValue();
		y = (Double)vProp.elementAt(5);
	    Vpoint = y.doubleValue();
		y = (Double)vProp.elementAt(6);
	    Upoint = y.doubleValue();
		y = (Double)vProp.elementAt(7);
	    Hpoint = y.doubleValue();
     	y = (Double)vProp.elementAt(8);
	    Spoint = y.doubleValue();
		// Entry 10 holds DTsat as a Double while entries 9 and 11 are strings whose value is
		// pulled out with Util.extr_value and read as booleans, hence the out-of-order reads.
		y = (Double)vProp.elementAt(10);
	    DTsatpoint = y.doubleValue();
		String dum = (String)vProp.elementAt(9);
	    isTsatSet = Util.lit_b(Util.extr_value(dum));
		dum = (String)vProp.elementAt(11);
	    isPsatSet = Util.lit_b(Util.extr_value(dum));
    	y = (Double)vProp.elementAt(12);
	    Wpoint = y.doubleValue();
    	y = (Double)vProp.elementAt(13);
	    Epsipoint = y.doubleValue();
    	y = (Double)vProp.elementAt(14);
	    QPrimepoint = y.doubleValue();
    	y = (Double)vProp.elementAt(15);
	    Tprimepoint = y.doubleValue();
    	y = (Double)vProp.elementAt(16);
	    Trpoint = y.doubleValue();
    	y = (Double)vProp.elementAt(17);
	    VPrimepoint = y.doubleValue();
    	y = (Double)vProp.elementAt(18);
	    Condpoint = y.doubleValue();
    	y = (Double)vProp.elementAt(19);
	    M_secpoint = y.doubleValue();
	    // Entries 20 and 21 are skipped; a Vector longer than 20 entries is expected to reach
	    // index 23.
	    if (vProp.size()>20)
	    {
	    	presSetNamepoint = (String)vProp.elementAt(22);
	    	y = (Double)vProp.elementAt(23);
	    	corrFactorpoint = y.doubleValue();
	    }

	}
	
	public void getSubstProperties(String nom)
	{
        String args[] = new String[2];
        // Key "subst" returns eight Doubles T, P, X, V, U, H, S and M, then an Integer type at
        // entry 8.
        args[0] = new String("subst");
        args[1] = new String(nom);
        Vector vProp = proj.getProperties(args);
        
		Double y = (Double)vProp.elementAt(0);
	    Tsubst = y.doubleValue();
		y = (Double)vProp.elementAt(1);
	    Psubst = y.doubleValue();
		y = (Double)vProp.elementAt(2);
	    Xsubst = y.doubleValue();
		y = (Double)vProp.elementAt(3);
	    Vsubst = y.doubleValue();
		y = (Double)vProp.elementAt(4);
	    Usubst = y.doubleValue();
		y = (Double)vProp.elementAt(5);
	    Hsubst = y.doubleValue();
     	y = (Double)vProp.elementAt(6);
	    Ssubst = y.doubleValue();
     	y = (Double)vProp.elementAt(7);
	    Msubst = y.doubleValue();
	    Integer i = (Integer)vProp.elementAt(8);
	    typeSubst = i.intValue();
        
	}

	protected void updateThermoCoupler(String type, double Tin, double Tout, double Q, double flow)
	{
		// tfe.te receives a Vector of type, Tin, Tout, Q and flow in that order.
		tfe.te.updateThermoCouplers(getThermoCouplerVector(type, Tin, Tout, Q, flow));
	}
	
	protected void updateThermoCoupler(String type, double Tin, double Tout, double Q, double flow, boolean isPinchFluid, double DTmin)
	{
		tfe.te.updateThermoCouplers(getThermoCouplerVector(type, Tin, Tout, Q, flow, isPinchFluid, DTmin));
	}
	
	protected Vector getThermoCouplerVector(String type, double Tin, double Tout, double Q, double flow)
	{
		Vector vTC = new Vector();

		vTC.addElement(type);
		Double d = new Double(Tin);
		vTC.addElement(d);
		d = new Double(Tout);
		vTC.addElement(d);
		d = new Double(Q);
		vTC.addElement(d);
		d = new Double(flow);
		vTC.addElement(d);
		
		return vTC;
	}

	protected Vector getThermoCouplerVector(String type, double Tin, double Tout, double Q, double flow, boolean isPinchFluid, double DTmin)
	{
		Vector vTC = new Vector();

		vTC.addElement(type);
		Double d = new Double(Tin);
		vTC.addElement(d);
		d = new Double(Tout);
		vTC.addElement(d);
		d = new Double(Q);
		vTC.addElement(d);
		d = new Double(flow);
		vTC.addElement(d);
		// The pinch variant appends a Boolean and DTmin after the same five entries, giving seven.
		Boolean b = new Boolean(isPinchFluid);
		vTC.addElement(b);
		d = new Double(DTmin);
		vTC.addElement(d);
		
		return vTC;
	}

	protected void getUA(String type)
	{
		// Entry 0 of the coupler data names the heat exchanger linked to this coupler type; a
		// null, empty or "null" text means none, and nothing more is read.
		Vector vAbs = tfe.te.getThermoCouplerData(type);
		String nomAbs = (String)vAbs.elementAt(0);
		double UA;
		if (nomAbs!=null && !nomAbs.equals("") && !nomAbs.equals("null"))
		{
			String args[] = new String[2];
			args[0] = new String("heatEx");
			args[1] = new String(nomAbs);
			Vector vProp = proj.getProperties(args);

			
			String nomExch = (String)vProp.elementAt(0);
			// UA comes from entry 15 of the exchanger Vector and is only printed with the type and
			// exchanger name; it is not kept in a field.
			Double f = (Double)vProp.elementAt(15);
			UA = f.doubleValue();

			System.out.println(" nom "+type+" : "+nomAbs+"  UA : "+UA);
		}
	}

    /**
     * Returns 0.0 whatever its arguments.
     */
    double f_dicho(double X, double T, String fonc) 
    {

	  return 0.0;
    }
}
