/*
 * Accepts file names ending in .txt, .TXT or .prj; the test is case-sensitive, so data.Txt and
 * data.PRJ are rejected.
 */
package thermo.thopt;

import java.io.File;
import java.io.FilenameFilter;

class TextProjectFilter implements FilenameFilter
//file filter in project loading dialogs
{
final OpenLibraryDialog project;

public boolean accept(File file, String str)
{
	if (str.endsWith(".txt")) return true;
	if (str.endsWith(".prj")) return true;
	if (str.endsWith(".TXT")) return true;
	return false;
}

TextProjectFilter(OpenLibraryDialog o)
{
	project = o;
}
}
