// Stand-in for org.tigris.gef, written for this project from the calls its code makes.
package org.tigris.gef.properties;

import java.util.Hashtable;

/** Files property names under the category they are shown in. */
public class PropCategoryManager {
	protected static Hashtable _categories = new Hashtable();

	public static void categorizeProperty(String category, String property) {
		_categories.put(property, category);
	}
}
