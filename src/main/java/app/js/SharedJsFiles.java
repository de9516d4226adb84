package app.js;

import app.bottombar.LazyValueFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * Where the scripts shared between sources are kept: the "shareJs" cache folder (lazy value 27)
 * and the file streams over it (lazy value 28).
 */
public final class SharedJsFiles {
    public static final Lazy cacheDir = LazyKt.lazy(new LazyValueFactory(27));
    public static final Lazy streams = LazyKt.lazy(new LazyValueFactory(28));

    private SharedJsFiles() {
    }
}
