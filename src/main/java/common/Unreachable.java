package common;

import kotlin.NoWhenBranchMatchedException;

/**
 * The else branch of an exhaustive when over an enum: reaching it means a value was added to the
 * enum without a branch for it.
 */
public final class Unreachable {
    private Unreachable() {
    }

    public static void fail() {
        throw new NoWhenBranchMatchedException();
    }
}
