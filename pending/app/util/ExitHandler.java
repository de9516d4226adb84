package app.util;

import kotlin.jvm.functions.Function1;

/**
 * Single shared function that ends the process with the given exit status.
 */
public final class ExitHandler extends bq.a_2 implements Function1 {
    public static final ExitHandler INSTANCE = new ExitHandler();

    @Override
    public final Object invoke(Object status) {
        // The argument must be a Number. Only its int value is used as the exit code.
        int code = ((Number)status).intValue();
        System.exit(code);
        // System.exit never returns. This throw only gives the method a way to end that still
        // satisfies the Object return type.
        throw new RuntimeException("System.exit returned normally, while it was supposed to halt JVM.");
    }
}
