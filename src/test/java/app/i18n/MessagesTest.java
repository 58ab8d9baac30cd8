/*
 * Checks Messages in three ways. Switching the locale on the event thread also changes the JVM
 * default locale and a stored preference, and gives the window's components their look and feel
 * again. Empty, null and missing keys have their own results. Reloading the bundles through the
 * private loadBundles method adds no locales.
 */
package app.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import app.settings.PreferenceStore;
import app.ui.main.MainWindow;
import app.ui.main.MainWindowTest;

import java.util.Locale;

import javax.swing.JLabel;

import org.junit.Test;

public class MessagesTest {

    @Test
    public void switchesTheLanguageAtRunTime() throws Exception {
        MainWindowTest.freshStore("true");
        Locale before = Locale.getDefault();
        // The window is created on the event thread and set as MainWindow.instance. The label
        // added to it is the component whose UI is checked later.
        MainWindow window = MainWindowTest.onEdt(() -> MainWindow.instance = new MainWindow());
        JLabel label = new JLabel();
        window.getContentPane().add(label);
        // The label's UI is removed first, so the later assertion shows that setLocale installed a
        // UI again.
        label.setUI(null);
        try {
            MainWindowTest.onEdt(() -> { Messages.setLocale(Locale.GERMAN); return null; });
            assertSame(Locale.GERMAN, Messages.getLocale());
            assertEquals(Locale.GERMAN, Locale.getDefault());
            assertEquals("de ", PreferenceStore.getString(""));
            // the window's components got their look and feel again
            assertEquals(javax.swing.UIManager.getUI(label).getClass(), label.getUI().getClass());
            // a language without its own bundle takes the default's messages
            assertSame(Messages.getDefaultBundle(), Messages.getBundle(Locale.GERMAN));
        } finally {
            // Restores the default locale, since setLocale changed it for the whole JVM.
            Locale.setDefault(before);
            MainWindowTest.onEdt(() -> { window.dispose(); return null; });
        }
    }

    @Test
    public void emptyAndMissingKeys() {
        assertEquals("", Messages.getString(""));
        assertNull(Messages.getString(null));
        assertNull(Messages.getString("no.such.key"));
        // Unlike getString, lookup with false returns the key itself when it has no message.
        assertEquals("no.such.key", Messages.lookup("no.such.key", false));
    }

    @Test
    public void anUnpackagedRunWithoutTheBundleFolderLoadsNoBundle() throws Exception {
        // loadBundles is private, so it is reached through reflection.
        java.lang.reflect.Method load = Messages.class.getDeclaredMethod("loadBundles");
        load.setAccessible(true);
        int before = Messages.getAvailableLocales().length;
        // the bundle folder's name is "", which lists nothing
        load.invoke(null);
        assertEquals(before, Messages.getAvailableLocales().length);
    }
}
