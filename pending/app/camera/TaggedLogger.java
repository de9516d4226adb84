/*
 * Wraps one string field, tag, and reuses it according to the interface being called: as an
 * Android log tag, a service name, a base directory, a join separator, a span text to filter out,
 * or a Dolby Vision codec string. The logging methods all go through logIfEnabled, which maps a
 * LogLevel to an android.util.Log priority and runs the message callback only when that priority
 * is loggable. The kind field is fixed at construction and only changes toString. fromBitstream
 * parses profile and level bits from a stream into a codec name.
 */
package app.camera;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonIOException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

import actions.ActionCallback;

import bitstream.BitStream;

import cryptoservice.ServiceParams;
import cryptoservice.ServiceProperties;
import cryptoservice.ServicePurpose;

import app.support3.SpanFilter;
import emojifilter.SpanMetadata;

import errors.ErrorLog;

import events.Event;
import events.EventListener;

import ui.MultiActionLambda;

import kotlin.jvm.functions.Function1;

import lambdas.CallbackLambda;

import logging.LogLevel;
import logging.LogMessage;
import logging.Logger;

import results.ResultSource;

import splitter.TextSplitter;

import splitting.SplitIterator;
import splitting.SplitStrategy;

import streams.StreamOpener;

import support.ToastUtils;

import textbuild.StringBuilders;

import textformat.BuilderFormat;

public class TaggedLogger implements ResultSource, SplitStrategy, ServiceProperties, SpanFilter, StreamOpener, EventListener, Logger {
    // Selects which behaviour toString() uses.
    public final int kind;
    // Log tag, separator, excluded text or directory, depending on how the instance is used.
    public String tag;

    public TaggedLogger(String name, ServiceParams implementsParam) {
        this.kind = 7;
        this.tag = name;
        // A ServicePurpose params object is rejected; if ErrorLog.raise returns, throw null raises
        // a NullPointerException, so construction never completes.
        if ((Object) implementsParam instanceof ServicePurpose) {
            ErrorLog.raise("params should not be CryptoServicePurpose");
            throw null;
        }
    }

    public TaggedLogger(String name) {
        this.kind = 3;
        // A null name fails immediately with NullPointerException rather than later at first use.
        Objects.requireNonNull(name);
        this.tag = name;
    }

    public TaggedLogger(String tag, int kind) {
        this.kind = kind;
        this.tag = tag;
    }

    public TaggedLogger(int kind) {
        this.kind = kind;
    }

    @Override
    public Object create() {
        // Every call throws; the tag becomes the exception message.
        throw new JsonIOException(tag);
    }

    @Override
    public String getServiceName() {
        return tag;
    }

    @Override
    public void onEvent(Event event) {
    }

    @Override
    public void error(Throwable t, ActionCallback s) {
        logError(t, s);
    }

    @Override
    public String name() {
        return tag;
    }

    @Override
    public void error(ActionCallback s) {
        logError(null, s);
    }

    @Override
    public InputStream open(String s) throws FileNotFoundException {
        // Resolves the name relative to tag as a directory; a missing file surfaces as
        // FileNotFoundException.
        return new FileInputStream(new File(tag, s));
    }

    @Override
    public void debug(ActionCallback s) {
        logIfEnabled(LogLevel.DEBUG, new CallbackLambda(5, s));
    }

    @Override
    public void trace(ActionCallback s) {
        logIfEnabled(LogLevel.TRACE, new CallbackLambda(6, s));
    }

    @Override
    public void info(ActionCallback s) {
        logIfEnabled(LogLevel.INFO, new CallbackLambda(4, s));
    }

    @Override
    public void warn(ActionCallback s) {
        logIfEnabled(LogLevel.WARN, new CallbackLambda(3, s));
    }

    // Invokes the action only when the tag is loggable at the given level.
    public void logIfEnabled(LogLevel level, Function1 action) {
        String tag = this.tag;
        boolean enabled;
        // Ordinals 0 to 4 map in turn to VERBOSE, DEBUG, INFO, WARN and ERROR; ordinal 5 is always
        // disabled, and any other ordinal calls ToastUtils.fail and returns without logging.
        switch (level.ordinal()) {
            case 0: enabled = Log.isLoggable(tag, Log.VERBOSE); break;
            case 1: enabled = Log.isLoggable(tag, Log.DEBUG); break;
            case 2: enabled = Log.isLoggable(tag, Log.INFO); break;
            case 3: enabled = Log.isLoggable(tag, Log.WARN); break;
            case 4: enabled = Log.isLoggable(tag, Log.ERROR); break;
            case 5: enabled = false; break;
            default: ToastUtils.fail(); return;
        }
        if (enabled) {
            // The callback receives a fresh LogMessage, so nothing is built for suppressed levels.
            action.invoke(new LogMessage());
            int checked = level.ordinal();
            if (checked != 0 && checked != 1 && checked != 2 && checked != 3 && checked != 4 && checked != 5) {
                ToastUtils.fail();
            }
        }
    }

    public void logError(Throwable cause, ActionCallback handler) {
        // Both error overloads funnel here; the cause may be null when no Throwable was given.
        logIfEnabled(LogLevel.ERROR, new MultiActionLambda(handler, 5, cause));
    }

    @Override
    public Object getResult() {
        return this;
    }

    /**
     * Uses tag as the separator: with tag ", " the list [a, b, c] becomes "a, b, c", and an empty
     * list gives "".
     */
    public String joinToString(List list) {
        Iterator it = list.iterator();
        StringBuilder sb = new StringBuilder();
        appendJoined(sb, it);
        return sb.toString();
    }

    @Override
    public Iterator iterator(TextSplitter splitter, CharSequence s) {
        return new SplitIterator(this, splitter, s, 1);
    }

    @Override
    public boolean filter(CharSequence s, int a, int b, SpanMetadata bo) {
        // When the span text equals tag, the low two flag bits are kept and bit 4 is set (flags 11
        // becomes 7), and false is returned; all other spans return true.
        if (TextUtils.equals(s.subSequence(a, b), tag)) {
            bo.flags = (bo.flags & 3) | 4;
            return false;
        }
        return true;
    }

    public void appendJoined(StringBuilder buf, Iterator it) {
        try {
            // The separator goes before every element but the first, so no trailing separator
            // appears.
            if (it.hasNext()) {
                ((Appendable) buf).append(toCharSequence(it.next()));
                while (it.hasNext()) {
                    ((Appendable) buf).append(tag);
                    ((Appendable) buf).append(toCharSequence(it.next()));
                }
            }
        } catch (IOException e) {
            // StringBuilder's append does not throw IOException, so this branch is not expected to
            // run; it satisfies the checked exception of Appendable.
            throw new AssertionError(e);
        }
    }

    public static CharSequence toCharSequence(Object o) {
        // A null element fails with NullPointerException instead of appending "null".
        Objects.requireNonNull(o);
        if (o instanceof CharSequence) {
            return (CharSequence) o;
        }
        return o.toString();
    }

    // Builds a Dolby Vision codec string from the profile and level bits.
    public static TaggedLogger fromBitstream(BitStream d) {
        // The two skipped bytes come before the profile and level fields.
        d.skipBytes(2);
        int firstBits = d.readUnsignedByte();
        // The top seven bits of the first byte are the profile; its low bit becomes bit 5 of the
        // level, above the five high bits of the next byte. For bytes 0x10 and 0x30, profile is 8
        // and level is 6.
        int profile = firstBits >> 1;
        int level = (d.readUnsignedByte() >> 3 & 0x1f) | ((firstBits & 1) << 5);
        String codecBase;
        // Profiles 4, 5, 7 and 8 share one prefix; any profile outside these and 9 or 10 yields
        // null, so callers must handle null.
        if (profile == 4 || profile == 5 || profile == 7 || profile == 8) {
            codecBase = "dvhe";
        } else if (profile == 9) {
            codecBase = "dvav";
        } else if (profile == 10) {
            codecBase = "dav1";
        } else {
            return null;
        }
        // Profile and level are padded to two digits, so profile 8 and level 6 give "dvhe.08.06",
        // while profile 10 needs no padding.
        String name = StringBuilders.startWith(codecBase)
                .append(profile < 10 ? ".0" : ".").append(profile)
                .append(level < 10 ? ".0" : ".").append(level)
                .toString();
        return new TaggedLogger(name, 6);
    }

    @Override
    public String toString() {
        switch (kind) {
            case 14:
                // Only kind 14 has its own text, built from "<", the tag and '>'; every other kind
                // falls back to Object.toString.
                return BuilderFormat.appendThenClose(new StringBuilder("<"), tag, '>');
            default:
                return super.toString();
        }
    }

}
