/*
 * Loads the built-in and user compound-gas files and the external-mixture file from a data folder
 * under the working directory into name-keyed tables, and turns a substance name into a Corps
 * object. createCorps asks classify for a kind, found by checking fixed lists, AppConstants arrays
 * and mixtureNames in a set order, then builds the matching object. The add and put methods change
 * one table, rewrite that table's whole file and call refreshNames, which rebuilds the name arrays
 * and copies them into AppConstants. The constructor's order matters: built-in gases load before
 * user gases so the user file cannot take a built-in name, and refreshNames runs last so classify
 * has mixtureNames.
 */
package fluid.corps;

import cyveVia.CorpsExterne;
import cyveVia.ExtSubstance;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

public class GasCatalog
{
	/**
	 * Ends up pointing at the user compound-gas file: the constructor assigns the built-in file
	 * first, then reassigns it, and addUserComposition saves through it.
	 */
	public File gasFile;
  /**
   * Overwritten by each loader with the number of entries read and by refreshNames with the size
   * of allSubstances, so it holds whatever ran last.
   */
  int corpsCount;
  
  /**
   * Mixture name to Vector: element 0 a class name, element 1 a substance-names string, then one
   * "name;molar;mass" string per component; putMixture builds this shape and createCorps parses
   * it.
   */
  public Hashtable mixtures;
  
  public String[] builtinNames;
  
  /**
   * Scratch for loadComposition: the tokens of the line being parsed plus the appended flag,
   * stored into the tables as is.
   */
  Vector row;
  
  /**
   * Rows from the built-in file, each Vector ending in "true"; the user-gas paths skip any name
   * found here.
   */
  public Hashtable builtinSubstances;
  
  /**
   * Reused by the constructor for each data file name in turn.
   */
  StringBuffer fileName;
  
  /**
   * Union of built-in and user gases keyed by name; a name listed twice keeps the row put last.
   */
  public Hashtable allSubstances;
  
  public File mixtureFile;
  
  public String[] userNames;
  
   /**
    * Same bundle and locale as labels, so both look up the same texts.
    */
   protected static ResourceBundle messages=ResourceBundle.getBundle(AppConstants.bundleName,AppConstants.currentLocale);

  /**
   * Scratch key of the line loadComposition is parsing.
   */
  String currentName;
  
  public String[] presetNames;
  
  /**
   * Scratch values of the line loadMixtures is parsing; a new Vector per line, so each stored
   * entry keeps its own.
   */
  Vector currentValues;
  /**
   * Folder named data under the working directory, ending in a separator; set by the constructor.
   */
  String dataDir=null;
  
protected static ResourceBundle labels = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
  /**
   * Names classify treats as kind 3; all come from the label bundle except "NO", which is literal
   * and matches only that exact text.
   */
  public String[] gasNames={labels.getString("Ar"),labels.getString("CO"),
				  	labels.getString("CO2"),labels.getString("H2"),labels.getString("H2O"),
				  	labels.getString("H2S"),labels.getString("He"),labels.getString("N2"),
				  	"NO",labels.getString("O2"),labels.getString("SO2"),labels.getString("SO3"),
				  			  	labels.getString("C2H6_`_ethane"),
				  			  	labels.getString("C3H8_`_propane"),labels.getString("C4H10_`_n-butane"),
				  			  	labels.getString("C7,2H13,42_`carb"),
				  			  	labels.getString("CH4_`_methane"),
				  			  	labels.getString("air_parfait")};
  
  
  public String[] allNames;
  
  
  
  /**
   * User-defined gases, each Vector ending in "false"; this table alone is written by
   * saveUserGases.
   */
  public Hashtable userGases;
  
  /**
   * Filled only by refreshNames; classify reads it, so it must be built before the first
   * createCorps call.
   */
  public String[] mixtureNames;
  

  /**
   * Scratch key of the line loadMixtures is parsing.
   */
  String currentKey;
  
  

  
  // Rebuilds the name arrays from the tables and publishes them in AppConstants.
  public void refreshNames()
  {
      // Hashtable enumeration order is unspecified, so each array may come out in any order and
      // need not keep it between calls.
      corpsCount = allSubstances.size();
      
      allNames = new String[corpsCount];
      Enumeration enu1 = allSubstances.keys();
      int k1 = -1;
      while (enu1.hasMoreElements())
      {
         k1++;
         allNames[k1] =  (String) enu1.nextElement();
      }
      
      builtinNames = new String[builtinSubstances.size()];
      // AppConstants gets its own array with the same names, replaced wholesale on each call.
      AppConstants.protectedGases = new String[builtinSubstances.size()];
      Enumeration enu = builtinSubstances.keys();
      int k = -1;
      while (enu.hasMoreElements())
      {
         k++;
         builtinNames[k] = (String) enu.nextElement();
         AppConstants.protectedGases[k]=builtinNames[k];
      }
      userNames = new String[userGases.size()];
      AppConstants.userGases = new String[userGases.size()];
      Enumeration enu2 = userGases.keys();
      int k2 = -1;
      while (enu2.hasMoreElements())
      {
         k2++;
         userNames[k2] = (String) enu2.nextElement();
         AppConstants.userGases[k2]=userNames[k2];
      }

      mixtureNames = new String[mixtures.size()];
      AppConstants.externalMixtures = new String[mixtures.size()];
      Enumeration enu3 = mixtures.keys();
      int k3 = -1;
      while (enu3.hasMoreElements())
      {
         k3++;
         mixtureNames[k3] = (String) enu3.nextElement();
         AppConstants.externalMixtures[k3]=mixtureNames[k3];
      }
	  

  }
  

  
  // Reads the external mixtures file: a title line, then one tab-separated line per mixture, ended by "Fin".
  public void loadMixtures(File f)
  {
    
    StringTokenizer st = null;
    StringTokenizer stt = null;
    BufferedReader br = null;
    InputStreamReader isR = null;
    
    try
    {
      isR = new FileReader(f);
      br = new BufferedReader(isR);
      // The title line is read and split but its tokens are not used further; an empty file gives
      // null here and the tokenizer throws a NullPointerException, which neither catch block
      // handles.
      String titles = br.readLine();
      st = new StringTokenizer(titles,"\t");
      int index=-1;
      StringBuffer sb = new StringBuffer("");
      String s="";
      // The stop test looks at the previous line's key, so after a "Fin" line one more line is
      // read and dropped; the save methods write "Fin" twice, so that extra read consumes the
      // second one. Without "Fin" the loop ends at end of file.
      while((s=br.readLine())!=null && !(sb.toString().equals("Fin")))
      {
	      
         index++;
         stt = new StringTokenizer(s,"\t");
         // A blank line has no token, so nextToken throws NoSuchElementException, which is not
         // caught here.
         currentKey = stt.nextToken();
         sb.setLength(0);
         sb.append(currentKey);
         currentValues = new Vector();
         int kk = -1;
         while(stt.hasMoreTokens())
         {
            kk++;
            String val = stt.nextToken();
            currentValues.addElement(val);
         }
         if(!currentKey.equals("Fin"))
        	 mixtures.put(currentKey,currentValues);
                    // index counts every line read, the "Fin" line included.
                    corpsCount = index + 1;
      }
      
      // Takes the "Fin" line back out of the count: with two mixtures and then "Fin", index
      // reaches 2, drops to 1 and corpsCount becomes 2.
      if(sb.toString().equals("Fin"))
      {
         index--;
         corpsCount = index + 1;
      }
      
      if(AppConstants.debugMode)
      {
         System.out.println("n_corps = " + corpsCount);
      }
      if(AppConstants.debugMode)
      {
         System.out.println(mixtures.size());
      }
  
      br.close();
      isR.close();
    }
    
    catch(FileNotFoundException e)
    {
    	String s =labels.getString("Le_fichier");
        s+=" ";
        s+=f.getAbsolutePath();
        s+=labels.getString("mess_54");
        JOptionPane.showMessageDialog(AppConstants.mainFrame,s);
      e.printStackTrace();
    }
    catch(IOException e)
    {
    	String s =labels.getString("fich_gaz_comp_mal_conf");
        JOptionPane.showMessageDialog(AppConstants.mainFrame,s);
      e.printStackTrace();
    }
  }
  
  

  
  

  
  
  /**
   * Adds a user gas with every mass fraction 0.0, one per substance name; molFracs must have at
   * least as many entries as subNames.
   */
  public void addComposition(String cName, String[] subNames, double[] molFracs)
  {
    double[] mass = new double[subNames.length];
    for(int i=0; i<subNames.length; i++)
    {
      mass[i] = 0.0;
    }
    
    addUserComposition(cName, subNames, molFracs, mass);
  }

  
// Kind of substance: 1 water, 2 preset, 3 ideal gas, 4 other, 5 external substance, 6 external mixture.
private int classify(String name)
{

 // The checks run in this order and the first match wins, so a name in two lists gets the earlier
 // kind; a name in both presetNames and gasNames is kind 2.
 if(name.equals(labels.getString("eau")))
    return 1;
    
 for(int id=0;id<presetNames.length;id++)
 if(name.equals(presetNames[id]))
    return 2;

 for(int id=0;id<gasNames.length;id++)
 {
    if(name.equals(gasNames[id]))
      return 3;
 }
for(int id=0;id<AppConstants.substanceChoices.length;id++)
{
      if(name.equals(AppConstants.substanceChoices[id]))
        return 5;
 }


 // A name in AppConstants.columns counts as an external mixture even when mixtures has no entry
 // for it.
 for(int id=0;id<AppConstants.columns.length;id++)
 {
    if(name.equals(AppConstants.columns[id]))
      return 6;
 }
 // mixtureNames must already be set by refreshNames, otherwise this loop throws
 // NullPointerException.
 for(int id=0;id<mixtureNames.length;id++)
 {
    if(name.equals(mixtureNames[id]))
      return 6;
 }
 String[] n =AppConstants.columns;
    
 // A name found in none of the lists, such as a user compound gas, falls through to kind 4.
 return 4;
}
  /**
   * Builds a Corps for the kind classify gives; the result is null when building fails, so callers
   * must check it. isMix only decides whether a missing kind-4 substance is reported in a dialog.
   */
  public Corps createCorps(String name, boolean isMix)
  {


     int type = classify(name);
     Corps corps=null;
     
     if (type==1)
     {
          corps = new WaterProperties();
          return corps;
     }
     else if (type==2)
     {
    	 corps = new PresetSubstance(name);
         return corps;
      }
      
      else if(type==3)
      {CompositionEditor mix = null;
      
	      try
	      {
	        // A missing ideal gas returns null with no message.
	        mix = new CompositionEditor(name,true);
	      }
	      catch(SubstanceNotFoundException e)
	      {
	        mix = null;
	      }



	      return mix;
      }
      else if(type==5)
      {
    	  
        try
        {
          // substanceChoices and substanceTypes are used as parallel arrays: the class at the
          // matching index is built through its public no-argument constructor and wrapped in
          // CorpsExterne.
          for(int i=0; i<AppConstants.substanceChoices.length; i++)
          {
            if(name.equals(AppConstants.substanceChoices[i]))
            {
              ExtSubstance obj =
                (ExtSubstance )AppConstants.substanceTypes[i].getConstructor(null).
                  newInstance(null);
                  
              corps = new CorpsExterne(obj);
              break;
            }
          }
        }
        
        catch(Exception e)
        {
          e.printStackTrace();
          String s = messages.getString("Impossible_creer_corps_ext");
          s += name;
          s += messages.getString("Verif_classe");
          JOptionPane.showMessageDialog(AppConstants.mainFrame, s);
        }
        
        return corps;
        
         
        
        
      }
      
      
      
      else if(type==6)
      {
      try
        {
          String[] props = AppConstants.columns;
          // A name that classify took from AppConstants.columns but that has no mixtures entry
          // makes v null, so size throws; the catch below reports it and null is returned.
          Vector v = (Vector) mixtures.get(name);
          int dim = v.size();
          String className = (String) v.elementAt(0);
          String subNames = (String) v.elementAt(1);
          String[] values = new String[dim];
          for(int i=0; i<dim; i++)
          {
            values[i] = (String) v.elementAt(i);
          }
          
          // Remaining entries are "name;molar fraction;mass fraction"
          String[] subs = new String[dim-2];
          double[] molFracs = new double[dim-2];
          double[] massFracs = new double[dim-2];
          for(int i=2; i<dim; i++)
          {
            StringTokenizer st = new StringTokenizer(values[i],";");
            subs[i-2] = st.nextToken();
            molFracs[i-2] = AppConstants.parseNumber(st.nextToken());
            massFracs[i-2] = AppConstants.parseNumber(st.nextToken());
          }
          // The vector's class name and substance-name string go to ExternalSubstance; nom is set
          // to the mixture name before the composition.
          corps = new ExternalSubstance(className,subNames);
          corps.nom = name;
          corps.setComposition(subs,molFracs,massFracs);
           	
        return corps;
       }
       catch(Exception e)
       {
         e.printStackTrace();
         String s = messages.getString("Impossible_creer_mel_ext");
         s += name;
         s += messages.getString("Verif_classe");
         JOptionPane.showMessageDialog(AppConstants.mainFrame, s);
       }
       return corps;
      }
      else
      {
    	  CompositionEditor mix = null;
	      try
	      {
	        // Kind 4 is opened as a non-built-in composition; a missing substance is reported only
	        // when isMix is true, any other failure always, and both cases return null.
	        mix = new CompositionEditor(name,false);
	      }
	      catch(SubstanceNotFoundException e)
	      {
	        String s = messages.getString("Le_corps");
	        s += name;
	        s += messages.getString("existe_pas");
	        if(isMix)
	          JOptionPane.showMessageDialog(AppConstants.mainFrame, s);
	        mix = null;
	      }
	      catch(Exception e)
	      {
	        String s = messages.getString("Impossible_de_creer_le_cor");
	        s += name;
	        s += " Check ideal gas file:";
	        s += messages.getString("gaz_composes.txt");
	        JOptionPane.showMessageDialog(AppConstants.mainFrame, s);
	        mix = null;
	      }
      
      return mix;
      }
     

    
}
  /**
   * Stores a mixture with every mass fraction 0.0 by way of putMixture, which also saves and
   * refreshes.
   */
  public void addMixture(String mixName, String subClass, 
	                     String subNames, String[] names, 
	                     double[] molFracs)
  {
    double[] massFracs = new double[names.length];
    for(int i=0; i<names.length; i++)
    {
      massFracs[i] = 0.0;
    }
    
    putMixture(mixName, subClass, subNames, names, molFracs, massFracs);
  }
  
  /**
   * Adds or replaces one mixture, then rewrites the whole mixture file and rebuilds the name
   * arrays so classify knows the new name. names sets the component count; each fraction array
   * must be at least that long.
   */
  public void putMixture(String mixName, String subClass, 
	                     String subNames, String[] names, 
	                     double[] molFracs, double[] massFracs)
  {
    // A null array becomes all zeros, one per name.
    if(molFracs==null)
    {
      molFracs = new double[names.length];
    }
    
    if(massFracs==null)
    {
      massFracs = new double[names.length];
    }
    
    // The class name and substance-name string come first, in the order createCorps reads them
    // back.
    Vector fracsVec = new Vector();
    fracsVec.addElement(subClass);
    fracsVec.addElement(subNames);
    for(int i=0; i<names.length; i++)
    {
      // Fields are joined by ';' because createCorps splits each component string on that
      // character.
      String s = names[i] + ";" +
                 AppConstants.doubleToString(molFracs[i]) + ";" +
                 AppConstants.doubleToString(massFracs[i]);
      fracsVec.addElement(s);
    }
    mixtures.put(mixName, fracsVec);
    saveMixtures(mixtureFile);
    refreshNames();
  }

  // Reads a compound gas file; each entry gets isMix appended ("true" for built-in gases).
  public void loadComposition(File f, String isMix)
  {
    StringTokenizer st = null, stt = null;
    BufferedReader br = null;
    InputStreamReader isR = null;
    
    try
    {
      isR = new FileReader(f);
      br = new BufferedReader(isR);
      
      String titles = br.readLine();
      st = new StringTokenizer(titles,"\t");
      int index=-1;
      StringBuffer sb=new StringBuffer("");
      String s="";
      while((s=br.readLine())!=null && !(sb.toString().equals("Fin")))
      {
         index++;
         stt = new StringTokenizer(s,"\t");
         currentName = stt.nextToken();
         sb.setLength(0);
         sb.append(currentName);
         row = new Vector();
         int kk = -1;
         while(stt.hasMoreTokens())
         {
            kk++;
            String val = stt.nextToken();
            row.addElement(val);
         }
         // The flag goes after the file's own fields, so a row's last element marks built-in or
         // user; saveUserGases drops it when writing.
         row.addElement(isMix);

         if(!currentName.equals("Fin"))
         {
        	// Built-in rows go in unconditionally; user rows are skipped when the name is already
        	// built in, which relies on the built-in file being loaded first.
        	if(isMix.equals("true"))
            {
               builtinSubstances.put(currentName, row);
               allSubstances.put(currentName, row);
            }
            else
            if(!builtinSubstances.containsKey(currentName))
            {
               userGases.put(currentName, row);
               allSubstances.put(currentName, row);
            }
         }
         corpsCount = index + 1;
      }
      
      // As in loadMixtures, the "Fin" line is taken back out of the count.
      if(sb.toString().equals("Fin"))
      {
         index--;
         corpsCount = index + 1;
      }
      
      if(AppConstants.debugMode)
      {
         System.out.println("n_corps = " + corpsCount);
      }
      if(AppConstants.debugMode)
      {
         System.out.println(allSubstances.size());
      }
      
      br.close();
      isR.close();
    }
    
    catch(FileNotFoundException e)
    {
    	String s =labels.getString("Le_fichier");
        s+=" ";
        s+=f.getAbsolutePath();
        s+=labels.getString("mess_54");
        JOptionPane.showMessageDialog(AppConstants.mainFrame,s);
      e.printStackTrace();
    }
    catch(IOException e)
    {
    	String s =labels.getString("fich_gaz_comp_mal_conf");
        JOptionPane.showMessageDialog(AppConstants.mainFrame,s);
      e.printStackTrace();
    }
  }

  /**
   * Adds or replaces one user gas; a built-in name is refused with a message, while the name
   * arrays are rebuilt either way.
   */
  public void addUserComposition(String compName, 
	                             String[] subNames, double[] molFracs, 
	                             double[] massFracs)
  {
    if(molFracs==null)
    {
      molFracs = new double[subNames.length];
    }
    
    if(massFracs==null)
    {
      massFracs = new double[subNames.length];
    }
    
    
    // Same row shape loadComposition gives for the user file: one "name;molar;mass" string per
    // substance, then the "false" flag.
    Vector fracsVec = new Vector();
    String save = "";
    for(int i=0; i<subNames.length; i++)
    {
      String s = subNames[i] + ";" +
                 AppConstants.doubleToString(molFracs[i]) + ";" +
                 AppConstants.doubleToString(massFracs[i]);
      fracsVec.addElement(s);
    }
    fracsVec.addElement("false");
    
    if(!builtinSubstances.containsKey(compName))
    {
      userGases.put(compName, fracsVec);
      allSubstances.put(compName, fracsVec);
      // The whole userGases table is rewritten to gasFile, not just this entry.
      saveUserGases(gasFile);
    }
    else
    {
      JOptionPane.showMessageDialog(AppConstants.mainFrame,
                                    messages.getString("mess_31a"));
    }
    refreshNames();
    
    
  }
  
  
  // Writes the user gases; the trailing built-in flag of each entry is left out.
  public void saveUserGases(File f)
  {
    try
    {
      // FileWriter uses the platform default encoding and truncates the file before writing.
      OutputStreamWriter bw = new FileWriter(f);
      char[] chTab = new char[80000];
      String text = new String();
      String entete = labels.getString("fichier_gaz_composes");
      String retrn = "\n";
      String fin = "Fin";
      text = entete + retrn;
      Enumeration enu = userGases.keys();
      while(enu.hasMoreElements())
      {
        String güz = (String) enu.nextElement();
        if(AppConstants.debugMode) System.out.println(güz);
        Vector vG = (Vector) userGases.get(güz);
        // Size minus one leaves out the appended flag, so reading the file back adds it once again
        // instead of twice.
        int dim = vG.size()-1;
        String line = güz;
        for(int i=0; i<dim; i++)
        {
           line +=("\t" + (String) vG.elementAt(i));
        }
        text += (line + retrn);
      }
        // Two "Fin" lines, because the loaders stop only after reading the line that follows the
        // first one.
        text += (fin + retrn + fin + retrn);
        // toCharArray replaces the 80000-char buffer, so that size does not limit the text.
        chTab = text.toCharArray();
        bw.write(chTab,0,text.length());
        bw.flush();
        bw.close();
        }
      catch(Exception e)
      {
    	  // Errors are only printed to standard output; callers get no signal.
    	  System.out.println(e + " saving gaz_composes.txt");
      } 
    
    
  }

  
  /**
   * Writes every mixture vector in full, with no flag to drop, under a fixed header line that
   * loadMixtures skips, followed by two "Fin" lines.
   */
  public void saveMixtures(File f)
  {
    try
    {
      OutputStreamWriter bw = new FileWriter(f);
      char[] chTab = new char[80000];
      String text = new String();
      String entete = "fichier de mélanges externes";
      String retrn = "\n";
      String fin = "Fin";
      text = entete + "\n";
      Enumeration enu = mixtures.keys();
      while(enu.hasMoreElements())
      {
        String güz = (String) enu.nextElement();
        if(AppConstants.debugMode) System.out.println(güz);
        Vector vG = (Vector) mixtures.get(güz);
        int dim = vG.size();
        String line = güz;
        for(int i=0; i<dim; i++)
        {
           line +=("\t" + (String) vG.elementAt(i));
        }
        text += (line + retrn);
      }
        text += (fin + retrn + fin + retrn);
        chTab = text.toCharArray();
        bw.write(chTab,0,text.length());
        bw.flush();
        bw.close();
        
        }
      catch(Exception e)
      {
    	  System.out.println(e + " saving mel_ext.txt");
      }
    
    
  }

  
  public GasCatalog()
  {
      
      presetNames = new String[]{labels.getString("carbonique"),
          labels.getString("butane"),
          labels.getString("methane"),
          labels.getString("propane"),
          labels.getString("R11"),labels.getString("R12"),labels.getString("R13"),labels.getString("R22"),
          labels.getString("R134a"),labels.getString("NH3"),
          labels.getString("liqu_gene"),
          labels.getString("helium")};
      String mixType = null;
      allSubstances = new Hashtable();
      builtinSubstances = new Hashtable();
      userGases = new Hashtable();
      mixtures = new Hashtable();
      
      fileName = new StringBuffer(messages.getString("gaz_comp.txt"));
      // The program must be started from the folder that holds the data folder, since the path is
      // built from user.dir.
      dataDir=new StringBuffer(String.valueOf(System.getProperty("user.dir"))).append(File.separator).append(	"data").append(File.separator).toString();
      gasFile = new File(dataDir, fileName.toString());
      // Built-in gases load first so that the user-file load can skip names already built in.
      loadComposition(gasFile,"true");

      fileName = new StringBuffer(messages.getString("gaz_composes.txt"));
      // gasFile is left pointing at the user file, which addUserComposition later saves to.
      gasFile = new File(dataDir, fileName.toString());
      loadComposition(gasFile,"false");
      
      
      
      // Copies of the two fixed name lists are published in AppConstants for other code.
      AppConstants.pureGases = new String[gasNames.length];
      for (int  i=0;i<gasNames.length;i++)
    	  AppConstants.pureGases[i]=gasNames[i];
      AppConstants.condensableVapors= new String[presetNames.length];
      for (int  i=0;i<presetNames.length;i++)
    	  AppConstants.condensableVapors[i]=presetNames[i];
  
      
      fileName = new StringBuffer("mel_ext.txt");
      mixtureFile = new File(dataDir, fileName.toString());
      loadMixtures(mixtureFile);
      // Runs after all three loads so the name arrays and AppConstants lists, mixtureNames
      // included, match the tables.
      refreshNames();
      
  }
}
