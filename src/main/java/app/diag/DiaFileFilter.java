package app.diag;

import java.io.File;
import java.io.FilenameFilter;

/**
 * The Class DiaFileFilter.
 */
class DiaFileFilter implements FilenameFilter {
    
    /* (non-Javadoc)
     * @see java.io.FilenameFilter#accept(java.io.File, java.lang.String)
     */
    public boolean accept(File pathnm, String fnm) {
        boolean flag = false;
        // The match is case-sensitive and ignores the directory: "a.dia" is accepted, "a.DIA" is
        // not.
        if(fnm.endsWith(".dia"))
            flag = true;
        return flag;
    }
    
    /**
     * Instantiates a new dia file filter.
     *
     * @param frame the owning library frame
     */
    DiaFileFilter(SchemaLibraryFrame frame) {
        super();
        outer = frame;
    }
    
    /** The outer. */
    final SchemaLibraryFrame outer;
}
