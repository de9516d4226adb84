/*
 * Shared one-argument function that halts the JVM, using its Number argument's intValue() as the
 * exit status; any other argument fails the cast.
 */
package app.util;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class ExitHandler extends Lambda<Object> implements Function1<Object, Object> {
    public static final ExitHandler INSTANCE = new ExitHandler();

    private ExitHandler() {
        super(1);
    }

    @Override
    public final Object invoke(Object status) {
        int code = ((Number)status).intValue();
        System.exit(code);
        // Reached only if System.exit returns; it satisfies the return type.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
