/*
 * The application's main window keeps the open tabs, start panel and progress panel in static
 * fields, so static helpers and other classes can reach them once the constructor has run. The
 * constructor restores the saved size and position and then calls buildUi, which creates the tab
 * container. Closing the window is routed through exit, which may ask for confirmation before
 * AppShutdown runs. Tab changes call back into refreshTitle to swap the menu bar and title.
 * applySetting reacts to changed settings by matching marker substrings, and saveWindowState
 * writes the geometry back to the preferences that the constructor reads.
 */
package app.ui;

import app.format.PathUtils;
import common.swing.window.WindowFocus;
import common.swing.tabs.Tab;
import common.swing.tabs.TabContainer;
import app.system.FeatureFlags;
import app.system.session.SessionControl;
import app.system.window.Translucency;
import app.core.recent.OpenRequest;
import app.core.recent.RecentGroup;
import app.core.recent.RecentEntry;
import app.core.recent.RecentLists;
import app.settings.PreferenceStore;
import app.settings.menu.TrackedMenu;
import app.resources.StartupOptions;
import app.i18n.Messages;
import app.resources.images.IconLoader;
import app.setup.AppShutdown;
import app.startup.StartupConfigurator;
import app.ui.main.TabChangeHandler;
import app.ui.main.WindowCloseHandler;
import app.ui.main.views.request.RequestTab;
import app.ui.main.views.navigator.Navigator;
import app.text.Replacer;
import app.laf.LookAndFeelManager;
import app.view.page.MainViewPage;
import app.view.template.TemplateRenderer;
import app.view.frame.base.BaseWindow;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class MainFrame extends BaseWindow
{
    /**
     * Shared frame reference used by the static helpers; applySetting, applyDisplayPrefs and
     * currentDocument read it, so it must be assigned before they run.
     */
    public static MainFrame instance;

    public static String baseTitle;

    /**
     * Created in buildUi, so every static tab helper except findDocument needs the constructor to
     * have run first.
     */
    public static TabContainer tabs;

    /**
     * Stays null unless the start-panel preference was true when buildUi ran; closeTab never
     * removes it.
     */
    public static Navigator startPanel;

    public static ProgressPanel progressPanel;
    
    public MainFrame()
    {
        setIconImage(
            IconLoader.loadImage(strings[7]));
            
        // The width and height preferences read here are the same keys that saveWindowState
        // writes.
        setSize(
            PreferenceStore.getInt(strings[9]),
            PreferenceStore.getInt(strings[6]));

        setTitle(baseTitle);

        // The window is placed only when both coordinates are stored; if either is missing it is
        // centred on the screen instead.
        if (PreferenceStore.contains(strings[8]) &&
            PreferenceStore.contains(strings[10]))
        {
            setLocation(
                PreferenceStore.getInt(strings[8]),
                PreferenceStore.getInt(strings[10]));
        }
        else
        {
            setLocationRelativeTo(null);
        }

        // The default close is disabled so that the window-close listener's call to exit decides
        // whether the application really ends.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new WindowCloseHandler(this::exit));
        buildUi();
    }

    /**
     * Joins the list and passes it to applySetting
     */
    public static void applySettings(List list)
    {
        // An empty list does nothing. Otherwise the entries are joined with one separator into a
        // single string, so applySetting can test every marker in one pass.
        if (list.isEmpty() == false)
        {
            applySetting(PathUtils.join(list, strings[17]));
        }
    }

    /**
     * Notifies components of the changed settings named in the string
     */
    public static void applySetting(String str)
    {
        // Each marker is a separate substring test rather than an else-if chain. A string that
        // holds several markers, such as one joined by applySettings, therefore triggers each
        // matching refresh in turn.
        if (str != null)
        {			        
            if (str.indexOf(strings[24]) != -1)
            {
                instance.repaintAll();
            }
            if (str.indexOf(strings[21]) != -1)
            {
                instance.refreshLookAndFeel();
            }
            if (str.indexOf(strings[23]) != -1)
            {
                StartupConfigurator.applyTooltipDelays();
                ToolTipManager.sharedInstance().setEnabled(
                    PreferenceStore.getBoolean(strings[28]));
            }
            if (str.indexOf(strings[27]) != -1)
            {
                SessionControl.refresh();
        	    }
        	    if (str.indexOf(strings[26]) != -1)
        	    {
        	        LookAndFeelManager.setAlwaysOnTop(instance,
        	            PreferenceStore.getBoolean(strings[13]));
        	    }
        	    if (str.indexOf(strings[22]) != -1)
        	    {
        	        progressPanel.setVisible(
        	            PreferenceStore.getBoolean(strings[18]));
        	    }
        	    if (str.indexOf(strings[25]) != -1)
        	    {
        	        // Only MainViewPage tabs are refreshed; other tab types are skipped.
        	        for (int n = 0; n < tabs.getTabCount(); n++)
        	        {
        	            Tab tab = tabs.getTab(n);
        		
        	            if (tab instanceof MainViewPage)
        		{
        		    MainViewPage doc = (MainViewPage)tab;
        		
        		    doc.filesView.update(3);
        		    doc.listView.refresh();
                	    }
                	}
            }
        }
    }

    /**
     * Applies display preferences
     */
    public void applyDisplayPrefs()
    {
        // Always-on-top is only switched on here, never off. Turning it off happens through
        // applySetting, which passes the stored boolean either way.
        if (PreferenceStore.getBoolean(strings[13]))
        {
            LookAndFeelManager.setAlwaysOnTop(this, true);
        }
        if (FeatureFlags.opacitySupported())
        {
            // Opacity defaults to 255 when unset and is applied only when the platform flag allows
            // it.
            LookAndFeelManager.setWindowOpacity(this,
                PreferenceStore.getInt(strings[11], 255));
        }

        // A value of 100 (the default) means no translucency, so Translucency is called only for
        // other values, for example 80.
        final int opacity = PreferenceStore.getInt(strings[12], 100);

        if (opacity != 100)
        {
            Translucency.apply(instance, opacity);
        }
    }

    /**
     * Builds the user interface
     */
    private void buildUi()
    {
        JPanel contentPane = (JPanel)getContentPane();

        tabs = new TabContainer();
        // The handler calls refreshFrame, which in turn calls refreshTitle, so each tab change
        // swaps the menu bar and title.
        tabs.addTabListener(new TabChangeHandler(() -> refreshFrame(this)));

        if (!LookAndFeelManager.isCurrentLookAndFeel())
        {
            // The sum evaluates to mode 3, and it is set only when the check against the current
            // look and feel fails.
            tabs.setMode(0 + 1 + 1 + 0 + 1);
        }

        contentPane.add(tabs.getComponent(), strings[20]);
            
        if (PreferenceStore.getBoolean(strings[3]))
        {
            startPanel = new Navigator();
            tabs.addTab(startPanel);
        }

        // The panel is always created, even when hidden, because applySetting later toggles it
        // without checking for null.
        progressPanel = new ProgressPanel();
        progressPanel.setVisible(
            PreferenceStore.getBoolean(strings[18]));

        contentPane.add(
            progressPanel, strings[19]);
    }
    
    /**
     * Add a panel to the tabs
     */
    public void addComponent(Tab content)
    {
        // The new tab is appended and then selected, so the selection index is tabs.getTabCount()
        // - 1 after the add.
        tabs.addTab(content);
        tabs.setSelectedIndex(
            tabs.getTabCount() - 1);
    }

    /**
     * Sets the title of the window
     */
    private void refreshTitle()
    {
        final Tab content = tabs.getSelectedTab();
        
        if (content != null)
        {
            try
            {
                // Each tab supplies its own menu bar; an IllegalArgumentException from setting it
                // is ignored, and the title update still goes on.
                setJMenuBar(content.getMenuBar());
            }
            catch (IllegalArgumentException iae)
            {
            }

            // The title gets the suffix only for a loaded MainViewPage with a non-null template;
            // every other case falls back to the plain baseTitle.
            if (!(content instanceof MainViewPage))
            {
                setTitle(baseTitle);
            }
            else
            {
                MainViewPage doc = (MainViewPage)content;

                if (!doc.isLoaded())
                {
                    setTitle(baseTitle);
                }
                else
                {
                        TemplateRenderer viewer
                        = doc.getTemplate();

                    if (viewer == null)
                    {
                        setTitle(baseTitle);
                    }
                    else
                    {
			setTitle(
			    baseTitle + strings[0] + viewer.getName());
                    }
                }
            }
        }
        // The session refresh runs even when no tab is selected.
        SessionControl.refresh(); 
     }

    /**
     * Opens document with given name
     */
    public void openDocument(String name)
    {
        addDocument(
            new OpenRequest(name));
    }

    /**
     * Adds a document
     */
    public void addDocument(OpenRequest node)
    {
        // A null request is ignored; otherwise the request is wrapped in a RequestTab and selected
        // through addComponent.
        if (node != null)
        {
            addComponent(
                new RequestTab(
                    node));
        }
    }
 
    /**
     * Creates a blank document
     */
    public MainViewPage createDocument()
    {
        final MainViewPage doc = new MainViewPage();
        addComponent(doc);
        
        return doc;
    }

    /**
     * Returns true if document is open
     */
    public boolean isOpen(String name)
    {
        // Only loaded MainViewPage tabs are compared, using Replacer.areEqual. findDocument
        // matches ignoring case instead, so the two lookups can disagree on names that differ only
        // in case.
        for (int n = 0; n < tabs.getTabCount(); n++)
        {
            Tab content 
                = tabs.getTab(n);

            if (!(content instanceof MainViewPage))
            {
                continue;
            }
            MainViewPage doc
                = (MainViewPage)content;

            if (!doc.isLoaded())
            {
                continue;
            }
            if (Replacer.areEqual(doc.getFileName(), name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Restores session from tree document items
     */
    public void restoreSession()
    {
        // An extra blank page is created at start only when the start panel exists and the startup
        // option asks for one.
        if (startPanel != null && StartupOptions.newPageOnStart)
        {
            MainViewPage doc = createDocument();
            doc.initialize();
        }
        for (int n = 0; n < RecentLists.getGroupCount(); n++)
        {
            RecentGroup folder = RecentLists.getGroup(n);

            for (int i = 0; i < folder.getEntryCount(); i++)
            {
                RecentEntry node = folder.getEntry(i);

                if (!node.isEnabled())
                {
                    continue;
                }
                // The two checks are independent, so an entry that answers true to both opens as a
                // page and as a request tab. The cast requires request entries to be OpenRequest
                // instances.
                if (node.opensAsPage())
                {
                    MainViewPage.open(node, null);
                }
                if (node.opensAsRequest())
                {
                    addDocument((OpenRequest)node);
                }
            }
        }
        // Without a start panel and with nothing restored, one blank page is created so the window
        // is never left with no tabs.
        if (!PreferenceStore.getBoolean(strings[3]) &&
            tabs.getTabCount() == 0)
        {
            MainViewPage doc = createDocument();
            doc.initialize();
        }
    }
	
    /**
     * Writes the state of this frame to preferences.
     */
    public void saveWindowState()
    {
        try
        {
            // Save documents...
            for (int n = 0; n < tabs.getTabCount(); n++)
            {
                Tab content = tabs.getTab(n);
                // Each tab is asked to prepare for closing before the geometry is stored.
                content.prepareClose(strings[33]);
            }

            // Save window size and position...
            final Point  point = instance.getLocation();
            final Dimension size = instance.getSize();
            // Geometry is saved only when both coordinates are strictly positive. A window at x =
            // 0, or partly off screen at a negative position, keeps its previously stored values,
            // and that includes the size.
            if (point.x > 0 && point.y > 0)
            {
                PreferenceStore.setInt(strings[8], point.x);
                PreferenceStore.setInt(strings[10], point.y);
                PreferenceStore.setInt(strings[9], size.width);
                PreferenceStore.setInt(strings[6], size.height);
            }
        }
        catch (Exception e)
        {
            // Any failure is reported on stderr and swallowed, so callers continue even if saving
            // broke partway.
            System.err.println(strings[32]);
            e.printStackTrace();
        }
    }

    /**
     * Returns total documents lines 
     */
    public int totalCount()
    {
        int total = 0;

        for (int n = 0; n < tabs.getTabCount(); n++)
        {
            Tab content = tabs.getTab(n);
    
            if (!(content instanceof MainViewPage))
            {
                continue;
            }

            final MainViewPage doc
                = (MainViewPage)content;
           
            // Only MainViewPage tabs with a file name count, and each adds the size of its album
            // to the total.
            if (doc.getFileName() != null)
            {
                total +=
                    doc.getAlbum().getSize();
            }            
        }
        return total;
    }

    /**
     * Refreshes the tab titles
     */
    public void refreshTabs()
    {
        for (int n = 0; n < tabs.getTabCount(); n++)
        {
            Tab content = tabs.getTab(n);
            tabs.setTitleAt(n, content.getTitle());
        }
        
    }

    /**
     * Updates view
     */
    public void updateView()
    {
        // Tab titles are refreshed before the frame title and menu bar, which are taken from the
        // selected tab.
        refreshTabs();
        refreshTitle();
    }
	
    /**
     * Exits the application, asking first if enabled and documents are open.
     */
    public void exit()
    {
        // Confirmation is asked only when the preference is set; otherwise the application shuts
        // down at once.
        if (PreferenceStore.getBoolean(strings[30]))
        {
            if (isVisible())
            {
                toFront();
            }

            // The flag becomes true as soon as any loaded MainViewPage is found; saved state is
            // not checked here.
            boolean dirty = false;
            
            for (int n = 0; n < tabs.getTabCount(); n++)
            {
                Tab content = tabs.getTab(n);

                if (!(content instanceof MainViewPage))
                {
                    continue;
                }     
                MainViewPage doc
                    = (MainViewPage)content;               
                if (doc.isLoaded())
                {
                    dirty = true;
                }
            }
            if (dirty)
            {
                int result =
                    JOptionPane.showConfirmDialog(
                        isVisible() ? this : null,
                        Messages.getString(strings[31]),
                        Messages.getString(strings[29]),
                        JOptionPane.YES_NO_OPTION);

                // Any answer other than Yes, including closing the dialog, cancels the exit.
                if (result != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }
        }
        AppShutdown.exit(false);
    }

    /**
     * Toggle current frame visibility
     */
    public void toggleVisible()
    {
        final boolean visible = isVisible();
        setVisible(!visible);

    // The window is raised only when this call made it visible, that is, when it was hidden before
    // the toggle.
    if (FeatureFlags.raiseOnShow() && !visible)
    {
        toFront();
        WindowFocus.bringToFront(this);
    }        
    }

    /**
     * Returns the selected document, if any
     */
    public static MainViewPage currentDocument()
    {
        // Returns null when no frame exists or when the selected tab is not a MainViewPage.
        if (instance != null)
        {
            final Tab content =
                tabs.getSelectedTab();

            if (content instanceof MainViewPage)
            {
                return (MainViewPage)content;
            }
        }
        return null;
    }

    /**
     * Finds document with name
     */
    public static MainViewPage findDocument(String name)
    {
        // A null name or a missing container returns null; unloaded pages are skipped before their
        // file name is compared.
        if (name != null && tabs != null)
        {
            for (int n = 0; n < tabs.getTabCount(); n++)
            {
                Tab content = tabs.getTab(n);

                if (!(content instanceof MainViewPage))
                {
                    continue;
                }
                final MainViewPage doc
                    = (MainViewPage)content;
                    
                if (doc.isLoaded())
                {
                    if (doc.getFileName().equalsIgnoreCase(name))
                    {
                        return doc;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Closes all documents
     */
    public void closeAll()
    {
        // Closing from the last index down keeps the lower indices valid as tabs are removed.
        // Dialogs are off, so unsaved pages close without asking, and the start panel stays
        // because closeTab skips it.
        for (int n = tabs.getTabCount() - 1; n >= 0; n--)
        {
            closeTab(n, false);
        }
        updateView();
    }

    /**
     * Closes document at index
     */
    private void closeTab(int index, boolean dialogs)
    {
        // An index of -1 (no selection) and the start panel are both ignored.
        if (index != -1 && tabs.getTab(index) != startPanel)
        {
            final Tab content =
                tabs.getTab(index);
                
            if (content instanceof MainViewPage)
            {
                final MainViewPage doc =
                    (MainViewPage)content;
                    
                // The unsaved-changes prompt appears only when dialogs are requested; refusing it
                // leaves the tab open.
                if (dialogs && !doc.getDocument().isSaved())
                {
                    int result =
                        JOptionPane.showConfirmDialog(
                        null,
                        Messages.getString(strings[16]),
                        Messages.getString(strings[15]),
                        JOptionPane.YES_NO_OPTION);
	
                    if (result != JOptionPane.YES_OPTION)
                    {
                        return;
                    }
                }
                doc.prepareClose(strings[14]);
            }
            tabs.removeTab(index);
        }
    }

    /**
     * Closes the current document
     */
    public void closeCurrent()
    {
        // Dialogs are on here, unlike closeAll, so an unsaved current page can cancel its own
        // close.
        closeTab(tabs.getSelectedIndex(), true);
        updateView();
    }
    
    /**
     * Activates the next tab
     */
    public static void nextTab()
    {
        int next =
            tabs.getSelectedIndex() + 0 + 1;
            
        // Moving past the last tab wraps to 0. For example, with 3 tabs and index 2 selected, next
        // is 3, so it becomes 0; an empty container gives -1.
        if (next >= tabs.getTabCount())
        {
            next = tabs.getTabCount() > 0 ? 0 : -1;
        }
        tabs.setSelectedIndex(next);
    }

    /**
     * Activates the previous tab
     */
    public static void previousTab()
    {
        int previous =
            tabs.getSelectedIndex() - 0 - 1;
        
        // Going before the first tab wraps to the last. With 4 tabs and index 0 selected, previous
        // is -1, so it becomes 3; with no tabs it stays at -1.
        if (previous < 0)
        {
            previous = tabs.getTabCount() - 0 - 1;
        }
        tabs.setSelectedIndex(previous);
    }

    /**
     * Returns the current document name
     */
    public static String currentName()
    {
        String name = null;

        int index = tabs.getSelectedIndex();

        // The bounds check guards against a selection index that lies outside the current tab
        // count.
        if (index != -1 && 
            tabs.getTabCount() >  index)
        {
            Tab content =
                tabs.getTab(index);
           
            if (content instanceof MainViewPage)
            {
                name = 
                    ((MainViewPage)content).getFileName();
            }
        }
        return name;
    }

    /**
     * Refreshes the look and feel
     */
    public void refreshLookAndFeel()
    {
        System.out.println(strings[1]);
        StartupConfigurator.setDefaultProperties();
        // The start panel's menu bar is updated separately, since a tab's menu bar is only in the
        // frame's tree while that tab is selected.
        if (startPanel != null)
        {
            SwingUtilities.updateComponentTreeUI(
                startPanel.getMenuBar());
        }
        SwingUtilities.updateComponentTreeUI(
            this);

        // The tracked menus are copied into an array first, and the loop then walks that copy
        // rather than the live collection.
        TrackedMenu models[] =
            TrackedMenu.instances.toArray(
                new TrackedMenu[0]);

        for (int n = 0; n < models.length; n++)
        {
            SwingUtilities.updateComponentTreeUI(models[n]);
        }
        System.out.println(strings[2]);
    }

    /**
     * Calls repaint on every component
     */
    public void repaintAll()
    {
        System.out.println(strings[5]);
        repaint();

        for (int n = 0; n < tabs.getTabCount(); n++)
        {
            Tab content = tabs.getTab(n);
           
            // Document pages repaint their contents through their own method; other tabs get a
            // plain repaint.
            if (content instanceof MainViewPage)
            {
                ((MainViewPage)content).repaintContents();
            }
            else
            {
                content.repaint();
            }
        }

        TrackedMenu models[] =
            TrackedMenu.instances.toArray(
                new TrackedMenu[0]);

        for (int n = 0; n < models.length; n++)
        {
            models[n].repaint();
        }
        System.out.println(strings[4]);
    }
    /**
     * Returns document names
     */
    public static String[] documentNames()
    {
        final MainViewPage docs[] = documents();

        final String names[] = new String[
            docs.length];

        // The names come from documents(), which keeps only pages with a non-null file name, so no
        // entry is null.
        for (int n = 0; n < names.length; n++)
        {
            names[n] = docs[n].getFileName();
        }
        return names;
    }

    /**
     * Returns documents as an array
     */
    public static MainViewPage[] documents()
    {
        final ArrayList list =
            new ArrayList();

        for (int n = 0; n < tabs.getTabCount(); n++)
        {
            Tab content =
                tabs.getTab(n);

            if (content instanceof MainViewPage)
            {
                final MainViewPage doc =
                    (MainViewPage)content;
                    
                // Pages without a file name are left out, which matches the filter in totalCount.
                if (doc.getFileName() != null)
                {
                    list.add(doc);
                }
            }          
        }

        MainViewPage docs[] =
            new MainViewPage[list.size()];
            
        for (int n = 0; n < docs.length; n++)
        {
            docs[n] =
                (MainViewPage)list.get(n);
        }
        return docs;
    }

    /**
     * Accessor for refreshTitle
     */
    static void refreshFrame(MainFrame frame)
    {
        // Static entry point that lets the tab listener lambda from buildUi reach the private
        // refreshTitle.
        frame.refreshTitle();
    }

    /**
     * Each constant passes through both decode steps, the char[] result of the first feeding the
     * second. This array is set up before the static block below, so baseTitle may use decode
     * safely.
     */
    private static final String strings[] = {
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode("")),
        decode(decode(""))
    };

    static
    {
        // A property lookup happens only for a non-empty decoded key. When the property is
        // missing, baseTitle gets a fixed text; otherwise the property value is appended to a
        // prefix.
        final String key = decode(decode("")), version =
            key.length() == 0 ? null : System.getProperty(key);
            
        if (version == null)
        {
            baseTitle =
                decode(decode(""));
        }
        else
        {
	    baseTitle =
	        decode(decode("")) + version + "";
        }
    }

    /**
     * First step of decoding the encoded string constants
     */
    private static char[] decode(String s)
    {
        char[] c =
            s.toCharArray();

        int len =
            c.length;
            
        // Only a one-character input is changed, by XOR of that character with 'c'. Inputs of any
        // other length come back unchanged as a char array.
        if (len < 2)
        {
            if (len == 0)
            {
                return c;
            }
            c[0] = (char)(c[0] ^ 'c');
            return c;
        }
        return c;
    }

    /**
     * Second step of decoding the encoded string constants
     */
    private static String decode(char[] c)
    {
        final int orig = 0;

        int index = orig;
        int iterate = 0;

        for (iterate = orig;
            iterate < c.length;
            iterate ++)
        {

            // Each position uses one of five XOR values chosen by its index mod 5, so the key
            // repeats every five characters. Index 7, for example, gives 7 % 5 = 2 and uses 0x3f.
            final int distance = iterate % 5;

            switch (distance)
            {
            case 0: index = 0x6e; break;
            case 1: index = 0x48; break;
            case 2: index = 0x3f; break;
            case 3: index = 0x2e; break;
            default: index = 0x63; break;
            }
            c[iterate] ^= index;
        }
        // The array is changed in place, and the resulting string is interned.
        return new String(c).intern();
    }

}
