/*
 * Icon that draws an image stretched to a fixed width and height.
 */
package thermo.thopt;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;

public class ScaledIcon implements Icon {
	int width;
	int height;
	ImageIcon image;
	JLabel component;

	public ScaledIcon(JLabel c, ImageIcon i, int w, int h) {
		this.image = i;
		this.width = w;
		this.height = h;
		this.component = c;
	}

	@Override
	public int getIconHeight() {
		return height;
	}

	@Override
	public int getIconWidth() {
		return width;
	}

	@Override
	public void paintIcon(Component c, java.awt.Graphics g, int x, int y) {
		if (image != null) {
			// Always drawn at the graphics origin, ignoring x and y, with the label as image
			// observer. A null image paints nothing, but the icon still reports its size.
			g.drawImage(image.getImage(), 0, 0, width, height, component);
		}
	}
};
