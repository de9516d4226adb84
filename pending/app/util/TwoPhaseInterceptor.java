/*
 * Builds a d_2 over two phases, "before" then "call". Both are created once in the static
 * initializer and shared by every instance. The enabled flag is kept, handed to both trackers and
 * returned by h().
 */
package app.util;

import hi.b_2;

import si.d_2;
import si.g_2;

public final class TwoPhaseInterceptor extends d_2 {
    public static final g_2 BEFORE_PHASE;
    public static final g_2 CALL_PHASE;
    public final boolean enabled;
    public final b_2 beforeTracker;
    public final ii.b_2 callTracker;

    static {
        g_2 pipelinePhase = new g_2("before");
        BEFORE_PHASE = pipelinePhase;
        g_2 pipelinePhase2 = new g_2("call");
        CALL_PHASE = pipelinePhase2;
    }

    public TwoPhaseInterceptor(boolean enabled) {
        super(BEFORE_PHASE, CALL_PHASE);
        this.enabled = enabled;
        this.beforeTracker = new b_2(enabled);
        this.callTracker = new ii.b_2(enabled);
    }

    @Override
    public final boolean h() {
        return this.enabled;
    }
}
