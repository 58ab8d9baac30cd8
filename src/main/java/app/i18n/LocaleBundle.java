/*
 * Keeps one locale's messages as properties, empty until load() reads them from the URL given at
 * construction; a File is turned into its URL first. isLoaded() reports whether load() has run.
 */
package app.i18n;

import app.util.ErrorLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Locale;
import java.util.Properties;

/**
 * The messages of one language, read from their properties file when first needed.
 */
public class LocaleBundle extends Properties {

    private final Locale locale;

    private final URL url;

    private boolean loaded;

    public LocaleBundle(Locale locale, URL url) {
        this.locale = locale;
        this.url = url;
    }

    public LocaleBundle(Locale locale, File file) throws MalformedURLException {
        this(locale, file.toURI().toURL());
    }

    /**
     * @return the language's name in that language
     */
    public String getName() {
        // The locale is both the subject and the display language, so German gives "Deutsch".
        return locale.getDisplayName(locale);
    }

    public boolean isLoaded() {
        return loaded;
    }

    public synchronized void load() {
        // Set first, so a bundle with no URL or a failed read still reports loaded.
        loaded = true;
        if (url == null) {
            return;
        }
        try (InputStream in = url.openStream()) {
            load(in);
        } catch (IOException ex) {
            ErrorLog.log(url.toString(), ex);
        }
    }
}
