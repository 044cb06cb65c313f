/*
 * Swing text View that forwards each overridden View method to a target view, so the wrapper lays
 * out, paints and maps positions exactly as the target does. Calls that change children, size or
 * parent act on the target. Views it hands back, such as fragments, children and the parent, are
 * the target's own objects, not wrapped ones.
 */
package jpdf.wrap;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Shape;

import javax.swing.event.DocumentEvent;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.Position;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;

public class ViewWrapper extends View {
	/**
	 * The view every call is passed to; it is set once and never replaced.
	 */
	protected final View TARGET_VIEW;
	//
	public ViewWrapper (View target) {
		// View's constructor needs an element, so the target's is passed; getElement and the
		// offset methods still read the target at call time.
		super(target.getElement());
		this.TARGET_VIEW = target;
	}
	//
	@Override
	public void append(View view) {
		this.TARGET_VIEW.append(view);
	}
	//
	@Override
	public View breakView(int axis, int p0, float pos, float len) {
		// The returned fragment is produced by the target and is not wrapped, so later calls on it
		// bypass this wrapper.
		return this.TARGET_VIEW.breakView(axis, p0, pos, len);
	}
	//
	@Override
	public void changedUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		this.TARGET_VIEW.changedUpdate(e, a, f);
	}
	//
	@Override
	public View createFragment(int p0, int p1) {
		return this.TARGET_VIEW.createFragment(p0, p1);
	}
	//
	@Override
	public float getAlignment(int axis) {
		return this.TARGET_VIEW.getAlignment(axis);
	}
	//
	@Override
	public AttributeSet getAttributes() {
		return this.TARGET_VIEW.getAttributes();
	}
	//
	@Override
	public int getBreakWeight(int axis, float pos, float len) {
		return this.TARGET_VIEW.getBreakWeight(axis, pos, len);
	}
	//
	@Override
	public Shape getChildAllocation(int index, Shape a) {
		return this.TARGET_VIEW.getChildAllocation(index, a);
	}
	//
	@Override
	public Container getContainer() {
		return this.TARGET_VIEW.getContainer();
	}
	//
	@Override
	public Document getDocument() {
		return this.TARGET_VIEW.getDocument();
	}
	//
	@Override
	public Element getElement() {
		return this.TARGET_VIEW.getElement();
	}
	//
	@Override
	public int getEndOffset() {
		return this.TARGET_VIEW.getEndOffset();
	}
	//
	@Override
	public Graphics getGraphics() {
		return this.TARGET_VIEW.getGraphics();
	}
	//
	@Override
	public float getMaximumSpan(int axis) {
		return this.TARGET_VIEW.getMaximumSpan(axis);
	}
	//
	@Override
	public float getMinimumSpan(int axis) {
		return this.TARGET_VIEW.getMinimumSpan(axis);
	}
	//
	@Override
	public int getNextVisualPositionFrom(int pos, Position.Bias b, Shape a, int direction, Position.Bias[] biasRet) throws BadLocationException {
		return this.TARGET_VIEW.getNextVisualPositionFrom(pos, b, a, direction, biasRet);
	}
	//
	@Override
	public View getParent() {
		return this.TARGET_VIEW.getParent();
	}
	//
	@Override
	public float getPreferredSpan(int axis) {
		return this.TARGET_VIEW.getPreferredSpan(axis);
	}
	//
	@Override
	public int getResizeWeight(int axis) {
		return this.TARGET_VIEW.getResizeWeight(axis);
	}
	//
	@Override
	public int getStartOffset() {
		return this.TARGET_VIEW.getStartOffset();
	}
	//
	@Override
	public String getToolTipText(float x, float y, Shape allocation) {
		return this.TARGET_VIEW.getToolTipText(x, y, allocation);
	}
	//
	@Override
	public View getView(int n) {
		return this.TARGET_VIEW.getView(n);
	}
	//
	@Override
	public int getViewCount() {
		return this.TARGET_VIEW.getViewCount();
	}
	//
	@Override
	public ViewFactory getViewFactory() {
		// Answered by the target, which by default in View asks its own parent.
		return this.TARGET_VIEW.getViewFactory();
	}
	//
	@Override
	public int getViewIndex(int pos, Position.Bias b) {
		return this.TARGET_VIEW.getViewIndex(pos, b);
	}
	//
	@Override
	public int getViewIndex(float x, float y, Shape allocation) {
		return this.TARGET_VIEW.getViewIndex(x, y, allocation);
	}
	//
	@Override
	public void insert(int offset, View view) {
		// Child edits go to the target's child list, and getViewCount and getView read that same
		// list.
		this.TARGET_VIEW.insert(offset, view);
	}
	//
	@Override
	public void insertUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		this.TARGET_VIEW.insertUpdate(e, a, f);
	}
	//
	@Override
	public boolean isVisible() {
		return this.TARGET_VIEW.isVisible();
	}
	//
	@Override
	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
		return this.TARGET_VIEW.modelToView(pos, a, b);
	}
	//
	@Override
	public Shape modelToView(int p0, Position.Bias b0, int p1, Position.Bias b1, Shape a) throws BadLocationException {
		return this.TARGET_VIEW.modelToView(p0, b0, p1, b1, a);
	}
	//
	@Override
	public void paint(Graphics g, Shape allocation) {
		// Painting is done entirely by the target, using the allocation given to the wrapper.
		this.TARGET_VIEW.paint(g, allocation);
	}
	//
	@Override
	public void preferenceChanged(View child, boolean width, boolean height) {
		// Size changes are reported through the target, which in View's default passes them on to
		// its parent with the target as the child.
		this.TARGET_VIEW.preferenceChanged(child, width, height);
	}
	//
	@Override
	public void remove(int index) {
		this.TARGET_VIEW.remove(index);
	}
	//
	@Override
	public void removeAll() {
		this.TARGET_VIEW.removeAll();
	}
	//
	@Override
	public void removeUpdate(DocumentEvent e, Shape a, ViewFactory f) {
		this.TARGET_VIEW.removeUpdate(e, a, f);
	}
	//
	@Override
	public void replace(int offset, int length, View[] views) {
		this.TARGET_VIEW.replace(offset, length, views);
	}
	//
	@Override
	public void setParent(View parent) {
		// Sets the target's parent. Since super is not called, the wrapper's own View parent is
		// never set here, and getParent reads the target.
		this.TARGET_VIEW.setParent(parent);
	}
	//
	@Override
	public void setSize(float width, float height) {
		// The layout size is stored in the target; the wrapper keeps none of its own.
		this.TARGET_VIEW.setSize(width, height);
	}
	//
	@Override
	public int viewToModel(float x, float y, Shape a, Position.Bias[] biasReturn) {
		return this.TARGET_VIEW.viewToModel(x, y, a, biasReturn);
	}
}
