package ui;

/**
 * An entry of the reader menu configuration list: a menu item (KeyTitleEntry) or a zone divider.
 */
public interface MenuItemKey {
}
