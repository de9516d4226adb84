package model;

import app.factory.LazyFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Names a book source by its key; the source itself is read from the database once asked for
 * (app.factory.LazyFactory mode 13; none for a null key).
 */
public class SourceRef {
    public final String sourceKey;
    public final Lazy source = LazyKt.lazy(new LazyFactory(this, 13));

    public SourceRef(String sourceKey) {
        this.sourceKey = sourceKey;
    }
}
