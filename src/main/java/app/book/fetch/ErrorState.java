/*
 * Failure case of BookTocResult carrying a throwable, printed as Error(throwable=...), with its
 * hash taken from the throwable.
 */
package app.book.fetch;

import kotlin.jvm.internal.Intrinsics;

/**
 * 错误状态——附带异常信息。
 */
public final class ErrorState implements BookTocResult {
    public final Throwable throwable;

    public ErrorState(Throwable throwable) {
        this.throwable = throwable;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof ErrorState)) {
            return false;
        } else {
            ErrorState other = (ErrorState) o;
            // areEqual treats two nulls as equal and otherwise calls equals; Throwable keeps
            // identity equality, so separate exceptions with the same message differ.
            return Intrinsics.areEqual(this.throwable, other.throwable);
        }
    }

    @Override
    public final int hashCode() {
        return this.throwable.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(throwable=" + this.throwable + ")";
    }
}
