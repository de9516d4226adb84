package lists;

import app.alert.AlertBuilder;
import app.remote.RemoteBookHelper;

import data.DatabasesKt;
import io.legado.app.data.entities.RssStar;
import io.legado.app.model.remote.RemoteBook;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The confirm button's action of a list row's dialog; the kind picks the action and what owner
 * and item are. Kind 0: the block of the favorites screen's "remove the star" alert (owner the
 * page fragment, item the RssStar): OK deletes the star. Kind 11: the remote book screen's "add to the bookshelf again" (owner a Context,
 * item the RemoteBook): the file is downloaded again and stored on the shelf.
 */
public final class ConfirmActions implements Function1<Object, Unit> {
    public final Object owner;
    public final int kind;
    public final Object item;

    public ConfirmActions(Object owner, int kind, Object item) {
        this.owner = owner;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public Unit invoke(Object value) {
        switch (kind) {
            case 0: {
                AlertBuilder builder = (AlertBuilder) value;
                RssStar star = (RssStar) item;
                builder.okButton(dialog -> {
                    ExecutorService executor = Executors.newSingleThreadExecutor();
                    executor.execute(() ->
                            DatabasesKt.getAppDb().getRssStarDao().deleteStar(star.getOrigin(), star.getLink()));
                    executor.shutdown();
                    return Unit.INSTANCE;
                });
                builder.cancelButton(null);
                return Unit.INSTANCE;
            }
            case 11:
                RemoteBookHelper.importBooks(new ArrayList<>(Collections.singletonList((RemoteBook) item)));
                return Unit.INSTANCE;
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
