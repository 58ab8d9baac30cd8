/*
 * A binding panel whose constructor passes the second of two static strings to the superclass,
 * registers the standard action names into the panel's action map and sets the first string as its
 * header with a null second argument. Both strings are built once in the static initializer before
 * any instance exists, so the constructor can rely on both entries of texts being present. When
 * DebugFlags.active is set, each construction adds one to the shared BindingsState.counter.
 */
package app.ui.actions;

import app.ui.ActionNames;
import app.config.DebugFlags;
import app.common.swing.action.BindingPanel;

public class ActionBinder extends BindingPanel {

    public ActionBinder() {
        super(texts[1]);
        // Reads the shared counter into a local so the debug branch below can write back the
        // incremented value.
        int counter = BindingsState.counter;
        registerActions(getActionMap(), ActionNames.standard);
        setHeader(texts[0], null);
        if (DebugFlags.active) {
            counter++;
            BindingsState.counter = counter;
        }
    }

    /**
     * Two entries: index 0 becomes the header text and index 1 is passed to the superclass
     * constructor.
     */
    private static final String[] texts;

    static {
        // Each string is built by XORing every character with a key picked by its index modulo 5,
        // cycling through 49, 6, 1, 52 and 93 (index 7 gives 7 % 5 = 2, so key 1), and the result
        // is interned.
        char[] obfuscated, plain;
        char key;
        int idx;
        obfuscated = "".toCharArray();
        for (idx = 0, key = 0; idx < obfuscated.length; idx++) {
            switch (idx % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 93;
                    break;
            }
            obfuscated[idx] = (char) (obfuscated[idx] ^ key);
        }
        plain = obfuscated;
        String s1 = new String(plain).intern();
        obfuscated = "".toCharArray();
        for (idx = 0, key = 0; idx < obfuscated.length; idx++) {
            switch (idx % 5) {
                case 0:
                    key = 49;
                    break;
                case 1:
                    key = 6;
                    break;
                case 2:
                    key = 1;
                    break;
                case 3:
                    key = 52;
                    break;
                default:
                    key = 93;
                    break;
            }
            obfuscated[idx] = (char) (obfuscated[idx] ^ key);
        }
        plain = obfuscated;
        String s2 = new String(plain).intern();
        // Order matters: s1 is used as the header and s2 as the superclass argument.
        texts = new String[]{s1, s2};
    }
}
