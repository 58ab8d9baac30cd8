package common.swing.tabs;

import java.awt.Component;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;

/**
 * The tabs of a window, each one a {@link Tab}.
 */
public class TabContainer {
	private final JTabbedPane	 pane = new JTabbedPane();

	/**
	 * @return	The component that shows the tabs.
	 */
	public Component getComponent() {
		return pane;
	}

	/**
	 * Place the tabs: a {@link JTabbedPane} tab placement (3 puts them at the bottom).
	 */
	public void setMode(final int mode) {
		pane.setTabPlacement(mode);
	}

	public void addTabListener(final ChangeListener listener) {
		pane.addChangeListener(listener);
	}

	public void addTab(final Tab tab) {
		pane.addTab(tab.getTitle(), tab);
	}

	public void removeTab(final int index) {
		pane.removeTabAt(index);
	}

	public int getTabCount() {
		return pane.getTabCount();
	}

	public Tab getTab(final int index) {
		return (Tab) pane.getComponentAt(index);
	}

	public Tab getSelectedTab() {
		return (Tab) pane.getSelectedComponent();
	}

	public int getSelectedIndex() {
		return pane.getSelectedIndex();
	}

	public void setSelectedIndex(final int index) {
		pane.setSelectedIndex(index);
	}

	public void setTitleAt(final int index, final String title) {
		pane.setTitleAt(index, title);
	}
}
