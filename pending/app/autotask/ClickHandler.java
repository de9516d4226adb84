package app.autotask;

import android.text.Editable;
import android.view.View;

import c3.x0_2;

import com.shp.novelassistant.R;

import app.book.coroutine.BatchDelayReporter;

import databinding.CronEditBinding;

import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.util.ArrayList;

/**
 * One listener serves several dialogs. The kind fixes how owner, host, dialog and payload are
 * cast, so a handler must be built with the types its kind expects or onClick throws
 * ClassCastException.
 */
public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;
    public final Object host;
    public final Object dialog;
    public final Object payload;

    public ClickHandler(Object owner, Object host, Object dialog, Object payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.host = host;
        this.dialog = dialog;
        this.payload = payload;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object payload = this.payload;
        Object dialog = this.dialog;
        Object host = this.host;
        Object owner = this.owner;
        switch (kind) {
            case 1:
                g6.l_2 trackListener = (g6.l_2) owner;
                k3.m0_2 player = (k3.m0_2) host;
                k3.s0_2 trackGroup = (k3.s0_2) dialog;
                g6.t_2 track = (g6.t_2) payload;
                v3.y_2 playerImpl = (v3.y_2) player;
                // Unless playerImpl.C(29) holds, nothing is changed and the sheet stays open.
                if (playerImpl.C(29)) {
                    r4.j_2 parameters = (r4.j_2) playerImpl.B();
                    r4.i_2 builder = new r4.i_2(parameters);
                    builder.e(new k3.t0_2(trackGroup, nc.i0_2.n(track.b)));
                    builder.i(track.a.b.c, false);
                    playerImpl.b0(builder.a());
                    String label = track.c;
                    // The label is stored only when trackListener.f is 0. Any other value just
                    // closes the sheet.
                    switch (trackListener.f) {
                        case 0:
                            trackListener.g.T2.e[1] = label;
                            break;
                        default:
                            break;
                    }
                    trackListener.e.Y2.dismiss();
                }
                break;
            case 3:
                CronEditBinding cronBinding2 = (CronEditBinding) owner;
                BookshelfManageActivity bookshelfManageActivity = (BookshelfManageActivity) host;
                l.f0_2 alertDialog2 = (l.i_2) dialog;
                ArrayList books2 = (ArrayList) payload;
                AutoCompleteTextView cronEdit2 = (AutoCompleteTextView) cronBinding2.cronEdit;
                Editable text2 = cronEdit2.getText();
                String rawText2;
                String cron2;
                if (text2 != null && (rawText2 = text2.toString()) != null) {
                    cron2 = kq.p_2.h1(rawText2).toString();
                } else {
                    cron2 = null;
                }
                if (cron2 == null) {
                    cron2 = "";
                }
                // This mirrors kind 0 for the bookshelf screen. The only difference is that
                // BookLoader gets 20 instead of 0 as its last argument.
                if (BatchDelayReporter.parseCron(cron2) == null) {
                    cronEdit2.setError(bookshelfManageActivity.getString(R.string.auto_task_cron_invalid));
                } else {
                    c3.t_2 scope2 = x0_2.e(bookshelfManageActivity);
                    ar.e_2 dispatcher2 = tq.l0_2.a;
                    tq.b0_2.B(scope2, ar.d_2.d, null, new BookLoader(books2, cron2, bookshelfManageActivity, null, 20), 2);
                    alertDialog2.dismiss();
                }
                break;
        }
    }
}
