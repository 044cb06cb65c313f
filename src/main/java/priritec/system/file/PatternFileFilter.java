/*
 * Filters files by a simple wildcard name pattern, on top of VisibilityFileFilter's checks for
 * directories and hidden files. setPattern turns the pattern into a lowercase Java regular
 * expression, and accept matches each lowercased file name against it. Directories that pass the
 * base checks skip the pattern. A null pattern accepts every entry that passes the base checks.
 */
package priritec.system.file;

import java.io.File;

public class PatternFileFilter extends VisibilityFileFilter
{
    // PRIVATE FIELDS
    private String pattern  = null;

    // CONSTRUCTOR METHODS
    public PatternFileFilter()
    {
        super();
    }

    public PatternFileFilter(boolean inDirectoriesAllowed, 
                             boolean inHiddenFilesAllowed) 
    {
        super(inDirectoriesAllowed, inHiddenFilesAllowed);
    }

    public PatternFileFilter(boolean inDirectoriesAllowed, 
                             boolean inHiddenFilesAllowed, String inPattern) 
    {
        super(inDirectoriesAllowed, inHiddenFilesAllowed);

        setPattern(inPattern);
    }

    // OVERRIDDEN METHODS
    public boolean accept(File pathname)
    {
        String oCleanName = null;

        if (!super.accept(pathname)) {
            return false;
        }

        // Directories are accepted without testing their names against the pattern.
        if (pathname.isDirectory()) {
            return true;
        }

        String oPattern = getPattern();
        boolean oFileMatches = true;

        if (oPattern != null)
        {
            oCleanName = pathname.getName().toLowerCase();

            // String.matches must cover the whole name. Example: the pattern "*.TXT" is stored as
            // "[ \S]*\.txt". "Notes.txt" lowercases to "notes.txt" and matches; "notes.txt.bak"
            // does not.
            oFileMatches = oCleanName.matches(oPattern);
        }

        return oFileMatches;
    }

    public String getPattern() 
    {
        return this.pattern;
    }

    public void setPattern(String inPattern) 
    {
        if (inPattern == null)
        {
            this.pattern = null;
        }
        else
        {
            // '@' is used as a placeholder for a backslash in the steps below, so a pattern that
            // contains it is rejected.
            if (inPattern.indexOf('@') >= 0)
            {
                throw new IllegalArgumentException("Invalid File Name Pattern: " +
                                                   inPattern);
            }

            // Only '.' and '*' are translated. Other characters, such as '?' or '[', reach the
            // regex unchanged and keep their regex meaning.
            this.pattern = inPattern.trim().toLowerCase();

            // Each dot is escaped so that it matches only a literal dot: "*.txt" becomes "*\.txt".
            this.pattern = this.pattern.replaceAll("\\.", "@.");
            this.pattern = this.pattern.replace('@', '\\');

            // Each '*' becomes a character class of spaces and non-whitespace characters,
            // repeated, so it does not match tabs or line breaks.
            this.pattern = this.pattern.replaceAll("\\*", "[ @S]*");
            this.pattern = this.pattern.replace('@', '\\');
        }
    }

	public String toString()
	{
		return this.getPattern();
	}
}
