package app.core.recent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import app.settings.PreferenceStore;

public class RecentListsTest {

    @Test
    public void listsAreReadFromAndWrittenToThePreferenceStore() {
        PreferenceStore.setInt("recent.lists", 2);
        PreferenceStore.store("recent.lists0", "G\nr0/tmp/x.png\np1/tmp/dir");
        PreferenceStore.store("recent.lists1", "Empty");
        RecentLists.load();
        RecentGroup group = RecentLists.getGroup(0);
        assertEquals("G", group.getName());
        assertTrue(group.getEntry(0).opensAsRequest());
        assertFalse(group.getEntry(0).isEnabled());
        assertTrue(group.getEntry(1).opensAsPage());
        assertTrue(group.getEntry(1).isEnabled());
        assertEquals(0, RecentLists.getGroup(1).getEntryCount());

        RecentLists.getGroup(1).addLeaf(group.getEntry(0));
        group.removeLeaf(group.getEntry(0));
        RecentLists.save();
        RecentLists.load();
        assertEquals("/tmp/dir", RecentLists.getGroup(0).getEntry(0).getPath());
        RecentEntry moved = RecentLists.getGroup(1).getEntry(0);
        assertTrue(moved instanceof OpenRequest);
        assertFalse(moved.isEnabled());
        assertEquals("x.png", moved.getName());
    }
}
