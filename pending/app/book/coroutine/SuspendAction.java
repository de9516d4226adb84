package app.book.coroutine;

// Lambda 类，实现了 aq.o_2 接口。
public final class SuspendAction extends rp.i_2 implements aq.o_2 {
    public final int variant;
    public final cr.i_2 job;

    /**
     * Superclass arity 2 matches the two-argument invoke. Variant picks the branch and is carried
     * into every copy.
     */
    public SuspendAction(cr.i_2 job, pp.c continuation, int variant) {
        super(2, continuation);
        this.variant = variant;
        this.job = job;
    }

    @Override
    public final pp.c create(Object obj, pp.c continuation) {
        int variant = this.variant;
        cr.i_2 job = this.job;
        // Any variant other than 0 is copied as 1. Each copy shares the same job.
        switch (variant) {
            case 0:
                return new SuspendAction(job, continuation, 0);
            default:
                return new SuspendAction(job, continuation, 1);
        }
    }

    @Override // aq.o_2
    public final Object invoke(Object obj, Object continuationObj) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        pp.c continuation = (pp.c) continuationObj;
        switch (variant) {
            case 0:
                ((SuspendAction) create(obj, continuation)).invokeSuspend(unit);
                return unit;
            default:
                ((SuspendAction) create(obj, continuation)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int variant = this.variant;
        kp.v_2 unit = kp.v_2.a;
        // The job field is typed cr.i_2 but is read here as cr.h_2. job.d() runs only after
        // kp.a_2.e(obj) returns.
        cr.h_2 job = this.job;
        switch (variant) {
            case 0:
                kp.a_2.e(obj);
                job.d();
                return unit;
            default:
                kp.a_2.e(obj);
                job.d();
                return unit;
        }
    }
}
