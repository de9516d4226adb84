package app.session;

import app.sync.CachedPoint;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

import vk.Coordinator;

/**
 * A search session: the key searched and the session id it was bound under (the search counter's
 * value when it was set), its coordinator and the items shown. cachedPoint's counter is raised
 * when the key changes, so a key set for an older count is not taken (CheckSourceCoroutine 2);
 * changed tells that a new key was taken.
 */
public final class SessionModel {
    public final CachedPoint cachedPoint = new CachedPoint();
    public final Coordinator coordinator;
    public final MutableStateFlow<List<Object>> items = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
    public String key = "";
    public long sessionId;
    public boolean changed;

    public SessionModel(Coordinator coordinator) {
        this.coordinator = coordinator;
    }
}
