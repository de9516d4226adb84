package app.sync;

import androidx.sqlite.SQLiteConnection;

import io.legado.app.data.entities.BookGroup;

import kotlin.jvm.functions.Function1;

/**
 * kind picks the owner's cache that handles the groups: 0 inserts through groupsCache1, 1 passes
 * them to groupsCache2 (update), any other value to groupsCache3 (delete).
 */
public final class BookGroupSaveAction implements Function1 {
    public final BookGroup[] groups;
    public final int kind;
    public final BookGroupDaoWrapper owner;

    public BookGroupSaveAction(BookGroupDaoWrapper owner, BookGroup[] groups, int i) {
        this.kind = i;
        this.owner = owner;
        this.groups = groups;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        SQLiteConnection connection = (SQLiteConnection) obj;
        switch (this.kind) {
            case 0:
                ((InsertAdapter) owner.groupsCache1).insert(connection, groups);
                return null;
            case 1:
                ((DeleteOrUpdateAdapter) owner.groupsCache2).handleMultiple(connection, groups);
                return null;
            default:
                ((DeleteOrUpdateAdapter) owner.groupsCache3).handleMultiple(connection, groups);
                return null;
        }
    }
}
