/*
 * Reads a tab-separated list of external mixtures and selects one for property calculations.
 * getMixtures points at the mixtureFileName file in a mixtures folder under the working directory,
 * and lect_data parses it, filling mel_externes with a per-mixture list and vMixtures with name
 * and component pairs. updateComp then looks a mixture up in that table and loads its file,
 * components and limits into fields, so getMixtures has to run first. mel_externes must exist
 * before lect_data runs, since it is only written to here.
 */
package cyveVia;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public abstract class ExtPropServer extends ExtSubstance
						implements ExternalMixture, Inversable {

    double  x;
    double massMol;
    Vector vMixtures;
    String selectedSyst;
    String selectedFile;
  /*/ molar fractions */
    public double [] fract_mol;
  /*/ mass fractions*/
    public double [] fract_mass;
    StringBuffer nomfich;
    String dir_data = null;
    public File fich;


    public Hashtable mel_externes;
    String[] components;

    double  P0, T0, Pref,hv,sv, xx;

   /*/ error code array */
    int [] erreur= new int[1];
    public double [] res=new double[6];
    double [] args=new double[3];
    
    /** test variable of proper init */
  	boolean testInit=false;

  /** mixture filename */
    String mixtureFileName;
	/**
	 * Constructeur appelé lors de la création du composant
	 * 
	 * @throws Exception
	 */
    public ExtPropServer() throws Exception {
    }
  
  
    public Vector getMixtures() throws MixtureException 
    {
    	vMixtures = new Vector();
    	nomfich = new StringBuffer(mixtureFileName);
    	dir_data = System.getProperty("user.dir") + File.separator + "mixtures" + File.separator;
    	try 
    	{
    		fich = new File(dir_data, nomfich.toString());
    		lect_data(fich);
    	} 
    	catch (Exception e) 
    	{
    		// Any failure, including the bare Exception lect_data throws after its dialog, becomes
    		// a MixtureException carrying the type.
    		throw new MixtureException(getType());
    	}
    	return vMixtures;

    }

    public String getSoftware() 
    {
    	return "external SPT";
    }

    public boolean isMolarFraction() 
    {
    	return false;
    }

    public void updateComp(String systType, double [] fractmol) 
    {

    	int nbComp;

    	selectedSyst = systType;
    	// Layout built by lect_data: 0 file, 1 component count, 2 to nbComp+1 names, then PC, TC,
    	// Tmaxi, Tmini, P0, T0; with 2 components PC sits at 4 and T0 at 9. An unknown systType
    	// gives null here and a NullPointerException on the next line.
    	Vector liste_comp = (Vector) mel_externes.get(selectedSyst);
    	selectedFile = (String)liste_comp.elementAt(0);
    	nbComp = Util.lit_i((String)liste_comp.elementAt(1));
    	// fractmol is kept by reference and its length drives the loop below, so it must not
    	// exceed nbComp or the components array overflows.
    	fract_mol = fractmol;
    	components = new String[nbComp];
    	for (int i = 0; i < fract_mol.length; i++) components[i] = (String)liste_comp.elementAt(i+2);
    	PC = Util.lit_d((String)liste_comp.elementAt(nbComp+2));
    	TC = Util.lit_d((String)liste_comp.elementAt(nbComp+3));
    	Tmaxi = Util.lit_d((String)liste_comp.elementAt(nbComp+4));
    	Tmini = Util.lit_d((String)liste_comp.elementAt(nbComp+5));
    	P0 = Util.lit_d((String)liste_comp.elementAt(nbComp+6));
    	T0 = Util.lit_d((String)liste_comp.elementAt(nbComp+7));
    }

    public double f_dicho(double T, double x, String fonc) 
    {

    	return 0.0;
    }

    public void lect_data(File fich) throws Exception 
    {
    	FileReader flux_fich = null;
    	BufferedReader flux_tamp = null;
    	try 
    	{
    		flux_fich = new FileReader(fich);
    		flux_tamp = new BufferedReader(flux_fich);
    		StringTokenizer st;
    		// The first line is a header: it is tokenized but none of its tokens are used.
    		String ligne_data = flux_tamp.readLine();

    		//lecture 1ere ligne
    		st = new StringTokenizer(ligne_data, "\t");

    		StringBuffer test = new StringBuffer("");
    		String compose = "";

    		// test holds the previous line's mixture name, so the loop ends on the read after a
    		// line named "Fin"; that following line is read but not processed, and end of file
    		// also ends the loop.
    		while (((ligne_data = flux_tamp.readLine()) != null) && (!test.toString().equals("Fin"))) 
    		{
    			st = new StringTokenizer(ligne_data, "\t");

    			String mixtureName = st.nextToken();

    			// fichier du mélange
    			String mixtureFile = "";
    			if (st.hasMoreTokens()) mixtureFile = st.nextToken();
    			
    			// nb_composés
    			int nbComp=0;
    			if (st.hasMoreTokens()) nbComp = Util.lit_i(st.nextToken());

    			// components and the M, PC, TC and limit fields are overwritten on each line, so
    			// afterwards they hold the last mixture read.
    			components = new String[nbComp];
    			test.setLength(0);
    			test.append(mixtureName);

    			Object[] obj1 = new Object[2];
    			obj1[0] = mixtureName;
    			Vector liste_composes = new Vector();
    			liste_composes.addElement(mixtureFile);
    			liste_composes.addElement(Util.aff_i(nbComp));
    			int j_dat = -1;
    			// Without component tokens the entry keeps only the file and the count.
    			if (!st.hasMoreTokens())  ;
    			else 
    			{
    				for (int k = 0; k < nbComp; k++) 
    				{
    					j_dat++;
    					compose = st.nextToken();
    					components[j_dat] = compose;
    					liste_composes.addElement(compose);
    				}
    				
    				//mass molar 
    				M = Util.lit_d(Util.extr_value(ligne_data, "M"));
    				
    				//critical PC
    				PC = Util.lit_d(Util.extr_value(ligne_data, "PC"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "PC"));
    				
    				// critical TC
    				TC = Util.lit_d(Util.extr_value(ligne_data, "TC"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "TC"));
    				
    				//		Tmax
    				Tmaxi = Util.lit_d(Util.extr_value(ligne_data, "Tmaxi"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "Tmaxi"));
    				
    				//		Tmin
    				Tmini = Util.lit_d(Util.extr_value(ligne_data, "Tmini"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "Tmini"));
    				
    				//		  Ref Pressure
    				P0 = Util.lit_d(Util.extr_value(ligne_data, "P0"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "P0"));
    				
    				//		  Ref Temperature
    				T0 = Util.lit_d(Util.extr_value(ligne_data, "T0"));
    				liste_composes.addElement(Util.extr_value(ligne_data, "T0"));
    			}

    			// The "Fin" line closes the list and is not registered.
    			if (!mixtureName.equals("Fin")) 
    			{
    				mel_externes.put(mixtureName, liste_composes);

    				obj1[1] = components;
    				vMixtures.addElement(obj1);
    			}
    		}
    		flux_tamp.close();
    		flux_fich.close();
    	} 
    	catch (FileNotFoundException e) 
    	{
    		// Both errors show a dialog, print the trace and throw a bare Exception, which
    		// getMixtures turns into a MixtureException.
    		String message = "Le_fichier "
    			+ fich.getAbsolutePath()
    			+ " est introuvable\n"
    			+ " Le mélange externe ne peut être créé";
    		JOptionPane.showMessageDialog(new JFrame(), message);
    		e.printStackTrace();
    		throw new Exception();
    	}            
    	catch (IOException e) 
    	{
    		String message = "Le_fichier "
    			+ fich.getAbsolutePath()
    			+ " est mal configuré\n"
    			+ " Le mélange externe ne peut être créé";
    		JOptionPane.showMessageDialog(new JFrame(), message);
    		e.printStackTrace();
    		throw new Exception();
    	}

    }

}
