package thermo.thopt;

import fluid.corps.Corps;

/**
 * Every constructor passes its arguments unchanged to SimulationWindow. The public dataset is
 * never set here.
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
}
