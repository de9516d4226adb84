/*
 * Runs one deferred action chosen by kind, applying it to target with payload; all three are final
 * fields set by the constructor, and run() casts target and payload to the types its case expects,
 * so a mismatch fails with ClassCastException. Most kinds forward the payload to one method of the
 * target or of an object it holds. Kinds 7, 8, 12 and 13 create or obtain a Surface and register
 * it. Kind 23 folds a playback update into counters and acts only once they reach zero. Kind 24
 * swaps a surface and releases the old one after every listener has moved. Any kind without its
 * own case goes to the default branch.
 */
package app.task2;

import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.TrackChangeEvent;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.media3.exoplayer.video.spherical.SphericalGLSurfaceView;

import com.google.android.material.button.MaterialButton;
import com.shp.novelassistant.R;

import dao.HighlightDao;

import data.AppContainer;

import e0.q1_2;


import helper.OnProgressListener;


import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.rule.FlexChildStyle;
import io.legado.app.data.entities.rule.RowUi;
import io.legado.app.ui.widget.text.TextInputLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;

import k3.b1_2;
import k3.p0_2;
import k3.r0_2;


import login.SourceLoginPresenter;

import n3.g0_2;

import o1.e0_2;

import o4.v0_2;

import progress.ProgressCounter;
import progress.ProgressDispatcher;
import app.progress.ProgressResponseBody;
import app.progress.UrlCache;

import app.reader2.ReviewCommentAdapter;
import app.reader2.ReviewDialog;
import app.reader2.ReviewUiItem;

import u4.f0_2;

import ui.y2_2;

import app.book.coroutine.ImageUtils;

import v3.y_2;
import v3.z0_2;

import w4.z_2;


public final class TaskRunnable implements Runnable {
    /**
     * Arguments arrive as target, kind, payload, not in field order; the middle int picks the case
     * in run().
     */
    public TaskRunnable(Object obj, int i, Object obj2) {
        this.kind = i;
        this.target = obj;
        this.payload = obj2;
    }

    /**
     * Picks the switch case in run(); being final, an instance always performs the same kind of
     * action.
     */
    public final int kind;
    public final Object target;
    public final Object payload;

    @Override
    public final void run() {
        int kind = this.kind;
        Object obj = this.target;
        Object obj2 = this.payload;
        switch (kind) {
            case 1: {
                e0_2 choreographer = (e0_2)obj;
                View[] views = (View[])obj2;
                // A p of -1 turns the stamping off; otherwise every view gets the current
                // System.nanoTime() stored as its tag under key p.
                if (choreographer.p != -1) {
                    for (View view : views) {
                        view.setTag(choreographer.p, System.nanoTime());
                    }
                }
                // A q of -1 skips the clearing; otherwise each view's tag under key q is set to
                // null. Stamping comes before this early return, so it still happens when q is -1.
                if (choreographer.q == -1) return;
                for (View view : views) {
                    view.setTag(choreographer.q, null);
                }
                return;
            }
            case 2: {
                ((n3.g_2)obj).accept((o4.j0_2)obj2);
                return;
            }
            case 3: {
                ((v0_2)obj).E((z_2)obj2);
                return;
            }
            case 6: {
                o5.c imageTarget = (o5.c)obj;
                Bitmap bitmap = (Bitmap)obj2;
                ((i9.a_2)imageTarget.d).h(bitmap);
                return;
            }
            case 7: {
                s0.c processor = (s0.c)obj;
                s0.j_2 playerWrapper2 = (s0.j_2)obj2;
                // The surface comes from playerWrapper2.e, given processor.i and an o0.d_2 built
                // with 1. It is handed to c_2.g and kept in Y keyed by the wrapper, so a later
                // lookup by that wrapper finds the surface it was given.
                Surface surface = playerWrapper2.e(processor.i, new o0.d_2(processor, 1, playerWrapper2));
                processor.c_2.g(surface);
                processor.Y.put(playerWrapper2, surface);
                return;
            }
            case 8: {
                s0.c processor = (s0.c)obj;
                q1_2 cacheDataSourceFactory = (q1_2)obj2;
                // Z is incremented before the u0.i_2 calls; kind 12 does the same with x.
                processor.Z++;
                s0.d_2 videoEffectManager = processor.c_2;
                // Both u0.i_2 calls are made before texture id m is read and wrapped in a
                // SurfaceTexture; keep them ahead of that construction.
                u0.i_2.d(videoEffectManager.a, true);
                u0.i_2.c(videoEffectManager.c_2);
                int videoTextureId = videoEffectManager.m;
                SurfaceTexture surfaceTexture = new SurfaceTexture(videoTextureId);
                Size size2 = cacheDataSourceFactory.b;
                // The buffer is sized from q1_2.b before the Surface is wrapped around it. For
                // example, a 1280x720 Size gives 1280 by 720 frames.
                surfaceTexture.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface decodeSurface = new Surface(surfaceTexture);
                m0.c player2 = processor.i;
                // q1_2.b gets the player and a callback, then q1_2.a gets the decode surface and
                // an s0.b_2 holding texture and surface. The frame listener is attached last, with
                // processor as listener and processor.q as the handler.
                cacheDataSourceFactory.b(player2, new ch.r_2(processor, 16, cacheDataSourceFactory));
                cacheDataSourceFactory.a(decodeSurface, player2, new s0.b_2(processor, cacheDataSourceFactory, surfaceTexture, decodeSurface));
                surfaceTexture.setOnFrameAvailableListener(processor, processor.q);
                return;
            }
            case 9: {
                s0.j_2 playerWrapper2 = (s0.j_2)obj;
                // The reference is read when the task runs, not when it was posted, so whichever
                // f2.a_2 is current then receives an e0.i_2 built around the wrapper.
                AtomicReference videoTextureChangeListener2 = (AtomicReference)obj2;
                ((f2.a_2)videoTextureChangeListener2.get()).accept(new e0.i_2(playerWrapper2));
                return;
            }
            
            case 12: {
                t0.e_2 processor = (t0.e_2)obj;
                q1_2 cacheDataSourceFactory = (q1_2)obj2;
                processor.x++;
                t0.c renderer = processor.c_2;
                // e picks the texture: n when true, o when false. The new SurfaceTexture is kept
                // in Z for true and in N2 for false. Only the false one gets the frame listener
                // here.
                boolean primary = cacheDataSourceFactory.e;
                Size size2 = cacheDataSourceFactory.b;
                u0.i_2.d(renderer.a, true);
                u0.i_2.c(renderer.c_2);
                int n = primary ? renderer.n : renderer.o;
                SurfaceTexture surfaceTexture = new SurfaceTexture(n);
                surfaceTexture.setDefaultBufferSize(size2.getWidth(), size2.getHeight());
                Surface surface = new Surface(surfaceTexture);
                t0.d_2 surfaceCallback = new t0.d_2(processor, surfaceTexture, surface);
                cacheDataSourceFactory.a(surface, processor.i, surfaceCallback);
                if (primary) {
                    processor.Z = surfaceTexture;
                } else {
                    processor.N2 = surfaceTexture;
                    surfaceTexture.setOnFrameAvailableListener(processor, processor.q);
                }
                return;
            }
            case 13: {
                t0.e_2 processor = (t0.e_2)obj;
                s0.j_2 playerWrapper2 = (s0.j_2)obj2;
                // Same steps as kind 7 but for a t0.e_2, with 2 passed to o0.d_2 instead of 1.
                Surface surface = playerWrapper2.e(processor.i, new o0.d_2(processor, 2, playerWrapper2));
                processor.c_2.g(surface);
                processor.Y.put(playerWrapper2, surface);
                return;
            }
            case 17: {
                t2.l_2 taggedHolder = (t2.l_2)obj;
                v3.b_2 value = (v3.b_2)obj2;
                // Kinds 17 to 20 each cast field i of the t2.l_2 to f0_2 and forward the payload
                // to one method: x for a v3.b_2, a for a b1_2, p for an Exception and c for a
                // String.
                f0_2 listener = (f0_2)taggedHolder.i;
                String ignoredTag = g0_2.a;
                listener.x(value);
                return;
            }
            case 18: {
                t2.l_2 taggedHolder = (t2.l_2)obj;
                b1_2 value = (b1_2)obj2;
                f0_2 listener = (f0_2)taggedHolder.i;
                String ignoredTag = g0_2.a;
                listener.a(value);
                return;
            }
            case 16: {
                // Forwards the b1_2 to a on field h of the u4.c stored in glTextureView2.i.
                t0.f_2 glTextureView2 = (t0.f_2)obj;
                b1_2 surfaceTexture = (b1_2)obj2;
                ((u4.c)glTextureView2.i).h.a(surfaceTexture);
                return;
            }
            case 19: {
                t2.l_2 taggedHolder = (t2.l_2)obj;
                Exception exception = (Exception)obj2;
                f0_2 listener = (f0_2)taggedHolder.i;
                String ignoredTag = g0_2.a;
                listener.p(exception);
                return;
            }
            case 20: {
                t2.l_2 taggedHolder = (t2.l_2)obj;
                String message = (String)obj2;
                f0_2 listener = (f0_2)taggedHolder.i;
                String ignoredTag = g0_2.a;
                listener.c(message);
                return;
            }
            case 22: {
                tq.l_2 service = (tq.l_2)obj;
                uq.d_2 root = (uq.d_2)obj2;
                service.D(root);
                return;
            }
            case 23: {
                y_2 audioPlayer2 = (y_2)obj;
                d6.w_2 update = (d6.w_2)obj2;
                // J is reduced by update.b, and the playback info is applied only once J reaches
                // zero. For example, J 3 with b 2 leaves 1 and returns. A later update with b 1
                // brings J to 0 and runs the block.
                int n = audioPlayer2.J;
                audioPlayer2.J = n -= update.b;
                // When e is set, c is kept in K and L is raised. Both persist across updates until
                // J reaches zero, where L is cleared.
                if (update.e) {
                    audioPlayer2.K = update.c;
                    audioPlayer2.L = true;
                }
                if (n == 0) {
                    r0_2 timeLineChanged = ((v3.v0_2)update.f).a;
                    long requestedContentPositionUs = -9223372036854775807L;
                    boolean positionChanged2 = false;
                    int mediaItemTransitionReason = -1;
                    // When p() is false for the current timeline p0.a and true for the new one, q0
                    // is set to -1 and r0 to 0.
                    if (!audioPlayer2.p0.a.p() && timeLineChanged.p()) {
                        audioPlayer2.q0 = -1;
                        audioPlayer2.r0 = 0L;
                    }
                    if (!timeLineChanged.p()) {
                        List windowsFromTimeLine = Arrays.asList(((z0_2)timeLineChanged).h);
                        // Window i is stored into entry i of p, so both must have the same size.
                        // That comparison is passed to y2_2.v before the loop.
                        y2_2.v(windowsFromTimeLine.size() == audioPlayer2.p.size());
                        for (int i = 0; i < windowsFromTimeLine.size(); i = i + 1) {
                            ((v3.w_2)audioPlayer2.p.get(i)).b = (r0_2)windowsFromTimeLine.get(i);
                        }
                    }
                    if (audioPlayer2.L) {
                        boolean bothTimelinesEmpty = ((v3.v0_2)update.f).a.p() && audioPlayer2.p0.a.p();
                        boolean samePeriod = ((v3.v0_2)update.f).b.equals(audioPlayer2.p0.b);
                        boolean samePosition = ((v3.v0_2)update.f).d == audioPlayer2.p0.s;
                        // A change counts only while L is set, p() does not hold for both
                        // timelines, and either period b or the position differs. For example, the
                        // same period with d 5000 against s 4000 gives true.
                        positionChanged2 = !(bothTimelinesEmpty || samePeriod && samePosition);
                        if (positionChanged2) {
                            mediaItemTransitionReason = audioPlayer2.n();
                            // For a timeline whose p() is false and a period whose b() is false,
                            // the requested position is d plus e of the p0_2 in o, which g fills
                            // for the period's uid. Otherwise d is used as is. Without a change,
                            // the value stays at its initial constant.
                            if (!timeLineChanged.p() && !((v3.v0_2)update.f).b.b()) {
                                v3.v0_2 playbackInfo2 = (v3.v0_2)update.f;
                                o4.e0_2 mediaPeriodId = playbackInfo2.b;
                                long contentPositionUs = playbackInfo2.d;
                                Object object2 = mediaPeriodId.a;
                                p0_2 periodOut = audioPlayer2.o;
                                timeLineChanged.g(object2, periodOut);
                                requestedContentPositionUs = contentPositionUs + periodOut.e;
                            } else {
                                requestedContentPositionUs = ((v3.v0_2)update.f).d;
                            }
                        }
                    }
                    // L is cleared before h0 so the next batch starts without it. h0 receives the
                    // new info, 1, the change flag, K, the position and the reason from n().
                    audioPlayer2.L = false;
                    audioPlayer2.h0((v3.v0_2)update.f, 1, positionChanged2, audioPlayer2.K, requestedContentPositionUs, mediaItemTransitionReason, false);
                    return;
                }
                return;
            }
            case 24: {
                SphericalGLSurfaceView sphericalGLSurfaceView2 = (SphericalGLSurfaceView)obj;
                SurfaceTexture surfaceTexture = (SurfaceTexture)obj2;
                // The old texture and surface are read before the fields are replaced, so they can
                // be released after the swap.
                SurfaceTexture cur2 = sphericalGLSurfaceView2.N2;
                Surface surface = sphericalGLSurfaceView2.O2;
                SurfaceTexture cur3 = surfaceTexture;
                Surface surface2 = new Surface(cur3);
                sphericalGLSurfaceView2.N2 = cur3;
                sphericalGLSurfaceView2.O2 = surface2;
                // c is a CopyOnWriteArrayList, so the loop walks a snapshot. Each holder gets the
                // new surface through c0 before the old texture and surface are released.
                Iterator iterator = ((CopyOnWriteArrayList)sphericalGLSurfaceView2.c).iterator();
                while (iterator.hasNext()) {
                    v3.u_2 holder = (v3.u_2)iterator.next();
                    holder.c.c0(surface2);
                }
                // Each release is skipped when the old value is null, as when no texture was set
                // before this swap.
                if (cur2 != null) {
                    cur2.release();
                }
                if (surface != null) {
                    surface.release();
                    return;
                }
                return;
            }
            case 25: {
                MaterialButton materialButton = (MaterialButton)obj;
                Runnable runnable = (Runnable)obj2;
                int[] ignoredStates = MaterialButton.u3;
                // The runnable runs first. Only then is a stored j3 applied and cleared, with g3
                // reset to that constant. A layout is requested whether or not j3 was set.
                runnable.run();
                LinearLayout.LayoutParams tmpWidthLayoutParams = materialButton.j3;
                if (tmpWidthLayoutParams != null) {
                    materialButton.setLayoutParams(tmpWidthLayoutParams);
                    materialButton.j3 = null;
                    materialButton.g3 = -2.1474836E9f;
                }
                materialButton.requestLayout();
                return;
            }
            case 27: {
                // Kinds 27, 28 and the default hand a platform metrics event to a static w3.j_2
                // helper: g for a TrackChangeEvent, e for a NetworkEvent, a for a
                // PlaybackErrorEvent.
                w3.j_2.g((w3.j_2)obj, (TrackChangeEvent)obj2);
                return;
            }
            case 28: {
                w3.j_2.e((w3.j_2)obj, (NetworkEvent)obj2);
                return;
            }
            default: {
                // Every unlisted kind ends here, so a target that is not a w3.j_2, or a payload
                // that is not a PlaybackErrorEvent, fails the cast.
                w3.j_2.a((w3.j_2)obj, (PlaybackErrorEvent)obj2);
                return;
            }
        }
    }
}
