/*
 * Dispatches a click to one of several targets by an action code fixed at construction: onClick
 * switches on action, casts target to the type that case expects and calls into it. Only actions
 * 4, 10 to 17 and 28 have cases here; every other code ends in the default branch, which throws
 * IllegalStateException. Any throwable raised inside the switch, such as a ClassCastException from
 * a target of the wrong type, is caught and rethrown unchanged through rethrow$, so checked
 * exceptions also escape onClick without being declared.
 */
package app.autotask;

import android.os.Bundle;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.media3.ui.PlayerControlView;

import com.shp.novelassistant.R;


import app.bottombar.BookSourceDialog;
import app.extensions.FragmentExtensions;

import io.legado.app.ui.autoTask.AutoTaskDebugActivity;
import io.legado.app.ui.book.explore.ExploreShowActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivity;



/**
 * Listener for many targets. action picks how target is cast and what a click does, so target must
 * be of the type that case casts to, or a ClassCastException is thrown. Any action outside 0 to 28
 * (a FloatingPlayer) is built under the same name in src/main/java.
 */
public final class ViewClickDispatcher implements View.OnClickListener {
    /**
     * Set once in the constructor and never changed, so one instance always takes the same branch;
     * another action needs a new listener.
     */
    public final int action; // 动作类型 (0, 1, 2...)
    /**
     * Held as Object and cast only inside onClick, so a target of the wrong type is not caught at
     * construction but on the first click.
     */
    public final Object target; // 目标对象的引用，利用构造函数接收它

    // 构造函数，接收动作类型和目标
    public ViewClickDispatcher(Object target, int action) {
        this.action=action;
        this.target=target;
    }
    @Override
    public void onClick(View view) {
        try{
            switch (action) {
                case 4:
                    ((db.o_2) target).G0();
                    // throw null raises a NullPointerException if G0 returns, so action 4 never
                    // falls through to later cases; the catch below rethrows it unchanged.
                    throw null;
                case 10:
                    final PlayerControlView playerControlView=((PlayerControlView)target);
                    // Passes the negation of V3 as read at click time to o.
                    playerControlView.o(!playerControlView.V3);
                    break;
                case 11:
                    final g6.l_2 trackAdapter = (g6.l_2)target;
                    PlayerControlView playerControlView1=trackAdapter.g;
                    // Nothing happens unless U3 is set and C(29) on it returns true; a null U3
                    // short-circuits before the cast to v3.y_2.
                    if (playerControlView1.U3 != null && ((v3.y_2) playerControlView1.U3).C(29)) {
                        r4.j_2 defaultTrackSelectorParameters = (r4.j_2) ((v3.y_2) playerControlView1.U3).B();
                        // getClass() is a null check: a null result from B() throws
                        // NullPointerException here, before a builder is made from it.
                        defaultTrackSelectorParameters.getClass();
                        // A builder starts from the current parameters, gets b(1) and i(1, false),
                        // and its built result goes to b0.
                        r4.i_2 builder = new r4.i_2(defaultTrackSelectorParameters);
                        builder.b(1);
                        builder.i(1,false);
                        k3.w0_2 newParameters = builder.a();
                        ((v3.y_2) playerControlView1.U3).b0(newParameters);
                        g6.r_2 settingsAdapter = playerControlView1.T2;
                        String resources =playerControlView1.getResources().getString(R.string.exo_track_selection_auto);
                        // Overwrites entry 1 of T2's e array with the exo_track_selection_auto
                        // string before Y2 is dismissed.
                        settingsAdapter.e[1]=resources;
                        (playerControlView1.Y2).dismiss();
                    }
                    break;
                case 12:
                    g6.q_2 viewHolder = (g6.q_2) target;
                    PlayerControlView playerControlView2=viewHolder.x;
                    // The position from c() picks the branch: 0 passes U2 to e with the anchor, 1
                    // passes W2, and any other value, for example 2, only dismisses Y2.
                    int position = viewHolder.c();
                    View anchorView=playerControlView2.n3_3;
                    if (position == 0) {
                        g6.o_2 speedAdapter=playerControlView2.U2;
                        // getClass() throws NullPointerException if n3_3 is null, so e is never
                        // called with a null anchor.
                        anchorView.getClass();
                        playerControlView2.e(speedAdapter, anchorView);
                    } else if (position != 1) {
                        playerControlView2.Y2.dismiss();
                    } else {
                        g6.l_2 selectionAdapter = playerControlView2.W2;
                        anchorView.getClass();
                        playerControlView2.e(selectionAdapter, anchorView);
                    }
                    break;
                case 13:
                    final g6.l_2 trackSelectionAdapter = (g6.l_2) target;
                    PlayerControlView playerControlView3=trackSelectionAdapter.g;
                    // Same guard as action 11; here the builder gets b(3), d(), f() and h() before
                    // its result goes to b0, and no entry of e is changed.
                    if (playerControlView3.U3 != null && ((v3.y_2) playerControlView3.U3).C(29)) {
                        r4.j_2 defaultTrackSelectorParameters2 = (r4.j_2) ((v3.y_2) playerControlView3.U3).B();
                        defaultTrackSelectorParameters2.getClass();
                        r4.i_2 builder2 = new r4.i_2(defaultTrackSelectorParameters2);
                        builder2.b(3);
                        builder2.d();
                        builder2.f();
                        builder2.h();
                        k3.w0_2 newParameters2 = builder2.a();
                        ((v3.y_2) playerControlView3.U3).b0(newParameters2);
                        playerControlView3.Y2.dismiss();
                    }
                    break;
                case 14:
                    g6.z_2 helper =((g6.z_2) target);
                    // g runs on every click; afterwards the clicked view's id picks whether r or s
                    // is started, and a view with neither id starts nothing.
                    helper.g();
                    if (view.getId() == R.id.exo_overflow_show) {
                        helper.r.start();
                    } else if (view.getId() == R.id.exo_overflow_hide) {
                        helper.s.start();
                    }
                    break;
                case 15:
                    gc.c e=(gc.c) target;
                    EditText editText0 = e.i;
                    // With no edit text nothing happens, not even p.
                    if (editText0 != null) {
                        Editable text0 = editText0.getText();
                        // Focus moves to the edit text only when the clicked view itself has
                        // focus; the text is then cleared if present, and p runs either way.
                        if (view.hasFocus()) {
                            e.i.requestFocus();
                        }
                        if (text0 != null) {
                            text0.clear();
                        }
                        e.p();
                    }
                    break;
                case 16:
                    ((gc.j_2)target).t();
                    break;
                case 17:
                    gc.t_2 endIconDelegate =((gc.t_2) target);
                    TextView textView = endIconDelegate.f;
                    // All work, including p, is skipped when f is null.
                    if(textView!=null) {
                        // The cursor is saved before the transformation is swapped and put back
                        // afterwards; getSelectionEnd gives -1 when there is no selection, so only
                        // values of 0 or more are restored.
                        final int selectionEnd = textView.getSelectionEnd();
                        TextView textView1=endIconDelegate.f;
                        // A password transformation on f is removed; any other or no
                        // transformation is replaced by the password one, so repeated clicks
                        // alternate.
                        boolean isPassword = textView1 != null &&textView1.getTransformationMethod() instanceof PasswordTransformationMethod;
                        TextView textView2=endIconDelegate.f;
                        if(isPassword){
                            textView2.setTransformationMethod(null);
                        }else {
                            textView2.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        }
                        if(selectionEnd>=0) {
                            endIconDelegate.f.setSelection(selectionEnd);
                        }
                        endIconDelegate.p();
                    }
                    break;
                case 28:
                    final te.d_2 scanView =((te.d_2) target);
                    final te.c cameraScan = scanView.H3;
                    // With no H3, neither f nor G3's selected state is touched.
                    if (cameraScan != null) {
                        final boolean current = cameraScan.b();
                        final te.c cameraScan2 = scanView.H3;
                        // toggled is the opposite of b() at click time: if b() returns true,
                        // toggled is false, so f(false) may be sent and G3 is deselected.
                        final boolean toggled = !current;
                        final y0.b_2 camera = cameraScan2.j;
                        // f is called only when j exists and the n() check passes; G3 is still
                        // updated when that check fails.
                        if (camera != null &&  ( (k0.c) camera.c() ).b.n()) {
                            ((k0.b_2) cameraScan2.j.g()).f(toggled);
                        }
                        final View selected=scanView.G3;
                        if (selected != null) {
                            selected.setSelected(toggled);
                        }
                    }
                    break;
                // Every action without a case above lands here; for example action 3 produces the
                // message "ViewClickDispatcher kind 3".
                default:
                    // The default (the floating player's start button) is built under the same
                    // name in src/main/java.
                    throw new IllegalStateException("ViewClickDispatcher kind " + action);
            }
        } catch (Throwable undeclared$) {
            // rethrow$ throws by itself, so this throw is never reached; it only tells the
            // compiler the catch block ends, and the original exception type reaches the caller.
            throw rethrow$(undeclared$);
        }
    }

    // Rethrows any throwable without wrapping it, bypassing checked-exception rules.
    private static <T extends Throwable> RuntimeException rethrow$(Throwable rethrow) throws T {
        // The cast to T is erased at runtime, so no check happens and the throwable is thrown as
        // is; T is inferred as RuntimeException at the call site, which is why no throws clause is
        // needed there.
        throw (T)rethrow;
    }
}
