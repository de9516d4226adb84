package dao;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/** The group names of group columns (book sources, RSS sources, replace rules: comma lists). */
public final class BookSourceGroups {
    private BookSourceGroups() {
    }

    /** Each group named in the columns once, sorted. */
    public static List<String> deal(List<String> columns) {
        TreeSet<String> groups = new TreeSet<>();
        for (String column : columns) {
            groups.addAll(split(column));
        }
        return new ArrayList<>(groups);
    }

    /** A group column with group added to it (or removed from it). */
    public static String edit(String column, String group, boolean add) {
        List<String> groups = split(column);
        groups.remove(group);
        if (add) {
            groups.add(group);
        }
        return String.join(",", groups);
    }

    private static List<String> split(String column) {
        List<String> groups = new ArrayList<>();
        if (column != null) {
            for (String part : column.split("[,;，]")) {
                String group = part.trim();
                if (!group.isEmpty() && !groups.contains(group)) {
                    groups.add(group);
                }
            }
        }
        return groups;
    }
}
