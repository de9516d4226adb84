/*
 * A single Function0 stands in for many ReadBookActivity actions and factories, chosen by the id
 * passed in. Ids 0, 2, 3, 4, 5 and 6 build and return a new object: a runnable, helper, delegate,
 * popup or timer. The other ids perform a side effect and return Unit.INSTANCE. The timers from
 * ids 5 and 6 hold a further ReadBookAction with id 11 or 14, which turns the page forward or
 * back.
 */
package app.reader2;

import com.shp.novelassistant.R;

import app.book.coroutine.AppState;
import app.book.coroutine.BackoffTimer;
import app.book.coroutine.ToastUtils;
import app.lambda.ReadBookController;

import config.AppConfig;

import helper.ReadBookHelper;

import io.legado.app.ui.book.read.ReadBookActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import page.PageTurnDirection;

import popup2.ActionPopup;

public final class ReadBookAction implements Function0 {
    public final int id;
    public final ReadBookActivity activity;

    public ReadBookAction(ReadBookActivity readBookActivity, int i) {
        this.id = i;
        this.activity = readBookActivity;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                return new ReadBookRunnable(this.activity, 4);
            case 1:
                // Posting to the UI thread lets this id be invoked from any thread while the
                // runnable still touches views safely on the main one.
                this.activity.runOnUiThread(new ReadBookRunnable(this.activity, 3));
                break;
            case 2:
                return new ReadBookHelper(this.activity, false);
            case 3:
                ReadBookActivity readBookActivity = this.activity;
                return new ReadBookDelegate(readBookActivity, readBookActivity);
            case 4:
                return new ActionPopup(this.activity);
            case 5:
                return new BackoffTimer(0L, -1L, false, new ReadBookAction(this.activity, 11));
            case 6:
                return new BackoffTimer(0L, -1L, false, new ReadBookAction(this.activity, 14));
            case 7:
                ReadBookActivity.onPageChanged(this.activity);
                break;
            case 8:
                // Redraws the current view first, then asks the controller to reload the chapter
                // content.
                this.activity.getBinding().readView.refresh(false);
                ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6);
                break;
            case 9:
                ToastUtils.showToast(this.activity, R.string.upload_book_success);
                break;
            case 10:
                // Every check must pass: auto-load enabled in settings, the app ready, the
                // activity not paused, and then the controller's ready flag. If any fails, nothing
                // is posted.
                if (AppConfig.autoLoadEnabled() && AppState.isReady() && !this.activity.paused) {
                    ReadBookController readBookController = ReadBookController.INSTANCE;
                    readBookController.getClass();
                    if (ReadBookController.ready) {
                        ReadBookController.postCallback(readBookController, new ReadBookLambda(this.activity, 12), 6);
                        break;
                    }
                }
                break;
            case 11:
                this.activity.turnPage(PageTurnDirection.NEXT);
                break;
            case 12:
                ReadBookActivity.onMenuHidden(this.activity);
                break;
            case 13:
                // The reading configuration is applied before the reload, so the reloaded content
                // is laid out with it; the menu state is refreshed last.
                this.activity.applyReadConfig();
                ReadBookController.reloadContent(ReadBookController.INSTANCE, false, null, null, 6);
                this.activity.updateMenuState();
                break;
            case 14:
                this.activity.turnPage(PageTurnDirection.PREV);
                break;
            default:
                // Reached by id 15 and by any id outside 0 to 14.
                ReadBookActivity.onDialogClosed(this.activity);
                break;
        }
        return Unit.INSTANCE;
    }
}
