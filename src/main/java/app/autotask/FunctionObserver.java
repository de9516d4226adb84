/*
 * Adapts a Kotlin one-argument function to androidx.lifecycle.Observer, so a lambda can be used
 * wherever an Observer is required. onChanged passes each value straight to the function and
 * ignores what it returns. equals and hashCode both delegate to the function, which keeps them
 * consistent, so wrappers around the same function compare and hash alike in sets and maps.
 * getFunctionDelegate exposes the function, and that is what equals reads from the other wrapper.
 */
package app.autotask;

import kotlin.jvm.functions.Function1;

/**
 * Wraps one Function1 as both Observer and FunctionAdapter. The kind is stored, but every method behaves the
 * same for every kind value, so the kind never changes delivery, equality or hashing.
 */
public final class FunctionObserver implements androidx.lifecycle.Observer, kotlin.jvm.internal.FunctionAdapter {
    /**
     * This value is read at the top of each method but never changes the outcome. Any int,
     * including a negative one or one above 20, behaves exactly as 0 does.
     */
    public final int kind;
    /**
     * The function's own equals and hashCode decide this wrapper's equality and hash, so a
     * function with identity equality makes two wrappers equal only when they hold the same
     * instance.
     */
    public final Function1 function;

    public FunctionObserver(int kind, Function1 function) {
        this.kind = kind;
        this.function = function;
    }

    @Override
    public final void onChanged(Object obj) {
        int i = this.kind;
        Function1 function1 = this.function;
        // All 22 branches (cases 0 to 20 and default) make the same single call, so adding or
        // removing a case has no effect on delivery.
        switch (i) {
            case 0:
                function1.invoke(obj);
                break;
            case 1:
                function1.invoke(obj);
                break;
            case 2:
                function1.invoke(obj);
                break;
            case 3:
                function1.invoke(obj);
                break;
            case 4:
                function1.invoke(obj);
                break;
            case 5:
                function1.invoke(obj);
                break;
            case 6:
                function1.invoke(obj);
                break;
            case 7:
                function1.invoke(obj);
                break;
            case 8:
                function1.invoke(obj);
                break;
            case 9:
                function1.invoke(obj);
                break;
            case 10:
                function1.invoke(obj);
                break;
            case 11:
                function1.invoke(obj);
                break;
            case 12:
                function1.invoke(obj);
                break;
            case 13:
                function1.invoke(obj);
                break;
            case 14:
                function1.invoke(obj);
                break;
            case 15:
                function1.invoke(obj);
                break;
            case 16:
                function1.invoke(obj);
                break;
            case 17:
                function1.invoke(obj);
                break;
            case 18:
                function1.invoke(obj);
                break;
            case 19:
                function1.invoke(obj);
                break;
            case 20:
                function1.invoke(obj);
                break;
            default:
                // A kind outside 0 to 20 reaches default and still calls the function exactly
                // once.
                function1.invoke(obj);
                break;
        }
    }

    /**
     * Equality depends only on the wrapped function. The other object must implement both Observer
     * and FunctionAdapter, and its getFunctionDelegate() must equal this function. The kind is not compared, so wrappers of
     * different kinds around the same function are equal. A bare Function1 is never equal to a
     * wrapper, because it fails the instanceof checks. This lets a second wrapper built around the
     * same function match one that is already registered.
     */
    @Override
    public final boolean equals(Object obj) {
        int i = this.kind;
        Function1 function1 = this.function;
        // Every branch runs the same test, so the result never depends on which case is taken.
        switch (i) {
            case 0:
                // Both instanceof checks must pass before the cast, so a plain Observer that lacks
                // getFunctionDelegate gives false instead of throwing ClassCastException.
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    // This function's equals is the one that runs, taking the other wrapper's
                    // delegate as its argument. Example: wrappers of kind 0 and kind 7 around one
                    // lambda f evaluate f.equals(f), which is true.
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                // A null obj fails the first instanceof check and ends here with false.
                return false;
            case 1:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 2:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 3:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 4:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 5:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 6:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 7:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 8:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 9:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 10:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 11:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 12:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 13:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 14:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 15:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 16:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 17:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 18:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 19:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            case 20:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
            // An unlisted kind gives the same answer as case 0.
            default:
                if ((obj instanceof androidx.lifecycle.Observer) && (obj instanceof kotlin.jvm.internal.FunctionAdapter)) {
                    return function1.equals(((kotlin.jvm.internal.FunctionAdapter) obj).getFunctionDelegate());
                }
                return false;
        }
    }

    @Override
    public final kotlin.Function getFunctionDelegate() {
        int i = this.kind;
        return this.function;
    }

    @Override
    public final int hashCode() {
        int i = this.kind;
        Function1 function1 = this.function;
        // Example: a function whose hashCode is 42 gives 42 for kind 3, for kind 20 and for kind
        // 99 through default.
        switch (i) {
            case 0:
                return function1.hashCode();
            case 1:
                return function1.hashCode();
            case 2:
                return function1.hashCode();
            case 3:
                return function1.hashCode();
            case 4:
                return function1.hashCode();
            case 5:
                return function1.hashCode();
            case 6:
                return function1.hashCode();
            case 7:
                return function1.hashCode();
            case 8:
                return function1.hashCode();
            case 9:
                return function1.hashCode();
            case 10:
                return function1.hashCode();
            case 11:
                return function1.hashCode();
            case 12:
                return function1.hashCode();
            case 13:
                return function1.hashCode();
            case 14:
                return function1.hashCode();
            case 15:
                return function1.hashCode();
            case 16:
                return function1.hashCode();
            case 17:
                return function1.hashCode();
            case 18:
                return function1.hashCode();
            case 19:
                return function1.hashCode();
            case 20:
                return function1.hashCode();
            // Default covers every kind outside 0 to 20 with the same hash.
            default:
                return function1.hashCode();
        }
    }
}
