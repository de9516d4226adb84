package app.content;

import kotlin.jvm.functions.Function1;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import kotlin.LazyKt;

import io.ktor.http.Headers;

public abstract class Part {
    public final Function1 handler;
    public final Lazy lazyHeaders$delegate;

    public final Headers message;


    public Part(final Headers message, final Function1 handler) {
        this.message = message;
        this.handler = handler;
        // Content-Disposition is parsed on first access. NONE means no locking, so first access
        // must not come from two threads at once.
        this.lazyHeaders$delegate = LazyKt.lazy(LazyThreadSafetyMode.NONE, new HeaderParser(this, 0));
        // The content type is parsed lazily as well, but the result is not kept.
        LazyKt.lazy(LazyThreadSafetyMode.NONE, new HeaderParser(this, 1));
    }
}
