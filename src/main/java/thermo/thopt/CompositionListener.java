package thermo.thopt;

import java.awt.event.MouseEvent;

import fluid.corps.Corps;
import unnamed.ChoiceDialog;

/**
 * Every constructor passes its arguments unchanged to SimulationWindow.
 */
public class CompositionListener extends SimulationWindow
{
	public PressureDialog dataset;
	public CompositionListener(String name, ProjetDemo demo, Corps corps, String state)
	{
		super(name, demo, corps, state);
	}
	public CompositionListener()
	{
		super();
	}
	public CompositionListener(String name, ProjetDemo demo, Corps corps)
	{
		super(name, demo, corps);
	}
	public CompositionListener(ProjetDemo demo)
	{
		super(demo);
	}
	/**
	 * The point line's control-source item names the set pressure that drives the point: the
	 * point joins it, so PressureDialog.propagate reaches it. An unknown name leaves it free.
	 */
	public void clearControlSource(String s)
	{
		super.clearControlSource(s);
		// dataset is overwritten even when the lookup fails. An unknown name leaves it null, so
		// the next selection has no listener to remove.
		dataset = project.findPressureDialog(s);
		if (dataset != null)
		{
			checkSetPControlled.setSelected(true);
			fieldPressureSource.setText(s);
			dataset.addListener(this);
		}
	}
	/**
	 * A double click on the pressure-source field chooses the set pressure among the project's.
	 */
	public void onMouseEvent(MouseEvent event)
	{
		if (event.getClickCount() >= 2)
		{
			String choice = ChoiceDialog.showChoiceDialog(this, Equipment.messages.getString("Select_"), project.componentNames);
			// A null choice leaves the source and the listeners unchanged.
			if (choice != null)
			{
				// Leave the previous set pressure first, or the point would stay a listener of
				// both and be driven by each.
				if (dataset != null) dataset.removeListener(this);
				clearControlSource(choice);
				refresh();
			}
		}
	}
}
