/*
 * Modal dialog for one chart axis: it loads the axis range, steps, origin and scale flags from a
 * GraphEditor into working fields, lets the user edit them in number fields and check boxes, and
 * writes them back. refreshFromAxes reads the number fields, turns log-axis entries into
 * logarithms, then calls applyToChart, which copies the working values into the editor's pending
 * and saved fields. checkRanges then tests them in a fixed order. axisType picks x or y
 * throughout, and on the y axis of a linear T-s diagram temperatures are shifted by the Kelvin
 * offset going in and out.
 */
package thermo.chart;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

import unnamed.AppConstants;
import unnamed.NumberField;

// boite de dialogue permettant de définir les intervalles des axes du graphique
//-------------------------------------------------------------------------------------------------------------------

public class AxisRangeDialog extends JDialog {

  // boutons de validation
  JButton okButton;
  /**
   * Either button is created only when the constructor gets a non-null label for it; otherwise the
   * field stays null.
   */
  JButton cancelButton;

  // éléments contenant les intervalles en x et en y
  NumberField minField;
  NumberField maxField;
  NumberField stepField;
  NumberField secondaryStepField;

  // cases à cocher autour du tracé du graph et logarithmique
  JCheckBox graduationsCheck;
  JCheckBox autoScaleCheck;
  JCheckBox autoPrimaryCheck;
  JCheckBox autoSecondaryCheck;
  JCheckBox logCheck;

  JLabel axisLabel;

  /**
   * Set by refreshFromAxes when any log-axis entry was not positive and had to be replaced;
   * cleared at the start of each refresh and in the constructor.
   */
  boolean modified;
  /**
   * Mirrors the chart's saved auto-origin flag for this axis: loaded in the constructor and
   * written back by applyToChart.
   */
  boolean keepRange;

  /**
   * Copied from the chart's origin for this axis and written back as the saved origin.
   */
  double originValue;

  /**
   * Working values. On a log axis refreshFromAxes stores logarithms here; on a linear T-s y axis
   * min and max are held without the Kelvin offset.
   */
  double minValue;
  double maxValue;
  double primaryStep;
  double secondaryStep;
  boolean graduations;
  /**
   * When true, checkRanges skips the min-below-max rule; loaded from the chart's auto-range flag
   * for the axis.
   */
  boolean minMaxUnchecked;
  boolean logScale;

  /**
   * Loaded from the chart's saved auto-step flags; when the primary flag is true checkRanges skips
   * both primary-step rules, and the secondary flag does the same for both secondary rules.
   */
  boolean allowNegativePrimary;
  boolean allowNegativeSecondary;

  GraphEditor chart;

  String axisType;

  /**
   * Localized labels and error messages, looked up by key in the application's bundle for the
   * current locale.
   */
  private static ResourceBundle messages =
      ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.currentLocale);

  /**
   * Listener chain built with AWTEventMulticaster; null until the first addActionListener call.
   */
  protected ActionListener listeners = null;

  /**
   * Copies the working values into the chart's pending fields for this axis, then checks them with
   * a beep only. For a T-s diagram on a linear axis the dialog holds y without the Kelvin offset
   * and adds it back here: with offset 273.15, a minimum of 20 becomes 293.15.
   */
  public void applyToChart() {

    // si axe des y
    if(axisType != "X") {

      // On the y path the range goes into the pending fields and everything else into saved
      // fields; the x path below writes everything into saved fields.
      chart.savedYGrid = graduations;
      chart.savedAutoYRange = minMaxUnchecked;
      chart.savedYLog = logScale;

      if(chart.currentChart instanceof TsDiagram && !logScale) {
        double kelvinOffset = 0.0;
        if(chart.gasSetup != null) {
          kelvinOffset = chart.gasSetup.kelvinOffset;
        } else {
          kelvinOffset = ((GraphEditor) chart).tempOffset;
        }
        chart.pendingYMin = minValue + kelvinOffset;
        chart.pendingYMax = maxValue + kelvinOffset;
      } else {
        chart.pendingYMin = minValue;
        chart.pendingYMax = maxValue;
      }
      chart.savedYStep = primaryStep;
      chart.savedYMinorStep = secondaryStep;
      chart.savedYOrigin = originValue;
      chart.savedAutoYStep = allowNegativePrimary;
      chart.savedAutoYMinorStep = allowNegativeSecondary;
      chart.savedAutoYOrigin = keepRange;

      // sinon ( axe des x)
    } else {

      chart.savedXGrid = graduations;
      chart.savedAutoXRange = minMaxUnchecked;
      chart.savedXLog = logScale;
      chart.savedXMin = minValue;
      chart.savedXMax = maxValue;
      chart.savedXStep = primaryStep;
      chart.savedXMinorStep = secondaryStep;
      chart.savedXOrigin = originValue;
      chart.savedAutoXStep = allowNegativePrimary;
      chart.savedAutoXMinorStep = allowNegativeSecondary;
      chart.savedAutoXOrigin = keepRange;

    }

    // Runs after the copy, so a failing check only beeps and the values stay as written.
    checkRanges(false);
  }

  /**
   * Returns false at the first broken rule, in this order: min below max, primary step below max -
   * min, primary step not negative, secondary step not above primary, secondary step not negative.
   * showDialog picks a message box over a beep. Example: min 0, max 10 and primary 10 fail the
   * second rule because 10 >= 10; a step of 0 passes the sign check, which only rejects values
   * below zero.
   */
  final boolean checkRanges(boolean showDialog) {

    // verification min inf max
    if(minValue >= maxValue  && !minMaxUnchecked) {

      String errorMesg =
          messages.getString("min>max");
      if(showDialog) {
        JOptionPane.showMessageDialog(this, errorMesg);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;

    }

    // verification grad<=max-min
    if(primaryStep >= (maxValue - minValue) && allowNegativePrimary == false) {

      String errorMesg =
          messages.getString("Grad>max-min");
      if(showDialog) {
        JOptionPane.showMessageDialog(this, errorMesg);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;

    }

    if(primaryStep < 0 && allowNegativePrimary == false) {
      String errorMesg =
          messages.getString("Grad<=0");
      if(showDialog) {
        JOptionPane.showMessageDialog(this, errorMesg);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;
    }

    if((secondaryStep > primaryStep) && allowNegativeSecondary == false) {

      String errorMesg =
          messages.getString("Gradsec>Gradprinc");
      if(showDialog) {
        JOptionPane.showMessageDialog(this, errorMesg);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;
    }

    if(secondaryStep < 0 && allowNegativeSecondary == false) {

      String errorMesg =
          messages.getString("Gradsec<=0");
      if(showDialog) {
        JOptionPane.showMessageDialog(this, errorMesg);
      } else {
        Toolkit.getDefaultToolkit().beep();
      }
      return false;
    }

    return true;
  }

  public void addActionListener(ActionListener l) {
    listeners = AWTEventMulticaster.add(listeners, l);
  }

  // constructeur de la boite de dialogue d'intervalles d'axes
  public AxisRangeDialog(Frame owner, String title, GraphEditor chart,
  String axe, String ok, String cancel) {

    // The third argument makes the dialog modal, so setVisible(true) blocks the caller until it is
    // hidden again.
    super(owner, title, true);

    modified=false;
    
    // mémorisation du graphique appelant
    this.chart = chart;

    this.axisType = axe;

    setFont(chart.dialogFont);

    // Both listeners receive this dialog so that their handlers can reach its fields.
    ParamCheckListener paramCheckListener = new ParamCheckListener(this);

    DialogButtonListener dialogListener = new DialogButtonListener(this);

    // The y axis is loaded from the chart's y fields, with the Kelvin offset removed for T-s
    // diagrams on a linear axis; the offset comes from gasSetup when present, otherwise from the
    // editor itself.
    if(axisType != "X") {

      if(chart.currentChart instanceof TsDiagram && !chart.yLog) {
        double kelvinOffset = 0.0;
        if(chart.gasSetup != null) {
          kelvinOffset = chart.gasSetup.kelvinOffset;
        } else {
          kelvinOffset = chart.tempOffset;
        }
        minValue = chart.yMin - kelvinOffset;
        maxValue = chart.yMax - kelvinOffset;
      } else {
        minValue = chart.yMin;
        maxValue = chart.yMax;
      }
      // Range and scale settings come from the chart's live fields, while the last three flags
      // come from its saved fields.
      graduations = chart.yGridEnabled;
      primaryStep = chart.yStep;
      secondaryStep = chart.yMinorStep;
      originValue = chart.yOrigin;
      minMaxUnchecked = chart.autoYRange;
      logScale = chart.yLog;
      allowNegativePrimary = chart.savedAutoYStep;
      allowNegativeSecondary = chart.savedAutoYMinorStep;
      keepRange = chart.savedAutoYOrigin;

    } else {

      minValue = chart.xMin;
      maxValue = chart.xMax;
      graduations = chart.xGridEnabled;
      primaryStep = chart.xStep;
      secondaryStep = chart.xMinorStep;
      originValue = chart.xOrigin;
      minMaxUnchecked = chart.autoXRange;
      logScale = chart.xLog;
      allowNegativePrimary = chart.savedAutoXStep;
      allowNegativeSecondary = chart.savedAutoXMinorStep;
      keepRange = chart.savedAutoXOrigin;

    }

    // Pushes the loaded values straight back, so the chart's pending and saved fields match the
    // dialog before any edit. If the current values break a rule, this already beeps.
    applyToChart();

    getContentPane().setLayout(new BorderLayout(15, 15));

    // panneau bas même en cas de bouton unique

    JPanel bottomPanel = new JPanel();
    bottomPanel.setFont(chart.dialogFont);

    bottomPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));

    // The buttons go South, the number grid West and the check boxes North.
    this.getContentPane().add("South", bottomPanel);

    if(ok != null) {
      okButton = new JButton(ok);
      okButton.setActionCommand("OK");
      okButton.addActionListener(dialogListener);
      bottomPanel.add(okButton);
    }

    if(cancel != null) {
      cancelButton = new JButton(cancel);
      cancelButton.setActionCommand("Annuler");
      cancelButton.addActionListener(dialogListener);
      bottomPanel.add(cancelButton);
    }


    // panneau central de paramétrage des axes
    JPanel centerPanel = new JPanel();
    centerPanel.setFont(chart.dialogFont);

    // With the row count fixed at five, GridLayout derives three columns from the twelve
    // components added below. Each label therefore shares a row with its field and with either a
    // blank label or an Auto box.
    centerPanel.setLayout(new GridLayout(5, 1, 5, 5));

    getContentPane().add("West", centerPanel);

    // The fields are filled from the chart's live values rather than the working values, and any
    // axisType other than Y takes the x fields.
    if(axisType != "Y") {

      axisLabel = new JLabel(messages.getString("ordonnee_de_l'axe"));

      // A log axis stores logarithms, so the fields show their exp: a stored 4.605 displays as
      // about 100.
      if(!logScale) {
        minField = new NumberField(chart.xMin, 8);
        maxField = new NumberField(chart.xMax, 8);
        stepField = new NumberField(chart.xStep, 8);
        secondaryStepField = new NumberField(chart.xMinorStep, 8);
      } else {
        minField = new NumberField(Math.exp(chart.xMin), 8);
        maxField = new NumberField(Math.exp(chart.xMax), 8);
        stepField = new NumberField(Math.exp(chart.xStep), 8);
        secondaryStepField = new NumberField(Math.exp(chart.xMinorStep), 8);
      }

    } else {

      axisLabel = new JLabel(messages.getString("abscisse_de_l'axe"));

      if(!logScale) {

        // This is the same Kelvin shift as for the working values: with offset 273.15, a stored
        // 293.15 shows as 20. The steps are differences, so they are shown unshifted.
        if(chart.currentChart instanceof TsDiagram) {
          double kelvinOffset = 0.0;
          if(chart.gasSetup != null) {
            kelvinOffset = chart.gasSetup.kelvinOffset;
          } else {
            kelvinOffset = chart.tempOffset;
          }
          double minC = chart.yMin - kelvinOffset;
          double maxC = chart.yMax - kelvinOffset;

          minField = new NumberField(minC, 8);
          maxField = new NumberField(maxC, 8);
        } else {
          minField = new NumberField(chart.yMin, 8);
          maxField = new NumberField(chart.yMax, 8);
        }
        stepField = new NumberField(chart.yStep, 8);
        secondaryStepField = new NumberField(chart.yMinorStep, 8);
      } else {
        minField = new NumberField(Math.exp(chart.yMin), 8);
        maxField = new NumberField(Math.exp(chart.yMax), 8);
        stepField = new NumberField(Math.exp(chart.yStep), 8);
        secondaryStepField = new NumberField(Math.exp(chart.yMinorStep), 8);
      }

    }

    autoPrimaryCheck = new JCheckBox(messages.getString("Auto"));
    autoSecondaryCheck = new JCheckBox(messages.getString("Auto"));
    JLabel space1 = new JLabel("");
    JLabel space2 = new JLabel("");

    // ajout des labels descriptifs des valeurs d'intervalles min, max gradations
    centerPanel.add(new JLabel(messages.getString("Minimum")));
    centerPanel.add(minField);
    centerPanel.add(space1);
    centerPanel.add(new JLabel(messages.getString("Maximum")));
    centerPanel.add(maxField);
    centerPanel.add(space2);
    centerPanel.add(new JLabel(messages.getString("Pas_principal")));
    centerPanel.add(stepField);
    centerPanel.add(autoPrimaryCheck);
    centerPanel.add(new JLabel(messages.getString("Pas_secondaire")));
    centerPanel.add(secondaryStepField);
    centerPanel.add(autoSecondaryCheck);


    JPanel ticksPanel = new JPanel();
    ticksPanel.setFont(chart.dialogFont);

    ticksPanel.setLayout(new FlowLayout(FlowLayout.CENTER , 25, 15));

    this.getContentPane().add("North", ticksPanel);

    graduationsCheck = new JCheckBox(messages.getString("Graduations"));
    autoScaleCheck = new JCheckBox(messages.getString("Echelle_automatique"));

    logCheck = new JCheckBox(messages.getString("Echelle_logarithmique"));

    // Listeners are attached before the boxes are selected, so each setSelected that turns a box
    // on fires ParamCheckListener once.
    graduationsCheck.addItemListener(paramCheckListener);
    logCheck.addItemListener(paramCheckListener);

    autoScaleCheck.addItemListener(paramCheckListener);
    autoPrimaryCheck.addItemListener(paramCheckListener);
    autoSecondaryCheck.addItemListener(paramCheckListener);

    if(axisType != "Y") {

      graduationsCheck.setSelected(chart.xGridEnabled);
      logCheck.setSelected(chart.xLog);
      autoScaleCheck.setSelected(chart.autoXRange);
      // The Auto boxes follow the chart's live auto-step flags, while the working flags above came
      // from the saved ones.
      autoPrimaryCheck.setSelected(chart.autoXStep);
      autoSecondaryCheck.setSelected(chart.autoXMinorStep);

    } else {

      graduationsCheck.setSelected(chart.yGridEnabled);
      logCheck.setSelected(chart.yLog);
      autoScaleCheck.setSelected(chart.autoYRange);
      autoPrimaryCheck.setSelected(chart.autoYStep);
      autoSecondaryCheck.setSelected(chart.autoYMinorStep);

    }

    ticksPanel.add(graduationsCheck);
    ticksPanel.add(autoScaleCheck);
    ticksPanel.add(logCheck);

    // Pressing Enter in the dialog triggers the OK button.
    this.getRootPane().setDefaultButton(okButton);
    this.pack();

  // Restores the chart's default cursor once the dialog is built.
  chart.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

  // Without a layout manager after pack, the components keep the bounds that pack gave them.
  getContentPane().setLayout(null);

  // The dialog stays hidden until the caller shows it.
  setVisible(false);

  }

  // reporte les valeurs des intervaqlles d'après les formulaires dans les variables de
  // fenêtre
   final void refreshFromAxes() {
     
     // Cleared first so that the message appears only for entries replaced in this call.
     modified=false;
     
     // The fields hold plain numbers; on a log axis they are turned into logarithms below.
     minValue = minField.getValue();
     maxValue = maxField.getValue();
     primaryStep = stepField.getValue();
     secondaryStep = secondaryStepField.getValue();

     // On a log axis every entry must be positive; a valid one is stored as its logarithm, e.g.
     // 100 becomes about 4.605. A non-positive entry is replaced by the chart's pending value for
     // this axis, redisplayed as its exp, and reported in a single message box.
     if(logScale == true) {
       if(minValue > 0)
         minValue = Math.log(minField.getValue());
       else {
         // The y fallback is the pending minimum from the last applyToChart and the x fallback is
         // the saved minimum. Both are already logarithms, so the field displays their exp.
         minValue=(axisType != "X") ? chart.pendingYMin : chart.savedXMin;minField.setValueAndDisplay(Math.exp(minValue),8);
         modified=true;
       }
         
       if(maxValue > 0)
         maxValue = Math.log(maxField.getValue());
       else {
         maxValue=(axisType != "X") ? chart.pendingYMax : chart.savedXMax;maxField.setValueAndDisplay(Math.exp(maxValue),8);
         modified=true;
       }
         // The steps fall back to the axis's saved step in the same way.
         if(primaryStep>0)
         primaryStep = Math.log(stepField.getValue());
       else {
         primaryStep=(axisType != "X") ? chart.savedYStep : chart.savedXStep;stepField.setValueAndDisplay(Math.exp(primaryStep),8);
         modified=true;
       }
         if(secondaryStep > 0)
         secondaryStep = Math.log(secondaryStepField.getValue());
       else {
         secondaryStep=(axisType != "X") ? chart.savedYMinorStep : chart.savedXMinorStep;secondaryStepField.setValueAndDisplay(Math.exp(secondaryStep),8);
         modified=true;
       }
       
       // One message covers any number of replaced entries.
       if(modified) 
         JOptionPane.showMessageDialog(this,messages.getString("log_neg"));

     }

//     accord des valeurs mises en jeu
     applyToChart();

  }

}
