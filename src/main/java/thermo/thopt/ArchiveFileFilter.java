package thermo.thopt;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the class archives (.zip) of the external class manager.
 */
class ArchiveFileFilter implements FilenameFilter {
    final ExtClassManager owner;

    ArchiveFileFilter(ExtClassManager owner) {
        this.owner = owner;
    }

    /**
     * Case-sensitive: a name ending in ".ZIP" is refused, and dir is not consulted.
     */
    public boolean accept(File dir, String name) {
        return name.endsWith(".zip");
    }
}
