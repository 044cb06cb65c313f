package priritec.gui.component.html;

import java.net.URL;
import java.util.ArrayList;

/**
 * The pages visited in a viewer, with a current position for going back and forward. Adding a
 * page drops the pages ahead of the current one.
 */
public class NavigationHistory {

	private final ArrayList urls = new ArrayList();
	private int current = -1;

	/**
	 * Adds the page after the current one and makes it current.
	 */
	public void add(URL url) {
		while (urls.size() > current + 1) {
			urls.remove(urls.size() - 1);
		}
		urls.add(url);
		current++;
	}

	public boolean hasPrevious() {
		return current > 0;
	}

	public boolean hasNext() {
		return current < urls.size() - 1;
	}

	/**
	 * Returns the page before the current one, or null at the start; with move set it becomes
	 * the current page.
	 */
	public URL previousUrl(boolean move) {
		if (!hasPrevious()) {
			return null;
		}
		if (move) {
			current--;
			return (URL) urls.get(current);
		}
		return (URL) urls.get(current - 1);
	}

	/**
	 * Returns the page after the current one, or null at the end; with move set it becomes the
	 * current page.
	 */
	public URL nextUrl(boolean move) {
		if (!hasNext()) {
			return null;
		}
		if (move) {
			current++;
			return (URL) urls.get(current);
		}
		return (URL) urls.get(current + 1);
	}
}
