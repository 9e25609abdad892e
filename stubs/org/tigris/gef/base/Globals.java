// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.base;

import java.util.Vector;

import org.tigris.gef.ui.IStatusBar;

/** State shared by all editors: the current editor, the clipboard, the status line. */
public class Globals {
	public static Vector clipBoard;
	static Editor _curEditor;
	static boolean _sticky;
	static String _lastDirectory;
	static IStatusBar _statusBar;
	static Prefs _prefs = new Prefs();

	public static Editor curEditor() {
		return _curEditor;
	}

	public static void curEditor(Editor ed) {
		_curEditor = ed;
	}

	/** The current editor's mode. */
	public static Mode mode() {
		return _curEditor == null ? null : _curEditor.getModeManager().top();
	}

	public static void mode(Mode m) {
		if (_curEditor != null) _curEditor.mode(m);
	}

	/** Whether a placing mode stays on after use. */
	public static boolean getSticky() {
		return _sticky;
	}

	public static Prefs getPrefs() {
		return _prefs;
	}

	public static void setLastDirectory(String dir) {
		_lastDirectory = dir;
	}

	public static void setStatusBar(IStatusBar sb) {
		_statusBar = sb;
	}

	public static void showStatus(String s) {
		if (_statusBar != null) _statusBar.showStatus(s);
	}
}
