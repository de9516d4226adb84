/*
 * Runs an explore kind's action when its view is tapped. A press marks the view selected, and
 * release or cancel clears it. Every event is consumed. On release, a tap within 200 ms of the
 * adapter's last recorded click is dropped. Otherwise the time is recorded, and a kind with a
 * non-blank action gets an ExploreActionCoroutine launched on the IO dispatcher in the adapter
 * callback's scope.
 */
package ui.explore.listener;

import explore.ExploreAdapter;

import android.view.MotionEvent;
import android.view.View;

import io.legado.app.data.entities.rule.ExploreKind;

import kotlinx.coroutines.BuildersKt;

public final class ExploreActionTouchListener implements View.OnTouchListener  {

    public final ExploreAdapter adapter;
    public final ExploreKind exploreKind;
    public final String key;
    public final kotlin.Lazy bookSourceLazy;
    public final kotlin.Lazy infoMapLazy;
    public final kotlin.Lazy jsExtensionsLazy;

    public ExploreActionTouchListener(ExploreKind exploreKind, String key, kotlin.Lazy bookSourceLazy, kotlin.Lazy infoMapLazy, kotlin.Lazy jsExtensionsLazy, ExploreAdapter adapter) {
        this.adapter = adapter;
        this.exploreKind = exploreKind;
        this.key = key;
        this.bookSourceLazy = bookSourceLazy;
        this.infoMapLazy = infoMapLazy;
        this.jsExtensionsLazy = jsExtensionsLazy;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The codes are the MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL. Any other code, such as a move, is consumed with no change.
        if (action != 0) {
            if (action != 1) {
                if (action != 3) {
                    return true;
                }
                view.setSelected(false);
                return true;
            }
            view.setSelected(false);
            long currentTimeMillis = System.currentTimeMillis();
            ExploreAdapter adapter = this.adapter;
            // ignore taps that follow the previous one within 200 ms
            if (currentTimeMillis - adapter.lastClickTime < 200) {
                return true;
            }
            // The click time lives on the adapter, and the kind touch listener writes it too, so
            // one debounce covers taps on either kind of view.
            adapter.lastClickTime = currentTimeMillis;
            String kindAction = this.exploreKind.getAction();
            // The action is read at tap time, and a null one, or a blank one, ends the tap.
            if (kindAction == null || kotlin.text.StringsKt.isBlank(kindAction)) {
                return true;
            }
            BuildersKt.launch(adapter.callBack.getScope(), kotlinx.coroutines.Dispatchers.getIO(), kotlinx.coroutines.CoroutineStart.DEFAULT, new ExploreActionCoroutine(adapter, kindAction, this.key, this.bookSourceLazy, this.infoMapLazy, this.jsExtensionsLazy, null, 1));
            return true;
        }
        view.setSelected(true);
        return true;
    }
}
