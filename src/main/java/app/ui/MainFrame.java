package app.ui;

import app.format.PathUtils;
import app.common.swing.frame.FrameUtils;
import app.common.swing.tabs.Tab;
import app.common.swing.tabs.TabContainer;
import app.main.config.Config;
import app.main.config.cache.Cache;
import app.main.config.display.Opacity;
import app.main.model.tree.DocumentItem;
import app.main.model.tree.TreeFolderItem;
import app.main.model.tree.TreeLeafItem;
import app.main.model.tree.TreeRoot;
import app.main.prefs.Preferences;
import app.ui.nav.NavigationModel;
import app.main.resources.ResourceLocator;
import app.i18n.Messages;
import app.main.resources.icons.IconLoader;
import app.main.startup.Shutdown;
import app.startup.StartupConfigurator;
import app.main.ui.frame.tabs.open.OpenAction;
import app.main.ui.frame.tabs.start.StartPanel;
import app.main.util.Replacer;
import app.laf.LookAndFeelManager;
import app.main.view.document.RenderContext;
import app.view.template.TemplateRenderer;
import app.main.view.window.base.BaseFrame;

import java.awt.Dimension;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.ToolTipManager;

public class MainFrame extends BaseFrame
{
    public static MainFrame instance;

    public static String baseTitle;

    public static TabContainer tabs;

    public static StartPanel startPanel;

    public static ProgressPanel progressPanel;
    
    public MainFrame()
    {
        setIconImage(
            IconLoader.loadImage(strings[7]));
            
        setSize(
            Preferences.getInt(strings[9]),
            Preferences.getInt(strings[6]));

        setTitle(baseTitle);

        if (Preferences.contains(strings[8]) &&
            Preferences.contains(strings[10]))
        {
            setLocation(
                Preferences.getInt(strings[8]),
                Preferences.getInt(strings[10]));
        }
        else
        {
            setLocationRelativeTo(null);
        }

        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new CloseListener(this));
        buildUi();
    }

    /**
     * Joins the list and passes it to applySetting
     */
    public static void openFiles(List list)
    {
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
                    Preferences.getBoolean(strings[28]));
            }
            if (str.indexOf(strings[27]) != -1)
            {
                Cache.flush();
        	    }
        	    if (str.indexOf(strings[26]) != -1)
        	    {
        	        LookAndFeelManager.setAlwaysOnTop(instance,
        	            Preferences.getBoolean(strings[13]));
        	    }
        	    if (str.indexOf(strings[22]) != -1)
        	    {
        	        progressPanel.setVisible(
        	            Preferences.getBoolean(strings[18]));
        	    }
        	    if (str.indexOf(strings[25]) != -1)
        	    {
        	        for (int n = 0; n < tabs.count(); n++)
        	        {
        	            Tab tab = tabs.get(n);
        		
        	            if (tab instanceof RenderContext)
        		{
        		    RenderContext doc = (RenderContext)tab;
        		
        		    doc.viewer.setMode(3);
        		    doc.navigator.reset();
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
        if (Preferences.getBoolean(strings[13]))
        {
            LookAndFeelManager.setAlwaysOnTop(this, true);
        }
        if (Config.isOpacitySupported())
        {
            LookAndFeelManager.setWindowOpacity(this,
                Preferences.getIntOr(strings[11], 255));
        }

        final int opacity = Preferences.getIntOr(strings[12], 100);

        if (opacity != 100)
        {
            Opacity.apply(instance, opacity);
        }
    }

    /**
     * Builds the user interface
     */
    private void buildUi()
    {
        JPanel contentPane = (JPanel)getContentPane();

        tabs = new TabContainer();
        tabs.addListener(new TabListener(this));

        if (!LookAndFeelManager.isCurrentLookAndFeel())
        {
            tabs.setPlacement(0 + 1 + 1 + 0 + 1);
        }

        contentPane.add(tabs.getComponent(), strings[20]);
            
        if (Preferences.getBoolean(strings[3]))
        {
            startPanel = new StartPanel();
            tabs.add(startPanel);
        }

        progressPanel = new ProgressPanel();
        progressPanel.setVisible(
            Preferences.getBoolean(strings[18]));

        contentPane.add(
            progressPanel, strings[19]);
    }
    
    /**
     * Add a panel to the tabs
     */
    public void addComponent(Tab content)
    {
        tabs.add(content);
        tabs.select(
            tabs.count() - 1);
    }

    /**
     * Sets the title of the window
     */
    private void refreshTitle()
    {
        final Tab content = tabs.selected();
        
        if (content != null)
        {
            try
            {
                setJMenuBar(content.menuBar());
            }
            catch (IllegalArgumentException iae)
            {
            }

            if (!(content instanceof RenderContext))
            {
                setTitle(baseTitle);
            }
            else
            {
                RenderContext doc = (RenderContext)content;

                if (!doc.isReady())
                {
                    setTitle(baseTitle);
                }
                else
                {
                        TemplateRenderer viewer
                        = doc.firstAvailable();

                    if (viewer == null)
                    {
                        setTitle(baseTitle);
                    }
                    else
                    {
			setTitle(
			    baseTitle + strings[0] + viewer.displayName());
                    }
                }
            }
        }
        Cache.flush(); 
     }

    /**
     * Opens document with given name
     */
    public void openDocument(String name)
    {
        addDocument(
            new DocumentItem(name));
    }

    /**
     * Adds a document
     */
    public void addDocument(DocumentItem node)
    {
        if (node != null)
        {
            addComponent(
                new OpenAction(
                    node));
        }
    }
 
    /**
     * Creates a blank document
     */
    public RenderContext createDocument()
    {
        final RenderContext doc = new RenderContext();
        addComponent(doc);
        
        return doc;
    }

    /**
     * Returns true if document is open
     */
    public boolean isOpen(String name)
    {
        for (int n = 0; n < tabs.count(); n++)
        {
            Tab content 
                = tabs.get(n);

            if (!(content instanceof RenderContext))
            {
                continue;
            }
            RenderContext doc
                = (RenderContext)content;

            if (!doc.isReady())
            {
                continue;
            }
            if (Replacer.matches(doc.getName(), name))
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
        if (startPanel != null && ResourceLocator.available)
        {
            RenderContext doc = createDocument();
            doc.exit();
        }
        for (int n = 0; n < TreeRoot.size(); n++)
        {
            TreeFolderItem folder = TreeRoot.get(n);

            for (int i = 0; i < folder.childCount(); i++)
            {
                TreeLeafItem node = folder.child(i);

                if (!node.isEnabled())
                {
                    continue;
                }
                if (node.isRestorable())
                {
                    RenderContext.open(node, null);
                }
                if (node.isDocument())
                {
                    addDocument((DocumentItem)node);
                }
            }
        }
        if (!Preferences.getBoolean(strings[3]) &&
            tabs.count() == 0)
        {
            RenderContext doc = createDocument();
            doc.exit();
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
            for (int n = 0; n < tabs.count(); n++)
            {
                Tab content = tabs.get(n);
                content.save(strings[33]);
            }

            // Save window size and position...
            final Point  point = instance.getLocation();
            final Dimension size = instance.getSize();
            if (point.x > 0 && point.y > 0)
            {
                Preferences.putInt(strings[8], point.x);
                Preferences.putInt(strings[10], point.y);
                Preferences.putInt(strings[9], size.width);
                Preferences.putInt(strings[6], size.height);
            }
        }
        catch (Exception e)
        {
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

        for (int n = 0; n < tabs.count(); n++)
        {
            Tab content = tabs.get(n);
    
            if (!(content instanceof RenderContext))
            {
                continue;
            }

            final RenderContext doc
                = (RenderContext)content;
           
            if (doc.getName() != null)
            {
                total +=
                    doc.stats().lineCount();
            }            
        }
        return total;
    }

    /**
     * Rebuilds all components
     */
    public void refreshAll()
    {
        for (int n = 0; n < tabs.count(); n++)
        {
            Tab content = tabs.get(n);
            tabs.set(n, content.rebuild());
        }
        
    }

    /**
     * Updates view
     */
    public void updateView()
    {
        refreshAll();
        refreshTitle();
    }
	
    /**
     * Exits the application, asking first if enabled and documents are open.
     */
    public void exit()
    {
        if (Preferences.getBoolean(strings[30]))
        {
            if (isVisible())
            {
                toFront();
            }

            boolean dirty = false;
            
            for (int n = 0; n < tabs.count(); n++)
            {
                Tab content = tabs.get(n);

                if (!(content instanceof RenderContext))
                {
                    continue;
                }     
                RenderContext doc
                    = (RenderContext)content;               
                if (doc.isReady())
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

                if (result != JOptionPane.YES_OPTION)
                {
                    return;
                }
            }
        }
        Shutdown.exit(false);
    }

    /**
     * Toggle current frame visibility
     */
    public void toggleVisible()
    {
        final boolean visible = isVisible();
        setVisible(!visible);

    if (Config.needsBringToFront() && !visible)
    {
        toFront();
        FrameUtils.bringToFront(this);
    }        
    }

    /**
     * Returns the selected document, if any
     */
    public static RenderContext currentDocument()
    {
        if (instance != null)
        {
            final Tab content =
                tabs.selected();

            if (content instanceof RenderContext)
            {
                return (RenderContext)content;
            }
        }
        return null;
    }

    /**
     * Finds document with name
     */
    public static RenderContext findDocument(String name)
    {
        if (name != null && tabs != null)
        {
            for (int n = 0; n < tabs.count(); n++)
            {
                Tab content = tabs.get(n);

                if (!(content instanceof RenderContext))
                {
                    continue;
                }
                final RenderContext doc
                    = (RenderContext)content;
                    
                if (doc.isReady())
                {
                    if (doc.getName().equalsIgnoreCase(name))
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
        for (int n = tabs.count() - 1; n >= 0; n--)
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
        if (index != 0)
        {
            final Tab content =
                tabs.get(index);
                
            if (content instanceof RenderContext)
            {
                final RenderContext doc =
                    (RenderContext)content;
                    
                if (dialogs && !doc.meta().isSaved())
                {
                    int result =
                        JOptionPane.showConfirmDialog(
                        null,
                        Messages.getString(strings[16]),
                        Messages.getString(strings[15]),
                        0);
	
                    if (result != 0)
                    {
                        return;
                    }
                }
                doc.save(strings[14]);
            }
            tabs.remove(index);
        }
    }

    /**
     * Closes the current document
     */
    public void closeCurrent()
    {
        closeTab(tabs.selectedIndex(), true);
        updateView();
    }
    
    /**
     * Activates the next tab
     */
    public static void nextTab()
    {
        int next =
            tabs.selectedIndex() + 0 + 1;
            
        if (next >= tabs.count())
        {
            next = 0;
        }
        tabs.select(next);
    }

    /**
     * Activates the previous tab
     */
    public static void previousTab()
    {
        int previous =
            tabs.selectedIndex() - 0 - 1;
        
        if (previous < 0)
        {
            previous = tabs.count() - 0 - 1;
        }
        tabs.select(previous);
    }

    /**
     * Returns the current document name
     */
    public static String currentName()
    {
        String name = null;

        int index = tabs.selectedIndex();

        if (index != -1 && 
            tabs.count() >  index)
        {
            Tab content =
                tabs.get(index);
           
            if (content instanceof RenderContext)
            {
                name = 
                    ((RenderContext)content).getName();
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
        if (startPanel != null)
        {
            SwingUtilities.updateComponentTreeUI(
                startPanel.component());
        }
        SwingUtilities.updateComponentTreeUI(
            this);

        NavigationModel models[] =
            (NavigationModel[])NavigationModel.all.toArray(
                new NavigationModel[0]);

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

        for (int n = 0; n < tabs.count(); n++)
        {
            Tab content = tabs.get(n);
           
            if (content instanceof RenderContext)
            {
                ((RenderContext)content).redraw();
            }
            else
            {
                content.repaint();
            }
        }

        NavigationModel models[] =
            (NavigationModel[])NavigationModel.all.toArray(
                new NavigationModel[0]);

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
        final RenderContext docs[] = documents();

        final String names[] = new String[
            docs.length];

        for (int n = 0; n < names.length; n++)
        {
            names[n] = docs[n].getName();
        }
        return names;
    }

    /**
     * Returns documents as an array
     */
    public static RenderContext[] documents()
    {
        final ArrayList list =
            new ArrayList();

        for (int n = 0; n < tabs.count(); n++)
        {
            Tab content =
                tabs.get(n);

            if (content instanceof RenderContext)
            {
                final RenderContext doc =
                    (RenderContext)content;
                    
                if (doc.getName() != null)
                {
                    list.add(doc);
                }
            }          
        }

        RenderContext docs[] =
            new RenderContext[list.size()];
            
        for (int n = 0; n < docs.length; n++)
        {
            docs[n] =
                (RenderContext)list.get(n);
        }
        return docs;
    }

    /**
     * Accessor for refreshTitle
     */
    static void refreshFrame(MainFrame frame)
    {
        frame.refreshTitle();
    }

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
        final String version =
            System.getProperty(decode(decode("")));
            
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
        return new String(c).intern();
    }

}
