/*
 * Turns left-button mouse drags into scroll requests. A button-1 press records the pointer in
 * screen coordinates and shows the dragging cursor. Each later drag event measures how far the
 * pointer has moved since the recorded point and hands that distance to the subclass's scrollBy. A
 * release puts the draggable cursor back. The dragging flag and lastPoint are shared between these
 * handlers, so mouseDragged does nothing until a button-1 press has set them.
 */
package priritec.gui.mouse;

import priritec.system.manage.BasicResourceManager;

/************************************************************************************
 * DraggableMouseHandler
 ***********************************************************************************/
public abstract class DraggableMouseHandler extends javax.swing.event.MouseInputAdapter
{
	///////////////////////////////////////////////////////////////////////////
	// members
	///////////////////////////////////////////////////////////////////////////
	public final java.awt.Cursor draggableCursor = BasicResourceManager.createDraggableCursor();

	/**
	 * Set on the event's source component by a button-1 press; mouseReleased swaps it back to
	 * draggableCursor.
	 */
	public final java.awt.Cursor draggingCursor = BasicResourceManager.createDraggingCursor();

	///////////////////////////////////////////////////////////////////////////
	// private
	///////////////////////////////////////////////////////////////////////////
	private boolean dragging = false;

	/**
	 * Final and changed in place. rememberPoint updates it on a press, and mouseDragged updates it
	 * only after a move that actually scrolled.
	 */
	private final java.awt.Point lastPoint = new java.awt.Point();

	/************************************************************************************
	 * isDragging
	 ***********************************************************************************/
	private boolean isDragging()
	{
		return(dragging);
	}

	/************************************************************************************
	 * rememberPoint
	 ***********************************************************************************/
	private void rememberPoint(java.awt.event.MouseEvent event)
	{
		java.awt.Point point;

		// A null destination converts to screen coordinates. Scrolling can move the source
		// component under a still pointer, and these coordinates keep the measured distance from
		// depending on where the component has moved to.
		point = javax.swing.SwingUtilities.convertPoint((java.awt.Component)event.getSource(),
								event.getX(),
								event.getY(),
								null);

		lastPoint.x = point.x;
		lastPoint.y = point.y;
	}

	/************************************************************************************
	 * setDragging
	 ***********************************************************************************/
	private void setDragging(boolean state)
	{
		this.dragging = state;
	}

	/************************************************************************************
	 * scrollBy
	 ***********************************************************************************/
	protected abstract void scrollBy(	int xOffset,
						int yOffset);

	/************************************************************************************
	 * mouseDragged
	 ***********************************************************************************/
	@Override
	public void mouseDragged(java.awt.event.MouseEvent event)
	{
		java.awt.Point point = null;
		int xOffset = 0;
		int yOffset = 0;

		// If we should drag.
		if(isDragging())
		{
			// Convert the event point to screen coordinates.
			point = javax.swing.SwingUtilities.convertPoint((java.awt.Component)event.getSource(),
									event.getX(),
									event.getY(),
									null);

			// Example: last point (100, 50) and current point (90, 58) give xOffset -10 and
			// yOffset 8, both passed to scrollBy.
			xOffset = point.x - lastPoint.x;

			yOffset = point.y - lastPoint.y;

			// Events with no movement skip scrollBy and leave lastPoint unchanged.
			if(xOffset != 0 || yOffset != 0)
			{
				scrollBy(xOffset,
					 yOffset);

				// Advancing the point only after scrolling makes each delta relative to the last
				// scrolled position, so movements are never counted twice.
				lastPoint.x = point.x;

				lastPoint.y = point.y;
			}

			// Stop the event from propagating.
			event.consume();
		}
	}

	/************************************************************************************
	 * mousePressed
	 ***********************************************************************************/
	@Override
	public void mousePressed(java.awt.event.MouseEvent event)
	{
		// Only BUTTON1 starts a drag. Any other button sets the flag to false, so drag events are
		// ignored until the next button-1 press.
		boolean draggable = true;

		// Determine if we should initiate dragging.
		draggable = event.getButton() == java.awt.event.MouseEvent.BUTTON1;

		if(draggable)
		{
			// Remember the current cursor location.
			rememberPoint(event);

			// Set the dragging cursor.
			((java.awt.Component)event.getSource()).setCursor(draggingCursor);
		}

		// Set the dragging flag.
		setDragging(draggable);
	}

	/************************************************************************************
	 * mouseReleased
	 ***********************************************************************************/
	@Override
	public void mouseReleased(java.awt.event.MouseEvent event)
	{
		// If we are dragging.
		if(isDragging())
		{
			((java.awt.Component)event.getSource()).setCursor(draggableCursor);
		}
	}
}
