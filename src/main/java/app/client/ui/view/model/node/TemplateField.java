package app.client.ui.view.model.node;

/**
 * A labelled number of a node, listed by a template's field block.
 */
public class TemplateField
{
    public final String label;
    public final long number;

    public TemplateField(String label, long number)
    {
        this.label = label;
        this.number = number;
    }
}
