package app.book.coroutine;

import app.lazy.IdSupplier;

public abstract class RuleLazyHolder {

    public static final kp.k_2 ruleLazy;

    static {
        // This is created once, in the static initializer, and shared.
        ruleLazy = new kp.k_2(new IdSupplier(27));
    }
}
