package group;

/** A row of a group list: the key its title may be overridden under, and the entry it shows. */
public final class GroupItem {
    private final String key;
    private final Entry entry;

    public GroupItem(String key, Entry entry) {
        this.key = key;
        this.entry = entry;
    }

    public String getKey() {
        return key;
    }

    public Entry getEntry() {
        return entry;
    }

    /** What a row shows: its title. */
    public static final class Entry {
        private final String title;

        public Entry(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }
    }
}
