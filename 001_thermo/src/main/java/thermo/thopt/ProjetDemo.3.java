package thermo.thopt;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.Serializable;
import java.util.Locale;
import java.util.NoSuchElementException;
import java.util.ResourceBundle;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import fluid.corps.Corps;
import unnamed.RestrictedTextField;
import unnamed.CancelledException;
import unnamed.Util;

public class ProjetDemo extends JFrame implements Serializable
{
  public String directory;

  public Vector components;

  public Vector heatExchangers;

  public Vector processes;

  public Vector nodes;

  public String projectName;

  ImageIcon icon;

  protected String schemaName;

  protected String currentTitle;

  public boolean debug;

  public boolean extendedFormat;

  public int nbPoints;

  public int gasComponentCount;

  public int nbTransfos;

  public int nodeCount;

  public int heatExchangerCount;

  public int lineNumber;

  JMenuItem exportPinchItem;

  JMenu menu;

  protected RestrictedTextField settings;

  JLabel imageLabel, statusLabel;

  JLabel projectLabel, schemaLabel;

  protected static ResourceBundle errorBundle;

  protected static ResourceBundle messages = ResourceBundle.getBundle(Util.bundleName, Util.bundleLocale);

  /**
   * Reads a tab-separated project file section by section, most sections being a header line, a
   * count line and the items. The vectors are appended to, never cleared here.
   */
  protected void loadProject(BufferedReader r, String fileName)
  { int i;
    String s, method;
    StringTokenizer st;

    // At the end of a truncated file readLine returns null and the StringTokenizer built from it
    // throws NullPointerException; a missing field throws NoSuchElementException. Each of these,
    // like an I/O or number error, ends loading with one message naming the file and lineNumber,
    // and elements already added to the vectors stay there.
    try
    {
      // lineNumber is raised after each read, so after the first two lines it holds 4; this is the
      // value shown in the error messages.
      lineNumber=2;
      s=r.readLine();

      st=new StringTokenizer(s,"\t");

      lineNumber++;

      // la seconde ligne est lue ici et analysée plus bas
      s=r.readLine();
      lineNumber++;

      method="";

      // The optional first field is the file's language. "fr" and "en" switch the locale; any
      // other code that differs from Util.languageName asks the user, and choosing to quit throws
      // CancelledException, which is caught below and only printed.
      if (st.hasMoreTokens())
      { // chgmt de locale
        String lang=Util.valueAfterEquals(st.nextToken());
        String possible=errorBundle.getString("langue_differe")+lang+errorBundle.getString("langue_differe2")
                        +Util.languageName+errorBundle.getString("langue_differe3");
        if (lang.equals("fr")) Util.setLocale(Locale.FRANCE);
        else
        if (lang.equals("en")) Util.setLocale(Locale.US);
        else
          if (!Util.languageName.equals(lang))
            if (Util.showConfirmDialog(this,
                                  errorBundle.getString("Quitter"),
                                  errorBundle.getString("Continuer"),
                                  errorBundle.getString("Abandon_?"),
                                  possible
                                 ))
            {throw new CancelledException(lang);}
      }
      // Whatever the language branch did, numbers in the file are parsed with Util.defaultLocale
      // from here on.
      Util.locale=Util.defaultLocale;
      if (st.hasMoreTokens()) schemaName=Util.valueAfterEquals(st.nextToken());
      else schemaName="";
      // Second line: the first field is skipped, the project name is required, and an optional
      // third field sets extendedFormat; checkOptimAccess runs only when that field is present.
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      projectName=st.nextToken();
      if (st.hasMoreTokens())
      { extendedFormat=Util.parseBoolean(Util.valueAfterEquals(st.nextToken()));
        checkOptimAccess();
      }
      projectLabel.setText(messages.getString("Nom_du_projet")+" : "+projectName);
      schemaLabel.setText(messages.getString("SchemaAssocie")+" : "+schemaName);

      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999"));

      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");
      if (st.hasMoreTokens())
        settings.setText(st.nextToken());
      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");

      if (st.hasMoreTokens())
      { currentTitle=Util.valueAfterEquals(st.nextToken());

        // The image path is directory plus the name. A null name clears currentTitle and loads no
        // image; an empty line leaves currentTitle as it was.
        if (currentTitle!=null)
        { icon = new ImageIcon(directory+currentTitle);
          ScaledIcon iic = new ScaledIcon(imageLabel,icon, imageLabel.getWidth(),imageLabel.getHeight());
          imageLabel.setIcon(iic);
          imageLabel.repaint();
          repaint();
        }
        else currentTitle="";
      }

      s=r.readLine();
      lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      nbPoints=Util.parseInteger(st.nextToken());

      if (st.hasMoreTokens())
      { debug=Util.parseBoolean(Util.valueAfterEquals(st.nextToken()));
      }

      // Skips a block of nbPoints+3 lines whose last line holds the gas component count; with
      // nbPoints=5 the loop reads 8 lines. nbPoints is overwritten in the points section, so this
      // first value only sizes the skip.
      for (i=1;i<nbPoints+4;i++)
      { s=r.readLine(); lineNumber++;
      }
      st=new StringTokenizer(s,"\t");
      st.nextToken();

      statusLabel.setText(messages.getString("charge_press"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_press"));
      gasComponentCount=Util.parseInteger(st.nextToken());


      s=r.readLine(); lineNumber++;
      // One line per gas component: name and a pressure value parsed with Util.locale.
      for (i=0;i<gasComponentCount;i++)
      { s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        String name=st.nextToken();
        double value=Util.parseNumberLocale(st.nextToken(),Util.locale);
        PressureDialog dial=
        new PressureDialog(name,this, value);
        components.addElement(dial);
      }

    // les compositions
      statusLabel.setText(messages.getString("charge_gaz_comp"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_gaz_comp"));

      s=r.readLine(); lineNumber++;
      int compoCount;
      String nomCorps;

      s=r.readLine();lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      compoCount=Util.parseInteger(st.nextToken()); //nombre de compositions

      s=r.readLine();lineNumber++;

      // Each composition is a separator line, a line with name and component count, then one line
      // per component: name, coefficient, pMax.
      for (int j=0;j<compoCount;j++)
      { s=r.readLine();lineNumber++;
        s=r.readLine();lineNumber++;
        st=new StringTokenizer(s,"\t");
        nomCorps=st.nextToken();

        int nb=Util.parseInteger(st.nextToken());

        String[] compo=new String[nb];
        double[] coef=new double[nb];
        double[] pMax=new double[nb];
        for (i=0;i<compo.length;i++)
        {//lecture des composants du corps
          s=r.readLine();lineNumber++;
          st=new StringTokenizer(s, "\t");
          compo[i]=st.nextToken();
          double value=0.d,value1=0.d;
          value=Util.parseNumberLocale(st.nextToken(), Util.locale);
          coef[i]=value;
          value1=Util.parseNumberLocale(st.nextToken(), Util.locale);
          pMax[i]=value1;
        }

        // newCorps must run first so that getCorps finds the body; a body that is not a
        // CompositionEditor gets a message, its composition is discarded and loading goes on.
        newCorps(nomCorps);

        try
        { ((fluid.corps.CompositionEditor) getCorps(nomCorps)).setComposition(compo, coef, pMax);}
        catch (ClassCastException e)
        {String errmes=messages.getString("mess_300");
         JOptionPane.showMessageDialog(this,errmes+nomCorps+messages.getString("mess_300_a"));
         }

      }
      statusLabel.setText(messages.getString("charge_points"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_points"));

      String pointName, nomCorpsPt;
      SimulationWindow etat;

      CompositionListener entree, sortie;

      s=r.readLine(); lineNumber++;
      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s,"\t");
      st.nextToken();
      nbPoints=Util.parseInteger(st.nextToken()); //nombre de points

      s=r.readLine(); lineNumber++;

      // Each point line: name, body name, then three fields not used here.
      for (i=1;i<nbPoints+1;i++)
      { s=r.readLine();lineNumber++;
        st=new StringTokenizer(s, "\t");
        pointName=st.nextToken();
        nomCorpsPt=st.nextToken();

        st.nextToken();

        st.nextToken();

        st.nextToken();

        Corps corps = newCorps(nomCorpsPt);
        if (corps != null)
        {
          // The whole line is passed on so the point can read its other fields; null means a point
          // of that name already exists.
          etat=getOrCreatePoint(pointName, corps, s);
          if (etat != null)
            etat.refresh();
          else
            { String errmes=messages.getString("point_existe");
              JOptionPane.showMessageDialog( this, errmes+pointName);
            }
        }

        else
          JOptionPane.showMessageDialog( this, messages.getString("Impossible_de_creer_le_cor")+nomCorpsPt);
      }
      // nombre de transformations

      s=r.readLine(); lineNumber++;
      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      nbTransfos=Util.parseInteger(st.nextToken());

      s=r.readLine();lineNumber++;
      statusLabel.setText(messages.getString("charge_transfos"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_transfos"));

      String nomCorpsEntree,nomCorpsSortie;
      String nomTransfo;
      String typeProcess, flowText, typeText, mdl;
      double flow;
      // Each process line: name, inlet point name, outlet point name, type, flow, type text; the
      // constructors receive the full line for the rest.
      for (i=1;i<nbTransfos+1;i++)
      { s=r.readLine();lineNumber++;
        st=new StringTokenizer(s,"\t");
        nomTransfo=st.nextToken();

        nomCorpsEntree=st.nextToken();
        nomCorpsSortie=st.nextToken();

        typeProcess=st.nextToken();

        flowText=st.nextToken();
        typeText=st.nextToken();
        entree=findPoint(nomCorpsEntree);
        sortie=findPoint(nomCorpsSortie);

        transfos p=null;
        // Process types are compared with resource bundle strings, so a type that matches none
        // leaves p null and the process is dropped without a message.
        if (typeProcess.equals(messages.getString("compression")))
        { p=new ConnectedElementBase(nomTransfo, this, entree, sortie, s);
        }
        else
        if (typeProcess.equals(messages.getString("combustion")))
          p=new ToolbarPanel(nomTransfo, this, entree, sortie, s);
        else
        if (typeProcess.equals(messages.getString("detente")))
        { p=new DetenteTransfoFrame(nomTransfo,this,entree,sortie,s);
        }
        else
        if (typeProcess.equals(messages.getString("echange")))
            { p=new DialogFrame(nomTransfo,this,entree,sortie,s);}
        else
        if (typeProcess.equals(messages.getString("laminage")))
        { p=new ProcessFrame(nomTransfo, this, entree, sortie, s);
        }
        else
        if (typeProcess.equals(messages.getString("ext")))
        { p=new TransfoExterne(nomTransfo, this, entree, sortie, s); }
        else
        if (typeProcess.equals(messages.getString("humides")))
        { st.nextToken();
          mdl=st.nextToken();
           if (mdl.equals(messages.getString("chauffage")))
           { p=new HeatingProcessFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("refroidissement")))
           { p=new MoistGasCoolingFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("soufflage")))
           { p=new MoistGasSupplyFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("humid_eau_vap")))
           { p=new HumidWindow(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("humid_adiab")))
           { p=new AdiabaticHumidFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           if (mdl.equals(messages.getString("dessication")))
           { p=new DessiccationFrame(nomTransfo,this,entree,sortie, s);
           }
           else
           p=new DialogFrame2(nomTransfo,this, entree, sortie);
        }
        // Flow and type are set after construction, and applyTypeValues runs before the process is
        // stored.
        if (p!=null)
        { flow=Util.parseNumberLocale(flowText,Util.locale);
          p.flowValue=flow;
          p.type=typeText;
          p.typeField.setText(p.type);
          p.deltaHField.setValue(p.flowValue, 2);
          p.applyTypeValues();
          processes.addElement(p);
        }
    }

      // Links are resolved only after every process exists, since a parent or upstream name may
      // refer to a process that appears later in the file. An empty name leaves the link unset.
      for (i=0;i<processes.size();i++) //liaison des fenêtres
      { transfos p=(transfos) processes.elementAt(i);
        if (p.inletLinked)
            if (!p.parentName.equals(""))
            p.inletTransfo=findElementFrame(p.parentName);
        if (p.hasParent)
            if (!p.upstreamName.equals(""))
            p.parentTransfo=findElementFrame(p.upstreamName);
        p.onReset();
      }

// reconstituer les noeuds

      statusLabel.setText(messages.getString("charge_noeuds"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_noeuds"));
      String nomParent; //nom du parent
      s=r.readLine(); lineNumber++;

      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      nodeCount=Util.parseInteger(st.nextToken());

      s=r.readLine();
      String nodeName;
      String nodeType;

      String out;

      FilterPanel fn=null;

      for (i=0;i<nodeCount;i++)
      {
        s=r.readLine(); lineNumber++;
        s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        nodeName=st.nextToken();
        nomParent=st.nextToken();

        nodeType=st.nextToken();
        out="0";
        if (st.hasMoreTokens()) out=st.nextToken();
        fn=null;

        // Node types are matched against bundle strings; only the separator receives the whole
        // line.
        if (nodeType.equals(messages.getString("melangeur")))
          fn=new MixerNodeFrame(nodeName, this, nomParent);

        if (nodeType.equals(messages.getString("diviseur")))
          fn=new DividerNetwork(nodeName, this, nomParent);

        if (nodeType.equals(messages.getString("separateur")))
          fn=new ThoptSeparator(nodeName, this, nomParent, s);

        if (nodeType.equals(messages.getString("melangeur_hum")))
          fn=new MoistMixerFrame(nodeName, this, nomParent);

        // The branch block (count line with optional graph text, a header line, then one line per
        // branch handed to loadLine) is read only when fn was created.
        if (fn!=null)
        { fn.deltaH=Util.parseNumberLocale(out,Util.locale);
          fn.mGlobalField.setValue(fn.deltaH,8);

          s=r.readLine(); lineNumber++;
          st=new StringTokenizer(s, "\t");
          st.nextToken();
          int In=Util.parseInteger(st.nextToken());
          if (st.hasMoreTokens()) fn.graphPanel.setText(st.nextToken());
          s=r.readLine(); lineNumber++;
          for (int j=0;j<In;j++)
          { s=r.readLine(); lineNumber++;
            fn.loadLine(s);
          }
        }

        if (fn!=null)
        { nodes.addElement(fn);
          // A divider's outlet point is recalculated once its branches have been loaded.
          if (fn instanceof DividerNetwork)
            ((transfos) fn.currentNode).outletPoint.recalcIfNeeded();

        }

      }

      statusLabel.setText(messages.getString("charge_ech"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"    "+messages.getString("charge_ech"));
      s=r.readLine(); lineNumber++;
//--------------restitution des echangeurs

      s=r.readLine(); lineNumber++;
      st=new StringTokenizer(s, "\t");
      st.nextToken();
      heatExchangerCount=Util.parseInteger(st.nextToken());
      s=r.readLine(); lineNumber++;
      String nomCorpsChaud,nomCorpsFroid;
      HeatEx he=null;
      for (i=0;i<heatExchangerCount;i++)
      {
        s=r.readLine(); lineNumber++;
        st=new StringTokenizer(s,"\t");
        nodeName=st.nextToken();

        nomCorpsChaud=st.nextToken();
        nomCorpsFroid=st.nextToken();
        st.nextToken();

        // Each exchanger line: name, hot body, cold body, one skipped field; the constructor gets
        // the full line.
        he=new HeatEx(nodeName, this, nomCorpsChaud, nomCorpsFroid, s);

        heatExchangers.addElement(he);
      }
// fin des échangeurs
      if (extendedFormat) skipDataLines(r,lineNumber,fileName);
      statusLabel.setText(messages.getString("charge_termine"));
      repaint();
      setTitle("THERMOPTIM Java.    "+messages.getString("Copyright_J._Martin_1999")+"  "+messages.getString("Fichier_projet")+directory+fileName);

    } // fin du try sur la lecture

    catch (CancelledException ec) {ec.printStackTrace();}
    catch (IOException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+Util.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NullPointerException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+Util.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NoSuchElementException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+Util.intToString(lineNumber));
      e.printStackTrace(); }
    catch (NumberFormatException e)
    { JOptionPane.showMessageDialog(this,
                                    messages.getString("fich_data_mal_conf")
                                   +"\n"+e.toString()
                                   +"\n"+messages.getString("Fichier")+": "+fileName+"; "+messages.getString("ligne_de_donnees_")+Util.intToString(lineNumber));
      e.printStackTrace(); }

  } // fin de la restitution des données

}
