package app.client.ui.view.model.entry.base;

import java.util.Date;

/**
 * One entry of a page: its date, text, link, tag and marks.
 */
public class TemplateEntry
{
    protected final Date date;
    protected final String text, link, tag;
    protected boolean marked, pinned, dated, local;

    public TemplateEntry(Date date, String text, String link, String tag)
    {
        this.date = date;
        this.text = text;
        this.link = link;
        this.tag = tag;
    }

    public Date getDate()
    {
        return date;
    }

    public String getText()
    {
        return text;
    }

    public String getLink()
    {
        return link;
    }

    public String getTag()
    {
        return tag;
    }

    public boolean isMarked()
    {
        return marked;
    }

    public boolean isPinned()
    {
        return pinned;
    }

    /** Whether the entry shows its day. */
    public boolean isDated()
    {
        return dated;
    }

    /** Whether the text carries a local time in front of it. */
    public boolean isLocal()
    {
        return local;
    }

    /** The text to show: the resolved text, or the link where that is empty. */
    public String getResolved(String resolved)
    {
        return resolved != null && resolved.length() > 0 || link == null ? resolved : link;
    }
}
