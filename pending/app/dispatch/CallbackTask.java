/*
 * Bundles many unrelated callback bodies into one object. The constructor stores a kind code and
 * three untyped slots, and each interface method casts the slots to the types it needs and
 * forwards to them. Only run() reads kind, to choose between redirect and read-completed
 * deliveries. Every other method assumes the creator filled the slots with the types that method
 * casts to, so a mismatch fails with ClassCastException only when the method is called.
 */
package app.dispatch;

import android.content.Intent;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.params.OutputConfiguration;
import android.net.http.UrlResponseInfo;
import android.os.Build;
import android.util.ArrayMap;
import android.util.Size;
import android.view.MenuItem;
import android.view.Surface;
import android.view.View;

import androidx.camera.view.PreviewView;
import androidx.drawerlayout.widget.DrawerLayout;

import com.shp.novelassistant.R;

import e0.p1_2;
import e0.q1_2;

import app.sync.t1_2;

import app.dispatch2.o0_2;
import app.dispatch2.t0_2;
import app.dispatch2.x0_2;

import io.legado.app.help.CacheManager;
import io.legado.app.lib.theme.view.ThemeEditText;
import io.legado.app.ui.code.CodeEditActivity;

import java.net.UnknownHostException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicReference;

import k0.b0_2;
import k0.f1_2;
import k0.g2_2;
import k0.h1_2;
import k0.k1_2;
import k0.n0_2;
import k0.q0;
import k0.r0_2;
import k0.w1_2;

import k3.s0_2;

import nc.i0_2;
import nc.y0_2;

import o4.e0_2;
import o4.j0_2;

import okhttp3.Dns;

import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.select.Collector;
import org.jsoup.select.Elements;
import org.jsoup.select.Evaluator;
import org.jsoup.select.NodeVisitor;

import r.w2_2;

import ui.HighlightSpans;

import app.book.coroutine.ImageUtils;

import x.b1_2;
import x.e1_2;
import x.f0_2;
import x.l0_2;
import x.m0_2;

/**
 * 单方法回调任务：{@code kind} 决定 {@link #run()} 执行哪个分支，三个槽位保存各回调用到的对象。
 */
public final class CallbackTask implements
        sg.e_2,
        gz.l_2,
        o0_2,
        h1.g_2,
        NodeVisitor,
        n3.g_2,
        Dns,
        r4.l_2,
        w2_2,
        n0.a_2,
        p1_2 {

    /**
     * Selects the branch in run(): 1, 2 and 3 have their own cases, and every other value falls to
     * the default redirect branch. No other method reads it.
     */
    public final int kind;
    /**
     * Untyped slots whose meaning depends on which method is called. Each method below casts them
     * to its own types, so the constructor caller must pass values that match the method this
     * instance will serve.
     */
    public final Object owner;
    public final Object extra;
    public final Object state;

    public CallbackTask(int kind, Object owner, Object extra, Object state) {
        this.kind = kind;
        this.owner = owner;
        this.extra = extra;
        this.state = state;
    }

    /**
     * Rounds the value returned by owner.d for the range 0 to paragraph.i up to an int, and raises
     * ref.a to it when larger, so ref.a keeps a running maximum across calls; for example, results
     * 12.2 and then 10.0 leave ref.a at 13 if it started lower.
     */
    @Override
    public void a(int i, sg.g_2 paragraph, tg.b_2 inlineRange) {
        n3.q_2 owner = (n3.q_2) this.owner;
        ag.c layout = (ag.c) this.extra;
        yg.f_2 ref = (yg.f_2) this.state;
        int paintMaxHeight = (int) Math.ceil(owner.d(paragraph, 0, paragraph.i, layout));
        if (paintMaxHeight > ref.a) {
            ref.a = paintMaxHeight;
        }
    }

    /**
     * Forwards owner's a field, then the extra slot, then the state slot, in that order, to the
     * connection's d.
     */
    @Override
    public void accept(Object connection) {
        ((j0_2) connection).d(((b4.d_2) owner).a, (e0_2) extra, (k4.g_2) state);
    }

    /**
     * Runs under owner.a's lock and branches on x.f_2.i(owner.j). Values 0, 2 and 7 return an
     * n0.l_2 wrapping IllegalStateException, 3 builds and opens the session, and any other value
     * returns an n0.l_2 wrapping CancellationException.
     */
    @Override
    public rc.o_2 apply(Object obj) {
        m0_2 owner = (m0_2) this.owner;
        w1_2 tempConfig = (w1_2) this.extra;
        CameraDevice currentCornerDevice = (CameraDevice) this.state;
        List list = (List) obj;
        synchronized (owner.a) {
            switch (x.f_2.i(owner.j)) {
                case 0:
                case 2:
                case 7:
                    return new n0.l_2(new IllegalStateException("openCaptureSession() should not be possible in state: ".concat(x.f_2.k(owner.j))), 1);
                case 3:
                    // Rebuilds owner.g by pairing each entry of owner.h with the surface at the
                    // same index in list; owner.h must hold at least list.size() entries, or
                    // get(i) throws.
                    owner.g.clear();
                    for (int i = 0; i < list.size(); i++) {
                        owner.g.put((q0) owner.h.get(i), (Surface) list.get(i));
                    }
                    // owner.o(7) runs before any configuration is built, so it has already
                    // happened even when the capture-request step below returns early.
                    owner.o(7);
                    ks.f_2.M(3, "CaptureSession");
                    l0_2 c = owner.c;
                    List list2 = tempConfig.d;
                    // combinedCallback holds owner.c followed by an l0_2 over tempConfig.d; it is
                    // later assigned to opener.f.
                    List asList = Arrays.asList(new b1_2[]{c, new l0_2(list2, 1)});
                    l0_2 combinedCallback = new l0_2(asList, 2);
                    Object propValue = w.a_2.i;
                    k0.l0_2 sessionConfig = tempConfig.g;
                    a9.e_2 optionsConfig = new w.a_2(sessionConfig.b, 24);
                    HashSet hashSet = new HashSet();
                    f1_2.m();
                    ArrayList arrayList = new ArrayList();
                    h1_2.a();
                    // Copies the session config's surface set, options, template type, callback
                    // list, flag and tags into local containers, which later build the k0.l0_2
                    // used for the capture request.
                    hashSet.addAll(sessionConfig.a);
                    f1_2 mutableOptions = f1_2.r(sessionConfig.b);
                    int templateType = sessionConfig.c;
                    arrayList.addAll(sessionConfig.d);
                    boolean captureFlag = sessionConfig.e;
                    g2_2 tagBundle = sessionConfig.f;
                    ArrayMap arrayMap = new ArrayMap();
                    for (String str : (Set<String>) tagBundle.a.keySet()) {
                        arrayMap.put(str, tagBundle.a.get(str));
                    }
                    g2_2 tags = new h1_2(arrayMap);
                    Map hashMap = new HashMap();
                    // On API 35 and above, when owner.s is set, output configurations are first
                    // looked up in a map built from tempConfig.a and owner.g. Outputs missing from
                    // that map, and all outputs on lower APIs, are created by owner.f.
                    if (owner.s && Build.VERSION.SDK_INT >= 35) {
                        hashMap = m0_2.d(m0_2.g(tempConfig.a), owner.g);
                    }
                    ArrayList arrayList2 = new ArrayList();
                    String captureCallbackClazz = (String) ((n0_2) optionsConfig.d).e(w.a_2.Y, null);
                    for (k0.i_2 outputConfig : (ArrayList<k0.i_2>) tempConfig.a) {
                        z.h_2 first = (owner.s && Build.VERSION.SDK_INT >= 35) ? (z.h_2) hashMap.get(outputConfig) : null;
                        if (first == null) {
                            first = owner.f(outputConfig, owner.g, captureCallbackClazz);
                            // When owner.m has an entry for the output's a key, its long value
                            // goes to first.a.f; configurations reused from the map skip this
                            // step.
                            if (owner.m.containsKey(outputConfig.a)) {
                                long longValue = ((Long) owner.m.get(outputConfig.a)).longValue();
                                first.a.f(longValue);
                            }
                        }
                        arrayList2.add(first);
                    }
                    ArrayList arrayList3 = new ArrayList();
                    ArrayList arrayList4 = new ArrayList();
                    // Keeps only the first output for each Surface; for example, outputs on
                    // surfaces S1, S2, S1 leave two entries, S1 then S2, in their original order.
                    Iterator it = arrayList2.iterator();
                    while (it.hasNext()) {
                        z.h_2 outputConfiguration = (z.h_2) it.next();
                        if (!arrayList3.contains(((OutputConfiguration) outputConfiguration.a.a()).getSurface())) {
                            arrayList3.add(((OutputConfiguration) outputConfiguration.a.a()).getSurface());
                            arrayList4.add(outputConfiguration);
                        }
                    }
                    e1_2 opener = owner.d;
                    int sessionType = tempConfig.h;
                    // opener.f is set before opener.d and a new f0_2 over opener are handed to
                    // z.q_2 together with the deduplicated outputs.
                    opener.f = combinedCallback;
                    z.q_2 sessionConfiguration = new z.q_2(sessionType, arrayList4, opener.d, new f0_2(opener, 1));
                    // The extra tempConfig.i is attached through z.g_2.a only when the template
                    // type c equals 5 and i is non-null.
                    if (tempConfig.g.c == 5 && tempConfig.i != null) {
                        sessionConfiguration.a.c(z.g_2.a(tempConfig.i));
                    }
                    try {
                        // Builds a fresh k0.l0_2 from the local copies and passes it, with the
                        // device and owner.r, to f10.a_2.h. A null result leaves the session
                        // configuration without a request. A CameraAccessException returns a
                        // failed result before owner.d.m is reached.
                        Object defaultCaptureConfig = k0.l0_2.h;
                        ArrayList surfaces = new ArrayList(hashSet);
                        k1_2 options = k1_2.k(mutableOptions);
                        ArrayList callbacks = new ArrayList(arrayList);
                        g2_2 emptyTags = g2_2.b;
                        ArrayMap tagMap = new ArrayMap();
                        for (String key : (Set<String>) tags.a.keySet()) {
                            tagMap.put(key, tags.a.get(key));
                        }
                        g2_2 tagCopy = new g2_2(tagMap);
                        CaptureRequest h = f10.a_2.h(new k0.l0_2(surfaces, options, templateType, callbacks, captureFlag, tagCopy, null), currentCornerDevice, owner.r);
                        if (h != null) {
                            sessionConfiguration.a.h(h);
                        }
                    } catch (CameraAccessException e) {
                        return new n0.l_2(e, 1);
                    }
                    // Returns whatever owner.d.m produces for the device, the session
                    // configuration and owner.h.
                    return owner.d.m(currentCornerDevice, sessionConfiguration, owner.h);
                default:
                    return new n0.l_2(new CancellationException("openCaptureSession() not execute in state: ".concat(x.f_2.k(owner.j))), 1);
            }
        }
    }

    /**
     * Detaches this viewport from the PreviewView, cancels its pending timeout, and passes the
     * viewport to cameraFuture.b().a.
     */
    public void b() {
        z0.e_2 outer = (z0.e_2) owner;
        z0.c viewport = (z0.c) extra;
        b0_2 cameraFuture = (b0_2) state;
        AtomicReference atomicReference = ((PreviewView) outer.c).N2;
        // Clears N2 only while it still refers to this viewport, and then calls viewport.b with
        // IDLE. If N2 already holds another value, that value is left in place and no IDLE call is
        // made.
        while (true) {
            if (atomicReference.compareAndSet(viewport, null)) {
                viewport.b(z0.i_2.IDLE);
                break;
            } else if (atomicReference.get() != viewport) {
                break;
            }
        }
        Future timeoutFuture = viewport.e;
        if (timeoutFuture != null) {
            // cancel(false) does not interrupt a task that is already running. Setting e to null
            // means later calls skip the cancel.
            timeoutFuture.cancel(false);
            viewport.e = null;
        }
        cameraFuture.b().a(viewport);
    }

    /**
     * Copies snapshot fields a through e, the surface request's size, and whether
     * cameraFuture.r().j() is 0 into previewView.q. It then sets previewView.x and calls
     * previewView.a().
     */
    @Override
    public void d(e0.k_2 snapshot) {
        z0.e_2 outer = (z0.e_2) owner;
        b0_2 cameraFuture = (b0_2) extra;
        q1_2 surfaceRequest = (q1_2) state;
        PreviewView previewView = (PreviewView) outer.c;
        Objects.toString(snapshot);
        ks.f_2.M(3, "PreviewView");
        boolean isCameraIdleNow = cameraFuture.r().j() == 0;
        z0.d_2 previewViewMeteringPointFactory = previewView.q;
        Size previewViewSize = surfaceRequest.b;
        Objects.toString(snapshot);
        Objects.toString(previewViewSize);
        ks.f_2.M(3, "PreviewTransform");
        previewViewMeteringPointFactory.b = snapshot.a;
        previewViewMeteringPointFactory.c = snapshot.b;
        previewViewMeteringPointFactory.e = snapshot.c;
        previewViewMeteringPointFactory.a = previewViewSize;
        previewViewMeteringPointFactory.f = isCameraIdleNow;
        previewViewMeteringPointFactory.g = snapshot.d;
        previewViewMeteringPointFactory.d = snapshot.e;
        // x becomes false only when snapshot.c is not -1 and the current implementation d is null
        // or not a z0.q_2. A c of -1 always leaves x true.
        if (snapshot.c != -1) {
            z0.j_2 previewViewImplementation = previewView.d;
            if (previewViewImplementation == null || !(previewViewImplementation instanceof z0.q_2)) {
                previewView.x = false;
            } else {
                previewView.x = true;
            }
        } else {
            previewView.x = true;
        }
        previewView.a();
    }

    /**
     * Hooks up cancellation first: if the completer has a cancellation future c, a g4.f_2 over
     * providerFuture (tag 22) is attached to it on executor. Then an n0.i_2 linking providerFuture
     * to an r0_2 over the completer is added on the same executor. The returned text wraps the
     * collection's toString, for example "surfaceList[[s1, s2]]" for two surfaces.
     */
    @Override
    public Object f(androidx.concurrent.futures.b_2 completer) {
        h1.i_2 providerFuture = (h1.i_2) owner;
        m0.f_2 executor = (m0.f_2) extra;
        Collection surfaces = (Collection) state;
        g4.f_2 cancelListener = new g4.f_2(providerFuture, 22);
        h1.f_2 cancellationFuture = completer.c;
        if (cancellationFuture != null) {
            cancellationFuture.a(cancelListener, executor);
        }
        providerFuture.a(new n0.i_2(providerFuture, 0, new r0_2(completer, 0)), executor);
        return "surfaceList[" + surfaces + "]";
    }

    /**
     * Called by jsoup for each node on entry during traversal; the evaluator, root element and
     * result list from the slots go to Collector.a together with the node and its depth.
     */
    @Override
    public void head(Node node, int i) {
        Collector.a((Evaluator) owner, (Element) extra, (Elements) state, node, i);
    }

    /**
     * Adds one r4.k_2 per index from 0 to path.a - 1, each with that index's formatSupport entry,
     * so formatSupport needs at least path.a entries. When path.a is 0, nothing is added before
     * builder.f().
     */
    @Override
    public y0_2 j(int i, s0_2 path, int[] formatSupport) {
        r4.j_2 task = (r4.j_2) owner;
        String chunkName = (String) extra;
        String chunkHashAlgorithm = (String) state;
        nc.f0_2 builder = i0_2.i();
        for (int i2 = 0; i2 < path.a; i2++) {
            builder.b(new r4.k_2(i, path, i2, task, formatSupport[i2], chunkName, chunkHashAlgorithm));
        }
        return builder.f();
    }

    /**
     * Pins one host name: a case-insensitive match returns the stored address list, so "Api.Host"
     * matches a host of "api.host". Every other name is resolved by the wrapped Dns in the state
     * slot.
     */
    @Override
    public List lookup(String hostname) throws UnknownHostException {
        String host = (String) owner;
        ArrayList fixedAddresses = (ArrayList) extra;
        Dns dns = (Dns) state;
        if (hostname.equalsIgnoreCase(host)) {
            return fixedAddresses;
        }
        return dns.lookup(hostname);
    }

    /**
     * Returns true for every item, including unknown ones, except the table-of-contents item when
     * no drawer exists.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        HighlightSpans source = (HighlightSpans) owner;
        String fileName = (String) extra;
        String type = (String) state;
        hq.d_2[] sourceEditBinding = HighlightSpans.delegatedProperties;
        int itemId = item.getItemId();
        if (itemId == R.id.menu_search) {
            ThemeEditText editText = source.getBinding().searchInput;
            // Toggles the search bar between VISIBLE (0) and GONE (8). When the bar becomes
            // visible, the caret moves to the end of the text and an n0.g_2 is posted to the edit
            // text; when it is hidden, the soft keyboard is hidden.
            source.getBinding().searchBar.setVisibility(source.getBinding().searchBar.getVisibility() == 0 ? 8 : 0);
            if (source.getBinding().searchBar.getVisibility() == 0) {
                CharSequence text = editText.getText();
                editText.setSelection(text != null ? text.length() : 0);
                editText.post(new n0.g_2(editText, 26));
                return true;
            } else {
                ImageUtils.hideSoftInput(editText);
                return true;
            }
        } else if (itemId == R.id.menu_help_toc) {
            DrawerLayout vwMain = source.getBinding().drawerLayout;
            // 8388613 is Gravity.END. A drawer at that edge is passed to vwMain.l; if there is
            // none, a "No drawer view found" message goes to h2.b_2.h and the item reports false.
            View drawerPanel = vwMain.e(8388613);
            if (drawerPanel != null) {
                vwMain.l(drawerPanel);
                return true;
            }
            h2.b_2.h(l3.l_2.j("No drawer view found with gravity ", "RIGHT"));
            return false;
        } else if (itemId == R.id.menu_close) {
            source.B0();
            return true;
        } else if (itemId == R.id.menu_fullscreen_edit) {
            // The content is stored in CacheManager memory under a key that l3.l_2.i builds from
            // "code_text_" and the current time, and only the key goes into the Intent. The
            // language is markdown or basic HTML, depending on bq.l_2.a(type, "MD").
            String key = l3.l_2.i(System.currentTimeMillis(), "code_text_");
            CacheManager.INSTANCE.putMemory(key, source.content);
            Intent intent = new Intent(source.r0(), CodeEditActivity.class);
            intent.putExtra("cacheKey", key);
            intent.putExtra("title", fileName);
            intent.putExtra("languageName", bq.l_2.a(type, "MD") ? "text.html.markdown" : "text.html.basic");
            source.z0(intent);
            return true;
        } else {
            return true;
        }
    }

    @Override
    public void run() {
        // Kinds 1 and 2 convert the platform UrlResponseInfo through gz.h_2.h before forwarding.
        // Kind 3 and the default branch forward the stored objects to the listener in td.a.
        switch (kind) {
            default: {
                t1_2 td = (t1_2) owner;
                t0_2 response = (t0_2) extra;
                String newLocationUrl = (String) state;
                ((x0_2) td.a).onRedirectReceived((gz.n0_2) td.d, response, newLocationUrl);
                return;
            }
            case 3: {
                t1_2 td = (t1_2) owner;
                ez.e0_2 responseInfo = (ez.e0_2) extra;
                ByteBuffer imageSize = (ByteBuffer) state;
                gz.n0_2 task = (gz.n0_2) td.d;
                // Only one caller can move task.f from 5 to 4. If the state is not 5, this read is
                // dropped without any callback.
                if (task.f.compareAndSet(5, 4)) {
                    ((x0_2) td.a).onReadCompleted(task, responseInfo, imageSize);
                    return;
                }
                return;
            }
            case 1: {
                gz.f_2 task = (gz.f_2) owner;
                UrlResponseInfo responseInfo = (UrlResponseInfo) extra;
                ByteBuffer imageSize = (ByteBuffer) state;
                gz.h_2 info = gz.h_2.h(responseInfo);
                task.a.onReadCompleted(task.b, info, imageSize);
                return;
            }
            case 2: {
                gz.f_2 task = (gz.f_2) owner;
                UrlResponseInfo response = (UrlResponseInfo) extra;
                String newLocation = (String) state;
                gz.h_2 info = gz.h_2.h(response);
                task.a.onRedirectReceived(task.b, info, newLocation);
                return;
            }
        }
    }
}
