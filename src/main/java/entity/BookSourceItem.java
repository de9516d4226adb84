package entity;

/**
 * One editable field of the source editor: the field key, its current text and the string
 * resource shown as the field's hint. value follows the edit box as the user types.
 */
public final class BookSourceItem {
    public final String key;
    public String value;
    public final int hint;

    public BookSourceItem(String key, String value, int hint) {
        this.key = key;
        this.value = value;
        this.hint = hint;
    }
}
