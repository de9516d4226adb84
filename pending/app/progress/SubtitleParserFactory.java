/*
 * Behaviour splits on formatType, which is fixed at construction. With 12, the MIME-type methods
 * b, d and i recognise nine subtitle formats and map each to its own decoder; with any other
 * value, b returns 1, i returns false and d throws. The other members do not read formatType.
 * toParcelBytes packs items and a long into a marshalled Bundle. initClock records the boot clock
 * once under two locks. f and l turn a g2_2 value into view padding.
 */
package app.progress;

import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.View;

import activity.ActivityHandle;



import clock.BootClock;

import decoder.TextDecoder;


import errors.ErrorReporter;

import g2.g2_2;
import g2.u_2;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;


import mapping.ErrorLog;

import nc.i0_2;

import orientation.OrientationHolder;

import parser.ParserCallback;
import parser.ParserCompat;
import parser.ParserLifecycle;

import point.PointSign;

import slot.SlotContext;
import slot.SlotResult;
import slot.SlotSource;

import subtitle.SubtitleCallbacks;

import t5.i_2;
import t5.k_2;

import util.MathUtils;

public class SubtitleParserFactory implements SlotSource, PointSign, i_2, SubtitleCallbacks, u_2, ParserLifecycle, ParserCompat {
    public static SubtitleParserFactory INSTANCE;

    /**
     * Only the value 12 reaches the MIME switches in b, d and i; every other value takes their
     * default branches.
     */
    public final int formatType;

    /**
     * Both arguments are ignored and formatType is fixed at 26, so the MIME methods behave as for
     * any value other than 12.
     */
    public SubtitleParserFactory(SlotContext slotContext, ActivityHandle activityHandle) {
        this.formatType = 26;
    }


    // Serializes the items as bundles together with the given value into a parcel's bytes
    public static byte[] toParcelBytes(long j, i0_2 objectCollection) {
        // Each item must map to a Bundle through errorLog.apply; a non-null result of another type
        // makes the cast throw ClassCastException.
        ErrorLog errorLog = new ErrorLog(10);
        ArrayList arrayList = new ArrayList(objectCollection.size());
        Iterator it = objectCollection.iterator();
        while (it.hasNext()) {
            arrayList.add((Bundle) errorLog.apply(it.next()));
        }
        Bundle bundle = new Bundle();
        // The list goes under key "c" and the long under "d", so any reader of these bytes must
        // unparcel a Bundle and use the same keys.
        bundle.putParcelableArrayList("c", arrayList);
        bundle.putLong("d", j);
        Parcel parcelObtain = Parcel.obtain();
        parcelObtain.writeBundle(bundle);
        byte[] bArrMarshall = parcelObtain.marshall();
        // The parcel is recycled only after marshall has produced the byte array, so the array
        // stays valid after recycling.
        parcelObtain.recycle();
        return bArrMarshall;
    }


    @Override
    public void attachCallback(ParserCallback parserCallback) {
    }

    @Override
    public int b(k3.q_2 trackFormat) {
        // Text formats give 1 and the other five listed types give 2; for example
        // "application/pgs" gives 2, while "text/plain" is reported and gives 0.
        int i = this.formatType;
        switch (i) {
            case 12:
                String str = trackFormat.o;
                if (str != null) {
                    switch (str) {
                        case "text/vtt":
                        case "text/x-ssa":
                        case "application/x-subrip":
                        case "application/ttml+xml":
                            return 1;
                        case "application/x-quicktime-tx3g":
                        case "application/pgs":
                        case "application/vobsub":
                        case "application/x-mp4-vtt":
                        case "application/dvbsubs":
                            return 2;
                    }
                }
                // A null MIME type or one not listed above reaches this report.
                ErrorReporter.report(MathUtils.concat("Unsupported MIME type: ", str));
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public void bindOrientation(OrientationHolder orientationHolder) {
    }

    @Override
    public k_2 d(k3.q_2 trackFormat) {
        // Each call builds a new decoder; a null or unlisted type is reported and yields null, and
        // formatType other than 12 throws instead.
        int i = this.formatType;
        switch (i) {
            case 12:
                String str = trackFormat.o;
                // These initialization bytes are passed only to the SSA, tx3g, VobSub and DVB
                // decoders.
                List<byte[]> list = trackFormat.r;
                if (str != null) {
                    switch (str) {
                        case "text/vtt":
                            return new la.c(3);
                        case "text/x-ssa":
                            return new x5.a_2(list);
                        case "application/x-subrip":
                            return new y5.a_2();
                        case "application/ttml+xml":
                            return new z5.d_2();
                        case "application/x-quicktime-tx3g":
                            return new a6.a_2(list);
                        case "application/pgs":
                            return new gj.m1_2(4);
                        case "application/vobsub":
                            return new b6.b_2(list);
                        case "application/x-mp4-vtt":
                            return new c6.a_2();
                        case "application/dvbsubs":
                            return new v5.f_2(list);
                    }
                }
                ErrorReporter.report(MathUtils.concat("Unsupported MIME type: ", str));
                return null;
            default:
                throw new IllegalStateException("This SubtitleParser.Factory doesn't support any formats.");
        }
    }

    // Records the clock value once; later calls return early
    @Override
    public void initClock() {
        // The outer lock lets only one thread at a time check and set the flag, so the time is
        // read and stored at most once; the inner lock guards the flag and time on their own.
        synchronized (BootClock.outerLock) {
            Object obj = BootClock.innerLock;
            synchronized (obj) {
                if (BootClock.bootSet) {
                    return;
                }
            }
            long jCurrentTime = BootClock.currentTime();
            synchronized (obj) {
                SystemClock.elapsedRealtime();
                BootClock.bootTime = jCurrentTime;
                BootClock.bootSet = true;
            }
        }
    }

    @Override
    public g2_2 f(View view, g2_2 g2Var, gz.q_2 paddingValues) {
        // paddingValues is changed in place, so the sums remain in it after the call; c is never
        // changed.
        paddingValues.e = g2Var.a() + paddingValues.e;
        int layoutDirection = view.getLayoutDirection();
        // Direction 1 is right-to-left, where c() goes to the start side and b() to the end side;
        // with b() 10, c() 20, start 4 and end 0, start becomes 24 and end 10.
        boolean z = layoutDirection == 1;
        paddingValues.b = (z ? g2Var.c() : g2Var.b()) + paddingValues.b;
        paddingValues.d = (z ? g2Var.b() : g2Var.c()) + paddingValues.d;
        view.setPaddingRelative(paddingValues.b, paddingValues.c, paddingValues.d, paddingValues.e);
        return g2Var;
    }

    @Override
    public void releaseCallback(ParserCallback parserCallback) {
        // Only release is delegated; attachCallback does nothing with the callback.
        parserCallback.release();
    }

    @Override
    public SlotResult createResult() {
        return new TextDecoder();
    }

    @Override
    public boolean i(k3.q_2 trackFormat) {
        int i = this.formatType;
        switch (i) {
            case 12:
                String str = trackFormat.o;
                // The same nine types as in b and d; a null type gives false because
                // Objects.equals with a non-null literal fails.
                return Objects.equals(str, "text/x-ssa") || Objects.equals(str, "text/vtt") || Objects.equals(str, "application/x-mp4-vtt") || Objects.equals(str, "application/x-subrip") || Objects.equals(str, "application/x-quicktime-tx3g") || Objects.equals(str, "application/pgs") || Objects.equals(str, "application/vobsub") || Objects.equals(str, "application/dvbsubs") || Objects.equals(str, "application/ttml+xml");
            default:
                return false;
        }
    }

    @Override
    public void reset() {
    }

    @Override
    public g2_2 l(View view, g2_2 g2Var) {
        // Unlike f, this replaces the view's padding with the four values read here instead of
        // adding to it.
        y1.b_2 insets = g2Var.a.h(519);
        view.setPadding(insets.a, insets.b, insets.c_2, insets.d);
        return g2Var;
    }

    public Signature[] getSigningSignatures(PackageManager packageManager, String str) throws PackageManager.NameNotFoundException {
        // Flag 64 asks for the package's signatures; a package that is not installed throws
        // NameNotFoundException.
        return packageManager.getPackageInfo(str, 64).signatures;
    }

    public boolean containsMarkup(CharSequence charSequence) {
        return false;
    }

    public SubtitleParserFactory(int i) {
        this.formatType = i;
    }
}
