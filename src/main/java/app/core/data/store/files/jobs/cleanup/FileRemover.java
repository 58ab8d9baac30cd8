package app.core.data.store.files.jobs.cleanup;

import java.io.File;

/**
 * Removes files.
 */
public class FileRemover {
    /**
     * Removes the file, or the folder with what it holds when recursive is set.
     *
     * @return whether the file is gone
     */
    public static boolean remove(File file, boolean recursive) {
        File[] children = recursive ? file.listFiles() : null;
        for (int i = 0; children != null && i < children.length; i++) {
            remove(children[i], true);
        }
        return file.delete() || !file.exists();
    }
}
