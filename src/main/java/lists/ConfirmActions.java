package lists;

import android.content.DialogInterface;

import app.remote.RemoteBookHelper;

import io.legado.app.model.remote.RemoteBook;

import java.util.ArrayList;
import java.util.Collections;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The confirm button's action of a list row's dialog; the kind picks the action and what owner
 * and item are. Kind 11: the remote book screen's "add to the bookshelf again" (owner a Context,
 * item the RemoteBook): the file is downloaded again and stored on the shelf.
 */
public final class ConfirmActions implements Function1<DialogInterface, Unit> {
    public final Object owner;
    public final int kind;
    public final Object item;

    public ConfirmActions(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Unit invoke(DialogInterface dialog) {
        switch (kind) {
            case 11:
                RemoteBookHelper.importBooks(new ArrayList<>(Collections.singletonList((RemoteBook) item)));
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
