/*
 * Serves as the one callback for three events of the skin assign activity, chosen by the action
 * code. Action 0 finishes the activity unless its view model is busy, and action 1 hands the event
 * to the back-press dispatcher. Any other code takes the argument as a SkinAssignResult: it
 * finishes on a loaded value, or shows a toast and reloads from the saved state when the list is
 * empty.
 */
package app.bottombar;

import android.os.Bundle;

import androidx.lifecycle.LifecycleOwnerKt;

import com.shp.novelassistant.R;

import app.book.coroutine.ToastUtils;
import app.skin.SkinAssignLoadLambda;

import io.legado.app.ui.config.BottomBarSkinAssignActivity;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class BottomBarSkinAssignCallback implements Function1 {
    public final int action;
    public final BottomBarSkinAssignActivity activity;

    public BottomBarSkinAssignCallback(BottomBarSkinAssignActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj) {
        BottomBarSkinAssignActivity activity = this.activity;
        switch (this.action) {
            case 0:
                if (!activity.getViewModel().isBusy) {
                    activity.finish();
                }
                return Unit.INSTANCE;
            case 1:
                activity.getOnBackPressedDispatcher().onBackPressed();
                return Unit.INSTANCE;
            default: {
                SkinAssignResult result = (SkinAssignResult) obj;
                Unit unit = Unit.INSTANCE;
                // A null result changes nothing and returns Unit.
                if (result != null) {
                    SkinAssignViewModel viewModel = activity.getViewModel();
                    // Both checks compare by identity, so only this exact result is cleared and a
                    // newer one held by the view model stays in place.
                    if (viewModel.pendingResult == result) {
                        viewModel.pendingResult = null;
                    }
                    if (viewModel.resultLiveData.getValue() == result) {
                        // postValue sets the null on the main thread later, not during this call.
                        viewModel.resultLiveData.postValue(null);
                    }
                    if (result.value != null) {
                        // The flag is set before finish() so that it is already true while the
                        // activity closes.
                        activity.resultDelivered = true;
                        activity.finish();
                    } else {
                        ToastUtils.toastRes(activity, R.string.bottom_bar_skin_invalid);
                        // nothing loaded yet: reload from the saved state
                        if (activity.items.isEmpty()) {
                            Bundle savedState = activity.savedState;
                            BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                                    new SkinAssignLoadLambda(activity, savedState, null));
                        }
                    }
                }
                return unit;
            }
        }
    }
}
