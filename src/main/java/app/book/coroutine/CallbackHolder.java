/*
 * Mutable holder of three callbacks and an enabled flag; the fields start as null and false.
 */
package app.book.coroutine;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;

// 持有回调函数的容器。
public final class CallbackHolder {
    public Function1 onSuccess;
    public Function1 onError;
    public Function2 onComplete;
    public boolean enabled;
}
