/*
 * Checks MainWindow's tab handling, menu commands, exit question, settings and session restore.
 * Static helpers here are also used by other tests. freshStore points user.home at a new temporary
 * folder and reloads the preferences and recent lists. onDialog and answer start a background
 * thread that waits for the next modal dialog, so they must be called before the action that opens
 * it. onEdt runs a call on the Swing event thread and hands back its result or exception. Each
 * test opens a window with the shared value "true" and disposes it afterwards. Tabs are read
 * through the static MainWindow.tabs, navigator, statusBar and currentPage.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import app.common.os.Platform;
import app.client.ui.settings.keys.Keys;
import app.client.ui.view.RenderContext;
import app.core.recent.RecentEntry;
import app.core.recent.RecentLists;
import app.settings.PreferenceStore;
import app.setup.AppShutdown;
import app.ui.main.views.navigator.Navigator;
import app.ui.main.views.request.RequestTab;
import app.view.page.MainViewPage;
import app.view.template.TemplateRenderer;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.Consumer;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class MainWindowTest {
	/**
	 * The window built in open and disposed in close. It is also stored in MainWindow.instance.
	 */
	private MainWindow	 window;

	/**
	 * A fresh preferences store in a new home folder, holding the one shared value.
	 */
	public static void freshStore(final String value) throws Exception {
		// user.home must change before load, so the store reads and writes files in the new
		// folder.
		System.setProperty("user.home", Files.createTempDirectory("home").toString());
		PreferenceStore.load();
		RecentLists.load();
		// The value goes under the key "", which is the only key these tests set. A null value
		// leaves the store empty.
		if (value != null) PreferenceStore.store("", value);
	}

	/**
	 * Answer the next option dialog that shows.
	 */
	public static void answer(final int option) {
		// Sets the option pane's value to the chosen option, which closes it with that answer.
		onDialog(pane -> ((JOptionPane) pane).setValue(option));
	}

	/**
	 * Act on the content of the next dialog that shows.
	 */
	public static void onDialog(final Consumer<Component> action) {
		// Polls up to 200 times, 50 ms apart (about 10 seconds). It gives up quietly if no dialog
		// shows or the thread is interrupted.
		new Thread(() -> {
			for (int i = 0; i < 200; i++) {
				for (final Window w : Window.getWindows()) {
					if (w instanceof JDialog && w.isShowing()) {
						// The first child of the content pane is the option pane or file chooser
						// that the action expects.
						final Component	 content = ((JDialog) w).getContentPane().getComponent(0);

						// let the dialog's own shown event (an option pane resets its value) pass first
						try { Thread.sleep(100); } catch (final InterruptedException e) { return; }
						// The action touches Swing components, so it runs on the event thread.
						SwingUtilities.invokeLater(() -> action.accept(content));
						return;
					}
				}
				try { Thread.sleep(50); } catch (final InterruptedException e) { return; }
			}
		}).start();
	}

	public static <T> T onEdt(final Callable<T> call) throws Exception {
		// A FutureTask keeps the call's result. get() returns it, or rethrows the call's exception
		// wrapped in an ExecutionException.
		final FutureTask<T>	 task = new FutureTask<T>(call);

		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	@Before
	public void open() throws Exception {
		freshStore("true");
		// Stored in MainWindow.instance as well, for the static MainWindow calls the tests make.
		window = onEdt(() -> MainWindow.instance = new MainWindow());
	}

	@After
	public void close() throws Exception {
		onEdt(() -> { window.dispose(); return null; });
	}

	@Test
	public void opensAFileAsATabThatBecomesCurrent() throws Exception {
		final File	 file = File.createTempFile("shot", ".png");

		onEdt(() -> { window.openFile(file.getPath()); return null; });
		// Opening a file adds a request tab after the navigator, titled with the file name, and
		// makes it current.
		assertEquals(2, MainWindow.tabs.getTabCount());
		assertTrue(MainWindow.tabs.getSelectedTab() instanceof RequestTab);
		assertEquals(file.getName(), ((javax.swing.JTabbedPane) MainWindow.tabs.getComponent()).getTitleAt(1));
		assertSame(MainWindow.tabs.getSelectedTab().getMenuBar(), window.getJMenuBar());
	}

	@Test
	public void switchesAndClosesTabsWithTitleAndMenuBarFollowing() throws Exception {
		final MainViewPage	 first = onEdt(() -> window.newPage());
		final MainViewPage	 second = onEdt(() -> window.newPage());

		assertSame(second, MainWindow.currentPage());
		assertSame(second.getMenuBar(), window.getJMenuBar());
		// Tabs are navigator, first, second. Next from the last tab wraps to the navigator;
		// previous from the navigator wraps back to second.
		onEdt(() -> { MainWindow.nextTab(); return null; });
		assertTrue(MainWindow.tabs.getSelectedTab() instanceof Navigator);
		assertSame(MainWindow.navigator.getMenuBar(), window.getJMenuBar());
		onEdt(() -> { MainWindow.previousTab(); return null; });
		assertSame(second, MainWindow.currentPage());
		// Closing second leaves navigator and first, and the menu bar and title follow first.
		onEdt(() -> { window.closeCurrent(); return null; });
		assertEquals(2, MainWindow.tabs.getTabCount());
		assertSame(first, MainWindow.currentPage());
		assertSame(first.getMenuBar(), window.getJMenuBar());
		assertEquals("", window.getTitle());
		// an unsaved page asks first; "no" keeps it
		first.listView.addItem("changed");
		// The answer thread starts before closeCurrent because the question dialog blocks until it
		// is answered.
		answer(JOptionPane.NO_OPTION);
		onEdt(() -> { window.closeCurrent(); return null; });
		assertSame(first, MainWindow.currentPage());
		// close all never closes the navigator and asks nothing
		onEdt(() -> { window.newPage(); window.closeAll(); return null; });
		assertEquals(1, MainWindow.tabs.getTabCount());
		assertSame(MainWindow.navigator.getMenuBar(), window.getJMenuBar());
	}

	@Test
	public void theTabsMenuReachesTheTabCommands() throws Exception {
		final File	 file = File.createTempFile("shot", ".png");

		// a cancelled open dialog changes nothing
		onDialog(chooser -> ((JFileChooser) chooser).cancelSelection());
		click(0);
		assertEquals(1, MainWindow.tabs.getTabCount());
		onDialog(chooser -> { ((JFileChooser) chooser).setSelectedFiles(new File[] { file }); ((JFileChooser) chooser).approveSelection(); });
		click(0);
		assertTrue(MainWindow.tabs.getSelectedTab() instanceof RequestTab);
		assertSame(MainWindow.tabs.getSelectedTab().getMenuBar(), window.getJMenuBar());
		// After the file tab, a new page is added; it starts saved.
		click(1);
		final MainViewPage	 page = MainWindow.currentPage();
		assertTrue(page.getDocument().isSaved());
		// From the last tab, next wraps to the navigator, and previous wraps back to the page.
		click(2);
		assertTrue(MainWindow.tabs.getSelectedTab() instanceof Navigator);
		click(3);
		assertSame(page, MainWindow.currentPage());
		// Closing the page leaves navigator and file tab; close all leaves only the navigator.
		click(4);
		assertEquals(2, MainWindow.tabs.getTabCount());
		click(5);
		assertEquals(1, MainWindow.tabs.getTabCount());
	}

	private void click(final int item) throws Exception {
		// doClick runs the menu item's action on the event thread.
		onEdt(() -> { window.getJMenuBar().getMenu(0).getItem(item).doClick(); return null; });
	}

	@Test
	public void exitAsksWhileAPageIsOpenAndSavedBoundsComeBackNextStart() throws Exception {
		final File	 dir = Files.createTempDirectory("page").toFile();

		// With a page open, closing the window asks first, and "no" keeps the window visible.
		onEdt(() -> MainViewPage.open(new RecentEntry(dir.getPath()), null));
		answer(JOptionPane.NO_OPTION);
		onEdt(() -> { window.setVisible(true); window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING)); return null; });
		assertTrue(window.isVisible());
		// the saving part of the exit
		onEdt(() -> { window.setBounds(30, 40, 700, 600); AppShutdown.save(); return null; });
		// The saved preferences file sits in the temporary home folder.
		assertTrue(new File(System.getProperty("user.home"), ".app-preferences.properties").isFile());
		PreferenceStore.load();
		final MainWindow	 next = onEdt(() -> new MainWindow());
		// every key is "": the last value saved (the height) is read for each bound
		assertEquals(600, next.getHeight());
		assertEquals(600, next.getX());
		onEdt(() -> { next.dispose(); return null; });
	}

	@Test
	public void appliesChangedSettings() throws Exception {
		final MainViewPage	 page = onEdt(() -> window.newPage());

		page.listView.addItem("item");
		MainWindow.statusBar.setVisible(false);
		// Applying named settings with the stored value "true" shows the status bar and sets
		// always-on-top where the platform supports it. It also enables tooltips and sets their
		// dismiss delay to Integer.MAX_VALUE.
		onEdt(() -> { MainWindow.applySettings(Arrays.asList("a", "b")); return null; });
		assertTrue(MainWindow.statusBar.isVisible());
		assertEquals(Platform.supportsAlwaysOnTop(), window.isAlwaysOnTop());
		assertTrue(ToolTipManager.sharedInstance().isEnabled());
		assertEquals(Integer.MAX_VALUE, ToolTipManager.sharedInstance().getDismissDelay());
		PreferenceStore.store("", "false");
		// With the stored value "false", applying the setting "" turns the status bar,
		// always-on-top and tooltips off.
		onEdt(() -> { MainWindow.applySettings(""); return null; });
		assertFalse(MainWindow.statusBar.isVisible());
		assertFalse(window.isAlwaysOnTop());
		assertFalse(ToolTipManager.sharedInstance().isEnabled());
		// no settings named: nothing changes
		PreferenceStore.store("", "true");
		// A null name and an empty list both change nothing, even though the stored value is now
		// "true".
		onEdt(() -> { MainWindow.applySettings((String) null); MainWindow.applySettings(Arrays.<String>asList()); return null; });
		assertFalse(MainWindow.statusBar.isVisible());
	}

	@Test
	public void titleShowsTheTemplateNameOfTheCurrentPage() throws Exception {
		final String	 dir = Files.createTempDirectory("page").toString();
		// The initializer block sets the template name, which the window uses as its title.
		final TemplateRenderer	 template = new TemplateRenderer(new RenderContext()) {
			{
				properties.setProperty(Keys.NAME, "Album");
			}
		};

		// A page opened with the template makes the title "Album". A second page without a
		// template shows "". Going back to the first page restores "Album".
		onEdt(() -> MainViewPage.open(new RecentEntry(dir), template));
		assertEquals("Album", window.getTitle());
		onEdt(() -> MainViewPage.open(new RecentEntry(dir), null));
		assertEquals("", window.getTitle());
		onEdt(() -> { MainWindow.previousTab(); return null; });
		assertEquals("Album", window.getTitle());
	}

	@Test
	public void reopensTheEnabledEntriesOfTheSavedLists() throws Exception {
		final String	 dir = Files.createTempDirectory("page").toString();
		final File	 file = File.createTempFile("shot", ".png");

		PreferenceStore.setInt("recent.lists", 1);
		// One saved list named "Saved" holds an enabled page entry for the directory, an enabled
		// entry for the file, and a "p0" page entry that reopenSaved must skip.
		PreferenceStore.store("recent.lists0", "Saved\np1" + dir + "\nr1" + file.getPath() + "\np0" + dir + "off");
		RecentLists.load();
		onEdt(() -> { window.reopenSaved(); return null; });
		// the navigator, the start page, the saved page and the saved file; the disabled entry stays closed
		assertEquals(4, MainWindow.tabs.getTabCount());
		// Tab 2 is the reopened directory page, and tab 3 is the reopened file.
		assertEquals(dir, ((MainViewPage) MainWindow.tabs.getTab(2)).getFileName());
		assertTrue(MainWindow.tabs.getTab(3) instanceof RequestTab);
	}

	@Test
	public void withoutTheNavigatorTheFirstTabIsAPageAndNoStatusBarShows() throws Exception {
		// With no stored value and the navigator cleared, reopenSaved opens a single page as the
		// first tab. The status bar is hidden and the window is at least 640 by 480.
		freshStore(null);
		final MainWindow	 plain = onEdt(() -> MainWindow.instance = new MainWindow());

		MainWindow.navigator = null;
		onEdt(() -> { plain.reopenSaved(); return null; });
		assertEquals(1, MainWindow.tabs.getTabCount());
		assertTrue(MainWindow.currentPage() != null);
		assertFalse(MainWindow.statusBar.isVisible());
		assertTrue(plain.getWidth() >= 640 && plain.getHeight() >= 480);
		// the first tab closes too; with no tab left, the tab commands change nothing
		onEdt(() -> { plain.closeCurrent(); plain.closeCurrent(); MainWindow.nextTab(); return null; });
		assertEquals(0, MainWindow.tabs.getTabCount());
		onEdt(() -> { plain.dispose(); return null; });
	}
}
