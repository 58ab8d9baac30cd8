/*
 * Base class for a label with a name and an optional alias, whose subclass supplies the
 * replacement text. The static enabled flag decides whether name substitution happens and how the
 * alias is resolved.
 */
package app.format;

import app.text.Replacer;
import app.i18n.Messages;

public abstract class AbstractLabel {
  private String name;
  private String alias;

  public AbstractLabel(String name) {
    this(name, null);
  }

  /**
   * The replacement is made only while enabled is false and the name occurs in original; otherwise
   * original comes back unchanged.
   */
  public String replaceName(String original) {
    if (!AbstractLabel.enabled) {
      if (original.indexOf(name) != -1) {
        return Replacer.replace(original, name, getReplacement());
      }
    }

    return original;
  }

  public abstract String getReplacement();

  public AbstractLabel(String name, String alias) {
    this.name = name;
    this.alias = alias;
  }

  public String getAlias() {
    if (AbstractLabel.enabled) {
      return alias;
    } else {
      // With enabled false and no alias, the name is used; an alias is looked up as a Messages
      // key.
      if (alias == null) return name;
    }

    return Messages.getString(alias);
  }

  public static boolean enabled = false;
}
