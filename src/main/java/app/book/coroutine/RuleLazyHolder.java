/*
 * Holds one Lazy built from IdSupplier(27); the value is created on the first getValue() call.
 */
package app.book.coroutine;

import app.lazy.IdSupplier;
import kotlin.Lazy;
import kotlin.LazyKt;

public abstract class RuleLazyHolder {

    public static final Lazy ruleLazy;

    static {
        ruleLazy = LazyKt.lazy(new IdSupplier(27));
    }
}
