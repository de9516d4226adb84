package io.legado.app.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import androidx.core.app.NotificationCompat;
import app.audio2.CheckSourceChapterSelection;
import app.audio2.CheckSourceContinuation2;
import app.lambda.AutoTaskManager;
import app.tasks.SourceChecks;
import checker.CheckTaskRegistry;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.BookSourcePart;
import io.legado.app.exception.NoStackTraceException;
import java.util.ArrayList;
import java.util.List;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.SupervisorKt;
import webbook.WebBook;

/**
 * Checks book sources in the background (intent action {@link #ACTION_START} with the sources'
 * urls in {@link #EXTRA_URLS} and the check's id in {@link #EXTRA_TASK_ID}; {@link #ACTION_STOP}
 * ends it). Each source's search is run with the check keyword and its first book read (info,
 * TOC, a chapter's text; see app.tasks.SourceChecks); the results are written back to the sources
 * (CheckSourceCoroutine 0) and kept in AutoTaskManager for the check's id. The notification shows
 * the progress.
 */
public final class CheckSourceService extends Service {
    public static final String ACTION_START = "start";
    public static final String ACTION_STOP = "stop";
    public static final String EXTRA_URLS = "selectIds";
    public static final String EXTRA_TASK_ID = "taskId";
    public static final int NOTIFICATION_ID = 105;

    /** Sources checked so far and in all, of the running check. */
    public int checkedCount;
    public int totalCount;
    /** The notification's text. */
    public String notificationContent = "";
    /** Id of the running check (its start time unless the starter gave one). */
    public long taskId;
    /** The sources of the running check, as they were selected. */
    public List<BookSourcePart> checkParts = new ArrayList<>();

    private final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private Job job;

    /** Starts checking the sources with these urls; taskId 0 takes the start time. */
    public static void start(Context context, List<String> urls, long taskId) {
        context.startService(new Intent(context, CheckSourceService.class).setAction(ACTION_START)
                .putStringArrayListExtra(EXTRA_URLS, new ArrayList<>(urls))
                .putExtra(EXTRA_TASK_ID, taskId));
    }

    /** The tag of the notification of check taskId. */
    public static String notificationKey(long taskId) {
        return "checkSource:" + taskId;
    }

    /** Stops the running check. */
    public static void stop(Context context) {
        context.startService(new Intent(context, CheckSourceService.class).setAction(ACTION_STOP));
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? null : intent.getAction();
        if (ACTION_START.equals(action)) {
            List<String> urls = intent.getStringArrayListExtra(EXTRA_URLS);
            long id = intent.getLongExtra(EXTRA_TASK_ID, 0L);
            if (job != null && job.isActive()) {
                app.book.coroutine.ToastUtils.showToast(this, getString(R.string.check_source_busy));
            } else {
                check(urls == null ? new ArrayList<>() : urls, id != 0L ? id : System.currentTimeMillis());
            }
        } else if (ACTION_STOP.equals(action)) {
            stopSelf();
        }
        return START_NOT_STICKY;
    }

    private void check(List<String> urls, long id) {
        taskId = id;
        synchronized (AutoTaskManager.INSTANCE) {
            AutoTaskManager.currentTaskId = id;
            AutoTaskManager.messages.clear();
            AutoTaskManager.results.clear();
        }
        List<BookSourcePart> parts = new ArrayList<>();
        for (String url : urls) {
            BookSource source = AppDb.get().getBookSourceDao().getBookSource(url);
            if (source != null) {
                parts.add(new BookSourcePart(source.getBookSourceUrl(), source.getCustomOrder(), source.getLastUpdateTime(), false));
            }
        }
        totalCount = parts.size();
        checkedCount = 0;
        notificationContent = getString(R.string.progress_show, "", 0, totalCount);
        startForeground(NOTIFICATION_ID, notification());
        CheckTaskRegistry.markStarted(id);
        job = SourceChecks.launch(scope, this, parts, id);
        job.invokeOnCompletion(cause -> {
            CheckTaskRegistry.markFinished(id);
            mainHandler.post(this::stopSelf);
            return Unit.INSTANCE;
        });
    }

    private android.app.Notification notification() {
        return new NotificationCompat.Builder(this, "channel_download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setContentTitle(getString(R.string.check_source))
                .setContentText(notificationContent)
                .setProgress(totalCount, checkedCount, false)
                .setOngoing(true)
                .build();
    }

    /** Shows notificationContent and the progress. */
    public void updateNotification() {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(NOTIFICATION_ID, notification());
    }

    @Override
    public void onDestroy() {
        CoroutineScopeKt.cancel(scope, null);
        stopForeground(STOP_FOREGROUND_REMOVE);
        super.onDestroy();
    }

    /**
     * Reads a book of source as a reader would: its detail page (unless book already has a TOC
     * url), its TOC, and with checkContent the text of its first chapter. Throws when a step gives
     * nothing.
     */
    public Object checkBook(Book book, BookSource source, Continuation completion, boolean checkContent) {
        CheckSourceContinuation2 frame;
        if (completion instanceof CheckSourceContinuation2
                && (((CheckSourceContinuation2) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (CheckSourceContinuation2) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new CheckSourceContinuation2(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object value;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.book = book;
                frame.source = source;
                frame.checkResult = checkContent;
                if (StringsKt.isBlank(book.getTocUrl())) {
                    frame.label = 1;
                    value = WebBook.INSTANCE.getBookInfo(source, book, true, frame);
                    if (value == suspended) {
                        return suspended;
                    }
                }
                frame.label = 2;
                value = WebBook.INSTANCE.getChapterList(frame.source, frame.book, frame);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                frame.label = 2;
                value = WebBook.INSTANCE.getChapterList(frame.source, frame.book, frame);
                if (value == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                value = frame.result;
                break;
            case 3:
                ResultKt.throwOnFailure(frame.result);
                return checkContent((String) frame.result);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<?> chapters = (List<?>) value;
        if (chapters.isEmpty()) {
            throw new NoStackTraceException("目录为空");
        }
        if (!frame.checkResult) {
            return Unit.INSTANCE;
        }
        CheckSourceChapterSelection selection = firstChapter(chapters);
        frame.label = 3;
        value = WebBook.INSTANCE.getContent(frame.source, frame.book, selection.chapter, selection.nextChapterUrl, false, frame);
        if (value == suspended) {
            return suspended;
        }
        return checkContent((String) value);
    }

    private static Object checkContent(String content) {
        if (StringsKt.isBlank(content)) {
            throw new NoStackTraceException("正文为空");
        }
        return Unit.INSTANCE;
    }

    /** The first chapter that is not a volume title (else the first) and the url after it. */
    private static CheckSourceChapterSelection firstChapter(List<?> chapters) {
        int index = 0;
        for (int i = 0; i < chapters.size(); i++) {
            if (!((BookChapter) chapters.get(i)).isVolume()) {
                index = i;
                break;
            }
        }
        String next = index + 1 < chapters.size() ? ((BookChapter) chapters.get(index + 1)).getUrl() : "";
        return new CheckSourceChapterSelection((BookChapter) chapters.get(index), next);
    }
}
