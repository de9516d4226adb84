/*
 * Ends the process with the given number's int value as exit status, so 1.9 becomes status 1.
 * System.exit does not return, so the throw runs only if it ever does.
 */
package app.util;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function1;

public final class ExitHandler2 extends Lambda implements Function1 {
    public static final ExitHandler2 INSTANCE = new ExitHandler2();

    public ExitHandler2() {
        super(1);
    }

    @Override
    public final Object invoke(Object obj) {
        System.exit(((Number) obj).intValue());
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
