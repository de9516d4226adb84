package app.booksource.edit;

import entity.BookSourceItem;

/** What a tap or long press on a source field that cannot be edited in place does with the field. */
public interface CodeItemAction {
    void invoke(BookSourceItem item);
}
