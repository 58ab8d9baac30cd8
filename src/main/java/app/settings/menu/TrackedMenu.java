package app.settings.menu;

import java.util.List;
import java.util.Vector;

import javax.swing.JPopupMenu;

/**
 * A popup menu that the main window keeps up to date with the look and feel.
 */
public class TrackedMenu
	extends JPopupMenu {
	/**
	 * All popup menus created so far.
	 */
	public static final List<TrackedMenu>	 instances = new Vector<TrackedMenu>();

	public TrackedMenu() {
		instances.add(this);
	}
}
