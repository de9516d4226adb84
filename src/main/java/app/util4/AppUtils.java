package app.util4;

import android.content.Context;

import activity.ReaderMenuConfig;

import app.book.coroutine.BatchDelayReporter;

import com.google.gson.Gson;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.ui.book.read.page.entities.TextChapter;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Result.Failure;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;
import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import webview.WebViewRequestConfig;

/**
 * The app's helpers that R8 merged into this utility class: highlight and chapter book checks,
 * the reader-menu config, content-error text, web-view request headers and the silence WAV. The
 * library half (EC field math, Room index info, bytes, media buttons ...) waits in
 * pending/app/util4/AppUtils.java.
 */
public abstract class AppUtils{

    /**
     * A null book gives false, while a null highlight throws.
     */
    public static final boolean isSameBook(BookHighlight bookHighlight, Book book) {
        return book != null && Intrinsics.areEqual(bookHighlight.getBookUrl(), book.getBookUrl());
    }

    /**
     * A missing or blank preference writes normalized defaults back to preferences. A stored value
     * that fails to parse falls back to defaults without overwriting what is stored.
     */
    public static final ReaderMenuConfig loadReaderMenuConfig(Context context) {
        Object obj;
        String strL = BatchDelayReporter.getPrefString(context, "readerMenuConfig", null);
        List list = CollectionsKt.emptyList();
        if (strL != null && !StringsKt.isBlank(strL)) {
            boolean zC0 = StringsKt.isBlank(strL);
            Gson jsonWriter = ReaderMenuConfig.json;
            if (zC0) {
                obj = new ReaderMenuConfig(ReaderMenuConfig.defaultLeftDrawerItems, list);
            } else {
                try {
                    obj = (ReaderMenuConfig) ReaderMenuConfig.json.fromJson(strL, ReaderMenuConfig.class);
                } catch (Throwable th) {
                    obj = new Failure(th);
                }
                ReaderMenuConfig readerMenuConfig3 = (ReaderMenuConfig) (obj instanceof Failure ? null : obj);
                if (readerMenuConfig3 == null) {
                    obj = new ReaderMenuConfig(ReaderMenuConfig.defaultLeftDrawerItems, list);
                } else {
                    // A parsed config missing either list gets the empty list for it, not the
                    // default drawer items.
                    List leftDrawerItems = readerMenuConfig3.leftDrawerItems;
                    if (leftDrawerItems == null) {
                        leftDrawerItems = list;
                    }
                    List readAloudSheetItems = readerMenuConfig3.readAloudSheetItems;
                    if (readAloudSheetItems != null) {
                        list = readAloudSheetItems;
                    }
                    obj = new ReaderMenuConfig(leftDrawerItems, list);
                }
            }
            return ReaderMenuConfig.normalize((ReaderMenuConfig) obj);
        }
        obj = new ReaderMenuConfig(ReaderMenuConfig.defaultLeftDrawerItems, list);
        ReaderMenuConfig readerMenuConfig4 = ReaderMenuConfig.normalize((ReaderMenuConfig) obj);
        String strL2 = ReaderMenuConfig.json.toJson(readerMenuConfig4);
        BatchDelayReporter.putPrefString(context, "readerMenuConfig", strL2);
        return (ReaderMenuConfig) obj;
    }

    public static final String extractContentError(String str) {
        String str2 = "获取正文失败";
        if (!StringsKt.contains(str, "获取正文失败", false) && !StringsKt.contains(str, "加载正文失败", false)) {
            return null;
        }
        if (!StringsKt.contains(str, "获取正文失败", false)) {
            str2 = "加载正文失败";
        }
        return StringsKt.trim(StringsKt.substringAfter(str, str2, str)).toString();
    }

    public static final WebViewRequestConfig extractUserAgentHeaders(String userAgent, Map headers) {
        String value = null;
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                // An exact-case "User-Agent" key wins. Otherwise the first case-insensitive match
                // is used. Blank values are ignored, and with no match the given userAgent is
                // kept.
                if (Intrinsics.areEqual(entry.getKey(), "User-Agent") && !StringsKt.isBlank((CharSequence) entry.getValue())) {
                    value = (String) entry.getValue();
                    break;
                }
            }
        }
        if (value == null) {
            String matched = null;
            if (headers != null) {
                for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                    if (StringsKt.equals((String) entry.getKey(), "User-Agent", true) && !StringsKt.isBlank((CharSequence) entry.getValue())) {
                        matched = (String) entry.getValue();
                        break;
                    }
                }
            }
            if (matched != null) {
                userAgent = matched;
            }
        } else {
            userAgent = value;
        }
        LinkedHashMap filtered = new LinkedHashMap();
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) entry.getKey();
                String headerValue = (String) entry.getValue();
                // The user agent, CookieJar and proxy entries are dropped, with keys compared
                // case-insensitively. Order of the rest is kept.
                if (!StringsKt.equals(key, "User-Agent", true) && !StringsKt.equals(key, "CookieJar", true)
                        && !StringsKt.equals(key, "proxy", true)) {
                    filtered.put(key, headerValue);
                }
            }
        }
        return new WebViewRequestConfig(userAgent, filtered);
    }

    // WAV (24 kHz, 16-bit mono) holding the given number of milliseconds of silence
    public static final byte[] createWavHeader(int i) {
        // At 24000 samples/s and 2 bytes each that is 48 bytes per ms, so 500 ms gives 24000 data
        // bytes and a 24044-byte array. The clamp to 10000 ms keeps ms * 48000 within int range.
        int iD = (RangesKt.coerceIn(i, 0, 10000) * 48000) / 1000;
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(iD + 44).order(ByteOrder.LITTLE_ENDIAN);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "RIFF".getBytes(charset);
        byteBufferOrder.put(bytes);
        // The RIFF size counts everything after this field: 36 header bytes plus the data.
        byteBufferOrder.putInt(iD + 36);
        byte[] bytes2 = "WAVE".getBytes(charset);
        byteBufferOrder.put(bytes2);
        byte[] bytes3 = "fmt ".getBytes(charset);
        byteBufferOrder.put(bytes3);
        byteBufferOrder.putInt(16);
        byteBufferOrder.putShort((short) 1);
        byteBufferOrder.putShort((short) 1);
        byteBufferOrder.putInt(24000);
        byteBufferOrder.putInt(48000);
        byteBufferOrder.putShort((short) 2);
        byteBufferOrder.putShort((short) 16);
        byte[] bytes4 = "data".getBytes(charset);
        byteBufferOrder.put(bytes4);
        byteBufferOrder.putInt(iD);
        // ByteBuffer.allocate zero-fills, so the data section after the header is silent 16-bit
        // samples.
        byte[] bArrArray = byteBufferOrder.array();
        return bArrArray;
    }

    public static final boolean isSameBookChapter(Book book, TextChapter textChapter) {
        return book != null && Intrinsics.areEqual(textChapter.getChapter().getBookUrl(), book.getBookUrl());
    }
}
