/*
 * Passes a stored scope and a stored Throwable to m0.e_2.b when run, and kind picks the shapes.
 * Kind 0 expects an si.e_2 scope and uses the call in its field c with a ChannelIOException. Any
 * other kind treats the scope itself as a vh.c. invoke builds a fresh instance for the given
 * continuation through create and runs its body at once.
 */
package app.util;

import io.ktor.util.cio.ChannelIOException;

import kotlin.jvm.functions.Function1;

public final class ChannelErrorHandler extends rp.i_2 implements Function1 {
    public final int kind;
    public final tq.z_2 scope;
    public final Throwable cause;

    public ChannelErrorHandler(tq.z_2 scope, Throwable cause, pp.c continuation, int kind) {
        super(1, continuation);
        this.kind = kind;
        this.scope = scope;
        this.cause = cause;
    }

    @Override
    public final pp.c create(pp.c continuation) {
        switch (this.kind) {
            case 0:
                // create copies scope, cause and kind into the new instance; these casts fail at
                // this point if the stored scope or cause does not match the kind.
                return new ChannelErrorHandler((si.e_2) this.scope, (ChannelIOException) this.cause, continuation, 0);
            default:
                return new ChannelErrorHandler((vh.c) this.scope, this.cause, continuation, 1);
        }
    }

    @Override
    public final Object invoke(Object obj) {
        int kind = this.kind;
        kp.v_2 unit = kp.v_2.a;
        switch (kind) {
            case 0:
                ((ChannelErrorHandler) create((pp.c) obj)).invokeSuspend(unit);
                return unit;
            default:
                ((ChannelErrorHandler) create((pp.c) obj)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int kind = this.kind;
        kp.v_2 unit = kp.v_2.a;
        switch (kind) {
            case 0:
                kp.a_2.e(obj);
                si.e_2 context = (si.e_2) this.scope;
                m0.e_2.b(context.c.u().X, context.c, (ChannelIOException) this.cause);
                return unit;
            default:
                kp.a_2.e(obj);
                vh.c call = (vh.c) this.scope;
                m0.e_2.b(call.u().X, call, this.cause);
                return unit;
        }
    }
}
