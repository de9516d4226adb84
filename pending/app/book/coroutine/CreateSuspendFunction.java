package app.book.coroutine;

import kotlin.jvm.functions.Function1;

// Lambda 类，实现了 Function1 接口。
public final class CreateSuspendFunction extends rp.i_2 implements Function1 {
    public final int variant;

    /**
     * arity comes from the caller here, but every copy made by create uses 1.
     */
    public CreateSuspendFunction(int arity, pp.c continuation, int variant) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final pp.c create(pp.c continuation) {
        // Any variant above 2 is copied as 3.
        switch (this.variant) {
            case 0:
                return new CreateSuspendFunction(1, continuation, 0);
            case 1:
                return new CreateSuspendFunction(1, continuation, 1);
            case 2:
                return new CreateSuspendFunction(1, continuation, 2);
            default:
                return new CreateSuspendFunction(1, continuation, 3);
        }
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        pp.c continuation = (pp.c) obj;
        switch (variant) {
            case 0:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            case 1:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            case 2:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((CreateSuspendFunction) create(continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        switch (variant) {
            case 0:
                kp.a_2.e(obj);
                return unit;
            case 1:
                kp.a_2.e(obj);
                return unit;
            case 2:
                kp.a_2.e(obj);
                // Only variant 2 has a side effect. It passes c2.d_2.d() to BatchDelayReporter
                // after kp.a_2.e(obj) returns.
                BatchDelayReporter.report(c2.d_2.d());
                return unit;
            default:
                kp.a_2.e(obj);
                return unit;
        }
    }
}
