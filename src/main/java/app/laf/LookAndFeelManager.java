/*
 * Chooses and applies the Swing look and feel, and wraps optional window features such as
 * always-on-top and opacity. The static initializer fills a string table and tries to create two
 * optional helpers, leaving each null if its class cannot be loaded; the methods check those
 * fields before use, except on the bypassed path. setLookAndFeel first tries
 * applySpecialLookAndFeel, which dispatches on prefixes of the requested name, then walks a chain
 * of fallbacks ending in MetalLookAndFeel. installLookAndFeels registers extra look and feels only
 * when their classes load.
 */
package app.laf;

import app.settings.PreferenceStore;
import app.client.dialog.Notifier;
import app.client.files.Directories;
import app.text.Replacer;
import app.client.system.SystemInfo;
import app.common.os.Platform;

import java.awt.Window;
import java.io.File;
import java.io.FileNotFoundException;

import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

public class LookAndFeelManager {

  /**
   * Null when the probed class is missing or construction throws; setAlwaysOnTop, setWindowOpacity
   * and the theme-file branch test for null before using it.
   */
  public static WindowHelper windowHelper;
  /**
   * Created only on platforms reported as Metal or alternate Metal, so it stays null everywhere
   * else.
   */
  public static app.ui.skin.LookAndFeelManager extensionHelper;
  public static final String defaultName;
  /**
   * When true, applySpecialLookAndFeel skips its null check and all normal prefix dispatch;
   * nothing in this class sets it.
   */
  public static boolean bypassed;
  /**
   * Filled once in the static block and read by fixed index in the methods below, so moving an
   * entry changes which message, prefix or class name a method uses.
   */
  private static final String[] strings;

  static
  {
    strings = new String[38];
    defaultName = decodeString(decodeChars(""));

    strings[0] = decodeString(decodeChars(""));
    strings[1] = decodeString(decodeChars(""));
    strings[2] = decodeString(decodeChars(""));
    strings[3] = decodeString(decodeChars(""));
    strings[4] = decodeString(decodeChars(""));
    strings[5] = decodeString(decodeChars(""));
    strings[6] = decodeString(decodeChars(""));
    strings[7] = decodeString(decodeChars(""));
    strings[8] = decodeString(decodeChars(""));
    strings[9] = decodeString(decodeChars(""));
    strings[10] = decodeString(decodeChars(""));
    strings[11] = decodeString(decodeChars(""));
    strings[12] = decodeString(decodeChars(""));
    strings[13] = decodeString(decodeChars(""));
    strings[14] = decodeString(decodeChars(""));
    strings[15] = decodeString(decodeChars(""));
    strings[16] = decodeString(decodeChars(""));
    strings[17] = decodeString(decodeChars(""));
    strings[18] = decodeString(decodeChars(""));
    strings[19] = decodeString(decodeChars(""));
    strings[20] = decodeString(decodeChars(""));
    strings[21] = decodeString(decodeChars(""));
    strings[22] = decodeString(decodeChars(""));
    strings[23] = decodeString(decodeChars(""));
    strings[24] = decodeString(decodeChars(""));
    strings[25] = decodeString(decodeChars(""));
    strings[26] = decodeString(decodeChars(""));
    strings[27] = decodeString(decodeChars(""));
    strings[28] = decodeString(decodeChars(""));
    strings[29] = decodeString(decodeChars(""));
    strings[30] = decodeString(decodeChars(""));
    strings[31] = decodeString(decodeChars(""));
    strings[32] = decodeString(decodeChars(""));
    strings[33] = decodeString(decodeChars(""));
    strings[34] = decodeString(decodeChars(""));
    strings[35] = decodeString(decodeChars(""));
    strings[36] = decodeString(decodeChars(""));
    strings[37] = decodeString(decodeChars(""));

    // 윈도우 도우미 생성
    final String s = decodeString(decodeChars(""));
    try {
      // Probing with Class.forName before constructing, and catching Throwable rather than
      // Exception, keeps a missing class or linkage error from failing initialization of this
      // class.
      Class.forName(s);
      windowHelper = new WindowHelper();
    } catch (Throwable e) {
      System.err.println(decodeString(decodeChars("")));
      windowHelper = null;
    }

    // 확장 모듈 생성
    try {
      if (Platform.isMetalPlatform() || Platform.isAltMetalPlatform()) {
        final String s2 = decodeString(decodeChars(""));
        Class.forName(s2);
        extensionHelper = new app.ui.skin.LookAndFeelManager();
      }
    } catch (Throwable e) {
      System.err.println(decodeString(decodeChars("")));
      extensionHelper = null;
    }
  }

  public static boolean isCurrentLookAndFeel() {
    // Compares the installed look and feel's display name with one table entry.
    return Replacer.areEqual(UIManager.getLookAndFeel().getName(), strings[22]);
  }

  /**
   * Uses Window.setAlwaysOnTop only when no helper exists and the platform reports support; if
   * neither holds, the call does nothing, and errors are logged rather than thrown.
   */
  public static void setAlwaysOnTop(final Window window, final boolean alwaysOnTop) {
    if (windowHelper != null) {
      windowHelper.setAlwaysOnTop(window, alwaysOnTop);
    } else if (Platform.supportsAlwaysOnTop()) {
      try {
        window.setAlwaysOnTop(alwaysOnTop);
      } catch (Throwable e) {
        System.err.println(strings[30]);
      }
    }
  }

  /**
   * Without a helper, the requested opacity is silently ignored.
   */
  public static void setWindowOpacity(final Window win, final int opacity) {
    if (windowHelper != null) {
      windowHelper.setOpacity(win, opacity);
    }
  }

  /**
   * Each of the three registrations has its own try, so one class that fails to load does not stop
   * the others, and only classes that load are added to UIManager.
   */
  public static void installLookAndFeels() {

    try {
      final String className = strings[37];
      Class.forName(className);
      UIManager.installLookAndFeel(strings[32], className);
    } catch (Throwable ignored) {
    }

    try {
      final String className = strings[35];
      Class.forName(className);
      UIManager.installLookAndFeel(strings[34], className);
    } catch (Throwable ignored) {
    }

    try {
      final String className = strings[33];
      Class.forName(className);
      UIManager.installLookAndFeel(strings[36], className);
    } catch (Throwable ignored) {
    }

  }

  /**
   * Order is special names, then system preference, then Metal platform, then platform preference.
   * Any exception jumps to the catch with applied still false, so, for example, a failed system
   * look and feel skips the later two steps, warns the user and forces Metal.
   */
  public static void setLookAndFeel(final String t) {
    boolean applied = applySpecialLookAndFeel(t);
    try {
      if (!applied && SystemInfo.prefersSystemLookAndFeel()) {
        UIManager.setLookAndFeel(strings[4]);
        System.err.println(strings[8]);
        applied = true;
      }

      if (!applied && (Platform.isMetalPlatform() || Platform.isAltMetalPlatform())) {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        System.err.println(strings[26]);
        applied = true;
      }

      if (!applied && SystemInfo.prefersPlatformLookAndFeel()) {
        UIManager.setLookAndFeel(strings[25]);
        System.err.println(strings[28]);
        applied = true;
      }

    } catch (Throwable e) {
      System.err.println(strings[29] + t + strings[23]);
      e.printStackTrace();
    }

    if (!applied) {
      Notifier.warn(strings[24]);
    }

    if (!applied) {
      try {
        UIManager.setLookAndFeel(new MetalLookAndFeel());
        System.err.println(strings[26]);
        applied = true;
      } catch (Exception ex) {
        System.err.println(strings[27]);
      }
    }
  }

  /**
   * Returns true only when a look and feel or theme was handed off; false tells setLookAndFeel to
   * try its fallbacks, and every Exception is reported as false.
   */
  public static boolean applySpecialLookAndFeel(final String t) {
    final boolean by = bypassed;
    if (!by && t == null) {
      return false;
    }
    try {
      if (by) {
        // 우회 플래그가 켜져 있으면 첫 접두사만 확인하고 이름 전체를 확장 모듈에 넘김
        if (!t.startsWith(strings[2])) {
          return false;
        }
        extensionHelper.setLookAndFeel(t);
        return true;
      }

      // The theme file is looked up in the located directory first, then the fallback directory;
      // if both are missing, FileNotFoundException reaches the catch and the method returns false.
      if (t.startsWith(strings[2])) {
        if (windowHelper == null) {
          return false;
        }
        final String subs = t.substring(t.indexOf("") + 1);
        // The remainder of t is the file's base name, and a table suffix is appended.
        File file = new File(Directories.locate(strings[16], false), subs + strings[15]);
        if (!file.exists()) {
          // 첫 위치에 없으면 대체 위치에서 찾음
          file = new File(Directories.locateFallback(strings[19]), subs + strings[15]);
          if (!file.exists()) {
            throw new FileNotFoundException(strings[9] + subs);
          }
        }
        System.err.println(strings[0] + subs + strings[12]);
        // The helper's own result becomes the return value, so a theme that fails to load lets the
        // caller fall back.
        return windowHelper.loadTheme(file.toURL());
      }

      // Matches case-insensitively and installs the same table class as the system-preference
      // branch of setLookAndFeel.
      if (t.equalsIgnoreCase(defaultName)) {
        UIManager.setLookAndFeel(strings[4]);
        System.err.println(strings[8]);
        return true;
      }

      if (t.startsWith(strings[13])) {
        final String subs = t.substring(t.indexOf("") + 1);
        System.err.println(strings[3] + subs + strings[1]);
        // The remainder of t is used directly as a look and feel class name, and the next log line
        // reports the name UIManager actually installed.
        UIManager.setLookAndFeel(subs);
        System.err.println(strings[5] + UIManager.getLookAndFeel().getName() + strings[18]);
        return true;
      }

      // Without an extension helper, this prefix falls through to the last check.
      if (t.startsWith(strings[17]) && extensionHelper != null) {
        final String subs = t.substring(t.indexOf("") + 1);
        System.err.println(strings[10] + subs + strings[14]);
        extensionHelper.setTheme(subs);
        return true;
      }

      // Last branch; any name not matched above returns false.
      if (!t.startsWith(strings[11]) || extensionHelper == null) {
        return false;
      }
      final String subs = t.substring(t.indexOf("") + 1);
      System.err.println(strings[6] + subs + strings[14]);
      extensionHelper.setLookAndFeel(subs);
      return true;

    } catch (Exception ex) {
      System.err.println(strings[7]);
      ex.printStackTrace();
      return false;
    }
  }

  public static boolean isCustomEnabled() {
    // Reads a flag from PreferenceStore under a table key.
    return PreferenceStore.hasFlag(strings[20], strings[31]);
  }

  public static boolean isWindowHelperAvailable() {
    return windowHelper != null;
  }

  public static boolean isExtensionAvailable() {
    // Needs both a stored value beginning with a table prefix and a loaded extension helper; a
    // missing value yields false.
    final String s = PreferenceStore.getString(strings[20]);
    return (s != null && s.startsWith(strings[21])) && extensionHelper != null;
  }

  /**
   * Changes only single-character input, XORing it with 0x2a; any other length is returned as is.
   */
  private static char[] decodeChars(String s) {
    char[] chars = s.toCharArray();
    if (chars.length != 1)
      return chars;
    chars[0] ^= (char) 0x2a;
    return chars;
  }

  /**
   * XORs each character with a key that repeats every five positions, so position 7 uses the key
   * for 7 % 5 = 2, then interns the result.
   */
  private static String decodeString(char[] chars) {
    for (int i = 0, length = chars.length; i < length; i++) {
      String key = switch (i % 5) {
        case 0 -> "}";
        case 1 -> "\020";
        case 2 -> "w";
        case 3 -> ";";
        default -> "*";
      };
      chars[i] ^= key.charAt(0);
    }
    return new String(chars).intern();
  }
}
