package reader;

/**
 * A reader action named by its menu key ("chapterList", "replaceRule", "search", "readAloud",
 * "autoPage", "bookmark", "theme", "moreConfig"); ReadBookActivity.applyReadAction runs it as the
 * reader's menu does.
 */
public final class ReadAction {
    public final String key;

    public ReadAction(String key) {
        this.key = key;
    }
}
