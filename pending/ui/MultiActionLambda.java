package ui;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.shp.novelassistant.R;

import adapter.BindContext;
import app.alert.AlertBuilder;
import base.BaseDialogFragment;
import collection.AddFinallyLambda;
import collection.AddItemTask;
import collection.CollectionFragment;
import collection.CollectionViewModel;
import data.AppDb;
import databinding.DialogEditTextBinding;
import dialogs.WaitDialog;
import handlers.ErrorToastHandler;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;
import app.session.SessionHolder;
import utils.CommonUtils;

import java.util.List;

import kotlin.jvm.functions.Function1;

/**
 * Single Function1 that picks its behaviour from actionId. firstArg and secondArg hold the
 * captured values, and their types depend on the id. Any id outside 0 to 23 runs the default
 * branch (the book source item menu), built in src/main/java/ui/MultiActionLambda.java. Ids 2 (the main screen's restore of a source record), 3 (open a link from the web view dialog), 6 (a collection's Add), 8 (the content fragment's
 * text dialog), 9 (the keyboard assists' key/value prompt), 10, 12/13, 17 and 19/20 (the pickers' group prompts and ticks)
 * (the keyboard assists dialog's line count), 11 (the file association screen's retry), 14-16, 18, 21 and 22 (an options dialog's or the RSS
 * source picker's row tick) and 23
 * (an explore control's script bindings) are in
 * src/main/java/ui/MultiActionLambda.java, so here they also run the default branch.
 */
public final class MultiActionLambda implements Function1 {
    public final int actionId;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Stores the dialog as firstArg and the binding context as secondArg.
     */
    public MultiActionLambda(BaseDialogFragment dialog, BindContext context, int actionIdValue) {
        this.actionId = actionIdValue;
        this.firstArg = dialog;
        this.secondArg = context;
    }

    /**
     * Casts firstArg, secondArg and value to the types its case expects. A mismatched actionId
     * therefore fails with ClassCastException. Every branch returns the same unit value.
     */
    @Override
    public final Object invoke(Object value) {
        kp.v_2 unit = kp.v_2.a;
        Object firstArgObject = this.firstArg;
        Object secondArgObject = this.secondArg;
        switch (this.actionId) {
            case 4: {
                uq.d_2 holder = (uq.d_2) secondArgObject;
                nj.v_2 task = (nj.v_2) firstArgObject;
                Throwable throwable = (Throwable) value;
                // The throwable is ignored, so the pending task is removed however the job ended.
                holder.d.removeCallbacks(task);
                return unit;
            }
            case 5: {
                aq.a_2 action = (aq.a_2) secondArgObject;
                Throwable throwable = (Throwable) firstArgObject;
                vf.c callback = (vf.c) value;
                callback.getClass();
                callback.a = l0.c.M(action);
                callback.b = throwable;
                return unit;
            }
            case 7: {
                tq.f1_2 timeoutJob = (tq.f1_2) secondArgObject;
                tq.q_2 result = (tq.q_2) firstArgObject;
                Throwable throwable = (Throwable) value;
                // A failure is passed on to result only when there is one. The timeout job is
                // cancelled in both cases.
                if (throwable != null) {
                    result.o0(throwable);
                }
                timeoutJob.o0();
                return unit;
            }
            default:
                // The default (the book source row's menu) is built under the same name in
                // src/main/java.
                throw new IllegalStateException("MultiActionLambda action " + this.actionId);
        }
    }

    /**
     * Argument order is second, id, first. This differs from the other constructor, so callers
     * must pass them in this order.
     */
    public MultiActionLambda(Object second, int actionIdValue, Object first) {
        this.actionId = actionIdValue;
        this.secondArg = second;
        this.firstArg = first;
    }
}
