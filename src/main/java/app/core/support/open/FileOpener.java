package app.core.support.open;

import java.awt.Desktop;
import java.io.File;

import app.util.ErrorLog;

/**
 * Opens a file with the program the system has for it.
 */
public class FileOpener {
    public static void open(String path) {
        try {
            Desktop.getDesktop().open(new File(path));
        } catch (Exception e) {
            ErrorLog.log(path, e);
        }
    }
}
