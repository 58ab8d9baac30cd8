package app.ui.main;

import app.core.recent.OpenRequest;
import app.core.recent.RecentEntry;
import app.core.recent.RecentGroup;
import app.core.recent.RecentLists;
import app.resources.StartupOptions;
import app.i18n.Messages;
import app.resources.images.IconLoader;
import app.settings.PreferenceStore;
import app.settings.menu.TrackedMenu;
import app.setup.AppBootstrap;
import app.setup.AppShutdown;
import app.system.FeatureFlags;
import app.system.session.SessionControl;
import app.system.window.Translucency;
import app.ui.main.views.navigator.Navigator;
import app.ui.main.views.request.RequestTab;
import app.text.Replacer;
import app.laf.LookAndFeelManager;
import app.view.frame.base.BaseWindow;
import app.view.page.MainViewPage;
import app.view.template.TemplateRenderer;
import common.swing.tabs.Tab;
import common.swing.tabs.TabContainer;
import common.swing.window.WindowFocus;
import app.format.PathUtils;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;
import javax.swing.WindowConstants;

/**
 * The main application window.
 */
public class MainWindow
	extends BaseWindow {
	/**
	 * Implicit singleton instance.
	 */
	public static MainWindow	 instance;

	/**
	 * Base window title.
	 */
	public static String		 baseTitle;

	/**
	 * Tabs container.
	 */
	public static TabContainer	 tabs;

	/**
	 * Navigator tab.
	 */
	public static Navigator	 navigator;

	/**
	 * Status bar.
	 */
	public static StatusBar		 statusBar;

	/**
	 * Mode flag.
	 */
	public static int		 mode;

	private static final String[]	strings = new String[] { decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")),
			decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")), decode(unmask("")) };

	/**
	 * Initialize the base window title.
	 */
	static {
		final String key = decode(unmask("")), version = key.length() == 0 ? null : System.getProperty(key);

		if (version == null) {
			baseTitle = decode(unmask(""));
		} else {
			baseTitle = decode(unmask("")) + version + "";
		}
	}
	
	/**
	 * Create new main window.
	 */
	public MainWindow() {
		//
		// Set the icon
		//
		setIconImage(IconLoader.loadImage(strings[3]));
		//
		// Restore window size
		//
		setSize(PreferenceStore.getInt(strings[2]), PreferenceStore.getInt(strings[0]));
		//
		// Window Title
		//
		setTitle(MainWindow.baseTitle);
		//
		// Restore window position
		//
		if (PreferenceStore.contains(strings[1]) && PreferenceStore.contains(strings[4])) {
			setLocation(PreferenceStore.getInt(strings[1]), PreferenceStore.getInt(strings[4]));
		} else {
			setLocationRelativeTo(null);
		}
		//
		// Handle window close
		//
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowCloseHandler(this::confirmExit));
		//
		// Initialize main window layout
		//
		initLayout();
	}

	/**
	 * Apply the settings named in the given list.
	 * 
	 * @param	settings	List of setting names.
	 */
	public static void applySettings(final List<String> settings) {
		if (!settings.isEmpty()) {
			applySettings(PathUtils.join(settings, strings[20]));
		}
	}

	/**
	 * Apply the settings whose names appear in the given string.
	 * 
	 * @param	settings	Setting names.
	 */
	public static void applySettings(final String settings) {
		if (mode == 0) {
			if (settings == null) return;
		}

		if (mode == 0) {
			if (settings.indexOf(strings[11]) != -1) {
				instance.repaintAll();
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[18]) != -1) {
				instance.updateUI();
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[17]) != -1) {
				AppBootstrap.applyTooltipDelays();

				ToolTipManager.sharedInstance().setEnabled(PreferenceStore.getBoolean(strings[16]));
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[13]) != -1) {
				SessionControl.refresh();
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[12]) != -1) {
				LookAndFeelManager.setAlwaysOnTop(instance, PreferenceStore.getBoolean(strings[15]));
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[14]) != -1) {
				statusBar.setVisible(PreferenceStore.getBoolean(strings[7]));
			}
		}

		if (mode == 0) {
			if (settings.indexOf(strings[19]) == -1) return;
		}

		for (int i = (mode == 0 ? 0 : 0); i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if (mode == 0) {
				if (tab instanceof MainViewPage) {
					final MainViewPage mtab = (MainViewPage) tab;

					mtab.filesView.update(3);
					mtab.listView.refresh();
				}
			}

			if (mode != 0) {
				break;
			}
		}
	}

	/**
	 * Apply user interface settings.
	 */
	public void applyDisplaySettings() {
		if (PreferenceStore.getBoolean(strings[15]) == true) {
			LookAndFeelManager.setAlwaysOnTop(this, true);
		}

		if (FeatureFlags.opacitySupported()) {
			LookAndFeelManager.setWindowOpacity(this, PreferenceStore.getInt(strings[28], 255));
		}

		final int trans = PreferenceStore.getInt(strings[27], 100);

		if (trans != 100) {
			Translucency.apply(instance, trans);
		}
	}

	private void initLayout() {
		final JPanel	 contentPane = (JPanel) getContentPane();
		//
		// Create tabs container
		//
		tabs = new TabContainer();
		//
		// Subscribe to tab changes
		//
		tabs.addTabListener(new TabChangeHandler(() -> updateFrameTitle(this)));
		//
		// Switch the tab container mode when the feature is unsupported
		//
		if (!LookAndFeelManager.isCurrentLookAndFeel()) tabs.setMode(JTabbedPane.BOTTOM);
		//
		// Add tabs to contentPane
		//
		contentPane.add(tabs.getComponent(), strings[5]);
		//
		// Create navigator if needed
		//
		if (PreferenceStore.getBoolean(strings[8]) == true) {
		    navigator = new Navigator();

		    tabs.addTab(navigator);
		}
		//
		// Create status bar
		//
		statusBar = new StatusBar();

		statusBar.setVisible(PreferenceStore.getBoolean(strings[7]));
		//
		// Add status bar to contentPane
		//
		contentPane.add(statusBar, strings[6]);
	}

	/**
	 * Add an open tab.
	 * 
	 * @param	frame	Frame to add to tabs container.
	 */
	public void addTab(final Tab frame) {
		//
		// Add the frame now
		//
		tabs.addTab(frame);
		//
		// Switch to the last tab
		//
		tabs.setSelectedIndex(tabs.getTabCount() - 1);
	}

	private void updateTitle() {
		//
		// Update window menu
		//
		final Tab	currentTab = tabs.getSelectedTab();

		if (currentTab != null) {
			try {
				setJMenuBar(currentTab.getMenuBar());
			} catch (final IllegalArgumentException illegalargumentexception) { /* empty */ }

			if ((currentTab instanceof MainViewPage)) {
				final MainViewPage	currentFrame = (MainViewPage) currentTab;

				if (currentFrame.isLoaded() == true) {
					final TemplateRenderer		 template = currentFrame.getTemplate();

					if (template == null) {
						setTitle(MainWindow.baseTitle);
					} else {
						setTitle(MainWindow.baseTitle + strings[29] + template.getName());
					}
				} else {
					setTitle(MainWindow.baseTitle);
				}
			} else {
				setTitle(MainWindow.baseTitle);
			}
		}

		SessionControl.refresh();
	}

	/**
	 * Open the file by file name.
	 * 
	 * @param	source	Name of the file to open.
	 */
	public void openFile(final String source) {
		openRequest(new OpenRequest(source));
	}

	/**
	 * Open request by type and file name/meta data.
	 * 
	 * @param	request	The request to open the file.
	 */
	public void openRequest(final OpenRequest request) {
		if (request != null) {
			addTab(new RequestTab(request));
		}
	}

	/**
	 * Create an empty and untitled page tab.
	 * 
	 * @return	The created tab.
	 */
	public MainViewPage newPage() {
		final MainViewPage newPage = new MainViewPage();

		addTab(newPage);

		return newPage;
	}

	/**
	 * Check if a a page has already been opened in the current window.
	 *
	 * @param	fileName	Name of the file to open
	 * @return	True if a content page with the specified file name has already been opened, false otherwise.
	 */
	public boolean isOpen(final String fileName) {
		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if ((tab instanceof MainViewPage)) {
				final MainViewPage	page = (MainViewPage) tab;

				if (page.isLoaded()) {
					if (Replacer.areEqual(page.getFileName(), fileName)) return true;
				}
			}
		}

		return false;
	}

	/**
	 * Method to reopen saved lists on startup.
	 */
	public void reopenSaved() {
		//
		// Open a new page when the navigator exists and the startup option is set.
		//
		if ((navigator) != null && StartupOptions.newPageOnStart) {
			newPage().initialize();
		}
		//
		// Reopen the enabled entries of all saved groups.
		//
		for (int i = 0; i < RecentLists.getGroupCount(); i++) {
			final RecentGroup group = RecentLists.getGroup(i);

			for (int j = 0; j < group.getEntryCount(); j++) {
				final RecentEntry entry = group.getEntry(j);

				if (entry.isEnabled() == false) continue;

				if (entry.opensAsPage() == true) {
					MainViewPage.open(entry, null);
				}

				if (entry.opensAsRequest() == true) {
					openRequest((OpenRequest) entry);
				}
			}
		}
		//
		// Open an empty page when the navigator is disabled and no tab is open.
		//
		if (!PreferenceStore.getBoolean(strings[8]) && tabs.getTabCount() == 0) {
			newPage().initialize();
		}
	}

	/**
	 * Method to save the main window's size and position.
	 */
	public void saveWindowBounds() {
		try {
			//
			// Notify all tabs first.
			//
			for (int i = 0; i < tabs.getTabCount(); i++) {
				final Tab	 tab = tabs.getTab(i);

				tab.prepareClose(strings[31]);
			}
			//
			// Save main window position and size
			//
			final Point	location = instance.getLocation();
			final Dimension size = instance.getSize();

			if ((location.x > 0) && (location.y > 0)) {
				PreferenceStore.setInt(strings[1], location.x);
				PreferenceStore.setInt(strings[4], location.y);

				PreferenceStore.setInt(strings[2], size.width);
				PreferenceStore.setInt(strings[0], size.height);
			}
		} catch (final Exception exception) {
			System.err.println(strings[30]);

			exception.printStackTrace();
		}
	}

	/**
	 * Compute the total size of all opened albums.
	 *
	 * @return	Total size of albums opened in this window.
	 */
	public int totalSize() {
		int totalSize = 0;

		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if ((tab instanceof MainViewPage)) {
				final MainViewPage page = (MainViewPage) tab;

				if (page.getFileName() != null) {
					totalSize += page.getAlbum().getSize();
				}
			}
		}

		return totalSize;
	}

	/**
	 * Refresh names of all tabs.
	 */
	public void refreshTabs() {
		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			tabs.setTitleAt(i, tab.getTitle());
		}
	}

	/**
	 * Refresh the tab names and the window title.
	 */
	public void refreshAll() {
		refreshTabs();
		updateTitle();
	}

	/**
	 * Prompt user on exit if there are unsaved changes.
	 */
	public void confirmExit() {
		//
		// Prompt user before exiting
		//
		if (PreferenceStore.getBoolean(strings[26]) == true) {
			if (isVisible()) toFront();

			boolean dirty = false;

			for (int i = 0; i < tabs.getTabCount(); i++) {
				final Tab	 tab = tabs.getTab(i);

				if ((tab instanceof MainViewPage)) {
					final MainViewPage page = (MainViewPage) tab;

					if (page.isLoaded() == true) dirty = true;
				}
			}

			if (dirty == true) {
				final int n = JOptionPane.showConfirmDialog(isVisible() ? this : null,
												    Messages.getString(strings[25]),
												    Messages.getString(strings[24]),
												    JOptionPane.YES_NO_OPTION);

				if (n != JOptionPane.YES_OPTION) return;
			}
		}
		//
		// A few things at the end of our term.
		//
        AppShutdown.exit(false);
	}

	/**
	 * Toggle main window visibility.
	 */
	public void toggleVisible() {
		final boolean	 visible = isVisible();

		setVisible(!visible);

		if (FeatureFlags.raiseOnShow() && !visible) {
			toFront();

			WindowFocus.bringToFront(this);
		}
	}

	/**
	 * @return Current MainViewPage or null if no MainViewPage is active.
	 */
	public static MainViewPage currentPage() {
		if (instance != null) {
			final Tab	 tab = tabs.getSelectedTab();

			if ((tab instanceof MainViewPage)) return (MainViewPage) tab;
		}

		return null;
	}

	/**
	 * Find page by file name.
	 *
	 * @return	Content page with the specified file name or null if file name wasn't found.
	 */
	public static MainViewPage findPage(final String fileName) {
		if (fileName == null || tabs == null) return null;

		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if ((tab instanceof MainViewPage)) {
				final MainViewPage	page = (MainViewPage) tab;

				if ((page.isLoaded() == true) && page.getFileName().equalsIgnoreCase(fileName)) return page;
			}
		}

		return null;
	}

	/**
	 * Close all open tabs.
	 */
	public void closeAll() {
		for (int i = tabs.getTabCount() - 1; i >= 0; i--) {
			closeTab(i, false);
		}

		refreshAll();
	}

	/**
	 * Close the tab at the specified index.
	 *
	 * @param	index		Index of the tab to close.
	 * @param	prompt		Prompt user when closing tab with unsaved changes.
	 */
	private void closeTab(final int index, final boolean prompt) {
		if (index != -1 && tabs.getTab(index) != navigator) {
			final Tab	 tab = tabs.getTab(index);

			if ((tab instanceof MainViewPage)) {
				final MainViewPage page = (MainViewPage) tab;

				if ((prompt == true) && (page.getDocument().isSaved() ==	 false)) {
					if (JOptionPane.showConfirmDialog(null, Messages.getString(strings[23]), Messages.getString(strings[22]), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) return;
				}

				page.prepareClose(strings[21]);
			}

			tabs.removeTab(index);
		}
	}

	/**
	 * Close the current tab.
	 */
	public void closeCurrent() {
		closeTab(tabs.getSelectedIndex(), true);

		refreshAll();
	}

	/**
	 * Switch to the next open tab.
	 */
	public static void nextTab() {
		int newIndex = tabs.getSelectedIndex() + 1;

		if (newIndex >= tabs.getTabCount()) newIndex = tabs.getTabCount() > 0 ? 0 : -1;

		tabs.setSelectedIndex(newIndex);
	}

	/**
	 * Switch to the previous open tab.
	 */
	public static void previousTab() {
		int newIndex = tabs.getSelectedIndex() - 1;

		if (newIndex < 0) newIndex = tabs.getTabCount() - 1;

		tabs.setSelectedIndex(newIndex);
	}

	/**
	 * @return Name of the current MainViewPage or null if no MainViewPage is active.
	 */
	public static String currentPageName() {
		final int currentIndex = tabs.getSelectedIndex();

		if ((currentIndex != -1) && (tabs.getTabCount() > currentIndex)) {
			final Tab	 currentTab = tabs.getTab(currentIndex);

			if ((currentTab instanceof MainViewPage)) return ((MainViewPage) currentTab).getFileName();
		}

		return null;
	}

	/**
	 * Update the currently set user interface look and feel.
	 */
	public void updateUI() {
		System.out.println(strings[10]);
		//
		// First update defaults
		//
		AppBootstrap.setDefaultProperties();
		//
		// UI of main components
		//
		if (navigator != null) SwingUtilities.updateComponentTreeUI(navigator.getMenuBar());
		SwingUtilities.updateComponentTreeUI(this);
		//
		// UI of any popup menus
		//
		final TrackedMenu[]	 menus = TrackedMenu.instances.toArray(new TrackedMenu[] {});

		for (int i = 0; i < menus.length; i++) SwingUtilities.updateComponentTreeUI(menus[i]);

		System.out.println(strings[9]);
	}

	/**
	 * Repaint the whole main window.
	 */
	public void repaintAll() {
		System.out.println(strings[33]);

		repaint();
		//
		// Repaint all tabs
		//
		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if ((tab instanceof MainViewPage)) ((MainViewPage) tab).repaintContents();
			else tab.repaint();
		}
		//
		// Repaint popup menus
		//
		final TrackedMenu[]	 menus = TrackedMenu.instances.toArray(new TrackedMenu[] {});

		for (int i = 0; i < menus.length; i++) menus[i].repaint();

		System.out.println(strings[32]);
	}

	/**
	 * Return the names of all open pages.
	 *
	 * @return	The names of all open pages.
	 */
	public static String[] pageNames() {
		final MainViewPage[]	 pages = pages();
		final String[]	 names = new String[pages.length];

		for (int i = 0; i < names.length; i++) names[i] = pages[i].getFileName();

		return names;
	}

	/**
	 * Return all open pages.
	 *
	 * @return	All current pages that have a name.
	 */
	public static MainViewPage[] pages() {
		final List<MainViewPage>	 pages = new ArrayList<MainViewPage>();

		for (int i = 0; i < tabs.getTabCount(); i++) {
			final Tab	 tab = tabs.getTab(i);

			if ((tab instanceof MainViewPage)) {
				final MainViewPage	page = (MainViewPage) tab;

				if ((page.getFileName() != null)) pages.add(page);
			}
		}

		return pages.toArray(new MainViewPage[] {});
	}

	/**
	 * Wrapper method to allow inner class to call private methods.
	 */
	static void updateFrameTitle(final MainWindow window) {
		window.updateTitle();
	}

	/**
	 * First step of restoring a masked string constant.
	 */
	private static char[] unmask(final String text) {
		final char[] chars = text.toCharArray();

		if (chars.length == 1) {
			chars[0] ^= 0x1d;
		}

		return chars;
	}

	/**
	 * Second step of restoring a masked string constant.
	 */
	private static String decode(final char[] chars) {
		for (int i = 0; i < chars.length; i++) {
			final int key;

			switch (i % 5) {
				case 0:
					key = 12;
					break;
				case 1:
					key = 127;
					break;
				case 2:
					key = 29;
					break;
				case 3:
					key = 2;
					break;
				default:
					key = 29;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}

}
