/*
 * Filters file entries by two flags: one lets directories through, the other lets hidden entries
 * through. Both flags default to false, so the no-argument filter accepts only entries that are
 * neither directories nor hidden. An entry must pass both checks, so a hidden directory needs both
 * flags set. The filter is Serializable, and its toString returns "*".
 */
package priritec.system.file;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;

public class VisibilityFileFilter implements FileFilter, Serializable
{
    // STATIC FIELDS
    private static final long serialVersionUID = 120L;

    // PRIVATE FIELDS
    private boolean           directoriesAllowed = false;
    private boolean           hiddenAllowed      = false;

    // CONSTRUCTOR METHODS
    public VisibilityFileFilter()
    {
        super();
    }

    public VisibilityFileFilter(boolean inDirectoriesAllowed,
                                boolean inHiddenFilesAllowed)
    {
        directoriesAllowed = inDirectoriesAllowed;
        hiddenAllowed = inHiddenFilesAllowed;
    }

    // INTERFACE METHODS
    public boolean accept(File inFile)
    {
        // A path that does not exist is not a directory, so it skips this check.
        if (inFile.isDirectory() == true) {
            if (isDirectoryAllowed() == false) {
                return false;
            }
        }

        if (inFile.isHidden() == true) {
            if (isHiddenAllowed() == false) {
                return false;
            }
        }

        return true;
    }

    public String toString()
    {
        return "*";
    }

    // PRIVATE METHODS
    private boolean isDirectoryAllowed()
    {
        return directoriesAllowed;
    }

    private boolean isHiddenAllowed()
    {
        return hiddenAllowed;
    }
}
