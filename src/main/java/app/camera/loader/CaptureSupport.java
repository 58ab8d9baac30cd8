/*
 * Checks whether the classes and native libraries a capture stack needs are present, records each
 * result in shared text buffers, prepares a native library directory at startup, and lists capture
 * devices that offer a video format. verifyNativeLibraries resets statusText and loadOk, then
 * sends every check through logResult, which appends to statusText and logText and clears loadOk
 * on a failure; appendSeparator adds blank entries between groups. initNativeEnvironment extends a
 * path property, creates a marker file, may try to restore a library on the fallback platform, and
 * runs FirstRunSetup while the marker is empty. All literal text comes from the strings table and
 * library lists, built through xorChars and xorDecode at class load.
 */
package app.camera.loader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.format.PathUtils;
import app.i18n.Messages;
import app.common.io.FileUtils;
import app.camera.logging.Logger;
import app.camera.config.Config;
import app.camera.ui.dialogs.ConsentDialog;

import javax.media.CaptureDeviceInfo;
import javax.media.CaptureDeviceManager;
import javax.media.Format;
import javax.media.format.VideoFormat;
import javax.swing.JOptionPane;

/**
 * Holds only static state, so the buffers and flags below are shared by every caller in the JVM.
 */
public class CaptureSupport {
    // 找到的库数量达到列表长度则认为正常加载
    private static final ArrayList primaryLibraries = new ArrayList();
    /**
     * Each entry carries a three-character prefix that verifyNativeLibraries strips before
     * resolving the name.
     */
    private static final ArrayList fallbackLibraries = new ArrayList();

    // 输出加载文字
    public static String logText = "";
    /**
     * Usable here although the keys are declared later, because the KEY_ constants are
     * compile-time constants. Entries end with strings[5]; verifyNativeLibraries resets this
     * buffer but not logText, so logText keeps growing across runs.
     */
    public static String statusText = xorDecode(xorChars(""));
    /**
     * Set true at the start of each verification and only ever cleared by a failed logResult, so
     * one failure sticks until the next verifyNativeLibraries.
     */
    public static boolean loadOk = false;

    /**
     * Read by recoverNativeLibrary as its force flag: when true, the source file is also the
     * target and no copy is attempted.
     */
    public static boolean fallbackMode = false;

    /**
     * The five keys are applied in turn by xorDecode by index modulo 5.
     */
    private static final char KEY_0 = '\'';
    private static final char KEY_1 = 'O';
    private static final char KEY_2 = 'd';
    private static final char KEY_3 = '\\';
    private static final char KEY_4 = '<';

    /**
     * Methods index this table by fixed positions, so reordering or removing an entry changes the
     * text every caller uses. It must be initialized before the static block, which reads
     * strings[24].
     */
    private static final String[] strings = new String[]{xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")),
            xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars("")), xorDecode(xorChars(""))
    };

    static {
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        primaryLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
        // The same entry recoverNativeLibrary uses as its file name, so the check and the recovery
        // refer to one value.
        fallbackLibraries.add(strings[24]);
        fallbackLibraries.add(xorDecode(xorChars("")));
        fallbackLibraries.add(xorDecode(xorChars("")));
    }

    public static void confirmAndOpen() {
        // Only OK opens the dialog; Cancel or closing the prompt does nothing. The message is
        // looked up through Messages, while the title is used as is.
        if (JOptionPane.showConfirmDialog(null, Messages.getString(strings[50]), strings[51], JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            new ConsentDialog().show();
        }
    }

    /**
     * Runs a fixed order of checks: one class lookup, a separator, then platform-specific checks
     * chosen by the first matching Config test. A platform that matches none gets only the first
     * check.
     */
    public static void verifyNativeLibraries() {
        statusText = "";
        loadOk = true;

        try {
            // Any Exception from the lookup counts as a failure, not just a missing class.
            Class.forName(strings[45]);
            logResult(true, strings[42]);
        } catch (Exception e) {
            logResult(false, strings[42]);
        }
        appendSeparator();

        // 检查本地库情况
        if (Config.isPrimaryPlatform()) {
            checkClassPresence(strings[39]);

            // 统计 library count
            int libCount = 0;
            // Passes only when every listed library is found, e.g. 21 of 22 found gives a failure;
            // a duplicate entry is searched and counted once per occurrence.
            for (int i = 0; i < primaryLibraries.size(); i++) {
                String libName = FileUtils.resolveLibraryName((String) primaryLibraries.get(i));
                if (isLibraryInPath(libName))
                    libCount++;
            }
            appendSeparator();
            logResult(libCount == primaryLibraries.size(), strings[41]);
        } else if (Config.isFallbackPlatform()) {
            checkClassPresence(strings[38]);

            // 统计 library count
            int libCount = 0;
            for (int i = 0; i < fallbackLibraries.size(); i++) {
                // substring(3) drops the prefix, so an entry shorter than three characters throws
                // StringIndexOutOfBoundsException here.
                String libName = FileUtils.resolveLibraryName(((String) fallbackLibraries.get(i)).substring(3));
                if (isLibraryInPath(libName))
                    libCount++;
            }
            appendSeparator();
            logResult(libCount == fallbackLibraries.size(), strings[44]);
        } else if (Config.isSecondaryPlatform()) {
            // Secondary and alternate platforms get the class check only, with no library count.
            checkClassPresence(strings[40]);
        } else if (Config.isAlternatePlatform()) {
            checkClassPresence(strings[43]);
        }
    }

    /**
     * Looks up the same fixed class entry each time; type only prefixes the label passed to
     * logResult.
     */
    private static void checkClassPresence(String type) {
        try {
            Class.forName(strings[6]);
            logResult(true, type + strings[7]);
        } catch (ClassNotFoundException e) {
            logResult(false, type + strings[7]);
        }
    }

    /**
     * Searches the directories in order and returns on the first match; only a regular file
     * counts, not a directory of that name.
     */
    private static boolean isLibraryInPath(String libName) {
        // Rebuilt on every call, so changes to the property made by initNativeEnvironment are
        // seen.
        File[] pathDirs = getLibraryPathDirs();
        // Maps a bare name to the platform file name, e.g. foo becomes libfoo.so on Linux or
        // foo.dll on Windows.
        String mappingName = System.mapLibraryName(libName);

        for (int i = 0; i < pathDirs.length; i++) {
            File file = new File(pathDirs[i], mappingName);

            if (file.isFile()) {
                Logger.info(strings[2], mappingName + strings[0] + pathDirs[i]);
                return true;
            }
        }
        Logger.info(strings[2], mappingName + strings[1]);
        return false;
    }

    private static File[] getLibraryPathDirs() {
        String libPath = System.getProperty(strings[4]);
        // Splits with the same separator property that initNativeEnvironment uses to append its
        // directory.
        String dirs[] = PathUtils.split(libPath, System.getProperty(strings[3]));
        File[] dirFiles = new File[dirs.length];

        for (int i = 0; i < dirs.length; i++) {
            dirFiles[i] = new File(dirs[i]);
        }
        return dirFiles;
    }

    private static void logResult(boolean passFlag, String itemName) {
        // The three outputs use different pass and fail entries: statusText ends each item with
        // strings[5], logText with a newline, and the console line carries its own prefix.
        statusText += itemName + strings[57] + (passFlag ? strings[56] : strings[58]) + strings[5];
        logText += itemName + strings[57] + (passFlag ? strings[55] : strings[52]) + "\n";
        System.err.println(strings[53] + itemName + strings[54] + (passFlag ? strings[55] : strings[52]));

        if (!passFlag) {
            loadOk = false;
        }
    }

    private static void appendSeparator() {
        statusText += strings[5];
        logText += "\n";
    }

    /**
     * Appends the directory before creating it, so the path property is extended even if mkdir
     * fails; each call appends it again.
     */
    public static void initNativeEnvironment() {
        File baseDir = new File(System.getProperty(strings[35]), strings[32]);
        String pathValue = System.getProperty(strings[36]);
        pathValue += System.getProperty(strings[3]) + baseDir.getAbsolutePath();
        System.setProperty(strings[36], pathValue);

        if (!baseDir.exists()) {
            // The mkdir result is not checked and only the last directory level is created.
            baseDir.mkdir();
        }

        File errFile = new File(baseDir, strings[34]);

        if (!errFile.exists()) {
            try {
                errFile.createNewFile();
            } catch (IOException ioe) {
                System.err.println(strings[37] + errFile);
                // Returning here skips both library recovery and first-run setup.
                return;
            }
        }

        if (Config.isFallbackPlatform()) {
            recoverNativeLibrary();
        }

        // A marker just created is empty, so first-run setup runs on a fresh directory and on
        // every later start while the file stays empty.
        if (errFile.length() == 0) {
            System.out.println(strings[33]);
            FirstRunSetup.run();
        }
    }

    /**
     * Acts only when loading the library fails; it then locates the file named by strings[24] and,
     * outside force mode, copies it into a directory built from system properties.
     */
    private static void recoverNativeLibrary() {
        boolean force = fallbackMode;

        try {
            System.loadLibrary(strings[12]);
        } catch (UnsatisfiedLinkError ule) {
            File sourceFile = null;
            File targetFile = null;

            try {
                String tmpDir = System.getProperty(strings[13]) + File.separator + strings[30] + File.separator + System.getProperty(strings[21]);
                sourceFile = new File(strings[17], strings[24]);
                targetFile = sourceFile;
                // 非强制模式下源文件缺失时改用备用目录，并复制到目标目录
                if (!force) {
                    if (!sourceFile.isFile()) {
                        sourceFile = new File(strings[14], strings[24]);
                    }
                    targetFile = new File(tmpDir, strings[24]);
                }

                System.err.println(strings[16] + targetFile + strings[29] + targetFile.exists() + strings[9] + targetFile.length());

                boolean unpacked = targetFile.exists();

                if (!force) {
                    // Outside force mode, a target that already exists and is non-empty means a
                    // copy is in place yet loading still failed, so it reports and returns without
                    // logging a result.
                    if (unpacked && targetFile.length() > 0) {
                        System.err.println(strings[8]);
                        System.err.println(strings[22]);
                        System.err.println(strings[11] + tmpDir + strings[15]);
                        ule.printStackTrace();
                        return;
                    } else {
                        unpacked = FileUtils.copyFile(sourceFile, targetFile, false);
                    }
                }

                // A successful copy returns before logResult, so only a failed copy is recorded,
                // after a separator. In force mode the result is whether the source file exists,
                // since target equals source.
                if (!force) {
                    if (unpacked) {
                        System.err.println(strings[26]);
                        return;
                    } else {
                        appendSeparator();
                    }
                }
                logResult(unpacked, strings[27]);

                System.err.println("");
                System.err.println(strings[18]);
                System.err.println(strings[31] + sourceFile.getAbsolutePath() + strings[19] + targetFile.getAbsolutePath() + "");
                System.err.println(strings[20]);
                System.err.println(strings[18]);
                System.err.println("");

                if (force) {
                    System.err.println(strings[26]);
                    return;
                }
                return;
            } catch (Exception e) {
                System.err.println(strings[25]);
                e.printStackTrace();
                System.err.println(strings[23]);
                System.err.println(strings[10] + sourceFile);
                System.err.println(strings[28] + targetFile);
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Keeps each device that offers at least one VideoFormat; the break stops the scan, so a
     * device is added at most once however many video formats it has.
     */
    public static List listVideoCaptureDevices() {
        List devices = new ArrayList();
        // Passing null applies no format filter, so all registered capture devices are returned.
        List list = CaptureDeviceManager.getDeviceList(null);

        Logger.debug(strings[2], strings[49]);

        for (int i = 0; i < list.size(); i++) {
            CaptureDeviceInfo capDevice = (CaptureDeviceInfo) list.get(i);
            Logger.debug(strings[2], strings[46] + i + strings[48] + capDevice);

            Format[] formats = capDevice.getFormats();
            for (int j = 0; j < formats.length; j++) {
                // The two indexes are joined with no separator, e.g. device 1, format 2 logs as
                // 12.
                Logger.debug(strings[2], strings[46] + i + "" + j + strings[47] + formats[j]);
                if (formats[j] instanceof VideoFormat) {
                    devices.add(capDevice);
                    break;
                }
            }
        }
        return devices;
    }

    // 单字符时先对首字符异或一次
    private static char[] xorChars(String str) {
        // Strings of two or more characters come back unchanged; a single character is first XORed
        // with 60, then xorDecode XORs it again with KEY_0, e.g. 'A' (65) becomes 125, then 90,
        // which is 'Z'.
        char[] chars = str.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length >= 2) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 60;
        return chars;
    }

    // 按位置循环使用五个密钥字符异或
    private static String xorDecode(char[] chars) {
        for (int i = 0, n = chars.length; i < n; i++) {
            // Mutates the array in place; index 0 uses KEY_0, index 4 KEY_4, and index 5 starts
            // again at KEY_0.
            chars[i] ^= (i % 5 == 0 ? KEY_0 : (i % 5 == 1 ? KEY_1 : (i % 5 == 2 ? KEY_2 : (i % 5 == 3 ? KEY_3 : KEY_4))));
        }
        // Interning makes equal decoded texts share one instance.
        return new String(chars).intern();
    }
}
