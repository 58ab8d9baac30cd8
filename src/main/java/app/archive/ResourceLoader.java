package app.archive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads resources from the class path.
 */
public class ResourceLoader {
    public static int checkMode = 0;

    /**
     * The bytes of the resource at the given path, or null when there is none.
     */
    public static byte[] load(String path) {
        if (path == null || path.length() == 0) {
            return null;
        }
        try (InputStream in = ResourceLoader.class.getResourceAsStream(path.startsWith("/") ? path : "/" + path)) {
            if (in == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            return null;
        }
    }
}
