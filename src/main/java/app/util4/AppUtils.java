/*
 * Reader-side helpers that match highlights and chapters to a book by URL, load and normalise the
 * stored reader-menu config, pull error text out of content messages, build web-view user-agent
 * and header settings, produce a silent WAV buffer, and act on media-button key events.
 * handleMediaButtonIntent filters incoming intents and either moves by paragraph or chapter, sends
 * prev or next to the read-aloud service, or hands other keys to handleMediaButton.
 * handleMediaButton reads the shared ReadAloudState and AudioPlayService flags and the
 * ActivityStack to pick exactly one action.
 */
package app.util4;

import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;

import activity.ActivityStack;
import activity.ReaderMenuConfig;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.DebugLog;
import app.lambda.CurrentBook;
import app.lambda.PlaybackController;
import app.lambda.ReadBookController;
import app.sync.BookDao;
import com.jeremyliao.liveeventbus.LiveEventBus;
import config.AppConfig;
import data.AppDb;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.service.AudioPlayService;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import kotlin.Unit;
import service.ReadAloudState;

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
 * the reader-menu config, content-error text, web-view request headers, the silence WAV and the
 * media buttons (MediaButtonReceiver). The library half (EC field math, Room index info, bytes ...) waits in
 * pending/app/util4/AppUtils.java.
 */
public abstract class AppUtils{

    /**
     * A null book never matches; otherwise the two book URLs must be equal.
     */
    public static final boolean isSameBook(BookHighlight bookHighlight, Book book) {
        return book != null && Intrinsics.areEqual(bookHighlight.getBookUrl(), book.getBookUrl());
    }

    /**
     * Missing or blank stored text yields the default config, which is normalised and written back
     * to preferences. Stored text that fails to parse gives defaults that are not written back.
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
                // Parse errors of any kind are caught and treated like a null result.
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
        // Defaults use defaultLeftDrawerItems and an empty read-aloud sheet list.
        obj = new ReaderMenuConfig(ReaderMenuConfig.defaultLeftDrawerItems, list);
        ReaderMenuConfig readerMenuConfig4 = ReaderMenuConfig.normalize((ReaderMenuConfig) obj);
        String strL2 = ReaderMenuConfig.json.toJson(readerMenuConfig4);
        BatchDelayReporter.putPrefString(context, "readerMenuConfig", strL2);
        return readerMenuConfig4;
    }

    /**
     * Returns the trimmed text after the first of two marker phrases, or null when neither occurs.
     * When both occur, the first marker is used.
     */
    public static final String extractContentError(String str) {
        String str2 = "获取正文失败";
        if (!StringsKt.contains(str, "获取正文失败", false) && !StringsKt.contains(str, "加载正文失败", false)) {
            return null;
        }
        if (!StringsKt.contains(str, "获取正文失败", false)) {
            str2 = "加载正文失败";
        }
        // substringAfter falls back to the whole string, but a marker has been found by this
        // point.
        return StringsKt.trim(StringsKt.substringAfter(str, str2, str)).toString();
    }

    /**
     * Picks the user agent from headers, then copies the remaining headers for the web view.
     */
    public static final WebViewRequestConfig extractUserAgentHeaders(String userAgent, Map headers) {
        String value = null;
        // An exact-case "User-Agent" key with a non-blank value wins; only if none exists is a
        // case-insensitive match tried.
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                if (Intrinsics.areEqual(entry.getKey(), "User-Agent") && !StringsKt.isBlank((CharSequence) entry.getValue())) {
                    value = (String) entry.getValue();
                    break;
                }
            }
        }
        // With no usable header the userAgent argument is kept as is.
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
        // User-Agent, CookieJar and proxy are left out, compared without case; a null headers map
        // gives an empty header map.
        LinkedHashMap filtered = new LinkedHashMap();
        if (headers != null) {
            for (Map.Entry entry : (Set<Map.Entry>) headers.entrySet()) {
                String key = (String) entry.getKey();
                String headerValue = (String) entry.getValue();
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
        // Data size is milliseconds times 48 bytes, after clamping to 0 to 10000 ms: 500 ms gives
        // 24000 bytes.
        int iD = (RangesKt.coerceIn(i, 0, 10000) * 48000) / 1000;
        // 44 header bytes plus the data; allocate zero-fills, so the samples are silence.
        ByteBuffer byteBufferOrder = ByteBuffer.allocate(iD + 44).order(ByteOrder.LITTLE_ENDIAN);
        Charset charset = Charsets.UTF_8;
        byte[] bytes = "RIFF".getBytes(charset);
        byteBufferOrder.put(bytes);
        // The RIFF size counts everything after its own field: data plus 36, e.g. 24036.
        byteBufferOrder.putInt(iD + 36);
        byte[] bytes2 = "WAVE".getBytes(charset);
        byteBufferOrder.put(bytes2);
        byte[] bytes3 = "fmt ".getBytes(charset);
        byteBufferOrder.put(bytes3);
        // A 16-byte fmt chunk with format 1 (PCM) and 1 channel.
        byteBufferOrder.putInt(16);
        byteBufferOrder.putShort((short) 1);
        byteBufferOrder.putShort((short) 1);
        // 24000 samples per second, 48000 bytes per second, 2-byte blocks of 16-bit samples.
        byteBufferOrder.putInt(24000);
        byteBufferOrder.putInt(48000);
        byteBufferOrder.putShort((short) 2);
        byteBufferOrder.putShort((short) 16);
        byte[] bytes4 = "data".getBytes(charset);
        byteBufferOrder.put(bytes4);
        byteBufferOrder.putInt(iD);
        byte[] bArrArray = byteBufferOrder.array();
        return bArrArray;
    }

    /**
     * A null book never matches; otherwise the chapter's book URL must equal the book's.
     */
    public static final boolean isSameBookChapter(Book book, TextChapter textChapter) {
        return book != null && Intrinsics.areEqual(textChapter.getChapter().getBookUrl(), book.getBookUrl());
    }

    /**
     * The checks run in priority order: a running read-aloud session is toggled first, then
     * AudioPlayService. Only when neither is running does the event go to an open reader or start
     * reading aloud.
     */
    public static void handleMediaButton(Context context, boolean z) {
        if (ReadAloudState.isRunning) {
            if (!ReadAloudState.isPaused) {
                CurrentBook.pause(context);
                PlaybackController.pause(context);
            } else {
                CurrentBook.resume(context);
                PlaybackController.resume(context);
            }
            return;
        }
        if (AudioPlayService.isRun) {
            if (AudioPlayService.pause) {
                PlaybackController.resume(context);
            } else {
                PlaybackController.pause(context);
            }
            return;
        }
        // z marks a call from a physical media key; that path stops here unless
        // readAloudByMediaButton is on.
        if (z) {
            if (!AppConfig.prefs().getBoolean("readAloudByMediaButton", false)) {
                return;
            }
        }
        ActivityStack activityStack = ActivityStack.INSTANCE;
        // An open reader or audio player gets the event through the "mediaButton" bus and decides
        // for itself.
        if (ActivityStack.contains(ReadBookActivity.class)) {
            LiveEventBus.get("mediaButton").post(Boolean.TRUE);
        } else if (ActivityStack.contains(AudioPlayActivity.class)) {
            LiveEventBus.get("mediaButton").post(Boolean.TRUE);
        } else {
            // With no reader open, reading starts when mediaButtonOnExit is on (default true), any
            // activity is still open, or the call did not come from a key.
            if (AppConfig.prefs().getBoolean("mediaButtonOnExit", true) || ActivityStack.activities.size() > 0 || !z) {
                CurrentBook.prepare();
                ReadBookController readBookController = ReadBookController.INSTANCE;
                if (ReadBookController.book != null) {
                    ReadBookController.readAloud(readBookController, false, 0, 7);
                    return;
                }
                // With no current book the last-read book is loaded, and read-aloud starts in the
                // callback after its content loads; no last-read book means nothing happens.
                BookDao bookDaoI = (BookDao) AppDb.get().getBookDao();
                Book bookI = bookDaoI.getLastReadBook();
                if (bookI != null) {
                    readBookController.resetData(bookI);
                    ReadBookController.reset();
                    ReadBookController.loadContent(readBookController, false, null, () -> {
                        ReadBookController.readAloud(readBookController, false, 0, 7);
                        return Unit.INSTANCE;
                    }, 2);
                }
            }
        }
    }

    /**
     * Returns false only for a media-button intent without a key event; every other case returns
     * true.
     */
    public static boolean handleMediaButtonIntent(Context context, Intent intent) {
        // Intents other than MEDIA_BUTTON are not handled and are reported as true.
        if (!"android.intent.action.MEDIA_BUTTON".equals(intent.getAction())) {
            return true;
        }
        KeyEvent keyEvent = (KeyEvent) intent.getParcelableExtra("android.intent.extra.KEY_EVENT");
        if (keyEvent == null) {
            return false;
        }
        int keyCode = keyEvent.getKeyCode();
        // Only ACTION_DOWN (0) is acted on, so a single press does not fire twice on release.
        if (keyEvent.getAction() != 0) {
            return true;
        }
        DebugLog.log("MediaButtonReceiver", "Receive mediaButton event, keycode:" + keyCode);
        // 87 and 88 are KEYCODE_MEDIA_NEXT and KEYCODE_MEDIA_PREVIOUS; any other key goes to
        // handleMediaButton as a key-sourced call.
        if (keyCode != 87) {
            if (keyCode != 88) {
                AppUtils.handleMediaButton(context, true);
                return true;
            }
            // With mediaButtonPerNext off, previous moves back one paragraph.
            if (!BatchDelayReporter.getBoolean(BatchDelayReporter.getDefaultPrefs(context), "mediaButtonPerNext", false)) {
                CurrentBook.prevParagraph(context);
                return true;
            }
            // With mediaButtonPerNext on and read-aloud stopped, previous changes chapter instead.
            if (!ReadAloudState.isRunning) {
                ReadBookController.moveToPrevChapter(ReadBookController.INSTANCE, 14);
                return true;
            }
            HttpTTS httpTts = CurrentBook.httpTts;
            if (!ReadAloudState.isRunning) {
                return true;
            }
            // During read-aloud the "prev" action goes to the read-aloud service class in
            // CurrentBook.serviceClass.
            Intent intent2 = new Intent(context, CurrentBook.serviceClass);
            intent2.setAction("prev");
            BatchDelayReporter.startService(context, intent2);
            return true;
        }
        // Next follows the same rules as previous: chapter move, "next" service action, or next
        // paragraph when mediaButtonPerNext is off.
        if (BatchDelayReporter.getBoolean(BatchDelayReporter.getDefaultPrefs(context), "mediaButtonPerNext", false)) {
            if (!ReadAloudState.isRunning) {
                ReadBookController.moveToNextChapter(ReadBookController.INSTANCE, 6);
                return true;
            }
            HttpTTS httpTts2 = CurrentBook.httpTts;
            if (!ReadAloudState.isRunning) {
                return true;
            }
            Intent intent3 = new Intent(context, CurrentBook.serviceClass);
            intent3.setAction("next");
            BatchDelayReporter.startService(context, intent3);
            return true;
        }
        // mediaButtonPerNext off: advance one paragraph.
        CurrentBook.nextParagraph(context);
        return true;
    }
}
