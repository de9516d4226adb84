/*
 * Holds one typed payload in data and a kind code, and acts on that payload through the callback
 * or helper that matches how the holder was built. The constructors choose the payload: arrays of
 * polynomials or polynomial vectors for arithmetic modulo 3329, bidi runs in visual order, a
 * future completed by HTTP callbacks, navigation and insets views, a connection planner, a 10-byte
 * bit buffer for ID3 scanning, or an executor. Each method casts data to its own type, so calling
 * a method on a holder built for another purpose throws ClassCastException. Only
 * onApplyWindowInsets reads kind.
 */
package app.book.task;

import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.navigation.NavigationBarView;
import com.google.android.material.navigationrail.NavigationRailView;
import com.shp.novelassistant.R;

import insets.InsetsCompat;
import insets.InsetsImpl;
import insets.InsetsListener;
import insets.PaddingSide;

import app.dispatch2.PaddingState;

import io.legado.app.ui.main.MainActivity;

import java.io.EOFException;
import java.io.IOException;
import java.text.Bidi;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import databinding.MainBinding;

import meta.MediaTags;

import kotlin.jvm.functions.Function1;

import bytes.BitStream;

import viewutil.InsetsPaddingListener;
import viewutil.ViewHelper;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;


import digest.XofDigest;

import connect.ConnectPlan;
import connect.ConnectPlanner;
import connect.ConnectResult;
import connect.ConnectionFinder;
import connect.PooledConnection;
import connect.RouteSource;

import action.ActionCallback;
import app.future.CancellableFuture;
import app.future.TxtTocRuleAdapter;
import sampling.CompletionRequest;
import app.support3.TaggedHolder;
import bidi.BidiParagraph;
import bidi.BidiRunList;
import textlayout.RunEntry;
import packing.IntPacking;
import lattice.Polynomial;
import ntt.NttMath;
import polyvec.PolyVector;
import polyvec.VectorMath;
import params.LatticeParams;
import engine.DigestEngine;
import errors.ErrorLog;
import closing.Closer;
import menu.MenuCallback;
import bookshelf.BookshelfFragment;
import explore.ExploreAdapter;
import explore.ExploreFragment;
import config.AppSettings;
import navigation.ItemSelectedListener;
import frames.FrameCallback;
import extract.ID3Metadata;
import extract.PeekableInput;
import id3.FrameFilter;
import id3.Id3Reader;
import coordinator.ChildLayoutParams;
import sheet.EdgeToEdgeCallback;
import sheet.SheetDialog;
import holder.ValueHolder;
import presets.Presets;
import emoji.TextViewHelper;
import threads.NamedThreadFactory;
import graphics.EdgeInsets;

public final class DispatchHolder implements InsetsListener, Callback, MenuCallback, InsetsPaddingListener, BidiRunList, ValueHolder, ConnectionFinder {
    /**
     * Set once by each constructor; onApplyWindowInsets treats 1 as a coordinator layout and every
     * other value as a sheet dialog.
     */
    public final int kind;
    /**
     * Its runtime type follows the constructor; the char constructor leaves it null.
     */
    public Object data;

    /**
     * Builds an array of n polynomials, each made with Polynomial(1); n of 0 gives an empty array
     * that transformForward and packCoefficients then skip.
     */
    public DispatchHolder(int n) {
        this.kind = 13;
        this.data = new Polynomial[n];
        for (int i = 0; i < n; i++) {
            ((Polynomial[]) this.data)[i] = new Polynomial(1);
        }
    }

    /**
     * Turns a paragraph's runs into RunEntry objects in visual order, for use by getFirst,
     * getSecond, hasFlag and getWaveformsSize.
     */
    public DispatchHolder(BidiParagraph buf) {
        this.kind = 11;
        long[] result = buf.runs;
        int N = result.length;
        this.data = new RunEntry[N];
        byte[] channels = new byte[N];

        // The low 32 bits of each run hold its embedding level
        for (int i = 0; i < N; i++) {
            // Bidi.reorderVisually takes one byte level per object, so the level is narrowed to a
            // byte here while the RunEntry keeps the int copy.
            channels[i] = (byte) (result[i] & 0xFFFFFFFFL);

            int realStart = buf.getRunStart(i);
            int realEnd = buf.getRunEnd(i);
            // Start and end share one long; getFirst reads back the upper 32 bits and getSecond
            // the lower 32.
            long chunkData = IntPacking.pack(realStart, realEnd);
            int realChunkIndex = (int) (result[i] & 0xFFFFFFFFL);
            RunEntry r = new RunEntry();
            r.bounds = chunkData;
            r.level = realChunkIndex;
            ((RunEntry[]) this.data)[i] = r;
        }

        // Reorders the RunEntry array in place from logical to visual order by level, so index i
        // in the getters means the i-th run on screen.
        Bidi.reorderVisually(
                channels, 0,
                (RunEntry[]) this.data, 0,
                N);
    }

    public DispatchHolder(Object data, int type) {
        this.kind = type;
        this.data = data;
    }

    public DispatchHolder(Object data, int type, boolean flag) {
        this.kind = type;
        this.data = data;
    }

    public DispatchHolder(char c, int type) {
        this.kind = type;
    }

    /**
     * Rejection sampling: each 3 bytes give two 12-bit candidates, and only candidates below 3329
     * are written to p.coeffs starting at index. Reading always starts at buf[0] and stops once
     * fewer than 3 bytes remain within bufLen, so the returned count of accepted values can be
     * below count.
     */
    public static int decodeCoefficients(Polynomial p, int index, int count, byte[] buf, int bufLen) {
        int coeffCount = 0;
        int bufIndex = 0;

        while (coeffCount < count) {
            if (bufIndex + 3 > bufLen) {
                break;
            }

            short d0 = (short) (buf[bufIndex++] & 0xFF);
            short d1 = (short) (buf[bufIndex++] & 0xFF);
            short d2 = (short) (buf[bufIndex++] & 0xFF);

            // Example: bytes 0x01, 0x23, 0x45 give coeff0 = 0x301 = 769 (the first byte plus the
            // low nibble of the second) and coeff1 = 0x452 = 1106 (the high nibble of the second
            // plus the third byte); both are kept.
            int d = (d0 | ((d1 & 0xFF) << 8)) & 0xFFF;
            int coeff0 = d;

            d = ((d1 >> 4) | (d2 << 4)) & 0xFFF;
            int coeff1 = d;

            if (coeff0 < 3329) {
                p.coeffs[index + (coeffCount++)] = (short) coeff0;
            }

            // The second candidate is dropped once count is reached, so an odd count never writes
            // past index + count.
            if (coeffCount < count && coeff1 < 3329) {
                p.coeffs[index + (coeffCount++)] = (short) coeff1;
            }
        }
        return coeffCount;
    }

    /**
     * Fills every polynomial in every row by hashing the seed baseName with a two-byte row/column
     * counter and sampling uniformly from the extendable output.
     */
    public void mixBlocks(byte[] baseName) {
        for (int i = 0; i < ((PolyVector[]) data).length; i++) {
            PolyVector polynomials = ((PolyVector[]) data)[i];
            // The counter is (row << 8) + column and is absorbed low byte first; row 1, column 2
            // gives 258, so the bytes are 2 then 1. Each entry gets a distinct input as long as
            // the column count stays below 256.
            int nice = i << 8;
            for (int j = 0; j < polynomials.polys.length; j++) {
                CompletionRequest regDays = polynomials.polys[j];
                short prfCounter = (short) (nice + j);
                ((DigestEngine) regDays.engine).getClass();

                XofDigest digest = ((DigestEngine) regDays.engine).xof;
                byte[] o = new byte[842];
                // Resetting before absorbing makes each entry's output depend only on baseName and
                // its own counter.
                digest.reset();
                byte[] baseNameInt = new byte[] {
                        (byte) prfCounter,
                        (byte) (prfCounter >> 8)
                };
                digest.update(0, baseName.length, baseName);
                digest.update(0, 2, baseNameInt);
                int len = 840;
                // 840 is a multiple of 3, so the first sampling pass consumes whole triples and
                // leaves no remainder.
                digest.squeeze(0, 840, o);
                // Squeeze further blocks until all 256 coefficients are sampled
                for (int offset = CompletionRequest.sampleUniform(regDays, 0, 256, o, 840); offset < 256;
                        offset += CompletionRequest.sampleUniform(regDays, offset, 256 - offset, o, len)) {
                    // Bytes left from a partial triple move to the front, and the next 168-byte
                    // squeeze lands after them. Remainder 2 gives len 170, which fits easily in
                    // the 842-byte buffer.
                    int remainder = len % 3;
                    for (int k = 0; k < remainder; k++) {
                        o[k] = o[len - remainder + k];
                    }
                    digest.squeeze(remainder, 168, o);
                    len = 168 + remainder;
                }
            }
        }
    }

    /**
     * For each row i, writes into t.polys[i] the sum over columns of the coefficient-wise products
     * of row i of data with sPrime; each product is reduced by VectorMath.reduce.
     */
    public void multiplyAccumulate(PolyVector t, PolyVector sPrime) {
        CompletionRequest[] sPrimePolys = sPrime.polys;
        for (int i = 0; i < ((PolyVector[]) data).length; i++) {
            CompletionRequest result = t.polys[i];
            PolyVector a = ((PolyVector[]) data)[i];
            LatticeParams params = (LatticeParams) result.params;
            int[] temp = new int[256];
            ((DigestEngine) params.engine).getClass();

            CompletionRequest first = a.polys[0];
            CompletionRequest firstPrime = sPrimePolys[0];
            for (int j = 0; j < 256; j++) {
                // The first column overwrites the result, so old coefficients in t are discarded;
                // later columns are added through temp.
                int t1 = VectorMath.reduce((long) ((int[]) first.coeffs)[j] * ((int[]) firstPrime.coeffs)[j]);
                ((int[]) result.coeffs)[j] = t1;
            }
            // The column count comes from the result's params, so both a and sPrime must hold at
            // least params.columns polynomials.
            for (int j = 1; j < params.columns; j++) {
                CompletionRequest sum = a.polys[j];
                CompletionRequest other = sPrimePolys[j];
                for (int k = 0; k < 256; k++) {
                    temp[k] = VectorMath.reduce((long) ((int[]) sum.coeffs)[k] * ((int[]) other.coeffs)[k]);
                }
                for (int k = 0; k < 256; k++) {
                    ((int[]) result.coeffs)[k] += temp[k];
                }
            }
        }
    }

    @Override
    public void onFailure(Call call, IOException ex) {
        // Completes the future with the exception only while its value is still null. Because the
        // compare-and-set expects null, a later or concurrent completion is ignored and complete
        // runs once, for the winner.
        CancellableFuture fFuture = (CancellableFuture) data;
        com.google.common.util.concurrent.a_2 explicitFailure = new com.google.common.util.concurrent.a_2(Objects.requireNonNull(ex));
        if (TxtTocRuleAdapter.atomicHelper.casValue(fFuture, null, explicitFailure)) {
            TxtTocRuleAdapter.complete(fFuture);
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        CancellableFuture fFuture = (CancellableFuture) data;
        // A null response is replaced by NULL_VALUE because null in the future's value slot is
        // what the compare-and-set treats as not yet completed.
        Object result = (response != null) ? response : TxtTocRuleAdapter.NULL_VALUE;
        if (TxtTocRuleAdapter.atomicHelper.casValue(fFuture, null, result)) {
            TxtTocRuleAdapter.complete(fFuture);
        }
    }

    /**
     * Transforms each polynomial in place with seven butterfly layers, whose half-length runs from
     * 128 down to 2. The layers take twiddles zetas[1] through zetas[127] in order (1 + 2 + ... +
     * 64 blocks), and the coefficients are reduced afterwards.
     */
    public void transformForward() {
        for (int i = 0; i < ((Polynomial[]) data).length; i++) {
            Polynomial p = ((Polynomial[]) data)[i];
            short[] f = p.coeffs;
            int k = 1;
            for (int len = 128; len >= 2; len >>= 1) {
                for (int start = 0; start < 256; start += 2 * len) {
                    short zetta = NttMath.zetas[k++];
                    for (int j = start; j < start + len; j++) {
                        // t is zeta times the upper element, Montgomery-reduced; f[j + len] is
                        // written first because it needs the old f[j].
                        short t = NttMath.montgomeryReduce(zetta * f[j + len]);
                        f[j + len] = (short) (f[j] - t);
                        f[j] = (short) (f[j] + t);
                    }
                }
            }
            p.reduce();
        }
    }

    /**
     * Serialises each polynomial into 384 bytes of arg at offset i * 384, two 12-bit coefficients
     * per 3 bytes, so arg needs 384 bytes per polynomial. The first loop also changes the
     * coefficients in place.
     */
    public void packCoefficients(byte[] arg) {
        for (int i = 0; i < ((Polynomial[]) data).length; i++) {
            Polynomial p = ((Polynomial[]) data)[i];

            short u;
            int j;
            int index = i * 384;

            // Map coefficients into [0, 3329) without branching
            for (j = 0; j < 256; j++) {
                // Subtracts 3329, then uses the sign bit (>> 15 gives -1 or 0) to add 3329 back
                // only for negative results. For example, 100 becomes -3229 and then 100 again,
                // while 3400 becomes 71. Inputs from 0 to 6657 end up in 0 to 3328.
                p.coeffs[j] = (short) (p.coeffs[j] - 3329);
                p.coeffs[j] = (short) (p.coeffs[j] + ((p.coeffs[j] >> 15) & 3329));
            }

            for (j = 0; j < 128; j++) {
                u = p.coeffs[2 * j];
                short v = p.coeffs[2 * j + 1];
                int frame = (index + j * 3);
                // Example: u = 769 (0x301) and v = 1106 (0x452) give bytes 0x01, 0x23, 0x45, the
                // same layout decodeCoefficients reads back.
                arg[frame] = (byte) u;
                arg[frame + 1] = (byte) ((u >> 8) | ((v << 4) & 0xF0));
                arg[frame + 2] = (byte) (v >> 4);
            }
        }
    }

    @Override
    public int getWaveformsSize() {
        // Returns the number of bidi runs held.
        return ((RunEntry[]) data).length;
    }

    @Override
    public boolean onNavigationItemSelected(MenuBuilder menu, MenuItem item) {
        // Reselecting the current item scrolls or collapses the visible page; any other tap
        // switches the pager.
        NavigationBarView navigationBarView = (NavigationBarView) this.data;
        // The reselect branch is taken only when y is non-null and the tapped id is already
        // selected; every other case goes to the else branch.
        if (navigationBarView.y != null && item.getItemId() == navigationBarView.getSelectedItemId()) {
            MainActivity mainActivity = (MainActivity) navigationBarView.y;

            HashMap fragmentMap = mainActivity.fragmentMap;
            int itemId = item.getItemId();
            if (itemId == R.id.menu_bookshelf) {
                // Acts as a double-tap guard: the first reselect only stamps the time, and a
                // second within 300 ms scrolls to the top. Taps at 1000 and 1200 ms differ by 200,
                // so the second one scrolls; a tap at 1400 ms after 1000 would only restamp.
                if (System.currentTimeMillis() - mainActivity.bookshelfReselected > 300L) {
                    mainActivity.bookshelfReselected = System.currentTimeMillis();
                    return true;
                }
                // The bookshelf fragment is looked up under getFragmentId(0); if it is missing or
                // of another type, control falls through to the final return true.
                Object fragment = fragmentMap.get(mainActivity.getFragmentId(0));
                if (fragment instanceof BookshelfFragment) {
                    ((BookshelfFragment) fragment).gotoTop();
                    return true;
                }
            } else if (itemId == R.id.menu_discovery) {
                if (System.currentTimeMillis() - mainActivity.exploreReselected > 300L) {
                    mainActivity.exploreReselected = System.currentTimeMillis();
                    return true;
                }
                // The explore fragment is looked up under key 1.
                Object fragment = fragmentMap.get(1);
                if (fragment instanceof ExploreFragment) {
                    ExploreFragment discoveryFragment = (ExploreFragment) fragment;
                    ExploreAdapter exploreViewModel = discoveryFragment.getAdapter();
                    int pos = exploreViewModel.expandedPosition;
                    // A negative expandedPosition means no group is open, so the list scrolls to
                    // the top; otherwise the open group is closed and only that row is refreshed.
                    if (pos < 0) {
                        // Jumps instantly when scroll animation is disabled in settings and
                        // scrolls smoothly otherwise.
                        if (AppSettings.disableScrollAnimation) {
                            discoveryFragment.getViewBinding().recyclerView.scrollToPosition(0);
                            return true;
                        }
                        discoveryFragment.getViewBinding().recyclerView.smoothScrollToPosition(0);
                        return true;
                    }
                    exploreViewModel.expandedPosition = -1;
                    exploreViewModel.refreshItem(pos);
                    return true;
                }
            }
        } else {
            ItemSelectedListener listener = navigationBarView.x;
            // Returns false while x is null, so the tapped item is not shown as selected.
            if (listener == null) {
                return false;
            }

            MainActivity activity = (MainActivity) listener;
            Integer[] currentDestinations = activity.realPositions;
            MainBinding navController = activity.getBinding();
            int itemId = item.getItemId();

            if (itemId == R.id.menu_bookshelf) {
                // The bookshelf is always page 0, while other pages are found from realPositions
                // through lp.n_2.y0; each switch is made without animation.
                navController.viewPager.setCurrentItem(0, false);
                return true;
            }
            if (itemId == R.id.menu_discovery) {
                navController.viewPager.setCurrentItem(lp.n_2.y0(currentDestinations, activity.idExplore), false);
                return true;
            }
            if (itemId == R.id.menu_rss) {
                navController.viewPager.setCurrentItem(lp.n_2.y0(currentDestinations, activity.idRss), false);
                return true;
            }
            if (itemId == R.id.menu_my_config) {
                navController.viewPager.setCurrentItem(lp.n_2.y0(currentDestinations, activity.idMy), false);
            }
        }
        // Unknown ids, and every reselect that does nothing, still report the item as handled.
        return true;
    }

    @Override
    public void onMenuModeChange(MenuBuilder menuBuilder) {

    }

    @Override
    public int getFirst(int index) {
        return (int) (((RunEntry[]) this.data)[index].bounds >> Integer.SIZE);
    }

    @Override
    public int getSecond(int index) {
        return (int) (((RunEntry[]) this.data)[index].bounds & 0xFFFFFFFFL);
    }

    @Override
    public InsetsCompat applyNavigationRailInsets(View view, InsetsCompat windowInsets, PaddingState initialPadding) {
        // Adds system insets to the rail's padding: top, bottom and start each use R2, S2 or T2
        // when non-null and getFitsSystemWindows() otherwise, and end stays as passed.
        // initialPadding is changed and then applied, and the insets are returned unconsumed.
        InsetsImpl compat = windowInsets.impl;
        EdgeInsets insets = compat.getInsets(519);
        EdgeInsets insetsIgnoringVisibility = compat.getInsets(128);

        NavigationRailView navigationRail = (NavigationRailView) data;
        boolean paddingTopSystemWindowInsets =
                navigationRail.R2 != null ? navigationRail.R2 : navigationRail.getFitsSystemWindows();

        boolean paddingBottomSystemWindowInsets =
                navigationRail.S2 != null ? navigationRail.S2 : navigationRail.getFitsSystemWindows();

        boolean paddingStartSystemWindowInsets =
                navigationRail.T2 != null ? navigationRail.T2 : navigationRail.getFitsSystemWindows();

        if (paddingTopSystemWindowInsets) {
            initialPadding.top += insets.top;
        }

        if (paddingBottomSystemWindowInsets) {
            initialPadding.bottom += insets.bottom;
        }

        if (paddingStartSystemWindowInsets) {
            boolean isRtl = ViewHelper.isLayoutRtl(view);
            // In RTL layouts the start edge is the right one; the larger of the two queried inset
            // values is used for that side.
            if (isRtl) {
                initialPadding.start += Math.max(insets.right, insetsIgnoringVisibility.right);
            } else {
                initialPadding.start += Math.max(insets.left, insetsIgnoringVisibility.left);
            }
        }

        view.setPaddingRelative(
                initialPadding.start, initialPadding.top, initialPadding.end, initialPadding.bottom);

        return windowInsets;
    }

    @Override
    public boolean hasFlag(int index) {
        // An odd embedding level marks a right-to-left run under the Unicode bidirectional
        // algorithm.
        return (((RunEntry[]) this.data)[index].level & 1) != 0;
    }

    /**
     * Scans the start of input for consecutive ID3 tags. The first tag is decoded through
     * Id3Reader with out as filter, later ones are skipped, and on return the peek position sits
     * just past all tags found. Non-tag bytes are tolerated for up to needBits one-byte slides.
     */
    public MediaTags readFrames(PeekableInput input, FrameFilter out, int needBits) {
        // data must be the BitStream that the byte constructor builds for kind 25; its buffer
        // serves as the header window.
        final BitStream header = ((BitStream) data);
        int totalFramesSize = 0;
        MediaTags metadata = null;
        while (true) {
            // Restarts at zero after each tag, so the slide limit applies to each gap separately.
            int invalidHeadersCount = 0;
            while (true) {
                // Each miss slides the 10-byte window by one byte; after one miss it covers bytes
                // 1 to 10. After ten misses the window wraps to 0, and the copy below first moves
                // bytes 10 to 18 down.
                int headerStartIndex = invalidHeadersCount % 10;
                int headerEndIndex = headerStartIndex + 10;
                if (headerStartIndex == 0 && invalidHeadersCount != 0) {
                    System.arraycopy(header.data, 10, header.data, 0, 9);
                }
                // Only the first peek reads all 10 bytes; later peeks read just the newly exposed
                // byte.
                int readLimit = invalidHeadersCount == 0 ? 10 : 1;
                try {
                    // peek can throw EOFException without declaring it
                    if (false) {
                        throw (EOFException) null;
                    }
                    input.peek(headerEndIndex - readLimit, readLimit, header.data);
                } catch (EOFException e) {
                    // Running out of input ends the scan normally: the peek is rewound and
                    // advanced past the tags already counted.
                    input.resetPeek();
                    input.advancePeek(totalFramesSize);
                    return metadata;
                }
                header.setPosition(headerStartIndex);
                header.setLimit(headerEndIndex);
                // Fewer than 3 readable bytes is reported through logBounds and yields null
                // instead of metadata.
                if (header.bytesLeft() < 3) {
                    FrameCallback.logBounds(header.position, "position=", ", limit=", header.limit);
                    return null;
                }
                int sampleFlagsData = header.readUnsignedInt24();
                // Steps the position back 3 so the marker bytes are read again and copied with the
                // header.
                int headerPosition = header.position -= 3;
                // "ID3" tag marker
                if (sampleFlagsData == 4801587) {
                    header.skipBytes(6);
                    // A tag is 10 header bytes plus its body, so a body size of 1000 accounts for
                    // 1010 bytes.
                    int framesize = header.readSynchSafeInt();
                    int dataSize = framesize + 10;
                    // Only the first tag is parsed: its header is copied from the window and its
                    // body peeked in after it.
                    if (metadata == null) {
                        byte[] frameData = new byte[dataSize];
                        System.arraycopy(header.data, headerPosition, frameData, 0, 10);
                        input.peek(10, framesize, frameData);
                        metadata = new Id3Reader(out).decode(dataSize, frameData);
                    } else {
                        input.advancePeek(framesize);
                    }
                    totalFramesSize += dataSize;
                    break;
                }
                // A miss is four bytes that frameSize rejects with -1; any other result ends the
                // scan without sliding.
                if (ID3Metadata.frameSize(header.readInt()) == -1) {
                    if (invalidHeadersCount == 0) {
                        // The buffer is reset to 20 bytes once, before the first slide, which
                        // gives the window room to move.
                        header.reset(20);
                    }
                    // Misses beyond needBits end the scan the same way a valid frame does.
                    if (++invalidHeadersCount <= needBits) {
                        continue;
                    }
                }
                input.resetPeek();
                input.advancePeek(totalFramesSize);
                return metadata;
            }
        }
    }

    @Override
    public InsetsCompat onApplyWindowInsets(View view, InsetsCompat insets) {
        // Kind 1 updates a CoordinatorLayout; every other kind rebinds a sheet dialog's
        // edge-to-edge callback.
        switch (this.kind) {
            case 1:
                InsetsImpl innerInsets = insets.impl;
                CoordinatorLayout thiz = (CoordinatorLayout) data;
                // Does nothing when equal insets arrive again, so repeated dispatches trigger no
                // relayout.
                if (!Objects.equals(thiz.U2, insets)) {
                    thiz.U2 = insets;
                    boolean z = insets.getSystemWindowInsetTop() > 0;
                    thiz.V2 = z;
                    // The layout skips drawing only when there is no top inset and no background.
                    thiz.setWillNotDraw(!z && thiz.getBackground() == null);

                    if (!innerInsets.isConsumed()) {
                        for (int i = 0, count = thiz.getChildCount(); i < count; i++) {
                            View child = thiz.getChildAt(i);
                            WeakHashMap weakHashMap = PaddingSide.viewRegistry;
                            if (child.getFitsSystemWindows()
                                    && ((ChildLayoutParams) child.getLayoutParams()).behavior != null
                                    && innerInsets.isConsumed()) {
                                break;
                            }
                        }
                    }
                    thiz.requestLayout();
                }
                return insets;
            default:
                // The previous callback is removed before a new one is built for these insets, so
                // the dialog keeps at most one.
                EdgeToEdgeCallback lastListener = ((SheetDialog) data).edgeToEdgeCallback;
                if (lastListener != null) {
                    ((SheetDialog) data).behavior.H3.remove(lastListener);
                }
                ((SheetDialog) data).edgeToEdgeCallback = new EdgeToEdgeCallback(((SheetDialog) data).sheetContainer, insets);
                ((SheetDialog) data).edgeToEdgeCallback.setWindow(((SheetDialog) data).getWindow());
                BottomSheetBehavior thisBehavior = ((SheetDialog) data).behavior;
                EdgeToEdgeCallback thisListener = ((SheetDialog) data).edgeToEdgeCallback;
                ArrayList bottomSheetCallbacks = thisBehavior.H3;
                // The contains check stops the same callback from being added twice.
                if (!bottomSheetCallbacks.contains(thisListener)) {
                    bottomSheetCallbacks.add(thisListener);
                }
                return insets;
        }
    }

    @Override
    public PooledConnection proceed() {
        try {
            // Tries routes until one connects. Each plan connects TCP first, then TLS only if TCP
            // returned neither a follow-up plan nor a failure; a follow-up plan goes to the front
            // of deferredPlans and is tried next. The loop ends when the call is canceled.
            ConnectPlanner streamAllocation = (ConnectPlanner) this.data;

            IOException noException = null;
            while (!streamAllocation.call.canceled) {
                try {
                    ConnectPlan route = streamAllocation.plan();
                    if (!route.isReady()) {
                        ConnectResult result = route.connectTcp();
                        if (result.nextPlan == null && result.failure == null) {
                            result = route.connectTls();
                        }
                        ConnectPlan nextPlan = result.nextPlan;
                        Throwable e = result.failure;
                        if (e != null) {
                            // An IOException thrown here is caught below; any other throwable
                            // leaves through the outer catch.
                            throw e;
                        }
                        if (nextPlan != null) {
                            streamAllocation.deferredPlans.addFirst(nextPlan);
                            continue;
                        }
                    }
                    return route.complete();
                } catch (IOException e) {
                    // The first IOException is the one eventually thrown; each later one is passed
                    // together with it to kp.a_2.a.
                    if (noException == null) {
                        noException = e;
                    } else {
                        kp.a_2.a(noException, e);
                    }
                    // Once no routes remain, the first failure ends the attempt.
                    if (!streamAllocation.hasMoreRoutes(null)) {
                        throw noException;
                    }
                }
            }
            // Cancellation is reported through ErrorLog.fail with the message Canceled.
            ErrorLog.fail("Canceled");
            return null;
        } catch (Throwable undeclared) {
            // Checked throwables leave proceed unwrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    @Override
    public RouteSource connection() {
        // The planner itself serves as the RouteSource.
        return (ConnectPlanner) this.data;
    }

    public DispatchHolder(TextView obj) {
        this.kind = 19;
        this.data = new TextViewHelper(obj);
    }

    public DispatchHolder(EditText obj) {
        this.kind = 18;
        this.data = new TaggedHolder(obj);
    }

    public DispatchHolder(NamedThreadFactory obj) {
        this.kind = 17;
        // With zero core threads, no upper bound and a SynchronousQueue, each task goes to an idle
        // thread or a new one created by obj, and idle threads end after 60 seconds.
        this.data = new ThreadPoolExecutor(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>(), obj);
    }

    public DispatchHolder(LatticeParams obj) {
        this.kind = 6;
        // Holds one PolyVector per row of obj; mixBlocks and multiplyAccumulate iterate these
        // rows.
        this.data = new PolyVector[obj.rows];
        for (int i = 0; i < obj.rows; i++) {
            ((PolyVector[]) data)[i] = new PolyVector(obj, 1);
        }
    }

    public DispatchHolder(byte b, int i) {
        this.kind = i;
        // Kind 8 holds the default presets, kind 25 the 10-byte BitStream that readFrames needs,
        // and any other kind an empty CopyOnWriteArrayList.
        switch (i) {
            case 8:
                this.data = Presets.DEFAULT;
                break;
            case 25:
                this.data = new BitStream(10);
                break;
            default:
                this.data = new CopyOnWriteArrayList();
        }
    }

    // Throws a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original throwable propagates as is; the
        // RuntimeException return type only lets callers write throw.
        throw (T) thrown;
    }
}
