package app.client.ui.view.model.entry.timed;

import app.client.ui.view.model.entry.base.TemplateEntry;

import java.util.Date;

/**
 * An entry with a label for its time span.
 */
public class TimedEntry extends TemplateEntry
{
    private final String label;

    public TimedEntry(Date date, String text, String link, String tag, String label)
    {
        super(date, text, link, tag);
        this.label = label;
    }

    public String getLabel()
    {
        return label;
    }
}
