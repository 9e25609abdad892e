/*
 * Accepts file names ending in .txt, .prj or .TXT, ignoring the directory; the match is
 * case-sensitive beyond those spellings.
 */
package thermo.thopt;

import java.io.File;
import java.io.FilenameFilter;

class ExtensionFilter	implements FilenameFilter
{
	final ProjectBrowser owner;

	ExtensionFilter (ProjectBrowser parent)
	{
		owner = parent;
	}

	public boolean accept (File dir, String name)
	{
		if (name.endsWith (".txt") ||
			name.endsWith (".prj") ||
			name.endsWith (".TXT")) {
			return true;
		}
		return false;
	}
}
