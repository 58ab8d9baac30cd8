/*
 * Holds one node's state and reads it back as plain text: a Properties table keyed by Keys
 * constants, a set of flag names, a list of template fields, an array of child names and two
 * millisecond timestamps. Most getters read the property table. getProperty returns null for a
 * missing key, while getValue returns an empty string, so getName, getSuffix, getUser, getOwner
 * and getHeader never return null. Text is chosen in one order: the TEXT property if it is
 * non-empty, else the name, and getFormatted HTML-encodes that choice through renderPlain.
 * copyFrom merges another node's state into this one, and release empties the collections.
 */
package app.view.template;

import app.client.ui.settings.keys.Keys;
import app.client.ui.view.RenderContext;
import app.client.ui.view.model.node.TemplateField;
import app.client.ui.view.model.node.child.ChildRenderer;
import app.client.ui.view.render.html.encode.HtmlEncoder;
import app.client.util.StringUtil;
import app.core.time.DateUtil;
import app.core.time.Durations;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

/**
 * A named node: its properties (see Keys), flags, fields, child names and times, rendered as plain text.
 */
public abstract class BaseRenderer implements ChildRenderer
{
    protected RenderContext context;
    /**
     * Backs every property getter and setter. Properties is a Hashtable, so setting a null value
     * throws NullPointerException.
     */
    protected final Properties properties = new Properties();
    /**
     * A flag is on exactly when its name is in this set. isVisible therefore reads as true until
     * the HIDDEN name is added.
     */
    protected final Set<String> flags = new HashSet<>();
    protected final List<TemplateField> fields = new ArrayList<>();
    /**
     * Starts as an empty array rather than null, so getChildNames and the clone in copyFrom always
     * have an array to work with.
     */
    protected String[] childNames = new String[0];
    /** The node's time and the time it started (0: not started), in milliseconds. */
    protected long time, startTime;

    /**
     * Merges rather than replaces. The other node's properties overwrite equal keys and its flags
     * are added to this node's own. Its fields are appended after the existing ones, and its child
     * names and both times overwrite this node's values.
     */
    protected void copyFrom(BaseRenderer other)
    {
        properties.putAll(other.properties);
        flags.addAll(other.flags);
        fields.addAll(other.fields);
        // The array is cloned, so replacing an element in one node's array does not change the
        // other's.
        childNames = other.childNames.clone();
        time = other.time;
        startTime = other.startTime;
    }

    /**
     * Empties the four collections. time and startTime keep their values.
     */
    public void release()
    {
        properties.clear();
        flags.clear();
        fields.clear();
        childNames = new String[0];
    }

    public boolean hasProperty(String name)
    {
        return properties.containsKey(name);
    }

    public String getProperty(String name)
    {
        return properties.getProperty(name);
    }

    public String getProperty(String name, String def)
    {
        return properties.getProperty(name, def);
    }

    public boolean contains(String name)
    {
        return hasProperty(name);
    }

    /**
     * Returns an empty string for a missing key, so a caller such as hasOwner can call length()
     * without a null check.
     */
    public String getValue(String name)
    {
        return getProperty(name, "");
    }

    public boolean isFlagSet(String name)
    {
        return flags.contains(name);
    }

    public void setFlag(String name, boolean set)
    {
        if (set)
            flags.add(name);
        else
            flags.remove(name);
    }

    public String getName()
    {
        return getValue(Keys.NAME);
    }

    public String toString()
    {
        return getName();
    }

    public String getCounterKey()
    {
        return getName();
    }

    public String getText()
    {
        return getProperty(Keys.TEXT);
    }

    /**
     * True only for a non-null, non-empty TEXT property. getDefaultText and getContent both branch
     * on this test.
     */
    public boolean isSet()
    {
        return getText() != null && getText().length() > 0;
    }

    /** The node's text, or its name where it has none. */
    public String getDefaultText()
    {
        return isSet() ? getText() : getName();
    }

    /**
     * Never returns null: getDefaultText falls back to the name, and renderPlain turns null into
     * an empty string.
     */
    public String getFormatted()
    {
        return renderPlain(getDefaultText(), true);
    }

    public String getContent()
    {
        return isSet() ? getText() : "";
    }

    public String getLabel()
    {
        // The name is used only when LABEL is missing. An explicitly empty LABEL stays empty,
        // because Properties applies the default only to an absent key.
        return getProperty(Keys.LABEL, getName());
    }

    /** The node whose label is shown for this one: the node itself. */
    public BaseRenderer getDisplay()
    {
        return this;
    }

    public String getSuffix()
    {
        return getValue(Keys.SUFFIX);
    }

    public String getUser()
    {
        return getValue(Keys.USER);
    }

    public String getOwner()
    {
        return getValue(Keys.OWNER);
    }

    public boolean hasOwner()
    {
        return getOwner().length() > 0;
    }

    public String getTitle()
    {
        return getProperty(Keys.TITLE);
    }

    public String getGroup()
    {
        return getProperty(Keys.GROUP);
    }

    public String getNotes()
    {
        return getProperty(Keys.NOTES);
    }

    public String getSource()
    {
        return getProperty(Keys.SOURCE);
    }

    public String getComment()
    {
        return getProperty(Keys.COMMENT);
    }

    public String getSignature()
    {
        return getProperty(Keys.SIGNATURE);
    }

    public String getHeader()
    {
        return getValue(Keys.HEADER);
    }

    public void setHeader(String value)
    {
        properties.setProperty(Keys.HEADER, value);
    }

    public void setFooter(String value)
    {
        properties.setProperty(Keys.FOOTER, value);
    }

    public void setLimit(String value)
    {
        properties.setProperty(Keys.LIMIT, value);
    }

    public void setPrefix(String value)
    {
        properties.setProperty(Keys.PREFIX, value);
    }

    public boolean isPublic()
    {
        return isFlagSet(Keys.PUBLIC);
    }

    /** Whether the node's own markup and sections may be used. */
    public boolean isAllowed()
    {
        return isFlagSet(Keys.ALLOWED);
    }

    public boolean hasIcon()
    {
        return isFlagSet(Keys.ICON);
    }

    public boolean isVisible()
    {
        return !isFlagSet(Keys.HIDDEN);
    }

    /** Whether the link u lies under the node's URL. */
    public boolean accepts(String u)
    {
        // StringUtil.unwrap runs on the URL first. An unset or empty URL accepts nothing, and the
        // match is a plain prefix test, so a base of /docs also accepts /docs2.
        String url = hasProperty(Keys.URL) ? StringUtil.unwrap(getProperty(Keys.URL)) : "";
        return url.length() > 0 && u != null && u.startsWith(url);
    }

    public String[] getChildNames()
    {
        return childNames;
    }

    public int getFieldCount()
    {
        return fields.size();
    }

    public TemplateField getField(int i)
    {
        return fields.get(i);
    }

    public long getStartTime()
    {
        return startTime;
    }

    /** The node's date, long or short. */
    public String getDate(boolean full)
    {
        // A time of 0 gives the epoch date.
        Date date = new Date(time);
        return full ? DateUtil.longDate(date) : DateUtil.shortDate(date);
    }

    /** The time since the start when asked and started, else the node's time of day. */
    public String formatTime(boolean compareStartTime)
    {
        // Elapsed time is shown only when it is asked for and startTime is non-zero. For example,
        // time 5000 and startTime 2000 pass 3000 ms to Durations.format with the argument 2.
        if (compareStartTime && startTime != 0)
            return Durations.format(time - startTime, 2);
        // Otherwise the time is formatted as a time of day through the shared DateUtil.timeFormat.
        return DateUtil.timeFormat.format(new Date(time));
    }

    /** The text as it is, HTML-encoded when asked ("" for null). */
    public String renderPlain(String text, boolean encode)
    {
        return text == null ? "" : encode ? HtmlEncoder.encode(text) : text;
    }
}
