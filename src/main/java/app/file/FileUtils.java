package app.file;

import java.io.File;

/**
 * Tests on the paths and files the program reads.
 */
public class FileUtils {
    public static boolean isUrl(String path) {
        return path != null && path.indexOf("://") > 0;
    }

    /**
     * A path that names no file on disk but a resource on the class path.
     */
    public static boolean isResourcePath(String path) {
        return path != null && path.length() > 0 && !new File(path).exists()
                && FileUtils.class.getResource(path.startsWith("/") ? path : "/" + path) != null;
    }

    /**
     * A file that cannot be read is skipped.
     */
    public static boolean shouldSkip(File file) {
        return file == null || !file.canRead();
    }
}
