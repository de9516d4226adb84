package app.lazy;

import app.book.coroutine.MainThreadUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import kotlin.jvm.functions.Function0;

/**
 * Creates the app's shared lazily-built values; the kind picks which.
 */
public final class IdSupplier implements Function0<Object> {
    /** The compact JSON mapper (JsonUtils.compactMapper). */
    public static final int COMPACT_MAPPER = 16;
    /** The indented JSON mapper (JsonUtils.prettyMapper). */
    public static final int PRETTY_MAPPER = 17;
    /** The mapper for lists (JsonUtils.listMapper). */
    public static final int LIST_MAPPER = 18;
    /** The main-thread handler (MainThreadUtils.mainHandlerLazy). */
    public static final int MAIN_HANDLER = 19;

    public final int kind;

    public IdSupplier(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        switch (kind) {
            case COMPACT_MAPPER:
            case LIST_MAPPER:
                return new Gson();
            case PRETTY_MAPPER:
                return new GsonBuilder().setPrettyPrinting().create();
            case MAIN_HANDLER:
                return MainThreadUtils.createMainHandler();
            default:
                throw new IllegalArgumentException("unknown kind " + kind);
        }
    }
}
