/*
 * Packs many small no-argument callbacks into one class. Each instance fixes target, type and
 * argument at construction, and invoke switches on type to run that one action. Most cases act on
 * the UI or a service and return Unit; type 6 returns null instead. Type 5 shares
 * PlaybackController's static pending-cache fields with the cache coroutine it launches, reading
 * and clearing them under that object's lock. Type 0 runs its target callback and then invokes
 * another ActionTask, so actions can be chained.
 */
package rpc.session;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import androidx.media3.common.PlaybackException;

import app.book.coroutine.HashUtils;
import app.book.coroutine.ToastUtils;
import app.lambda.PlaybackController;
import app.log.AppLog;

import audio.RetryFailureTask;

import com.jeremyliao.liveeventbus.LiveEventBus;
import com.shp.novelassistant.R;

import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.service.AudioPlayService;

import java.util.concurrent.CancellationException;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.Job;

import model.AudioCacheKey;
import model.CacheSuccessTask;
import model.ChapterProgress;

import tasks.CacheTask;
import tasks.TaskFactory;

import app.book.coroutine.DebugLog;
import app.callback.ErrorHandler;
import app.session.SessionJob;

import com.k2fsa.sherpa.onnx.OfflineTts;

import association.BookListAdapter;
import association.BookPickDialog;
import association.BookSourceImportDialog;
import association.DictRuleImportDialog;
import association.FileAssociationViewModel;
import association.HttpTtsImportDialog;
import association.ImportFailureTask;
import association.ImportUriTask;
import association.ReplaceRuleImportDialog;
import association.RssSourceImportDialog;
import association.SourceListAdapter;
import association.ThemeImportDialog;
import association.TocRuleImportDialog;

import base.BaseDialogFragment;
import base.BaseViewModel;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.HttpTTS;
import io.legado.app.ui.association.FileAssociationActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.login.SourceLoginActivity;

import androidx.fragment.app.Fragment;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import reader.ReadAction;

import speech.TtsRequest;
import speech.UtteranceListener;

import ui.FieldElement;

import widgets.AppDialog;

/**
 * type picks which action invoke runs: 0 (a chain of two actions), 3 (a reader action run on the
 * reader), 4 (an online read-aloud engine's login), 5 (the audio player's error: a broken cached
 * chapter is dropped and fetched again, another error is shown), 6 (an offline model speaks a
 * text whose audio is dropped), 7 (the end of a system TTS
 * utterance: the next paragraph), 11-20 and the default (the file association screen: its book
 * pick, its import of a uri, its import dialogs' lists and closing). The MCP SDK and OkHttp HTTP/2
 * types R8 merged into this class are in pending/rpc/session/ActionTask.java. target and argument are cast to the types that action
 * expects, so a mismatched pair throws ClassCastException.
 */
public final class ActionTask implements Function0 {
    public final Object argument;
    public final Object target;
    public final int type;

    /**
     * Arguments arrive as target, type, argument, not in field order.
     */
    public ActionTask(Object target, int type, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int type = this.type;
        // position stays 0 when the player reports a negative position.
        long position = 0L;
        int index = 0;
        switch (type) {
            // The target runs first and the chained task second; if the target throws, the second
            // never runs. A chain can nest, since the argument is itself an ActionTask.
            case 0: {
                Function0 callback = (Function0) this.target;
                ActionTask continuation = (ActionTask) this.argument;
                callback.invoke();
                continuation.invoke();
                return Unit.INSTANCE;
            }
            case 3:
                ((ReadBookActivity) this.target).applyReadAction((ReadAction) this.argument);
                return Unit.INSTANCE;
            // FieldElement is assigned to a Fragment, so its context builds the intent and it
            // starts the login screen. The engine id goes in as a string, so id 42 becomes key
            // "42". requireContext throws if the fragment is not attached.
            case 4: {
                Fragment fragment = (FieldElement) this.target;
                HttpTTS tts = (HttpTTS) this.argument;
                Intent intent = new Intent(fragment.requireContext(), SourceLoginActivity.class);
                intent.putExtra("type", "httpTts");
                intent.putExtra("key", String.valueOf(tts.getId()));
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            }
            case 5: {
                AudioPlayService service = (AudioPlayService) this.target;
                PlaybackException error = (PlaybackException) this.argument;
                PlaybackController playState = PlaybackController.INSTANCE;
                // The controller's error hook runs first. The position read next is clamped to
                // int, so 3,000,000,000 ms becomes 2147483647.
                playState.onPlaybackError();
                long current = service.getPlayer().getCurrentPosition();
                if (current >= 0L) {
                    position = current;
                }
                int durPos = (int) (position > 2147483647L ? 2147483647L : position);
                Book book = PlaybackController.book;
                // Leaving this block, because of a null book, a null chapter or no pending cache
                // key, falls through to the plain error report below; only the retry path returns
                // inside it.
                retry: {
                    if (book != null) {
                        BookChapter chapter = PlaybackController.durChapter;
                        if (chapter != null) {
                            String url = chapter.getUrl();
                            String title = chapter.getTitle();
                            // freshKey is HashUtils.hash of the chapter url, or of its title when
                            // the url is blank.
                            String keySource = StringsKt.isBlank(url) ? title : url;
                            AudioCacheKey freshKey = new AudioCacheKey(HashUtils.hash(keySource));
                            AudioCacheKey brokenKey;
                            String cacheUrl;
                            String cacheExtra;
                            // Reading and clearing the pending key, url and extra under the
                            // controller's lock lets a single error claim them, and the claimed
                            // key joins discardedKeys. A second error then finds pendingKey null
                            // and only reports.
                            synchronized (playState) {
                                brokenKey = PlaybackController.pendingKey;
                                if (brokenKey == null) {
                                    break retry;
                                }
                                String pendingUrl = PlaybackController.pendingUrl;
                                // Without a pending url, the book's own url is used for the
                                // refetch.
                                cacheUrl = pendingUrl == null ? book.getBookUrl() : pendingUrl;
                                cacheExtra = PlaybackController.pendingExtra;
                                PlaybackController.pendingKey = null;
                                PlaybackController.pendingUrl = null;
                                PlaybackController.pendingExtra = null;
                                PlaybackController.discardedKeys.add(brokenKey);
                            }
                            // The clamped position is saved on the book and mirrored in
                            // durChapterPos; progress is posted only when a book source is known.
                            book.setDurChapterPos(durPos >= 0 ? durPos : index);
                            PlaybackController.durChapterPos = book.getDurChapterPos();
                            BookSource bookSource = PlaybackController.bookSource;
                            if (bookSource != null) {
                                PlaybackController.progressEvents.postValue(new ChapterProgress(book.getBookUrl(), bookSource.getBookSourceUrl(),
                                        chapter.getIndex()));
                            }
                            PlaybackController.currentUrl = "";
                            PlaybackController.currentText = "";
                            // The refetch runs CacheTask on the IO dispatcher with the claimed
                            // extra, url and key. CacheSuccessTask and RetryFailureTask both get
                            // the broken and fresh keys, and they are attached to the returned job
                            // as its onStart and onStop handlers.
                            SessionJob coroutine = TaskFactory.launch(PlaybackController.scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, Dispatchers.getMain(), null, new CacheTask(cacheExtra, cacheUrl, brokenKey, null, 13));
                            CacheSuccessTask successTask = new CacheSuccessTask(cacheUrl, brokenKey, cacheExtra, freshKey, book, chapter, null);
                            coroutine.onStart = new ErrorHandler(null, successTask);
                            RetryFailureTask failureTask = new RetryFailureTask(brokenKey, freshKey, book, chapter, null, 2);
                            coroutine.onStop = new ErrorHandler(null, failureTask);
                            // The player is stopped and its play job cancelled so nothing keeps
                            // playing the broken data. Loading is then shown, and the error is
                            // logged and toasted before returning.
                            service.getPlayer().stop();
                            Job job = service.playJob;
                            if (job != null) {
                                job.cancel((CancellationException) null);
                            }
                            playState.setLoading(true);
                            AppLog.put("Broken audio cache detected, retrying from source", error);
                            ToastUtils.showToastRes(service, R.string.audio_cache_corrupted_retry);
                            return Unit.INSTANCE;
                        }
                    }
                }
                // For a plain error, play state 0 is stored and posted on the "audioState" bus and
                // loading is cleared. The message is a fixed prefix, a newline, the error code
                // name, a space and the numeric code, so code 2000 ends in "NAME 2000".
                PlaybackController.playState = 0;
                Integer integer = 0;
                LiveEventBus.get("audioState").post(integer);
                playState.setLoading(false);
                String message = "\u97f3\u9891\u64ad\u653e\u51fa\u9519\n" + error.getErrorCodeName() + " " + error.errorCode;
                AppLog.put(message, error);
                ToastUtils.showToastText(service, message, 0);
                return Unit.INSTANCE;
            }
            // The book's name, author and url go to the book info screen. The dialog starts that
            // screen before dismissing itself, while it is still attached for requireContext.
            case 11: {
                BookPickDialog dialog = (BookPickDialog) this.target;
                Book book = (Book) this.argument;
                Intent intent = new Intent(dialog.requireContext(), BookInfoActivity.class);
                intent.putExtra("name", book.getName());
                intent.putExtra("author", book.getAuthor());
                intent.putExtra("bookUrl", book.getBookUrl());
                dialog.startActivity(intent);
                dialog.dismiss();
                return Unit.INSTANCE;
            }
            // The uri import runs through the view model's execute, with ImportFailureTask
            // attached as the job's onStop handler.
            case 12: {
                FileAssociationActivity activity = (FileAssociationActivity) this.target;
                Uri uriToImport = (Uri) this.argument;
                FileAssociationViewModel owner = activity.viewModel();
                SessionJob coroutine = BaseViewModel.execute(owner, null, null, null, new ImportUriTask(uriToImport, owner, null, 0), 31);
                ImportFailureTask failureTask = new ImportFailureTask(owner, null, 0);
                coroutine.onStop = new ErrorHandler(null, failureTask);
                return Unit.INSTANCE;
            }
            // Closes the AppDialog first and then the import dialog fragment; types 15-18, 20 and
            // the default do the same with other import dialogs.
            case 13: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (BookSourceImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            // The adapter's items are cleared and refilled from the given list, and then refresh
            // is called; type 19 does the same with the bookshelf list.
            case 14: {
                SourceListAdapter adapter = (SourceListAdapter) this.target;
                List records = (List) this.argument;
                adapter.items.clear();
                adapter.items.addAll(records);
                adapter.refresh();
                return Unit.INSTANCE;
            }
            case 15: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (RssSourceImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            case 16: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (ReplaceRuleImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            case 17: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (ThemeImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            case 18: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (TocRuleImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            case 19: {
                BookListAdapter adapter = (BookListAdapter) this.target;
                List bookshelf = (List) this.argument;
                adapter.items.clear();
                adapter.items.addAll(bookshelf);
                adapter.refresh();
                return Unit.INSTANCE;
            }
            case 20: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (HttpTtsImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
            // The audio returned by tts.generate is not kept, and this case returns null rather
            // than Unit.
            case 6: {
                OfflineTts tts = (OfflineTts) this.target;
                TtsRequest request = (TtsRequest) this.argument;
                tts.generate(request.text, request.speakerId, request.speed);
                return null;
            }
            // Logs the finished utterance id under the listener's tag, then listener.next moves
            // on.
            case 7: {
                UtteranceListener listener = (UtteranceListener) this.target;
                String utteranceId = (String) this.argument;
                DebugLog.log(listener.tag, "onDone utteranceId:".concat(utteranceId));
                listener.next();
                return Unit.INSTANCE;
            }
            // Every type with no case of its own lands here, including 1, 2, 8, 9, 10 and any
            // negative value. It then needs an AppDialog target and a DictRuleImportDialog
            // argument.
            default: {
                Dialog dialog = (AppDialog) this.target;
                BaseDialogFragment fragment = (DictRuleImportDialog) this.argument;
                dialog.dismiss();
                fragment.dismiss();
                return Unit.INSTANCE;
            }
        }
    }
}
