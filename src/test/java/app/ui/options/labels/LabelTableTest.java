/*
 * Checks LabelTable and NameTable lookups on a known key and on an unknown one, and the value each
 * lookup returns for an unknown key: null, 100, -1 or an empty string.
 */
package app.ui.options.labels;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class LabelTableTest {
    @Test
    public void labelLookups() {
        // The labels are emptied strings: "" is the known label, any other text is unknown.
        assertEquals("", LabelTable.lookupValue(""));
        assertNull(LabelTable.lookupValue("x"));
        assertEquals(0, LabelTable.typeOf(""));
        // An unknown text gets type 100 rather than a null or negative result.
        assertEquals(100, LabelTable.typeOf("x"));
        assertEquals(0, NameTable.indexOfName(""));
        assertEquals(-1, NameTable.indexOfName("x"));
        assertEquals("", NameTable.lookupAlias("x"));
        // The name that localizeName gives for null must be found again by findName.
        assertEquals("", NameTable.findName(NameTable.localizeName(null)));
        assertNull(NameTable.findName("x"));
    }
}
