/*
 * Modal dialog that edits temperature and pressure limits and a step count for a DiagramView,
 * holding them as pending values until applySettings copies them into the view's saved fields.
 * Temperatures are kept in display units, the view's values minus tempOffset, and converted back
 * on apply. The constructor applies the view's current values once before building the form, so
 * the saved fields start equal to the live ones. Buttons route their "OK" and "Annuler" commands
 * to an OptionsOkListener.
 */
package thermo.chart;

import java.awt.AWTEventMulticaster;
import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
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

public class GasSettingsDialog extends JDialog {

	static private ResourceBundle messages = ResourceBundle.getBundle(AppConstants.bundleName, AppConstants.defaultLocale);

	protected ActionListener actionListener = null;
	DiagramView chart;
	int gasIndex;
	JCheckBox  chargeGasBox;
	JCheckBox defineGasBox;
	JCheckBox showCompositionBox;
	unnamed.NumberField  gasIndexField;
	JButton  okButton;
	JButton  cancelButton;
	double minTemp; 
	double maxTemp;
	unnamed.NumberField minTempField;
	unnamed.NumberField maxTempField;
	unnamed.NumberField minPressureField;
	unnamed.NumberField maxPressureField;
	double minPressure; 
	double maxPressure;
	boolean keepUnits;
	boolean flagY;
	boolean gasChanged;


	public void applySettings() {

		// Adding tempOffset back turns a displayed temperature into the view's unit; 25 with an
		// offset of 273.15 stores 298.15.
		chart.savedTMin   = minTemp + chart.tempOffset;
		chart.savedTMax   = maxTemp + chart.tempOffset;
		chart.savedPMin   = minPressure;
		chart.savedPMax   = maxPressure;
		chart.savedStepCount   = gasIndex;
		chart.pendingSelectGas = flagY;
		chart.pendingNewGas = keepUnits;
		// gasChanged is passed on once and then cleared, so a later apply does not repeat the
		// pending selection.
		chart.pendingSelect = gasChanged;
		if (gasChanged) {
			gasChanged = false;
		}
		// Validation here runs after the copy and only beeps, so it does not block the values just
		// stored.
		checkInputs(false);
	}

	public void addActionListener(ActionListener e) {
		// The multicaster chains each new listener onto the existing one; the first call on a null
		// chain yields the listener itself.
		actionListener = AWTEventMulticaster.add(actionListener, e);
	}

	/**
	 * Checks stop at the first failure, so at most one message or beep is given; display mode
	 * shows a message dialog, otherwise the toolkit beeps.
	 */
	final boolean checkInputs(boolean displayMode) {

		// Zero pressure passes; only negative values fail.
		if (minPressure < 0) {
			String mess = messages.getString("press<=0");
			if (displayMode) JOptionPane.showMessageDialog(this, mess);
			else Toolkit.getDefaultToolkit().beep();
			return false;
		} 
		if (maxPressure < 0) {
			String mess = messages.getString("press<=0");
			if (displayMode) JOptionPane.showMessageDialog(this, mess);
			else Toolkit.getDefaultToolkit().beep();
			return false;
		} 
		// Equal limits fail too, since the minimum must be strictly below the maximum.
		if (minTemp >= maxTemp) {
			String mess = messages.getString("Tmin>Tmax");
			if (displayMode) JOptionPane.showMessageDialog(this, mess);
			else Toolkit.getDefaultToolkit().beep();
			return false;
		}

		return true;
	}

	public GasSettingsDialog(Frame parent, String title, DiagramView iChart, String buttonTextOK, String buttonTextCancel) {

		super(parent, title, true);
		
		this.chart = iChart;
		this.setFont(iChart.baseFont);
		this.gasChanged = false;
		
		// Font size scales with screen width, e.g. 1920 px gives 28; this font replaces the
		// baseFont set just before.
		int fontSize = (int)( Toolkit.getDefaultToolkit().getScreenSize().width/66.66 );
		Font sansFont = new Font("sansserif",Font.PLAIN, fontSize); 
		this.setFont( sansFont );

		ExclusiveCheckListener boxListener = new ExclusiveCheckListener(this);
		OptionsOkListener PrefOkListener = new OptionsOkListener(this);

		minTemp = iChart.tMin - iChart.tempOffset;
		maxTemp = iChart.tMax - iChart.tempOffset;
		minPressure = iChart.pMin;
		maxPressure = iChart.pMax;
		gasIndex = iChart.stepCount;
		this.applySettings();

		getContentPane().setLayout(new BorderLayout(15,15)); 

		JPanel buttonPanel = new JPanel();
		buttonPanel.setFont( this.chart.baseFont ); 
		buttonPanel.setLayout(new FlowLayout(FlowLayout.CENTER, 25, 15));
		getContentPane().add("South", buttonPanel);

		if (buttonTextOK != null) {
			okButton = new JButton(buttonTextOK);
			okButton.setActionCommand("OK");
			okButton.addActionListener(PrefOkListener);
			buttonPanel.add(okButton);
		}

		if (buttonTextCancel != null) {
			cancelButton = new JButton(buttonTextCancel);
			cancelButton.setActionCommand("Annuler");
			cancelButton.addActionListener(PrefOkListener);
			buttonPanel.add(cancelButton);
		}

		JPanel topPanel = new JPanel();
		topPanel.setFont( this.chart.baseFont ); 
		// Zero rows and two columns make the grid grow row by row, pairing each label with the
		// component after it; empty labels fill the left cell beside each check box.
		topPanel.setLayout(new GridLayout(0, 2, 5, 5));
		getContentPane().add("West", topPanel);

		minTempField = new unnamed.NumberField(iChart.tMin - iChart.tempOffset, 8) ;
		maxTempField = new unnamed.NumberField(iChart.tMax - iChart.tempOffset, 8) ;
		minPressureField = new unnamed.NumberField(iChart.pMin, 8) ;
		maxPressureField = new unnamed.NumberField(iChart.pMax, 8) ;

		gasIndexField = new unnamed.NumberField(iChart.stepCount, 0) ;

		topPanel.add(new JLabel(	messages.getString("T_min") + iChart.tempUnit)  );
		topPanel.add( minTempField );
		topPanel.add(	new JLabel( messages.getString("T_max") + iChart.tempUnit)  );
		topPanel.add( maxTempField );
		topPanel.add(	new JLabel( messages.getString("Pmin_(bar)"))    );
		topPanel.add( minPressureField );
		topPanel.add(	new JLabel( messages.getString("Pmax_(bar)"))    );
		topPanel.add( maxPressureField );

		JLabel  dummyLabel = new JLabel("");

		chargeGasBox = new JCheckBox( messages.getString("Charge_gaz_base") );
		chargeGasBox.setSelected(false);
		chargeGasBox.addActionListener(boxListener);
		topPanel.add( new JLabel( "")  );
		topPanel.add( chargeGasBox );

		defineGasBox = new JCheckBox( messages.getString("Definir_nouv_gaz") ); 
		defineGasBox.setSelected(false);
		defineGasBox.addActionListener(boxListener);
		topPanel.add( dummyLabel );
		topPanel.add( defineGasBox );

		showCompositionBox = new JCheckBox( messages.getString("Afficher_la_composition_du") );
		showCompositionBox.setSelected(false);
		showCompositionBox.addActionListener(boxListener);
		topPanel.add( new JLabel( "")  );
		topPanel.add( showCompositionBox );

		pack();
		iChart.setCursor( Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR) );
	}
}
