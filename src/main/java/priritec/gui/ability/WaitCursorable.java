package priritec.gui.ability;

/**
 * A window that can show the wait cursor while it is busy and return to the default cursor.
 */
public interface WaitCursorable {

	public void setWaitCursor();

	public void setDefaultCursor();
}
