/*
 * Stores the number at the start of the value selector's selected text in settings().numericValue
 * when an item is selected.
 */
package app.ui.options.listeners;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

final class SpinnerValueListener
        implements ItemListener {
    private final OptionsPanel owner;

    SpinnerValueListener(OptionsPanel panel) {
        this.owner = panel;
    }

    public void itemStateChanged(ItemEvent event) {
        boolean bl = OptionsPanel.skipChecks;
        int state = event.getStateChange();
        if (!bl) {
            if (state != 1) {
                return;
            }
            // A selectionState of 0 resets numericValue to 0 and skips parsing. With skipChecks,
            // the text is parsed at once without this check or the deselection filter.
            state = OptionsPanel.valueSelector(this.owner).selectionState();
        }
        if (bl) {
            String string = (String) OptionsPanel.valueSelector(this.owner).selectedValue();
            this.owner.settings().numericValue = Integer.parseInt(string.substring(0, string.indexOf(" ")));
        } else {
            if (state == 0) {
                this.owner.settings().numericValue = 0;
                if (!bl) return;
            }
            // The selected text starts with the number, followed by a space.
            String string = (String) OptionsPanel.valueSelector(this.owner).selectedValue();
            // Text "12 abc" stores 12. Text with no space makes substring throw
            // StringIndexOutOfBoundsException, and a non-numeric prefix makes parseInt throw
            // NumberFormatException.
            this.owner.settings().numericValue = Integer.parseInt(string.substring(0, string.indexOf(" ")));
        }
    }
}
