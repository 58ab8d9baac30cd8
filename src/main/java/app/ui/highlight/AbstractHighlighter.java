/*
 * Base editor view that, when an optional class can be loaded and the subclass enables
 * highlighting, loads the first matching plugin file from a resource directory and registers
 * itself as the plugin's target. After each key, it clears the text component's highlights, hands
 * the content to the plugin and restores the selection. release unregisters the plugin again. Log
 * texts, the directory name and the file pattern come from MESSAGES, which is built through the
 * two decoding helpers.
 */
package app.ui.highlight;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.io.File;

import javax.swing.text.BadLocationException;

public abstract class AbstractHighlighter extends EditorView implements app.editor.plugin.HighlightTarget {

    /**
    Painter that draws highlighted ranges in red.
    */
    private static final app.editor.plugin.ColorPainter highlightPainter=
        new app.editor.plugin.ColorPainter(Color.red);


    /**
     * Built at class initialization. It must stay declared above the static block, because that
     * block's log call reads MESSAGES[8] and static initializers run in textual order.
     */
    private static final String[] MESSAGES = { décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")), décodeString(décode22charS(
      ""
        )), décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")), décodeString(décode22charS(
        "")) };

    public static boolean classPresent;
    private app.editor.plugin.HighlightPlugin plugin;


    static {
        // Checks whether an optional class can be loaded
        String className = décodeString(décode22charS(""));
        // Catching Throwable means linkage or initializer errors also set the flag to false, so
        // loading this type does not fail on the probe.
        try {
            Class.forName(className);
            AbstractHighlighter.classPresent = true;
        } catch (Throwable t) {
            AbstractHighlighter.classPresent = false;
        }
        log(décodeString(décode22charS(""))+classPresent);
    }

    public AbstractHighlighter(app.editor.Editor editor) {
        super(editor);

        // Create plugin
        if (classPresent && isHighlightEnabled()) {
            // Search plugin
            File pluginDir = app.resources.ResourceLocator.getDirectory(
                MESSAGES[0]);
            // listFiles returns null when the path is not a readable directory. The empty array
            // keeps the loop and the log line working.
            File[] children = pluginDir.listFiles();
            if (children == null) {
                children = new File[0];
            }
            log(MESSAGES[3] +
                children.length+MESSAGES[7] + pluginDir+"");
            // Only the first matching file is used. The constructor returns after it even when
            // PluginLoader.load yields null, which leaves plugin null and the view without
            // highlighting.
            for (int i = 0; i < children.length; i++) {
                if (app.util.FileUtils.matches(children[i],MESSAGES[2])) {
                    log(MESSAGES[1]+children[i]);
                    plugin = app.editor.plugin.PluginLoader.load(children[i]);
                    if (plugin != null) {
                        plugin.register(this);
                    }
                    return;
                }
            }
            log(MESSAGES[6]);
            return;
        }
        log(MESSAGES[5]+classPresent+
            MESSAGES[4]+isHighlightEnabled());
        log(MESSAGES[6]);
    }

    private static void log(String message) {
        app.logging.Logger.log(MESSAGES[8], message);
    }

    public void release() {
        super.release();
        // Clearing the field makes a second release call skip the plugin.
        if (this.plugin != null) {
            this.plugin.unregister(this);
            this.plugin = null;
        }
    }

    public void highlightRange(int start, int end) {
        try {
            this.textComponent.getHighlighter().addHighlight(
                start, end, highlightPainter);
        } catch (BadLocationException e) {
            // Do nothing...
        }
    }

    public abstract boolean isHighlightEnabled();

    /**
    Refreshes the highlighting after typing a key.
    */
    public void refreshHighlights(KeyEvent e) {
        super.refreshHighlights(e);
        // Runs only when a plugin was loaded and the subclass still reports highlighting enabled,
        // so toggling isHighlightEnabled takes effect on the next key.
        if (this.plugin != null && this.isHighlightEnabled()) {
            // The selection is saved first because Swing's caret paints it through the same
            // Highlighter. removeAllHighlights drops it too, and select restores it afterwards.
            int selStart = this.textComponent.getSelectionStart();
            int selEnd = this.textComponent.getSelectionEnd();

            // Clear highlights
            this.textComponent.getHighlighter().removeAllHighlights();

            // Tell the plugin to perform the highlighting
            plugin.highlight(content);

            // Reset the selection
            this.textComponent.select(selStart, selEnd);
        }
    }

    /**
     * Returns the array it is given. For a one-character input it XORs that character with 0x76 in
     * place; empty or longer input passes through unchanged.
     */
    private static char[] décode22charS(String str) {
        char[] chars = str.toCharArray();
        char[] decodedChars = chars;
        if(decodedChars.length < 2) {
            decodedChars = chars;
            if(decodedChars.length != 0)
                decodedChars[0] = (char)(chars[0] ^ 0x76);
        }
        return decodedChars;
    }

    /**
     * XORs each character in place with one of five keys, chosen by its index modulo 5. The result
     * is then interned, so equal texts share one String.
     */
    private static String décodeString(char[] charsRaw) {
        char[] charsDecoded = charsRaw;
        if(charsDecoded.length > 0) {
            for(int i = 0; i < charsDecoded.length; i++) {
                char c = charsDecoded[i];
                switch(i % 5) {
                case 0:
                    c = (char)(c ^ 0x71);
                    break;

                case 1:
                    c = (char)(c ^ 0x24);
                    break;

                case 2:
                    c = (char)(c ^ 0x6a);
                    break;

                case 3:
                    c = (char)(c ^ 0x75);
                    break;

                default:
                    c = (char)(c ^ 0x76);
                    break;
                }
                charsDecoded[i] = c;
            }
        }
        return new String(charsDecoded).intern();
    }
}
