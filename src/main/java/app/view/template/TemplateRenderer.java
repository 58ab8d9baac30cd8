/*
 * Renders a page node's text by looking up a template string (on this node, then its named
 * children, then its parent) and replacing placeholder tags with values from this renderer or from
 * a TemplateEntry. Text that starts with strings[0] goes through processTemplate, which runs a
 * fixed sequence of tag replacements and returns strings[79] if anything throws; other text goes
 * to the inherited renderPlain. All work reads the RenderContext stored by the constructor and
 * cleared by release. Two static blocks fill the strings table and then the replacements table,
 * which reads from strings, so their order matters.
 */
package app.view.template;

import app.i18n.Messages;
import app.resources.images.IconLoader;
import app.client.ui.settings.keys.Keys;
import app.client.ui.settings.text.TextUtil;
import app.client.ui.view.RenderContext;
import app.client.ui.view.model.count.Counter;
import app.client.ui.view.model.entry.base.TemplateEntry;
import app.client.ui.view.model.entry.timed.TimedEntry;
import app.client.ui.view.model.node.TemplateField;
import app.client.ui.view.model.node.child.ChildRenderer;
import app.client.ui.view.model.node.page.PageNode;
import app.client.ui.view.render.html.encode.HtmlEncoder;
import app.client.ui.view.render.html.encode.LinkResolver;
import app.client.util.Numbers;
import app.client.util.Replacer;
import app.client.util.StringUtil;
import app.util.ErrorLog;
import app.core.text.Labels;
import app.core.time.DateUtil;
import app.core.time.Durations;

import java.util.Date;
import java.util.StringTokenizer;

public class TemplateRenderer extends BaseRenderer
{
    /**
     * Public constants assigned in the first static block by the same xorChars and decodeChars
     * pass as the strings table.
     */
    public final static String EMPTY_TAG, DATE_TAG, DEFAULT_CODE;
    /**
     * Indexed by fixed literal positions throughout the class. Moving or renumbering an entry in
     * the static block changes which tag, option name or message piece every caller receives.
     */
    private static final String[] strings;
    /**
     * Pairs each tag that processTemplate replaces with a second decoded string, listed in the
     * same order processTemplate visits them. It leaves out strings[76] and strings[49]. The shown
     * code assigns it once, in the second static block.
     */
    public static String[][] replacements;

    public TemplateRenderer(RenderContext context)
    {
        // Every method except format reads this context without a null check.
        this.context = context;
    }

    public TemplateRenderer copy()
    {
        // The clone shares the same context object, and copyFrom carries over the inherited state.
        TemplateRenderer clone = new TemplateRenderer(this.context);
        clone.copyFrom(this);
        return clone;
    }

    public void release()
    {
        // The inherited state is released first, then the context is dropped. After this, format
        // returns an empty string, while the other methods that read context throw
        // NullPointerException.
        super.release();
        this.context = null;
    }

    private String statusPrefix()
    {
        // Adds a prefix only when option strings[33] is enabled: strings[32] for a public node,
        // strings[31] otherwise. Without the option, format adds nothing in front.
        if (context.options.isEnabled(strings[33]))
            return isPublic() ? strings[32] : strings[31];
        return "";
    }

    public String format()
    {
        if (context == null)
        {
            // The exception is created only to print the calling stack, never thrown, so a
            // released renderer yields an empty string instead of failing.
            new RuntimeException(strings[1] + this).printStackTrace();
            return "";
        }

        String content;
        // Chooses the body from the context type. Type 2 gives the formatted text, type 3 the
        // counter value as decimal digits, type 0 nothing, and type 1 or any unknown type the
        // default text. For example, type 3 with a count of 7 gives the status prefix, then "7",
        // then the suffix.
        switch (this.context.getType())
        {
            case 2:
                content = getFormatted();
                break;
            case 3:
                content = String.valueOf(getCount());
                break;
            case 0:
                content = "";
                break;
            case 1:
                content = getDefaultText();
                break;
            default:
                content = getDefaultText();
        }
        return statusPrefix() + "" + content + "" + getSuffix();
    }

    public int getCount()
    {
        // The count comes from the shared Counter under this node's counter key, so the result can
        // change between calls without this object changing.
        return Counter.count(getCounterKey());
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;
        // Another renderer is compared through its toString result. A String is compared directly
        // against getName. Any other type is never equal.
        if (o instanceof TemplateRenderer)
            o = o.toString();
        if (o instanceof String)
            return getName().equals(o);
        return false;
    }

    public boolean matches(String input)
    {
        // An empty query matches every node, which lets an empty filter show everything.
        if (input.length() == 0)
            return true;

        // A query containing a space is split into tokens, and every token must match on its own.
        // For example, "foo bar" matches only when both "foo" and "bar" occur somewhere. Splitting
        // is triggered only by a space, so a query with only tabs is searched as one token.
        if (input.indexOf(" ") != -1)
        {
            StringTokenizer st = new StringTokenizer(input);
            while (st.hasMoreTokens())
                if (!matches(st.nextToken()))
                    return false;
            return true;
        }

        input = input.toLowerCase();
        // The four texts are joined without a separator before the case-insensitive substring
        // search. A token can therefore match across the boundary between two fields: a suffix
        // ending in "ab" followed by formatted text starting with "cd" matches "bc".
        String text = getSuffix() + getFormatted() + getLabel() + getDefaultText();
        return text.toLowerCase().indexOf(input) != -1;
    }

    public String fillTemplate(String output, TemplateEntry entry)
    {
        // The innermost replace runs first. The order is strings[26], 15, 30, 17, 22, 16, 21, 23
        // and finally strings[19] with the entry text. Each step scans the output of the previous
        // one, so inserted values can be rewritten by later tags. The entry text comes last, so
        // only the flags step below can see tags inside it. For strings[17], the entry's link is
        // used, or the default text when the link is null.
        output = Replacer.replace(
                Replacer.replace(
                        Replacer.replace(
                                Replacer.replace(
                                        Replacer.replace(
                                                Replacer.replace(
                                                        Replacer.replace(
                                                                Replacer.replace(
                                                                        Replacer.replace(output, strings[26],
                                                                                DateUtil.shortDate(entry.getDate())),
                                                                        strings[15], DateUtil.longDate(entry.getDate())),
                                                                strings[30], getSuffix()),
                                                        strings[17],
                                                        entry.getLink() != null ? entry.getLink() : getDefaultText()),
                                                strings[22], getDefaultText()),
                                        strings[16], getDate(false)),
                                strings[21], getFormatted()),
                        strings[23], getUser()),
                strings[19], entry.getText());
        // The flag list is built only when the template contains strings[20], so entries rendered
        // without that tag skip the checks.
        if (output.indexOf(strings[20]) != -1)
        {
            StringBuffer flags = new StringBuffer();
            if (entry.getTag() != null)
                flags.append(strings[24] + entry.getTag() + strings[25]);
            if (entry.isMarked())
                flags.append(strings[29]);
            if (entry.isPinned())
                flags.append(strings[28]);
            // A dated entry adds its day-formatted date, plus the label for a TimedEntry. This
            // group is closed with strings[25], the same closing piece used after the tag.
            if (entry.isDated())
            {
                flags.append(strings[27] + DateUtil.dayFormat.format(entry.getDate()));
                if (entry instanceof TimedEntry)
                    flags.append(strings[18] + ((TimedEntry)entry).getLabel());
                flags.append(strings[25]);
            }
            // When more than two characters were collected, the last two are cut off before the
            // result replaces strings[20]. Otherwise the tag is removed. For example, a
            // 10-character buffer inserts its first 8 characters.
            if (flags.length() > 2)
                output = Replacer.replace(output, strings[20], "" + flags.substring(0, flags.length() - 2) + "");
            else
                output = Replacer.remove(output, strings[20]);
        }

        return output;
    }

    public PageNode findHandler(String u)
    {
        // An inactive context handles nothing, even if this node would accept u.
        if (!context.isActive())
            return null;
        // The search order is: this node, then the children in getChildNames order, then the
        // parent. Each candidate must both accept u and be visible, and the first hit wins.
        if (accepts(u) && isVisible())
            return this;
        try
        {
            String[] names = getChildNames();
            for (int i = 0; i < names.length; i++)
            {
                ChildRenderer child = context.getChild(names[i]);
                if (child != null && child.accepts(u) && child.isVisible())
                    return child;
            }
        }
        catch (Exception e)
        {
            // A failure while scanning children is logged and the search still goes on to the
            // parent.
            ErrorLog.log(strings[98] + this, e);
        }
        try
        {
            PageNode parent = context.getParent();
            if (parent != null && parent.accepts(u) && parent.isVisible())
                return parent;
            else
                return null;
        }
        catch (Exception e)
        {
            // A failure in the parent check is logged, and the result is treated as "no handler".
            ErrorLog.log(strings[97] + this, e);
            return null;
        }
    }

    public String firstAvailable()
    {
        // Uses the same order as findHandler (self, children, parent), but without the active,
        // accept or visibility checks and without catching exceptions. Returns null when none of
        // these nodes is set.
        if (isSet())
            return getText();

        String[] names = getChildNames();
        for (int i = 0; i < names.length; i++)
        {
            ChildRenderer child = context.getChild(names[i]);
            if (child != null && child.isSet())
                return child.getText();
        }

        PageNode parent = context.getParent();
        if (parent != null && parent.isSet())
            return parent.getText();
        return null;
    }

    public String getValue(String name)
    {
        // The key match ignores case. The section strings[47] is returned only for allowed nodes
        // that actually contain that section; otherwise the plain description comes from the
        // inherited value.
        if (name.equalsIgnoreCase(Keys.DESCRIPTION) && isAllowed())
        {
            String stripped = extractSection(strings[47]);
            if (stripped != null)
                return stripped;
        }
        return super.getValue(name);
    }

    public String extractSection(String section)
    {
        if (isAllowed() && contains(Keys.DESCRIPTION))
        {
            // Reads through super.getValue, so it never re-enters the getValue override above and
            // cannot recurse.
            String description = super.getValue(Keys.DESCRIPTION);
            String startTag = "" + section + "";
            String endTag = strings[12] + section + "";
            // Requires the first start tag to occur before the first end tag. A missing or
            // reversed pair returns null, and the caller falls back to the full description.
            if (description.indexOf(startTag) != -1 && description.indexOf(startTag) < description.indexOf(endTag))
            {
                // Only the first strings[13] is replaced with the link base. Positions are then
                // searched again in the replaced text, because the insertion can shift them from
                // where the check above found them.
                String output = Replacer.replaceOnce(description, strings[13], context.getLinkBase());
                return output.substring(output.indexOf(startTag) + startTag.length(), output.indexOf(endTag));
            }
        }
        return null;
    }

    public String lookup(String name)
    {
        // Resolution order is: own value, then the first child containing the name, then whatever
        // the parent returns, even when the parent lacks the name.
        if (contains(name))
            return getValue(name);

        String[] children = getChildNames();
        // A null child-name array is treated as no children. A name with no child object is
        // reported on stderr and skipped rather than ending the search.
        for (int i = 0; children != null && i < children.length; i++)
        {
            ChildRenderer child = context.getChild(children[i]);
            if (child == null)
                System.err.println(strings[90] + children[i]);
            else if (child.contains(name))
                return child.getValue(name);
        }

        PageNode parent = context.getParent();
        if (parent != null)
            return parent.getValue(name);
        // With no parent, the fallback is strings[89] followed by this renderer's string form.
        // Callers such as renderBody then receive text rather than null in that case.
        return strings[89] + this;
    }

    public String renderInput(String text)
    {
        String template = lookup(Keys.INPUT);
        boolean clean = context.options.isEnabled(strings[10]);
        String output;
        // Only templates that start with strings[0] are processed as templates. Any other template
        // is filled in and passed to renderPlain.
        if (template.startsWith(strings[0]))
        {
            // Sanitizing happens before substitution, so only the inserted text is changed, never
            // the template around it.
            if (clean)
                text = TextUtil.sanitize(text);
            template = Replacer.replace(template, strings[11], text);
            // The maximum length is fixed at 1 here, unlike renderText, which reads it from option
            // strings[45].
            output = processTemplate(template, clean, 1);
        }
        else
            output = renderPlain(Replacer.replace(template, strings[11], text), true);

        return output;
    }

    public String renderSelected()
    {
        return renderText(lookup(Keys.SELECTED));
    }

    public String renderText(String text)
    {
        String output;
        if (text.startsWith(strings[0]))
            output = processTemplate(text, context.options.isEnabled(strings[44]), context.options.getInt(strings[45]));
        else
            output = renderPlain(text, true);
        return output;
    }

    public String renderKeyword(String input)
    {
        String template = lookup(Keys.KEYWORD);
        // Mirrors renderInput, but uses the keyword template and option strings[14] to decide
        // sanitizing.
        boolean clean = context.options.isEnabled(strings[14]);
        String output;
        if (template.startsWith(strings[0]))
        {
            if (clean)
                input = TextUtil.sanitize(input);
            template = Replacer.replace(template, strings[11], input);
            output = processTemplate(template, clean, 1);
        }
        else
            output = renderPlain(Replacer.replace(template, strings[11], input), true);

        return output;
    }

    public String renderBody()
    {
        String body = lookup(Keys.BODY);
        String output;
        // The body is always processed with clean set to true and a maximum length of 1, whatever
        // the options say.
        if (body.startsWith(strings[0]))
            output = processTemplate(body, true, 1);
        else
            output = renderPlain(body, true);

        return output;
    }

    public String renderUrl()
    {
        // The looked-up URL is unwrapped first and then rendered line by line like the
        // description.
        return renderLines(StringUtil.unwrap(lookup(Keys.URL)));
    }

    public String renderTime(boolean compareStartTime)
    {
        // When option strings[99] is off, tags are stripped from the formatted time without
        // encoding. When it is on, formatTime's output is returned as is.
        if (!context.options.isEnabled(strings[99]))
            return renderTimeEncoded(compareStartTime, false);
        else
            return formatTime(compareStartTime);
    }

    public String renderTimeEncoded(boolean compareStartTime, boolean encode)
    {
        // Tags are stripped before the optional filter, encode and decode steps, so markup never
        // reaches the encoder.
        String output = StringUtil.stripTags(formatTime(compareStartTime));
        // With encode set, the text is filtered (using isAllowed), HTML-encoded, and then decoded
        // again.
        if (encode)
            output = StringUtil.htmlDecode(HtmlEncoder.encode(TextUtil.filter(output, isAllowed(), true)));
        return output;
    }

    public String renderTag(String tagName)
    {
        return renderBlock(lookup(Keys.TAG), tagName);
    }

    public String renderBlock(String template, String tagName)
    {
        int start = template.indexOf("" + tagName + "");
        int end = template.indexOf(strings[36] + tagName + "");
        // Returns strings[34] plus the tag name when either marker is missing or the end marker
        // does not come after the start marker.
        if (start == -1 || end == -1 || start >= end)
            return strings[34] + tagName;
        template = template.substring(template.indexOf("", start) + 1, end);

        // The field list is built only when the block contains strings[41]. Each field adds three
        // pieces: its label, its number formatted by Numbers, and strings[37]. For example, three
        // fields give nine appended pieces.
        if (template.indexOf(strings[41]) != -1)
        {
            StringBuffer fieldList = new StringBuffer();
            for (int i = 0; i < getFieldCount(); i++)
            {
                TemplateField field = getField(i);
                fieldList.append(strings[40] + field.label + strings[39]);
                fieldList.append(strings[35] + Numbers.format(field.number) + strings[42]);
                fieldList.append(strings[37]);
            }
            template = Replacer.replace(template, strings[41], fieldList.toString());
        }

        // The base from getTemplateBase replaces strings[38] before processing, so any tags inside
        // the base are expanded as well.
        return processTemplate(Replacer.replace(template, strings[38], getTemplateBase()), true, 1);
    }

    public String getTemplateBase()
    {
        // Priority order: an explicit strings[5] property first, then both flags strings[4] and
        // strings[9] (which build a value around the owner), then flag strings[7], then
        // strings[2].
        if (hasProperty(strings[5]))
            return getProperty(strings[5]);
        else if (isFlagSet(strings[4]) && isFlagSet(strings[9]))
            return strings[8] + getOwner() + strings[3];
        else if (isFlagSet(strings[7]))
            return strings[6];
        else
            return strings[2];
    }

    public String renderDescription()
    {
        return renderLines(lookup(Keys.DESCRIPTION));
    }

    public String renderLines(String text)
    {
        // Cleaning needs option strings[44], and when option strings[46] is on it also needs
        // isAllowed. For example, 44 on, 46 on and a node that is not allowed gives clean set to
        // false.
        boolean clean = context.options.isEnabled(strings[44]) && (!context.options.isEnabled(strings[46]) || isAllowed());
        // strings[43] is turned into real newlines before processing, so line breaks exist when
        // the tags are expanded.
        return processTemplate(Replacer.replace(text, strings[43], "\n"), clean, context.options.getInt(strings[45]));
    }

    public String processTemplate(String template, boolean clean, int maxlength)
    {
        Throwable throwable;
        // A null template gives an empty string, so callers never have to check the result of
        // lookup.
        if (template == null)
            return "";
        try
        {
            template = StringUtil.clean(template);

            // Each step is guarded by indexOf, so a value's getter runs only when its tag occurs.
            // The order of steps matters, as some replacements insert tags that later steps
            // expand.
            if (template.indexOf(strings[67]) != -1)
                template = Replacer.replace(template, strings[67], getSuffix());
            if (template.indexOf(strings[88]) != -1)
                template = Replacer.replace(template, strings[88], StringUtil.truncate(formatTime(false), maxlength, clean));
            if (template.indexOf(strings[70]) != -1)
                template = Replacer.replace(template, strings[70], StringUtil.truncate(formatTime(true), maxlength, clean));
            if (template.indexOf(strings[73]) != -1)
                template = Replacer.replace(template, strings[73], StringUtil.truncate(getFormatted(), maxlength, clean));

            // the tag may carry a width argument, otherwise 25 is used
            while (template.indexOf(strings[86]) != -1)
            {
                int lim = 25;
                String tagname = strings[86];
                String after = template.substring(template.indexOf(tagname) + tagname.length());
                if (after.startsWith("") && (after.indexOf("") != -1))
                {
                    String limit = after.substring(1, after.indexOf(""));
                    try
                    {
                        lim = Integer.parseInt(limit);
                        tagname = strings[86] + "" + lim + "";
                    }
                    catch (Exception ignore)
                    {
                    }
                }
                template = Replacer.replace(template, tagname, StringUtil.fit(getContent(), lim, lim));
            }
            if (template.indexOf(strings[58]) != -1)
                template = Replacer.replace(template, strings[58], Numbers.format(getContent()));

            // the tag may carry one limit or a pair of limits
            while (template.indexOf(strings[78]) != -1)
            {
                int lim_min = -1, lim_max = -1;
                String tagname = strings[78];
                String after = template.substring(template.indexOf(tagname) + tagname.length());
                if (after.startsWith("") && (after.indexOf("") != -1))
                {
                    String limit = after.substring(1, after.indexOf(""));
                    try
                    {
                        int sep = limit.indexOf("");
                        if (sep != -1)
                        {
                            lim_min = Integer.parseInt(limit.substring(0, limit.indexOf("")).trim());
                            lim_max = Integer.parseInt(limit.substring(limit.indexOf("") + 1).trim());
                        }
                        else
                            lim_min = lim_max = Integer.parseInt(limit);
                        tagname = strings[78] + "" + limit + "";
                    }
                    catch (Exception ignore)
                    {
                    }
                }
                // The whole form found in this pass is replaced everywhere. A template mixing
                // forms therefore needs one pass per distinct form.
                template = Replacer.replace(template, tagname, StringUtil.fit(getDisplay().getLabel(), lim_min, lim_max));
            }

            try
            {
                // Each pass reads the number after the first strings[76] and replaces only that
                // occurrence with Labels.forIndex. A non-numeric key or any other failure ends the
                // loop silently and leaves later occurrences in the text.
                while (template.indexOf(strings[76]) != -1)
                {
                    int index = template.indexOf(strings[76]) + 8;
                    String key = template.substring(index, template.indexOf("", index));
                    int i = Integer.parseInt(key);
                    template = Replacer.replaceOnce(template, strings[76] + key + "", Labels.forIndex(i));
                }
            }
            catch (Exception ignore)
            {
            }

            if (template.indexOf(strings[68]) != -1)
                template = Replacer.replace(template, strings[68], getHeader());
            if (template.indexOf(strings[71]) != -1)
                template = Replacer.replace(template, strings[71], StringUtil.truncate(getDefaultText(), maxlength, clean));
            // strings[60] becomes either the strings[77] tag or the strings[61] tag, depending on
            // flag strings[83]. Both of those are expanded right after this, so moving this step
            // below them would leave a raw tag in the output.
            if (template.indexOf(strings[60]) != -1)
                template = Replacer.replace(template, strings[60], isFlagSet(strings[83]) ? strings[77] : strings[61]);
            if (template.indexOf(strings[61]) != -1)
                template = Replacer.replace(template, strings[61], StringUtil.truncate(getLabel(), maxlength, clean));
            if (template.indexOf(strings[77]) != -1)
                template = Replacer.replaceValue(template, strings[77], getProperty(strings[83], ""));
            if (template.indexOf(strings[74]) != -1)
            {
                // A start time of 0 inserts the strings[81] tag, which the next step expands to
                // the date. Otherwise the elapsed time is inserted: a start 90 seconds ago passes
                // 90000 ms to Durations.format.
                if (getStartTime() == 0)
                    template = Replacer.replace(template, strings[74], strings[81]);
                else
                    template = Replacer.replace(template, strings[74],
                            strings[53] + Durations.format(System.currentTimeMillis() - getStartTime(), 1) + "");
            }
            if (template.indexOf(strings[81]) != -1)
                template = Replacer.replace(template, strings[81], StringUtil.truncate(getDate(true), maxlength, clean));
            if (template.indexOf(strings[66]) != -1)
                template = Replacer.replaceValue(template, strings[66], getNotes());
            if (template.indexOf(strings[65]) != -1)
                template = Replacer.replaceValue(template, strings[65], getSource());
            if (template.indexOf(strings[64]) != -1)
                template = Replacer.replaceValue(template, strings[64], getComment());
            // Non-public nodes show the message under strings[69] instead of the strings[56]
            // property.
            if (template.indexOf(strings[55]) != -1)
                template = Replacer.replaceValue(template, strings[55],
                        !isPublic() ? Messages.getString(strings[69]) : getProperty(strings[56]));
            if (template.indexOf(strings[75]) != -1)
                template = Replacer.replaceValue(template, strings[75], getProperty(strings[63], Messages.getString(strings[54])));
            if (template.indexOf(strings[62]) != -1)
                template = Replacer.replaceValue(template, strings[62], getSignature());
            if (template.indexOf(strings[87]) != -1)
                template = Replacer.replaceValue(template, strings[87], getTitle());
            if (template.indexOf(strings[59]) != -1)
                template = Replacer.replaceValue(template, strings[59],
                        !isFlagSet(strings[51]) ? Messages.getString(strings[54]) : getGroup());
            if (template.indexOf(strings[84]) != -1)
                template = Replacer.replaceValue(template, strings[84],
                        !hasOwner() ? Messages.getString(strings[80]) : getOwner());
            if (template.indexOf(strings[85]) != -1)
                template = Replacer.replace(template, strings[85], hasIcon() ? StringUtil.wrap(IconLoader.loadIcon(strings[82])) : "");
            // strings[49] is removed everywhere as the last replacement, before Replacer.compact.
            template = Replacer.replace(template, strings[49], "");
            return Replacer.compact(template);
        }
        catch (Throwable t)
        {
            throwable = t;
        }
        // The printed template is the partly processed text as it stood when the failure happened,
        // not the caller's original.
        System.err.println(strings[50] + this + "");
        System.err.println(strings[72] + getProperty(strings[52]));
        System.err.println(strings[57] + template);
        System.err.println(strings[48]);
        throwable.printStackTrace();
        // The fallback strings[79] is returned instead of partial output.
        return strings[79];
    }

    public void applyOption(String name, String value)
    {
        // Names that match none of the branches are ignored. Only the last branch converts the
        // value to a boolean flag under strings[95]; the others pass the text to a setter.
        if (name.equals(strings[93]))
            setHeader(value);
        else if (name.equals(strings[96]))
            setFooter(value);
        else if (name.equals(strings[92]))
            setLimit(value);
        else if (name.equals(strings[94]))
            setPrefix(value);
        else if (name.equals(strings[91]))
            setFlag(strings[95], value.equalsIgnoreCase(""));
    }

    public String renderEntry(TemplateEntry entry, String prefix, String suffix, boolean timeOnly, int maxlength)
    {
        Date target_date = entry.getDate();
        String text = entry.getText();
        // A marked entry loses everything up to and including its first space: "* hello" becomes
        // "hello". With no space, indexOf gives -1, so the whole text is kept.
        if (entry.isMarked())
            text = text.substring(text.indexOf(" ") + 1);
        // A local entry drops its first three characters and its last one, then gets the current
        // formatted time and a space in front. A 10-character text keeps characters 3 to 8. Text
        // shorter than 4 characters makes substring throw.
        if (entry.isLocal())
            text = formatTime(true) + " " + text.substring(3, text.length() - 1);
        // The text is link-resolved against this node, passed through entry.getResolved, and
        // encoded within maxlength. The prefix is used only to set swap: swap is true when the
        // prefix does not contain the suffix.
        return formatEntry(target_date, HtmlEncoder.encodeLimited(entry.getResolved(LinkResolver.resolve(text, this, context)), maxlength),
                suffix, !Replacer.contains(prefix, suffix), timeOnly, maxlength);
    }

    public String formatEntry(Date target_date, String text, String suffix, boolean swap, boolean timeOnly, int maxlength)
    {
        String template = lookup(Keys.FORMAT);
        // The swap flag decides which tag pair is swapped singly and which pair is swapped with
        // swapAll.
        if (swap)
            template = Replacer.swapAll(Replacer.swap(template, strings[104], strings[103]), strings[106], strings[105]);
        else
            template = Replacer.swapAll(Replacer.swap(template, strings[106], strings[105]), strings[104], strings[103]);

        String time;
        // Newlines are removed from the format template before time values are inserted.
        template = Replacer.replace(template, "\n", "");
        // A date that is not today, with timeOnly false, gets the date and time. For example,
        // yesterday gives dateFormat, a space, then timeFormat in place of strings[108], and the
        // short time form in place of strings[100]. Today's entries, or timeOnly requests, get
        // only the time.
        if (!timeOnly && !DateUtil.isToday(target_date))
        {
            time = Replacer.replace(Replacer.replace(template, strings[108],
                    DateUtil.dateFormat.format(target_date) + " " + DateUtil.timeFormat.format(target_date)), strings[100],
                    DateUtil.dateFormat.format(target_date) + " " + DateUtil.shortTimeFormat.format(target_date));
        }
        else
        {
            time = Replacer.replace(
                    Replacer.replace(template, strings[108], DateUtil.timeFormat.format(target_date)), strings[100],
                    DateUtil.shortTimeFormat.format(target_date));
        }

        // The entry text and suffix are inserted after processTemplate. This keeps processTemplate
        // from expanding tags that happen to appear inside the entry text.
        String processed = processTemplate(time, true, maxlength);
        return Replacer.replace(
                Replacer.replace(Replacer.replace(processed, strings[102], " "), strings[107], suffix), strings[101],
                text);
    }

    static
    {
        // Sized for indices 0 to 108. The second static block reads from this table, and Java runs
        // static blocks in textual order, so this block must stay first.
        strings = new String[109];
        DATE_TAG = decodeChars(xorChars(""));
        EMPTY_TAG = decodeChars(xorChars(""));
        DEFAULT_CODE = decodeChars(xorChars(""));
        strings[0] = decodeChars(xorChars(""));
        strings[1] = decodeChars(xorChars(""));
        strings[2] = decodeChars(xorChars(""));
        strings[3] = decodeChars(xorChars(""));
        strings[4] = decodeChars(xorChars(""));
        strings[5] = decodeChars(xorChars(""));
        strings[6] = decodeChars(xorChars(""));
        strings[7] = decodeChars(xorChars(""));
        strings[8] = decodeChars(xorChars(""));
        strings[9] = decodeChars(xorChars(""));
        strings[10] = decodeChars(xorChars(""));
        strings[11] = decodeChars(xorChars(""));
        strings[12] = decodeChars(xorChars(""));
        strings[13] = decodeChars(xorChars(""));
        strings[14] = decodeChars(xorChars(""));
        strings[15] = decodeChars(xorChars(""));
        strings[16] = decodeChars(xorChars(""));
        strings[17] = decodeChars(xorChars(""));
        strings[18] = decodeChars(xorChars(""));
        strings[19] = decodeChars(xorChars(""));
        strings[20] = decodeChars(xorChars(""));
        strings[21] = decodeChars(xorChars(""));
        strings[22] = decodeChars(xorChars(""));
        strings[23] = decodeChars(xorChars(""));
        strings[24] = decodeChars(xorChars(""));
        strings[25] = decodeChars(xorChars(""));
        strings[26] = decodeChars(xorChars(""));
        strings[27] = decodeChars(xorChars(""));
        strings[28] = decodeChars(xorChars(""));
        strings[29] = decodeChars(xorChars(""));
        strings[30] = decodeChars(xorChars(""));
        strings[31] = decodeChars(xorChars(""));
        strings[32] = decodeChars(xorChars(""));
        strings[33] = decodeChars(xorChars(""));
        strings[34] = decodeChars(xorChars(""));
        strings[35] = decodeChars(xorChars(""));
        strings[36] = decodeChars(xorChars(""));
        strings[37] = decodeChars(xorChars(""));
        strings[38] = decodeChars(xorChars(""));
        strings[39] = decodeChars(xorChars(""));
        strings[40] = decodeChars(xorChars(""));
        strings[41] = decodeChars(xorChars(""));
        strings[42] = decodeChars(xorChars(""));
        strings[43] = decodeChars(xorChars(""));
        strings[44] = decodeChars(xorChars(""));
        strings[45] = decodeChars(xorChars(""));
        strings[46] = decodeChars(xorChars(""));
        strings[47] = decodeChars(xorChars(""));
        strings[48] = decodeChars(xorChars(""));
        strings[49] = decodeChars(xorChars(""));
        strings[50] = decodeChars(xorChars(""));
        strings[51] = decodeChars(xorChars(""));
        strings[52] = decodeChars(xorChars(""));
        strings[53] = decodeChars(xorChars(""));
        strings[54] = decodeChars(xorChars(""));
        strings[55] = decodeChars(xorChars(""));
        strings[56] = decodeChars(xorChars(""));
        strings[57] = decodeChars(xorChars(""));
        strings[58] = decodeChars(xorChars(""));
        strings[59] = decodeChars(xorChars(""));
        strings[60] = decodeChars(xorChars(""));
        strings[61] = decodeChars(xorChars(""));
        strings[62] = decodeChars(xorChars(""));
        strings[63] = decodeChars(xorChars(""));
        strings[64] = decodeChars(xorChars(""));
        strings[65] = decodeChars(xorChars(""));
        strings[66] = decodeChars(xorChars(""));
        strings[67] = decodeChars(xorChars(""));
        strings[68] = decodeChars(xorChars(""));
        strings[69] = decodeChars(xorChars(""));
        strings[70] = decodeChars(xorChars(""));
        strings[71] = decodeChars(xorChars(""));
        strings[72] = decodeChars(xorChars(""));
        strings[73] = decodeChars(xorChars(""));
        strings[74] = decodeChars(xorChars(""));
        strings[75] = decodeChars(xorChars(""));
        strings[76] = decodeChars(xorChars(""));
        strings[77] = decodeChars(xorChars(""));
        strings[78] = decodeChars(xorChars(""));
        strings[79] = decodeChars(xorChars(""));
        strings[80] = decodeChars(xorChars(""));
        strings[81] = decodeChars(xorChars(""));
        strings[82] = decodeChars(xorChars(""));
        strings[83] = decodeChars(xorChars(""));
        strings[84] = decodeChars(xorChars(""));
        strings[85] = decodeChars(xorChars(""));
        strings[86] = decodeChars(xorChars(""));
        strings[87] = decodeChars(xorChars(""));
        strings[88] = decodeChars(xorChars(""));
        strings[89] = decodeChars(xorChars(""));
        strings[90] = decodeChars(xorChars(""));
        strings[91] = decodeChars(xorChars(""));
        strings[92] = decodeChars(xorChars(""));
        strings[93] = decodeChars(xorChars(""));
        strings[94] = decodeChars(xorChars(""));
        strings[95] = decodeChars(xorChars(""));
        strings[96] = decodeChars(xorChars(""));
        strings[97] = decodeChars(xorChars(""));
        strings[98] = decodeChars(xorChars(""));
        strings[99] = decodeChars(xorChars(""));
        strings[100] = decodeChars(xorChars(""));
        strings[101] = decodeChars(xorChars(""));
        strings[102] = decodeChars(xorChars(""));
        strings[103] = decodeChars(xorChars(""));
        strings[104] = decodeChars(xorChars(""));
        strings[105] = decodeChars(xorChars(""));
        strings[106] = decodeChars(xorChars(""));
        strings[107] = decodeChars(xorChars(""));
        strings[108] = decodeChars(xorChars(""));
    }

    static
    {
        // Each pair's first element is taken from the strings table filled above, which is why
        // this block comes after it.
        replacements = new String[][]{{ strings[67], decodeChars(xorChars("")) },
                { strings[88], decodeChars(xorChars("")) },
                { strings[70], decodeChars(xorChars("")) },
                { strings[73], decodeChars(xorChars("")) },
                { strings[86], decodeChars(xorChars("")) },
                { strings[58], decodeChars(xorChars("")) },
                { strings[78], decodeChars(xorChars("")) },
                { strings[68], decodeChars(xorChars("")) },
                { strings[71], decodeChars(xorChars("")) },
                { strings[60], decodeChars(xorChars("")) },
                { strings[61], decodeChars(xorChars("")) },
                { strings[77], decodeChars(xorChars("")) },
                { strings[74], decodeChars(xorChars("")) },
                { strings[81], decodeChars(xorChars("")) },
                { strings[66], decodeChars(xorChars("")) },
                { strings[65], decodeChars(xorChars("")) },
                { strings[64], decodeChars(xorChars("")) },
                { strings[55], decodeChars(xorChars("")) },
                { strings[75], decodeChars(xorChars("")) },
                { strings[62], decodeChars(xorChars("")) },
                { strings[87], decodeChars(xorChars("")) },
                { strings[59], decodeChars(xorChars("")) },
                { strings[84], decodeChars(xorChars("")) },
                { strings[85], decodeChars(xorChars("")) } };
    }

    // single-character constants carry an extra mask
    private static char[] xorChars(String str)
    {
        // The array is handed to decodeChars, which changes it in place. Strings longer than one
        // character pass through unchanged.
        char[] chars = str.toCharArray();
        if (chars.length == 1)
            chars[0] ^= 0x4e;
        return chars;
    }

    // unmasks a constant with a five-character rolling key
    private static String decodeChars(char[] chars)
    {
        // The key cycles through 'm', 126, 'X', '-' and 'N' by index modulo 5: index 7 gives 7 % 5
        // = 2, so 'X'. A one-character input has already been XORed with 0x4e and then gets 'm'
        // here. intern makes equal results share one String instance.
        for (int i = 0, len = chars.length; i < len; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 'm';
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 'X';
                    break;
                case 3:
                    key = '-';
                    break;
                default:
                    key = 'N';
            }
            chars[i] ^= key;
        }
        return new String(chars).intern();
    }
}
