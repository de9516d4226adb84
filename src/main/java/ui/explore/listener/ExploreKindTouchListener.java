/*
 * Opens an explore kind when its view is tapped. A press marks the view selected, release or
 * cancel clears it, and every event is consumed. On release, a tap within 200 ms of the adapter's
 * last click is dropped. Otherwise, a kind with a non-blank url is opened through the adapter
 * callback with the source url, title and url. If the title starts with "ERROR:", the url is
 * instead shown in a dialog on the view's activity.
 */
package ui.explore.listener;

import android.view.MotionEvent;
import android.view.View;

import app.book.coroutine.FragmentUtils;
import app.book.coroutine.ImageUtils;

import dialog.HighlightSpans;
import explore.ExploreAdapter;

import io.legado.app.data.entities.rule.ExploreKind;

public final class ExploreKindTouchListener implements View.OnTouchListener  {

    public final ExploreAdapter adapter;
    public final ExploreKind exploreKind;
    public final String sourceUrl;

    public ExploreKindTouchListener(ExploreAdapter adapter, ExploreKind exploreKind, String sourceUrl) {
        this.adapter = adapter;
        this.exploreKind = exploreKind;
        this.sourceUrl = sourceUrl;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // The codes are the MotionEvent constants: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is
        // ACTION_CANCEL. Other codes are consumed with no change.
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
            // This is the same adapter field the action touch listener uses, so the debounce is
            // shared between both.
            adapter.lastClickTime = currentTimeMillis;
            ExploreKind exploreKind = this.exploreKind;
            String url = exploreKind.getUrl();
            // A null url ends the tap without any action, as does one flagged by isBlank.
            if (url == null || kotlin.text.StringsKt.isBlank(url)) {
                return true;
            }
            // The prefix test is case-sensitive because ignoreCase is false, so a title starting
            // "error:" is opened like any other.
            if (!kotlin.text.StringsKt.startsWith(exploreKind.getTitle(), "ERROR:", false)) {
                adapter.callBack.openExplore(this.sourceUrl, exploreKind.getTitle(), url);
                return true;
            }
            androidx.appcompat.app.AppCompatActivity activity = ImageUtils.findActivity(view);
            // A view that no activity hosts gets no dialog, and the tap still counts as handled.
            if (activity == null) {
                return true;
            }
            FragmentUtils.showDialogFragment(activity, new HighlightSpans("ERROR", url, 60));
            return true;
        }
        view.setSelected(true);
        return true;
    }
}
