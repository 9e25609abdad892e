/*
 * Routes item events from a MixerNodeFrame: events from its radioButtons go to onOpenSelected,
 * events from typeRadio go to onClosedSelected, and events from any other source are ignored.
 */
package thermo.thopt;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class MixerItemListener implements ItemListener
{
	final MixerNodeFrame mixer;
	public void itemStateChanged(ItemEvent p1)
	{
		Object p=p1.getSource();
		if (p == mixer.radioButtons)
		{
			mixer.onOpenSelected(p1);
		}
		else if (p == mixer.typeRadio) {mixer.onClosedSelected(p1);}
	}

	MixerItemListener(MixerNodeFrame md1)
	{
		mixer=md1;
	}
}
