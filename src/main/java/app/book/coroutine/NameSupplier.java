package app.book.coroutine;

import io.legado.app.help.RegexJsExtensions;
import kotlin.jvm.functions.Function0;

/**
 * Makes a value named after a replace rule; kind 0: the "java" object its scripts see
 * (RegexJsExtensions for the rule name).
 */
public final class NameSupplier implements Function0<Object> {
    public final String name;
    public final int kind;

    public NameSupplier(String name, int kind) {
        this.name = name;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        if (kind == 0) {
            return new RegexJsExtensions(name);
        }
        throw new IllegalArgumentException("unknown kind " + kind);
    }
}
