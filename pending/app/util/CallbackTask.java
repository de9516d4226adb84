/*
 * Runs one of several zero-argument actions on the receiver held in the inherited field d, chosen
 * by kind, casting d to the type that kind expects, so a kind paired with the wrong receiver fails
 * with ClassCastException. Every kind except 0 returns kp.v_2.a when it finishes, while kind 0
 * returns what its ResultSupplier gives. Two kinds post a task to an activity's UI thread and wait
 * up to five seconds for it. Any Throwable, checked or not, leaves invoke unwrapped through
 * rethrow.
 */
package app.util;

import io.legado.app.ui.association.VerificationCodeActivity;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.browser.WebViewActivity;

import java.io.Closeable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class CallbackTask extends bq.k_2 implements aq.a_2 {
    // Selects which bound action invoke() runs.
    public final int kind;

    /**
     * The first seven arguments pass to the superclass unchanged; kind is fixed for the object's
     * life.
     */
    public CallbackTask(int arity, Object receiver, Class owner, String name, String signature, int flags, int mode, int kind) {
        super(arity, receiver, owner, name, signature, flags, mode);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        try {
            // Kinds 5 and 6, and every value above 9 or below 0, reach the default branch, which
            // expects a VerificationCodeActivity receiver.
            switch (this.kind) {
                case 0:
                    ResultSupplier resultSupplier = (ResultSupplier) this.d;
                    return resultSupplier.supply();
                case 1:
                    AudioPlayActivity.epoxyRunOrPause((AudioPlayActivity) this.d);
                    return kp.v_2.a;
                case 2:
                    AudioPlayActivity.epoxyPause((AudioPlayActivity) this.d);
                    return kp.v_2.a;
                case 3:
                    AudioPlayActivity.epoxyRunOrPause((AudioPlayActivity) this.d);
                    return kp.v_2.a;
                case 4:
                    AudioPlayActivity.epoxyPause((AudioPlayActivity) this.d);
                    return kp.v_2.a;
                case 7:
                    WebViewActivity webViewActivity = (WebViewActivity) this.d;
                    boolean webViewMarker = WebViewActivity.staticMarker;
                    webViewActivity.getClass();
                    // The latch has one count and is handed to the posted task. await returns when
                    // the count reaches zero or after five seconds, whichever comes first, and its
                    // boolean result is ignored, so a timeout goes unreported.
                    CountDownLatch countDownLatch = new CountDownLatch(1);
                    webViewActivity.runOnUiThread(new gz.f0_2(webViewActivity, 5, countDownLatch));
                    countDownLatch.await(5L, TimeUnit.SECONDS);
                    return kp.v_2.a;
                case 8:
                    m6.t_2 database = (m6.t_2) this.d;
                    yq.d_2 scope = database.a;
                    if (scope == null) {
                        bq.l_2.f("coroutineScope");
                        throw null;
                    }
                    tq.b0_2.j(scope);
                    database.e();
                    l1.e_2 connectionManager = database.e;
                    if (connectionManager == null) {
                        bq.l_2.f("connectionManager");
                        throw null;
                    }
                    ((o6.b_2) connectionManager.f).close();
                    Closeable closeable = (w6.a_2) connectionManager.g;
                    if (closeable != null) {
                        closeable.close();
                    }
                    return kp.v_2.a;
                case 9:
                    nh.z_2 holder = (nh.z_2) this.d;
                    holder.a.J(new lm.o_2(holder, 13));
                    ui.k_2 target = holder.b;
                    tq.b0_2.G(new ll.x_2(target, null, 8));
                    return kp.v_2.a;
                default:
                    VerificationCodeActivity verificationCodeActivity = (VerificationCodeActivity) this.d;
                    int verificationMarker = VerificationCodeActivity.staticMarker;
                    verificationCodeActivity.getClass();
                    // Same wait as kind 7: up to five seconds for the task posted to the UI
                    // thread.
                    CountDownLatch countDownLatch2 = new CountDownLatch(1);
                    verificationCodeActivity.runOnUiThread(new w3.i_2(verificationCodeActivity, 19, countDownLatch2));
                    countDownLatch2.await(5L, TimeUnit.SECONDS);
                    return kp.v_2.a;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions (interruption, close failures) without declaring them.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is erased, so the cast does nothing at run time and the original object is thrown; the
        // return type lets callers write throw rethrow(...) so the compiler sees the branch end.
        throw (T) thrown;
    }
}
