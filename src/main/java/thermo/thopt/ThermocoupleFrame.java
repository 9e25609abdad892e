/*
 * A window that couples a process element (dialogFrame) with a heat source and keeps the two
 * thermally consistent. The source is either an exchanger element of the project (MenuPanel, the
 * non-standalone case) or a project node (FilterPanel, standalone). Both are reached through the
 * SubstanceData coupler, keyed by coupleType. Constructors resolve the elements, claim a coupler
 * type through setTarget, and register listeners and point connections in initProcess and
 * linkExchanger. recalculate then runs computeGeometry to derive capacities and temperatures,
 * computes heat flow, writes results into the outlet points, and finishes with computeLimits. Most
 * results live in inherited fields shared by these steps.
 */
package thermo.thopt;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import unnamed.AppConstants;
import unnamed.ChoiceDialog;
import unnamed.ThermocouplerException;

public class ThermocoupleFrame	extends BaseFrame
{

	JLabel typeLabel;

	/**
	 * Set only by the interactive constructor, to the element or node name it was built against.
	 */
	String linkedName;
	/**
	 * When true, the coupler is a node and exchanger is never assigned by these constructors;
	 * recalculate, computeGeometry and computeLimits then take branches that do not read
	 * exchanger.
	 */
	boolean standalone;
	/**
	 * These four flags are copied from their check boxes at the start of recalculate's
	 * step-by-step branch.
	 */
	boolean calcProcess=false;
	boolean calcExch12=false;
	boolean computeProcess=false;
	boolean calcUA=true;

	public SubstanceData coupler;
	FilterPanel filterPanel;

	String[] kinds={"processes","nodes"};
	/**
	 * Key passed to every coupler lookup; it stays null if no type could be chosen while restoring
	 * a saved description.
	 */
	public String coupleType;

	double heatFlow;
	/**
	 * Guards addNotify so the inset adjustment is applied once.
	 */
	boolean initialized=false;

	private static final long serialVersionUID = 3962974851855508473L;


	/**
	 * Asks the coupler for this type's value and falls back to the exchanger's energyValue when
	 * that value is positive or negative infinity.
	 */
	public double computeHeat()
	{
		double v;
		Double value;

		v=coupler.getValue(coupleType);
		value=new Double(v);
		if (value.isInfinite())
		{
			return ((MenuPanel)exchanger).energyValue;
		}
		else
		{
			return value.doubleValue();
		}
	}


	/**
	 * Same fallback as computeHeat, but reads getHeatValue; computeGeometry uses it on the
	 * exchanger side.
	 */
	public double computeAltHeat()
	{
		double v;
		Double value;

		v=coupler.getHeatValue(coupleType);
		value=new Double(v);
		if (value.isInfinite())
		{
			return ((MenuPanel)exchanger).energyValue;
		}
		else
		{
			return value.doubleValue();
		}
	}

	public DialogFrame getProcess()
	{
		return dialogFrame;
	}

	public String getLinkedName()
	{
		return linkedName;
	}

	/**
	 * Restores a saved coupler from a tab-separated description and claims its saved type on the
	 * coupler. Missing required tokens make StringTokenizer.nextToken throw
	 * NoSuchElementException.
	 */
	public ThermocoupleFrame(
			String title,
			ProjetDemo p,
			String processName,
			String thermCoupType,
			String descr) throws  ThermocouplerException
	{
		this();
		String s;

		boolean processFirst=true;
		// isNode is looked up anywhere in descr; if it is absent or empty, the exchanger path is
		// used.
		s=AppConstants.findValue(descr,"isNode");
		if ((s != null) && (! s.equals("")))
		{
			if (AppConstants.parseBoolean(s))
			{
				processFirst=false;
			}
			else
			{
				processFirst=true;
			}
		}

		name=title;
		project=p;
		dialogFrame=(DialogFrame) p.findElementFrame(processName);

		if (processFirst)
		{
			exchanger=(MenuPanel) p.findElementFrame(thermCoupType);
			coupler=(SubstanceData) exchanger;
			linkExchanger();
			this.refresh();
			standalone=false;
		}
		else
		{
			standalone=true;
			filterPanel=(FilterPanel) p.findNode(thermCoupType);
			coupler=(SubstanceData) filterPanel;
			filterPanel.refresh();
		}

		// Tokens are positional: name, process, exchanger and state first, then key=value fields.
		// Each field is stripped with valueAfterEquals before parsing.
		tokenizer=new StringTokenizer(descr,"\t");
		nameField.setText(tokenizer.nextToken());
		dialogNameField.setText(tokenizer.nextToken());
		exchangerNameField.setText(tokenizer.nextToken());
		setStateName(tokenizer.nextToken());

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		boolean bv = AppConstants.parseBoolean(s);

		box1.setSelected(bv);
		box1Off.setSelected(!bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		closedSystemRadio.setSelected(bv);
		openSystemRadio.setSelected(! bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		box3.setSelected(bv);
		box3Off.setSelected(! bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		box4.setSelected(bv);
		box4Off.setSelected(!bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		box5.setSelected(bv);
		box5Off.setSelected(!bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		box6.setSelected(bv);
		box6Off.setSelected(!bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);
		// Unlike the earlier flags, calcExchange and computeProcess have no paired off box to set.
		calcExchangeBox.setSelected(bv);

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		computeProcessBox.setSelected(bv);

		// If neither calculation mode was saved as selected, UA mode is switched on so that one
		// mode is always active.
		if ( (! bv) && (! calcExchangeBox.isSelected()))
		{
			calcUABox.setSelected(true);
		}

		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		ratio=AppConstants.parseNumberLocale(s,AppConstants.displayLocale);
		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		Boolean b = AppConstants.parseBoolean(s);
		fixedDesign=b.booleanValue();
		s=(String) tokenizer.nextToken();
		s=AppConstants.valueAfterEquals(s);
		bv = AppConstants.parseBoolean(s);

		calcProcessBox.setSelected(bv);
		calcProcessOffBox.setSelected(! bv);
		// A description may end after the calcProcess flag; each later field is read only if a
		// token remains.
		if (tokenizer.hasMoreTokens())
		{
			s=(String) tokenizer.nextToken();
			s=AppConstants.valueAfterEquals(s);
			flowRate=AppConstants.parseNumberLocale(s,AppConstants.displayLocale);
		}
		if (tokenizer.hasMoreTokens())
		{
			s=(String) tokenizer.nextToken();
			s=AppConstants.valueAfterEquals(s);
			pinchField.setValueAndDisplay(AppConstants.parseNumberLocale(s,AppConstants.displayLocale),3);
		}
		if (tokenizer.hasMoreTokens())
		{
			s=(String) tokenizer.nextToken();
			s=AppConstants.valueAfterEquals(s);
			// The parsed value is discarded; reading the token only keeps the following fields
			// aligned.
			AppConstants.parseBoolean(s);
		}
		if (tokenizer.hasMoreTokens())
		{
			s=(String) tokenizer.nextToken();
			coupleType=AppConstants.valueAfterEquals(s);
			typeLabel.setText(coupleType);

			String[] names=coupler.getNames();
			int chosen= -1;

			// The saved type must be one of the coupler's names. When it matches, it is claimed
			// through applyType; otherwise construction fails below.
			for (int i=0; i < names.length; i++)
			{
				if (names[i].equals(coupleType))
				{
					chosen=i;
					applyType();
					break;
				}
			}

			if (chosen == -1)
			{
				throw new ThermocouplerException(
					"no thermoCoupler type selected or available:"+
					coupler.getName());
			}
		}
		else
		{
			// With no saved type, a type is filled in only when the coupler offers exactly one
			// name.
			if (coupler.getNames().length ==1)
			{
				coupleType=coupler.getNames()[0];
				typeLabel.setText(coupler.getNames()[0]);
			}
		}

		if (tokenizer.hasMoreTokens())
		{
			corpsList.add(tokenizer.nextToken());
		}

		this.initProcess();

		// For a single-type exchanger coupler, ratio is rebuilt from the flows, replacing the
		// parsed value. For example, capacityA=2, capacityB=5 and flowRate=4 give flowShare=2 and
		// flowRatio=0.4.
		if ((coupler.getNames().length == 1) && (processFirst))
		{
			if (capacityA < capacityB)
			{
				flowShare=flowRate/capacityA;
				flowRatio=capacityA/capacityB;
			}
			else
			{
				flowShare=flowRate/capacityB;
				flowRatio=capacityB/capacityA;
			}

			ratio=ratioFromFlows(flowShare,flowRatio,flowType);
		}

		refreshView();
		updateControls();
		hideControls();

		// Standalone couplers are recalculated at once.
		if (standalone)
		{
			updateAll();
		}
	}

	/**
	 * Builds a new coupler interactively, offering only the coupler types that are not yet
	 * enabled.
	 */
	public ThermocoupleFrame(
			String title,
			ProjetDemo p,
			String processName,
			String thermCoupType,
			boolean processFirst) throws  ThermocouplerException
	{
		this();

		name=title;
		project=p;
		linkedName=thermCoupType;
		dialogFrame=(DialogFrame) p.findElementFrame(processName);

		if (processFirst)
		{
			exchanger=(MenuPanel) p.findElementFrame(thermCoupType);
			coupler=(SubstanceData) exchanger;
			linkExchanger();
			this.refresh();
			standalone=false;
		}
		else
		{
			standalone=true;
			filterPanel=(FilterPanel) p.findNode(thermCoupType);
			coupler=(SubstanceData) filterPanel;
		}

		// only the types not yet in use can be offered
		String[] names=coupler.getNames();
		Vector<String> freeTypes=new Vector<String>();
		for (int i=0; i < names.length; i++)
		{
			if (! coupler.isEnabled(names[i]))
			{
				freeTypes.addElement(names[i]);
			}
		}

		String[] available=new String[freeTypes.size()];
		for (int i=0; i < freeTypes.size(); i++)
		{
			available[i]=freeTypes.elementAt(i);
		}

		// Exactly one free type is taken without asking; none throws; two or more open a choice
		// dialog.
		if (available.length != 1)
		{
			if (available.length <= 1)
			{
				throw new ThermocouplerException(
					"no more thermoCoupler type available for: "+
					coupler.getName());
			}

			String selected;
			synchronized (" ")
			{
				selected=ChoiceDialog.showChoiceDialog(
						this,
						"select the thermocoupler type",
						available);
			}

			// A cancelled or empty choice aborts construction before any type is claimed, because
			// applyType runs only after a valid match.
			if ((selected == null) || (selected.equals("")))
			{
				throw new ThermocouplerException(
					"no thermoCoupler type selected for: "+
					coupler.getName());
			}

			int chosen= -1;
			for (int i=0; i < available.length; i++)
			{
				if (available[i].equals(selected))
				{
					chosen=i;
					break;
				}
			}

			if (chosen == -1)
			{
				throw new ThermocouplerException(
					"impossible to build the thermoCoupler for: "+
					coupler.getName());
			}

			coupleType=available[chosen];
			typeLabel.setText(available[chosen]);
			applyType();
		}
		else
		{
			coupleType=available[0];
			typeLabel.setText(available[0]);
			applyType();
		}

		nameField.setText(title);
		// A new coupler defaults to the counter-current flow label, which ratioFromFlows and
		// flowFromRatio receive as flowType.
		flowType=Translations.messages.getString("contre_courant");
		flowTypeField.setText(flowType);

		this.initProcess();
		refreshView();
		hideControls();
	}

	public void refresh()
	{
		updateDisplay();
	}

	public void refreshView()
	{
		updateView();
	}

	/**
	 * Marks coupleType as taken on the coupler under this frame's name; releaseType passes false
	 * to undo it.
	 */
	protected void applyType()
	{
		coupler.setTarget(coupleType,name,true);
	}

	protected void releaseType()
	{
		coupler.setTarget(coupleType,name,false);
	}

	public void valueChanged(ValueChangeEvent c)
	{
	}

	void onWindowClosing(WindowEvent e)
	{
		this.dispose();
	}

	/**
	 * On a double click, refreshes the project's exchange list and lets the user pick a new
	 * process.
	 */
	void onChooseProcess(MouseEvent e)
	{
		if (e.getClickCount() >= 2)
		{
			String s;
			project.updateExchangeLists();
			s=ChoiceDialog.showChoiceDialog(
					this,
					Translations.messages.getString("Choisir_la_transfo"),
					project.exchangeNames);

			if (s != null)
			{
				dialogNameField.setText(s);
			}

			// The frame is rebound only when the chosen name resolves to a frame. unlinkPrevious
			// runs before initProcess registers links on the new process.
			if ((s != null) && (! s.equals("")))
			{
				dialogFrame=(DialogFrame) project.findElementFrame(s);
				if (dialogFrame != null)
				{
					unlinkPrevious();
					this.initProcess();
					this.refreshView();
				}
			}
		}
	}

	/**
	 * Double click only. The message explains that these fields are fixed after construction.
	 */
	void onCannotModify(MouseEvent e)
	{
		if (e.getClickCount() >=2 )
		{
			JOptionPane.showMessageDialog(this,
				"You cannot modify this element of the thermocoupler.\nIf necessary you should suppress the thermocoupler and build a new one.");
		}
	}

	void onShowProcess(ActionEvent action)
	{
		if (dialogFrame != null)
		{
			dialogFrame.setVisible(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this, 
				Translations.messages.getString("imp_aff_trsf"));
		}
	}

	/**
	 * Shows the coupler's own window, reached by casting the coupler to Translations.
	 */
	void onShowTransfo(ActionEvent action)
	{
		Translations c;

		if ((c=(Translations) coupler) != null)
		{
			c.setVisible(true);
		}
		else
		{
			JOptionPane.showMessageDialog(this, 
				Translations.messages.getString("imp_aff_trsf"));
		}
	}

	/**
	 * Updates the process outlet (and, when allowed, the exchanger outlet) from the coupler and
	 * capacities, then recomputes the design limits. computeGeometry runs first so capacities and
	 * temperatures are current.
	 */
	public void recalculate()
	{
		double targetH;

		double fh;
		setTitle(Translations.messages.getString("thermocoupleur")+" - "+this.getName());

		this.computeGeometry();

		// Coupler-driven path, used when standalone, multi-type, or the coupler reports a finite
		// result: the coupler's heat fixes the process side.
		if ((standalone) || (coupler.getNames().length != 1)||(this.hasFiniteResult()))
		{
			heatFlow=computeHeat();

			// Open system: mass flow is fixed, outlet enthalpy is inletH − Q/m, and outletTemp
			// comes from calcSatValue at the outlet pressure. For example, h=300, Q=50 and m=2
			// give a target of 275.
			if (openSystemRadio.isSelected())
			{
				targetH=dialogFrame.inletPoint.getEnthalpy()-(heatFlow/massFlowF);
				outletTemp=dialogFrame.outletPoint.calcSatValue(targetH,dialogFrame.outletPoint.getPressure());
			}
			else
			{
				// Closed system: mass flow is derived as Q/Δh with the sign dropped. For example,
				// Q=−60 and Δh=30 give 2. propagateWork then spreads that flow along a fresh
				// pathList.
				massFlowF=(heatFlow/(dialogFrame.outletPoint.getEnthalpy()-dialogFrame.inletPoint.getEnthalpy()));
				if (massFlowF < 0)
				{
					massFlowF= -massFlowF;
				}
				outletTemp=dialogFrame.outletPoint.getTemperature();
				pathList=new Vector();
				propagateWork(dialogFrame,massFlowF);
			}
			targetH=computeHeat()/massFlowM;
		}
		else
		{
			// Step-by-step path: each selected step runs in order, and later steps overwrite
			// heatFlow and temperatures set by earlier ones.
			calcProcess=calcProcessBox.isSelected();
			calcExch12=calcExchangeBox.isSelected();
			computeProcess=computeProcessBox.isSelected();
			calcUA=calcUABox.isSelected();
			// The process energy sets the exchanger outlet through the exchanger's enthalpy drop
			// Q/massFlowM.
			if (calcProcess)
			{
				heatFlow=((MenuPanel)dialogFrame).energyValue;
				targetH=exchanger.inletPoint.getEnthalpy()-(heatFlow/massFlowM);
				highTemp=exchanger.outletPoint.calcSatValue(targetH,exchanger.outletPoint.getPressure());
			}

			if (calcExch12)
			{
				heatFlow=computeHeat();
				if (openSystemRadio.isSelected())
				{
					targetH=dialogFrame.inletPoint.getEnthalpy()-(heatFlow/massFlowF);
					outletTemp=dialogFrame.outletPoint.calcSatValue(targetH,dialogFrame.outletPoint.getPressure());
				}
				else
				{
					massFlowF=(heatFlow/(dialogFrame.outletPoint.getEnthalpy()-dialogFrame.inletPoint.getEnthalpy()));
					if (massFlowF < 0)
					{
						massFlowF= -massFlowF;
					}
					outletTemp=dialogFrame.outletPoint.getTemperature();
					pathList=new Vector();
					propagateWork(dialogFrame,massFlowF);
				}
			}

			// ratio and flowRate are read from their input windows. Unless computeProcess is set,
			// ratio is then re-derived from the flows.
			if (calcUA || computeProcess)
			{
				ratio=inputWindow.getValue();

				flowRate=pointWindows.getValue();
				if (! computeProcess)
				{
					if (capacityA < capacityB)
					{
						flowShare=flowRate/capacityA;
						flowRatio=capacityA/capacityB;
					}
					else
					{
						flowShare=flowRate/capacityB;
						flowRatio=capacityB/capacityA;
					}

					ratio=ratioFromFlows(flowShare,flowRatio,flowType);
				}

				// The side with the smaller capacity is moved by ratio across the inlet
				// temperature gap. For example, process inlet 150, exchanger inlet 30 and ratio
				// 0.5 give outletTemp 90, so heatFlow = capacityA·(90−150) is negative.
				if (capacityA < capacityB)
				{
					outletTemp=dialogFrame.inletPoint.temperature
								-ratio*(
  							 dialogFrame.inletPoint.temperature -
							   exchanger.inletPoint.temperature);

					heatFlow=capacityA*(outletTemp-inletTemp);

					targetH=exchanger.inletPoint.getEnthalpy()-(heatFlow/massFlowM);
					highTemp=exchanger.outletPoint.calcSatValue(
									targetH,
									exchanger.outletPoint.getPressure());

				}
				else
				{
					// Here the exchanger side has the smaller capacity, so its outlet rises from
					// its inlet by ratio times the same gap. The process outlet then follows from
					// enthalpy.
					highTemp=exchanger.inletPoint.temperature
									+ratio*(
							dialogFrame.inletPoint.temperature -
							exchanger.inletPoint.temperature);
					heatFlow=capacityB*(highTemp-lowTemp);

					targetH=dialogFrame.inletPoint.getEnthalpy()-(heatFlow/massFlowF);
					outletTemp=dialogFrame.outletPoint.calcSatValue(targetH,dialogFrame.outletPoint.getPressure());
				}
			}

			// The exchanger outlet is written back only when the coupler allows editing this type.
			// The state is recomputed from pressure, temperature and quality before the change is
			// fired.
			if (coupler.isEditable( coupleType))
			{
				exchanger.outletPoint.temperature=highTemp;
				exchanger.outletPoint.computeState(
					 exchanger.outletPoint.pressure,
					 exchanger.outletPoint.temperature,
					 exchanger.outletPoint.quality);
				exchanger.outletPoint.recalculate();
				exchanger.outletPoint.fireChange(true);

			   exchanger.energyValue=
					massFlowM *(
						( exchanger.outletPoint.enthalpy
						 -exchanger.inletPoint.enthalpy));
				exchanger.deltaHField.showValue(exchanger.energyValue);
			}

			fh=exchanger.inletPoint.enthalpy-exchanger.outletPoint.enthalpy;
		}

		// The process outlet is always written. energyValue = massFlowF·Δh, and its negation is
		// kept for the opposite side.
		dialogFrame.outletPoint.temperature=outletTemp;
		dialogFrame.outletPoint.computeState(
			 dialogFrame.outletPoint.pressure,
			 dialogFrame.outletPoint.temperature,
			 dialogFrame.outletPoint.quality);
		dialogFrame.outletPoint.recalculate();
		dialogFrame.outletPoint.fireChange(true);

		dialogFrame.energyValue=
			 massFlowF *(
				( dialogFrame.outletPoint.enthalpy
				 - dialogFrame.inletPoint.enthalpy));
		dialogFrame.deltaHField.showValue(dialogFrame.energyValue);
		flowValue=dialogFrame.energyValue;
		negFlowValue= - dialogFrame.energyValue;

		// Limits are computed before the refresh, and the change is fired last so listeners see
		// final values.
		this.computeLimits();

		this.refresh();
		updateControls();

		dialogFrame.fireChange(true);
	}

	public ThermocoupleFrame(ProjetDemo p)
	{
		this();

		project=p;

		flowType=Translations.messages.getString("contre_courant");
		flowTypeField.setText(flowType);
	}

	/**
	 * Base setup: absolute layout, inherited base-frame controls removed or relabelled, and the
	 * type label added at fixed bounds.
	 */
	public ThermocoupleFrame ()
	{
		super();
		getContentPane().setLayout(null);
		setSize(704,528);
		setTitle("Thermo coupler");
		addWindowListener(new WindowCloseListener(this));
		fixedSize=true;

		fluidLabel.setText("thermal fluid");
		processLabel.setText("process");

		pinchMinLabel.setText("alpha");
		teLabel.setText("Te");
		teLabel2.setText("Te");
		tsLabel.setText("Ts");
		tsLabel2.setText("Ts");
		mLabel.setText("m");
		mLabel2.setText("m");
		cpLabel.setText("Cp");
		cpLabel2.setText("Cp");
		dhLabel.setText("m Δ"+"H");
		dhLabel2.setText("m Δ"+"H");

		optionsPanel.remove(box1);
		optionsPanel.remove(box1Off);

		closedSystemRadio.setBounds(204,144,96,12);
		closedSystemRadio.setText(Translations.messages.getString("calcule"));

		optionsPanel.remove(box3);
		optionsPanel.remove(box3Off);

		sidePanel.remove(box4);
		sidePanel.remove(box4Off);

		box5.setBounds(204,96,156,12);
		sidePanel.setBounds(312,60,360,228);

		box5.setText(Translations.messages.getString("fluide_pinct"));
		box5Off.setText("");

		teLabel.setText(Translations.messages.getString("Te"));
		teLabel2.setText(Translations.messages.getString("Te"));
		tsLabel.setText(Translations.messages.getString("Ts"));
		tsLabel2.setText(Translations.messages.getString("Ts"));

		sidePanel.add(pinchMinLabel);
		pinchMinLabel.setBounds(204,144,120,20);
		pinchMinLabel.setText(Translations.messages.getString("pinct_min"));

		sidePanel.add(pinchField);
		pinchField.setBounds(324,144,36,20);

		sidePanel.remove(box6);
		sidePanel.remove(box6Off);

		calcPanel.remove(calcProcessOffBox);
		calcProcessBox.setText("calculate process");
		calcProcessBox.setBounds(0,0,140,24);

		calcExchangeBox.setText("calculate exchange");
		calcExchangeBox.setBounds(0,26,140,24);

		calcUABox.setText("set UA");
		calcUABox.setBounds(0,52,140,24);

		centerPanel.remove(calcProcessBox);
		buttonPanel.add(calcProcessBox);

		typeLabel=new JLabel();
		typeLabel.setText("basic type");
		typeLabel.setBounds(228,30,220,24);

		getContentPane().add(typeLabel);
	}

	/**
	 * Links this frame and the process in both directions and derives the process-side capacity.
	 * For example, energy 100, massFlow 2, inlet 80 and outlet 70 give slopeA=5 and capacityA=10.
	 */
	void initProcess()
	{
		dialogNameField.setText(((Translations)dialogFrame).name);

		dialogFrame.addListener(this);
		this.addObserver(dialogFrame,"process","true");
		this.addListener(dialogFrame);

		dialogFrame.addObserver(this,"HX","true");

		dialogFrame.inletPoint.addConnection(this,"HX");
		dialogFrame.outletPoint.addConnection(this,"HX");

		// Equal end temperatures would divide by zero, so a 0.1 K span is assumed and outletTemp
		// is placed 0.1 below the outlet.
		if ( dialogFrame.inletPoint.temperature != dialogFrame.outletPoint.temperature)
		{
			slopeA=(Math.abs(( dialogFrame.energyValue
					/ dialogFrame.massFlow)
					/( dialogFrame.inletPoint.temperature
					- dialogFrame.outletPoint.temperature)));
			outletTemp=dialogFrame.outletPoint.temperature;
		}
		else
		{
			slopeA=(Math.abs(( dialogFrame.energyValue
					/ dialogFrame.massFlow)/0.1));
			outletTemp=dialogFrame.outletPoint.temperature-0.1;
		}

		massFlowF= dialogFrame.massFlow;
		capacityA=slopeA* dialogFrame.massFlow;
		inletTemp=dialogFrame.inletPoint.temperature;
	}

	/**
	 * Recalculates before the inherited update so that it sees fresh values.
	 */
	public void updateAll()
	{
		recalculate();

		super.updateAll();
	}


	/**
	 * Only ±infinity counts as non-finite; NaN is reported as finite because Double.isInfinite is
	 * false for it.
	 */
	public boolean hasFiniteResult()
	{
		double result;
		Double r;

		result=coupler.getResult( coupleType);
		r=new Double(result);
		if (r.isInfinite())
		{
			return false;
		}
		else
		{
			return true;
		}
	}

	/**
	 * Once the native peer exists, grows the window by its insets and shifts each content-pane
	 * child by the same amount. The size is read before super.addNotify.
	 */
	public void addNotify()
	{
		Dimension size=getSize();
		super.addNotify ();
		if (initialized) return;

		Insets insets= this.getInsets ();
		setSize (insets.left + insets.right + size.width,
				 insets.top + insets.bottom + size.height);
		Component Components [] = getContentPane ().getComponents ();
		for (int i = 0; i < Components.length; i++) {
			Point p = Components[i].getLocation ();
			p.translate (insets.left, insets.top);
			Components[i].setLocation (p);
		}
		initialized = true;
	}

	public MenuPanel getExchanger()
	{
		return exchanger;
	}

	/**
	 * Mirrors initProcess for the exchanger. highTemp is offset +0.1 instead of −0.1 when the end
	 * temperatures are equal.
	 */
	void linkExchanger()
	{
		exchangerNameField.setText(((Translations)exchanger).name);
		exchanger.addListener(this);

		this.addObserver(exchanger,"process","true");
		this.addListener(exchanger);
		exchanger.addObserver(this,"HX","true");
		exchanger.inletPoint.addConnection(this,"HX");
		exchanger.outletPoint.addConnection(this,"HX");

		if ( exchanger.inletPoint.temperature != exchanger.outletPoint.temperature)
		{
			slopeB=(Math.abs(( exchanger.energyValue
					/ exchanger.massFlow)/
					 (exchanger.inletPoint.temperature
					- exchanger.outletPoint.temperature)));
			highTemp=exchanger.outletPoint.temperature;
		}
		else
		{
			slopeB=(Math.abs(( exchanger.energyValue
					/ exchanger.massFlow)/0.1));
			highTemp=exchanger.outletPoint.temperature+0.1;
		}

		massFlowM= exchanger.massFlow;
		capacityB=slopeB* exchanger.massFlow;
		lowTemp=exchanger.inletPoint.temperature;

		// For a non-editable type, the calculate-process option is disabled and its off box is
		// selected.
		if (! coupler.isEditable( coupleType))
		{
			calcProcessBox.setEnabled(false);
			if (calcProcessBox.isSelected())
			{
				calcProcessOffBox.setSelected(true);
			}
		}
	}

	/**
	 * Each time the frame is shown it is moved back to (50,50).
	 */
	public void setVisible(boolean tag)
	{
		if (tag)
		{
			setLocation(50,50);
		}
		super.setVisible(tag);
	}

	/**
	 * Removes the alternative mode controls and forces the calculate-exchange mode on.
	 */
	protected void hideControls()
	{
		calcPanel.remove(calcProcessBox);
		calcPanel.remove(calcUABox);
		calcPanel.remove(computeProcessBox);
		calcPanel.remove(pinchMinLabel);
		calcPanel.remove(pinchField);
		calcExchangeBox.setSelected(true);
	}

	public String getName()
	{
		return name;
	}

	/**
	 * Recomputes both capacities and end temperatures. The process side uses the enthalpy change
	 * per kelvin, with the same 0.1 K fallback as initProcess. refreshFlow runs before massFlow is
	 * read.
	 */
	public void computeGeometry()
	{
		double hA;

		if (dialogFrame.inletPoint.temperature!=dialogFrame.outletPoint.temperature)
		{
			hA=(Math.abs((
					dialogFrame.inletPoint.enthalpy
					-dialogFrame.outletPoint.enthalpy)
					/( dialogFrame.inletPoint.temperature
					-dialogFrame.outletPoint.temperature)));
			outletTemp=dialogFrame.outletPoint.temperature;
		}
		else
		{
			hA=(Math.abs((
					 dialogFrame.energyValue
					/ dialogFrame.massFlow)
					/ 0.1));
			outletTemp=dialogFrame.outletPoint.temperature-0.1;
		}

		dialogFrame.refreshFlow();

		slopeA=hA;
		massFlowF= dialogFrame.massFlow;
		capacityA=slopeA* dialogFrame.massFlow;
		inletTemp=dialogFrame.inletPoint.temperature;

		// Coupler-driven side: getMaxValue serves as the mass flow, getResult as lowTemp and
		// getMinValue as highTemp. For example, Q=200, max=4, result=20 and min=70 give
		// slopeB=|200/4/−50|=1 and capacityB=4.
		if ((standalone) || (coupler.getNames().length !=1)||(this.hasFiniteResult()))
		{
			if (coupler.getResult(coupleType)!=coupler.getMinValue(coupleType))
			{
				slopeB=(Math.abs(computeHeat()
					/coupler.getMaxValue(coupleType)
					/(coupler.getResult(coupleType) - coupler.getMinValue(coupleType))));
				highTemp=coupler.getMinValue(coupleType);
				outletTempField.showValue(highTemp);
			}
			else
			{
				slopeB=(Math.abs(computeHeat()
									/coupler.getMaxValue( coupleType)
									/0.1));
				highTemp=coupler.getMinValue( coupleType)+0.1;
				// With negative heat, the equal-temperature fallback places highTemp 0.1 below the
				// minimum instead of above it.
				if (this.computeHeat()<0.0)
					{
					highTemp-=0.2;
					}
				outletTempField.showValue(highTemp);
			}

			massFlowM=coupler.getMaxValue(coupleType);
			capacityB=slopeB* massFlowM;
			lowTemp=coupler.getResult( coupleType);
			inletTempField.showValue(lowTemp);
			massField.showValue(massFlowM);
		}
		else
		{
			// Exchanger side, using computeAltHeat rather than computeHeat.
			double hB;
			if (exchanger.inletPoint.temperature != exchanger.outletPoint.temperature)
			{
				hB=(Math.abs(
						 this.computeAltHeat()
						/ exchanger.massFlow
						/(exchanger.inletPoint.temperature
						- exchanger.outletPoint.temperature)));
				highTemp=exchanger.outletPoint.temperature;
			}
			else
			{
				hB=(Math.abs(
						 this.computeAltHeat()
						/ exchanger.massFlow/0.1));
				highTemp=exchanger.outletPoint.temperature+0.1;
			}

			exchanger.refreshFlow();

			slopeB=hB;
			massFlowM= exchanger.massFlow;
			capacityB=slopeB* exchanger.massFlow;
			lowTemp=exchanger.inletPoint.temperature;
		}
	}

	/**
	 * Finds the effectiveness ratio, flow share, flow rate and log mean temperature difference
	 * from the current capacities and temperatures.
	 */
	public void computeLimits()
	{
		double loTemp;
		double hiTemp;
		double dT1;
		double dT2;
		double maxLMT;

		if (! standalone)
		{
			// loTemp and hiTemp keep the low/high order when heatFlow and the exchanger energy
			// have the same sign; otherwise they are swapped.
			if ((heatFlow*exchanger.energyValue)>0.0)
			{
				loTemp=lowTemp;
				hiTemp=highTemp;
			}
			else
			{
				loTemp=highTemp;
				hiTemp=lowTemp;
			}
		}
		else
		{
			double t,tDef;

			t=coupler.getResult(coupleType);
			tDef=coupler.getMinValue(coupleType);
			if (t<tDef)
			{
				loTemp=t;
				hiTemp=tDef;
			}
			else
			{
				loTemp=tDef;
				hiTemp=t;
			}
		}

		// The ratio is taken for the smaller-capacity side. If it exceeds 1 against loTemp, it is
		// retried against hiTemp. flowRate is that side's capacity times flowShare.
		if (capacityA > capacityB)
		{
			ratio=Math.abs((highTemp-lowTemp)/(loTemp-inletTemp));

			if (ratio>1)
			{
				ratio=Math.abs((highTemp-lowTemp)/(hiTemp-inletTemp));
			}

			flowRatio=capacityB/capacityA;
			flowShare=flowFromRatio(ratio,flowRatio,flowType);

			flowRate=capacityB*flowShare;
		}
		else
		{
			// For example, inletTemp 150, outletTemp 90 and loTemp 30 give ratio |−60/−120| = 0.5.
			ratio=Math.abs((outletTemp-inletTemp)/(loTemp-inletTemp));

			if (ratio>1)
			{
				ratio=Math.abs((outletTemp-inletTemp)/(hiTemp-inletTemp));
			}

			flowRatio=capacityA/capacityB;
			flowShare=flowFromRatio(ratio,flowRatio,flowType);
			flowRate=capacityA*flowShare;
		}

		// log mean temperature difference, plain difference when both ends are equal
		dT1=(inletTemp -highTemp);
		dT1=dT1*dT1;
		dT2=(outletTemp-lowTemp );
		dT2=dT2*dT2;
		maxLMT=(dT1-dT2);
		if (maxLMT<0)
		{
			maxLMT= -maxLMT;
		}

		if (maxLMT>0.000001)
		{
			logMeanDiff=   ( (inletTemp -highTemp)
						  - (outletTemp-lowTemp))
						  / Math.log( (inletTemp -highTemp)
										   /(outletTemp-lowTemp));
		}
		else
		{
			logMeanDiff=inletTemp-highTemp;
		}

		if (logMeanDiff <0)
		{
			logMeanDiff= - logMeanDiff;
		}

		// Out-of-range results only trigger a warning; the computed values are kept.
		if ((ratio>1) ||(ratio<0) ||(flowRatio<0) ||(flowShare<0) || (logMeanDiff<0))
		{
			JOptionPane.showMessageDialog(this,
				"Watch out : the design of the thermocoupler is dissatisfactory.");
		}
	}
}
