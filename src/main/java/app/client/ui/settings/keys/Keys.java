/*
 * Holds string constants that name node properties, template values and flags. Each constant's
 * value is its own name in lower case.
 */
package app.client.ui.settings.keys;

/**
 * The names of a node's properties and flags.
 */
public class Keys
{
    /**
     * Property names; the groups below hold template values and flags.
     */
    public static final String NAME = "name", TEXT = "text", LABEL = "label", SUFFIX = "suffix", USER = "user",
            OWNER = "owner", TITLE = "title", GROUP = "group", NOTES = "notes", SOURCE = "source", COMMENT = "comment",
            SIGNATURE = "signature", HEADER = "header", FOOTER = "footer", LIMIT = "limit", PREFIX = "prefix";

    /** Templates. */
    public static final String DESCRIPTION = "description", INPUT = "input", SELECTED = "selected",
            KEYWORD = "keyword", BODY = "body", URL = "url", TAG = "tag", FORMAT = "format";

    /** Flags. */
    public static final String PUBLIC = "public", ALLOWED = "allowed", ICON = "icon", HIDDEN = "hidden";
}
