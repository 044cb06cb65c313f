package priritec.gui.mouse;

/************************************************************************************
 * ScrollPaneDragHandler
 ***********************************************************************************/
public class ScrollPaneDragHandler extends DraggableMouseHandler
{
	/**
	 * The scroll pane whose scroll bars this handler moves.
	 */
	private final javax.swing.JScrollPane scrollPane;

	/************************************************************************************
	 * ScrollPaneDragHandler
	 ***********************************************************************************/
	public ScrollPaneDragHandler(javax.swing.JScrollPane scrollPane)
	{
		// Remember the Scroll Pane.
		this.scrollPane = scrollPane;
	}

	/************************************************************************************
	 * makeDraggable
	 ***********************************************************************************/
	public static void makeDraggable(javax.swing.JScrollPane scrollPane)
	{
		// The listeners go on the viewport's view, not on the scroll pane, so only presses on the
		// content start a drag. The view must already be set, or IllegalArgumentException is
		// thrown. A view set later gets no listeners.
		java.awt.Component view = null;
		javax.swing.JViewport viewport = null;
		ScrollPaneDragHandler handler = null;

		// Retrieve the Scroll Pane Viewport.
		viewport = scrollPane.getViewport();

		// If a viewport was returned.
		if(viewport != null)
		{
			// Retrieve the View for the viewport.
			view = viewport.getView();

			// If a view was returned.
			if(view != null)
			{
				// Create a Scroll Pane Drag Handler.
				handler  = new ScrollPaneDragHandler(scrollPane);

				// Add the Drag Handler as MouseListeners to the view.
				view.addMouseListener(handler);
				view.addMouseMotionListener(handler);

				// Set the initial draggable cursor.
				view.setCursor(handler.draggableCursor);
			}
			else
			{
				throw new IllegalArgumentException("The Scroll Pane Viewport must contain "
								   + "something to be made draggable.");
			}
		}
		else
		{
			// Throw an exception indicating a viewport is required.
			throw new IllegalArgumentException("The Scroll Pane must have a Viewport "
								+ "to be made draggable.");
		}
	}

	/************************************************************************************
	 * scrollBy
	 ***********************************************************************************/
	@Override
	protected void scrollBy(int xOffset, int yOffset)
	{
		// Offsets are subtracted so the content follows the mouse: dragging right by 10 moves the
		// horizontal bar 10 back. JScrollBar.setValue keeps the value inside its range, so a drag
		// past an edge stops there.
		javax.swing.JScrollBar scrollBar = null;

		// If we have an X offset.
		if(xOffset != 0)
		{
			// Retrieve the horizontal Scroll Bar.
			scrollBar = scrollPane.getHorizontalScrollBar();

			// Adjust the horizontal Scroll Bar.
			scrollBar.setValue(scrollBar.getValue() - xOffset);
		}

		// If we have a Y offset.
		if(yOffset != 0)
		{
			// Retrieve the vertical Scroll Bar.
			scrollBar = scrollPane.getVerticalScrollBar();

			// Adjust the vertical Scroll Bar.
			scrollBar.setValue(scrollBar.getValue() - yOffset);
		}
	}
}
