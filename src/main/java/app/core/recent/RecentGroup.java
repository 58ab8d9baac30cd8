/*
 * Keeps a group's name and its entries in insertion order. The constructor is package-private, so
 * only this package creates groups, as RecentLists does.
 */
package app.core.recent;

import java.util.ArrayList;
import java.util.List;

/**
 * A named group of saved entries.
 */
public class RecentGroup {

    private final String name;
    private final List<RecentEntry> entries = new ArrayList<RecentEntry>();

    RecentGroup(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public RecentEntry getEntry(int index) {
        return entries.get(index);
    }

    public void addLeaf(RecentEntry entry) {
        entries.add(entry);
    }

    /**
     * Removes the first matching entry. RecentEntry does not override equals, so entries match
     * only by identity.
     */
    public void removeLeaf(RecentEntry entry) {
        entries.remove(entry);
    }
}
