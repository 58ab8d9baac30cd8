package media.player;

/**
 * This class passes in the URI and parses it out
 *
 * @see MediaPlayer
 *
 */
class MediaLocator {
    /**
     * The owner of this, is a Mediaplayer
     */
    private final MediaPlayer owner;
    /**
     * Creates a media locator off a given URI
     *
     * @param owner The MediaPlayer that owns this object
     * @param uri The URI
     * @throws IllegalArgumentException If URI has issues
     * @see MediaPlayer
     */
    MediaLocator(MediaPlayer owner, String uri) throws IllegalArgumentException {
        this.owner = owner;
        
        String majorString = null;
        String minorString = null;
        
        if (uri != null && uri.length() > 0) {
            // strip leading slashes, always keeping at least one character
            while (uri.length() > 1 && uri.charAt(0) == '/') {
                uri = uri.substring(1);
            }
            
            int firstDelim = uri.indexOf('/');
            if (firstDelim == -1) {
                if (uri.length() != 0) {
                    host = uri;
                }
            } else {
                host = uri.substring(0, firstDelim);
                uri = uri.substring(firstDelim + 1);
                
                firstDelim = uri.indexOf('/');
                if (firstDelim == -1) {
                    if (uri.length() != 0) {
                        majorString = uri;
                    }
                } else {
                    majorString = uri.substring(0, firstDelim);
                    String afterMajor = uri.substring(firstDelim + 1);
                    
                    firstDelim = afterMajor.indexOf('/');
                    if (firstDelim == -1) {
                        if (afterMajor.length() != 0) {
                            minorString = afterMajor;
                        }
                    } else {
                        minorString = afterMajor.substring(0, firstDelim);
                    }
                }
            }
        }
        
        if (host == null) {
            throw new IllegalArgumentException();
        }
        
        if (majorString == null) {
            throw new IllegalArgumentException();
        }
        
        try {
            majorNumber = Integer.valueOf(majorString).intValue();
        } catch (Throwable t) {
            throw new IllegalArgumentException();
        }
        
        if (minorString != null) {
            try {
                minorNumber = Integer.valueOf(minorString).intValue();
            } catch (Throwable t) {
                throw new IllegalArgumentException();
            }
        }
    }
    
    /**
     * The host
     *
     */
    public String host = null;
    
    /**
     * The big number
     *
     */
    public int majorNumber;
    
    /**
     * the little number
     *
     */
    public int minorNumber = 1;
}
