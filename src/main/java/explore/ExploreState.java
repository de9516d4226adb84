package explore;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

/**
 * Run state of an explore pass over the enabled sources; the pass waits on status before each
 * next source, so pausing holds it between sources.
 */
public final class ExploreState {
    public static final int RUNNING = 1;
    public static final int PAUSED = 2;

    public final MutableStateFlow<Integer> status = StateFlowKt.MutableStateFlow(RUNNING);
}
