/*
 * Produces a new d1_2 on every invoke(). super receives the owner class, "<init>" and its
 * descriptor, and the static block discards the instance it creates.
 */
package app.util;

public final class NewInstanceFactory extends bq.k_2 implements aq.a_2 {
    public static final int ARITY;

    static {
        ARITY = 0;
        new NewInstanceFactory(0, d1_2.class, "<init>", "<init>()V", 0);
    }

    public NewInstanceFactory(int arity, Class owner, String name, String descriptor, int flags) {
        super(arity, owner, name, descriptor, flags);
    }

    @Override public final Object invoke() {
        return new d1_2();
    }
}
