package thermo.thopt;

import java.io.File;
import java.io.FilenameFilter;

/**
 * File filter of the block-diagram window: the image files an ImageIcon can show.
 */
class SchemaFileFilter implements FilenameFilter {
	final DiagramFrame owner;

	SchemaFileFilter(DiagramFrame owner) {
		this.owner = owner;
	}

	public boolean accept(File dir, String name) {
		// Lowercasing first makes the check case-insensitive, so "PLAN.PNG" is accepted.
		String n = name.toLowerCase();
		return n.endsWith(".gif") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".png");
	}
}
