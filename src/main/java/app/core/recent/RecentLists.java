package app.core.recent;

import java.util.ArrayList;
import java.util.List;

import app.settings.PreferenceStore;

/**
 * The saved lists: groups of entries, kept in the preferences store. Each group is stored
 * under its own key as lines: the group name, then one line per entry (kind, enabled flag, path).
 */
public class RecentLists {

    private static final String KEY = "recent.lists";
    private static List<RecentGroup> groups;

    public static int getGroupCount() {
        return groups().size();
    }

    public static RecentGroup getGroup(int index) {
        return groups().get(index);
    }

    private static List<RecentGroup> groups() {
        if (groups == null) load();
        return groups;
    }

    /**
     * Reads the lists from the preferences store.
     */
    public static void load() {
        groups = new ArrayList<RecentGroup>();
        for (int i = 0; i < PreferenceStore.getInt(KEY, 0); i++) {
            String[] lines = PreferenceStore.getString(KEY + i, "").split("\n");
            RecentGroup group = new RecentGroup(lines[0]);
            for (int j = 1; j < lines.length; j++) {
                if (lines[j].length() < 2) continue;
                String path = lines[j].substring(2);
                RecentEntry entry = lines[j].charAt(0) == 'r' ? new OpenRequest(path) : new RecentEntry(path);
                entry.enabled = lines[j].charAt(1) == '1';
                group.addLeaf(entry);
            }
            groups.add(group);
        }
    }

    /**
     * Writes the lists to the preferences store.
     */
    public static void save() {
        List<RecentGroup> list = groups();
        PreferenceStore.setInt(KEY, list.size());
        for (int i = 0; i < list.size(); i++) {
            RecentGroup group = list.get(i);
            StringBuilder text = new StringBuilder(group.getName());
            for (int j = 0; j < group.getEntryCount(); j++) {
                RecentEntry entry = group.getEntry(j);
                text.append('\n').append(entry.opensAsRequest() ? 'r' : 'p').append(entry.enabled ? '1' : '0')
                        .append(entry.getPath());
            }
            PreferenceStore.store(KEY + i, text.toString());
        }
    }
}
