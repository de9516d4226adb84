package app.sync;

import app.sqlite.SqlConnection;

import io.legado.app.data.entities.BookGroup;

import kotlin.jvm.functions.Function1;

/**
 * kind picks the owner's cache that handles the groups: 0 inserts through groupsCache1, 1 passes
 * them to groupsCache2, any other value to groupsCache3.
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
        SqlConnection connection = (SqlConnection) obj;
        switch (this.kind) {
            case 0:
                ((EntityInserter) owner.groupsCache1).insertAll(connection, groups);
                return null;
            case 1:
                ((EntityWriter) owner.groupsCache2).handleAll(connection, groups);
                return null;
            default:
                ((EntityWriter) owner.groupsCache3).handleAll(connection, groups);
                return null;
        }
    }
}
