/*
 * Reads and writes diag.ini in the working directory. The file lists the allowed corps, the
 * selected corps, the diagram type and the temperature unit. load parses it by line position, and
 * save rebuilds the same seven-line layout, writing translated header lines where load skips
 * lines.
 */
package thermo.chart;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ResourceBundle;
import java.util.StringTokenizer;

import javax.swing.JOptionPane;

import unnamed.AppConstants;

public class DiagConfig{

// paramètres de configuration de l'éditeur graphique

String diagramType; 

String lineSeparator;
String fieldSeparator;
String unit;

private static ResourceBundle messages

  = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

double kelvinOffset;

String configDir;
protected static ResourceBundle errorMessages
  = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);
String selectedCorps;

int corpsCount;
/**
 * load fills corpsCount entries, so the file's count must be at most 20.
 */
String corpsNames [] = new String [20];

public DiagConfig(){

  fieldSeparator=new String("\t");

  lineSeparator=new String("\n");

  this.configDir=AppConstants.workingDir;

}

   public void load() {

     // chargement du fichier diag
     File fileDesc = null;
     try {
       fileDesc = new File(configDir + File.separator, "diag.ini");
       FileReader fileInput = new FileReader(fileDesc);
       BufferedReader inputData = new BufferedReader(fileInput);

       // saut des deux premières lignes
       inputData.readLine();
       inputData.readLine();
       String line = inputData.readLine();

       // nombre de corps autorisés
       StringTokenizer tokenizer = new StringTokenizer(line, "\t");
       // Only the first tab field of the count line is read.
       corpsCount = AppConstants.parseInteger(tokenizer.nextToken());

       line = inputData.readLine();
       // récupération de la liste de corps autorisés
       tokenizer = new StringTokenizer(line, "\t");
       // The names line must hold at least corpsCount tab-separated tokens.
       for (int i = 0; i < corpsCount; i++) {

         corpsNames[i] = tokenizer.nextToken();

       }

       // nom du corps utilisé
       inputData.readLine();
       line = inputData.readLine();
       tokenizer = new StringTokenizer(line, "\t");
       selectedCorps = tokenizer.nextToken();

       // chargement du numéro de diagramme et unité de température
       line = inputData.readLine();
       tokenizer = new StringTokenizer(line, "\t");
       diagramType = tokenizer.nextToken();

       this.unit = tokenizer.nextToken();

       // Only "K" keeps a zero offset; any other unit, for example "F", is rewritten as "C" with
       // offset 273.15.
       if (unit.equals("K"))
         kelvinOffset = 0.0;
       else {

         this.kelvinOffset = 273.15;
         this.unit="C";

       }

       // Prints a trace line only when AppConstants.active is set.
       if (AppConstants.active)
        
         System.out.println("corps_select " + selectedCorps + " type_diag "+this.diagramType);

      
       inputData.close();
       fileInput.close();
     } catch (FileNotFoundException e) {
       String mess = messages.getString("Le_fichier");
       String mess2 = messages.getString("mess_54");
       // The File object always exists here, because only the FileReader constructor throws this
       // exception.
       String fullMessage = mess + " " + fileDesc.getAbsolutePath() + mess2;
       JOptionPane.showMessageDialog(AppConstants.mainFrame, fullMessage);
       e.printStackTrace();
     } catch (IOException e) {
       // Any other read failure is shown with the exception text.
       String fullMessage = errorMessages.getString("erreurIO") + "\n"
           + e.toString();
       JOptionPane.showMessageDialog(AppConstants.mainFrame, fullMessage);
       e.printStackTrace();

     }

   }


   public void setSelectedCorps(String theselected){
     
     this.selectedCorps=theselected;
   }

   public void save(){

   // sauvegarde du fichier diag
   try {
     File fludesc = new File(configDir + File.separator, "diag.ini");
     // FileWriter replaces any existing diag.ini.
     OutputStreamWriter flu = new FileWriter(fludesc);
     char[] chara = new char[1000];
     String Msg = new String();

     // Header lines are written in the current locale, and load skips them whatever their
     // language.
     Msg = messages.getString("fichier_conf_diag") + lineSeparator;
     Msg += messages.getString("nombre_de_corps") + lineSeparator;
     Msg += AppConstants.intToString(corpsCount) + lineSeparator;
     // ecriture de chaque noms de corps
     for (int i = 0; i < corpsCount; i++) {
       Msg += corpsNames[i] + fieldSeparator;
     }
     Msg += lineSeparator;
     Msg += messages.getString("Corps_selectionne") + lineSeparator;
     Msg += selectedCorps + lineSeparator;
     // A unit rewritten by load is saved as "C".
     Msg += diagramType + fieldSeparator + unit + lineSeparator;

     flu.write(Msg.toCharArray(), 0, Msg.length());
     flu.flush();

     flu.close();

   } catch (Exception e) {
     // Write failures are only printed, with no dialog.
     System.out.println(e);
   }

   }


}
