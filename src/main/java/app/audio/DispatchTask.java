/*
 * Each instance captures a receiver in target and an input in argument, then casts both to what
 * its kind expects when invoke runs, so a mismatch surfaces as ClassCastException only at that
 * point. Most kinds drive Android screens: they open activities, show a toast, launch a
 * permission-request coroutine, set a fixed font scale or long-press speed, or invoke a callback.
 * Every kind returns Unit except 5, which returns the script result, and 28, which returns the
 * number of bytes copied. There is no error branch: any kind without its own case falls into the
 * default, which casts both fields to Ref.ObjectRef.
 */
package app.audio;

import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.Toast;

import androidx.documentfile.provider.DocumentFile;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwnerKt;

import app.book.coroutine.BookList;
import app.bottombar.RestoreFragment;
import app.loader.ListTools;

import java.io.File;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;

import app.util.SortComparator;
import app.lambda.ConstantsMedia;

import io.legado.app.App;
import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.ReplaceRule;
import io.legado.app.ui.replace.edit.ReplaceEditActivity;
import settings.RuleRepository;
import io.legado.app.ui.book.import_.local.ImportBookActivity;
import importer.ClickState;
import app.book.task.BookTask;
import data.AppDb;
import io.legado.app.data.entities.RssSource;
import io.legado.app.lib.permission.PermissionActivity;
import io.legado.app.model.remote.RemoteBook;
import io.legado.app.ui.book.import_.remote.RemoteBookActivity;
import io.legado.app.ui.book.info.BookInfoActivity;
import io.legado.app.ui.book.audio.AudioPlayActivity;
import io.legado.app.ui.video.VideoPlayerActivity;
import io.legado.app.ui.rss.article.RssSortActivity;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Comparator;
import java.util.List;

import bindings.ReadOptionsBinding;
import bindings.EditorOptionsBinding;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.MutableStateFlow;








import rss.SourceFragment;
import config.AppConfig;
import viewmodel.ViewState;
import font.FontScaleFragment;
import font.ConfigHelper;
import speed.SpeedSettingFragment;
import splitties.init.AppCtxKt;
import request.PermissionRequestBlock;

/**
 * Bundles several small callbacks into one class; {@code kind} selects which one runs. The app's
 * kinds are here (0 and 17 a player screen's subtitle, 2 the replace-rule editor's save, 5 a script
 * run for a source, 8 the local import screen opened at a folder path, and the default, a book reset
 * for a fresh fetch, among them); the kotlinx.serialization, regex, HTTP URL and MCP SDK kinds R8
 * merged into this class are in pending/app/audio/DispatchTask.java.
 */
public final class DispatchTask implements Function0 {
    /**
     * Chooses the branch of invoke; unlisted values run the book reset in the default branch
     * instead of failing.
     */
    public final int kind;
    /**
     * Receiver for the chosen kind, such as a fragment, an activity or a Ref.ObjectRef box; its
     * type is checked only by the cast in invoke.
     */
    public final Object target;
    /**
     * Input for the chosen kind; for kinds 22 and 24 it must itself be a DispatchTask.
     */
    public final Object argument;

    /**
     * String-argument form; it produces the same state as the other constructor.
     */
    public DispatchTask(Object target, String argument, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.target = target;
    }

    /**
     * In this form kind sits between target and argument.
     */
    public DispatchTask(Object target, int kind, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 1:
                Fragment fragment = (SourceFragment) target;
                RssSource source = (RssSource) argument;
                // requireContext throws IllegalStateException if the fragment is not attached, so
                // this must run while it is.
                Intent intent = new Intent(fragment.requireContext(), RssSortActivity.class);
                intent.putExtra("sourceUrl", source.getSourceUrl());
                fragment.startActivity(intent);
                return Unit.INSTANCE;
            case 3:
                MutableStateFlow mutableState = (MutableStateFlow) this.target;
                ViewState state = (ViewState) argument;
                // sortedWith returns a new list ordered by each item's sortKey, compared with
                // SortComparator(14), and that list becomes the flow's value; the list in
                // state.items keeps its order.
                mutableState.setValue(CollectionsKt.sortedWith((List) state.items.getValue(), Comparator.comparing(state.sortKey::invoke, new SortComparator(14))));
                return Unit.INSTANCE;
            case 4:
                App app = (App) this.target;
                String text_1 = (String) argument;
                try {
                    // The existing toast is reused unless the system-toast setting is on; in that
                    // case, or when no toast exists yet, a new one is made from the application
                    // context.
                    if (ToastUtils.toast != null && !AppConfig.useSystemToast) {
                        Toast toast = ToastUtils.toast;
                        if (toast != null) {
                            toast.setText(text_1);
                        }
                        Toast toast1 = ToastUtils.toast;
                        if (toast1 != null) {
                            // Duration 1 is Toast.LENGTH_LONG, matching the makeText call below.
                            toast1.setDuration(1);
                        }
                    } else {
                        ToastUtils.toast = Toast.makeText(app, text_1, 1);
                    }
                    Toast toast = ToastUtils.toast;
                    if (toast != null) {
                        toast.show();
                    }
                } catch (Throwable ignored) {
                }
                return Unit.INSTANCE;
            case 7:
                PermissionActivity activity1 = (PermissionActivity) this.target;
                String[] permissions = (String[]) argument;
                int permissionStable = PermissionActivity.STABLE;
                // The request runs in a coroutine on the activity's lifecycle scope, so it is
                // cancelled if the activity is destroyed; this call returns as soon as the
                // coroutine is launched.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(activity1), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PermissionRequestBlock(activity1, permissions, null, 2));
                return Unit.INSTANCE;
            case 9:
                FontScaleFragment fragment_1 = (FontScaleFragment) this.target;
                EditorOptionsBinding binding = (EditorOptionsBinding) argument;
                // The same value 16 is recorded under "editFontScale", applied to the scale state
                // and formatted for the label, so the three stay in step.
                BatchDelayReporter.record(16, "editFontScale", fragment_1);
                ConfigHelper.configure(fragment_1.scaleState, 16, null, null, null, 14);
                binding.label.setText(fragment_1.formatScale(16));
                return Unit.INSTANCE;
            case 12:
                ((RestoreFragment) this.target).restoreState((String) argument);
                return Unit.INSTANCE;
            case 11:
                RemoteBookActivity activity_2 = (RemoteBookActivity) this.target;
                RemoteBook remote = (RemoteBook) argument;
                int remoteStable = RemoteBookActivity.STABLE;
                activity_2.openRemoteBook(remote);
                return Unit.INSTANCE;
            case 0:
                AudioPlayActivity activity = (AudioPlayActivity) target;
                String text = (String) argument;
                int audioStable = AudioPlayActivity.STABLE;
                // Same handler as kind 17, applied to the audio player screen.
                BatchDelayReporter.handleText(activity, text);
                return Unit.INSTANCE;
            case 17:
                VideoPlayerActivity activity_3 = (VideoPlayerActivity) this.target;
                String text_5 = (String) argument;
                int videoStable = VideoPlayerActivity.STABLE;
                BatchDelayReporter.handleText(activity_3, text_5);
                return Unit.INSTANCE;
            case 16:
                Function1 callback = (Function1) this.target;
                Book book = (Book) argument;
                int infoStable = BookInfoActivity.STABLE;
                // A null callback makes this kind a no-op.
                if (callback != null) {
                    callback.invoke(book);
                }
                return Unit.INSTANCE;
            case 18:
                ReadOptionsBinding binding_1 = (ReadOptionsBinding) this.target;
                SpeedSettingFragment scale = (SpeedSettingFragment) argument;
                ConstantsMedia.INSTANCE.getClass();
                // apply writes the preference asynchronously, and the label is set from 3.0F
                // directly rather than read back from the stored 30.
                SharedPreferences.Editor editor = ConstantsMedia.getPrefs().edit();
                editor.putInt("longPressSpeed", 30);
                editor.apply();
                binding_1.tvPressSpeed.setText(scale.formatValue(3.0F));
                return Unit.INSTANCE;
            case 22:
                Function0 first = (Function0) this.target;
                Object second = (DispatchTask) argument;
                // Runs target first, then argument; argument's result is discarded, and an
                // exception from target prevents the second call.
                first.invoke();
                ((DispatchTask) second).invoke();
                return Unit.INSTANCE;
            case 24:
                Function0 first_1 = (Function0) this.target;
                Object second_1 = (DispatchTask) argument;
                // Same sequence as kind 22.
                first_1.invoke();
                ((DispatchTask) second_1).invoke();
                return Unit.INSTANCE;
            case 26:
                ListTools tools = (ListTools) this.target;
                String folderPath = (String) argument;
                int loader = ListTools.STABLE;
                int folderLazy = BookList.STABLE;
                // The path is wrapped as a file-backed DocumentFile with no check that it exists
                // or is a folder.
                tools.open(DocumentFile.fromFile(new File(folderPath)));
                return Unit.INSTANCE;
            case 28:
                Ref.ObjectRef box = (Ref.ObjectRef) this.target;
                InputStream input = (InputStream) argument;
                try {
                    // Writes into the document held in box.element through the app's content
                    // resolver; stream.getClass throws NullPointerException if the resolver
                    // returns no stream.
                    OutputStream stream = AppCtxKt.getAppCtx().getContentResolver().openOutputStream(((DocumentFile) box.element).getUri());
                    stream.getClass();
                    long copied;
                    try {
                        // Copies with an 8192-byte buffer and yields the total number of bytes
                        // written.
                        copied = ByteStreamsKt.copyTo(input, stream, 8192);
                    } catch (Throwable error) {
                        try {
                            throw error;
                        } finally {
                            // On a copy failure, closeFinally closes the stream, attaching any
                            // close error as suppressed, and the original error propagates.
                            CloseableKt.closeFinally(stream, error);
                        }
                    }
                    stream.close();
                    // The byte count is boxed to a Long as this kind's result.
                    return copied;
                } catch (Throwable t) {
                    // Any throwable, checked IOExceptions included, leaves invoke unwrapped and
                    // undeclared.
                    throw rethrowUnchecked(t);
                }
            case 2:
                ReplaceEditActivity editActivity = (ReplaceEditActivity) target;
                ReplaceRule rule = (ReplaceRule) argument;
                int replaceStable = ReplaceEditActivity.STABLE;
                // prepareSave runs before the editor text is read and saved under the rule's id.
                editActivity.prepareSave();
                RuleRepository.save(rule.getId(), RuleRepository.toRuleValue(String.valueOf(editActivity.getBinding().ruleEdit.getText())));
                // -1 is Activity.RESULT_OK, so the caller sees a successful result once the screen
                // finishes.
                editActivity.setResult(-1);
                editActivity.finish();
                return Unit.INSTANCE;
            case 5:
                // Returns whatever BaseSource.evaluate yields for the source and script text,
                // without turning it into Unit.
                return BaseSource.evaluate((BaseSource) target, (String) argument);
            case 8:
                String path = (String) argument;
                ImportBookActivity activity_1 = (ImportBookActivity) target;
                int importStable = ImportBookActivity.STABLE;
                Unit unit = Unit.INSTANCE;
                Object result;
                try {
                    File file = new File(path);
                    // A path that is not a directory, including a missing one, shows the folder
                    // layout and opens the folder picker instead; a path naming a .txt file, for
                    // example, takes this branch.
                    if (!file.isDirectory()) {
                        activity_1.getBinding().folderLayout.setVisibility(android.view.View.VISIBLE);
                        activity_1.selectFolder.launch(null);
                    } else {
                        // For a directory, the old entries are cleared before the new folder is
                        // set, so refresh starts without the previous folder's entries.
                        activity_1.getViewModel().entries.clear();
                        ClickState state_1 = activity_1.getViewModel();
                                state_1.folder = DocumentFile.fromFile(file);
                        activity_1.refresh();
                    }
                    result = unit;
                } catch (Throwable t) {
                    // An exception from either branch is captured instead of thrown.
                    result = ResultKt.createFailure(t);
                }
                // A captured failure falls back to the folder picker; the kind returns Unit either
                // way.
                if (result instanceof Result.Failure) {
                    activity_1.getBinding().folderLayout.setVisibility(android.view.View.VISIBLE);
                    activity_1.selectFolder.launch(null);
                }
                return unit;
            default:
                Ref.ObjectRef bookRef = (Ref.ObjectRef) this.target;
                Ref.ObjectRef argumentBox = (Ref.ObjectRef) argument;
                BookTask task = BookTask.instance;
                // The cache is cleared before the book is reset; then its latest chapter time is
                // zeroed and stored chapters are deleted for the key string in
                // argumentBox.element.
                BookTask.clearCache((Book) bookRef.element, false);
                BookTask.resetBook((Book) bookRef.element);
                ((Book) bookRef.element).setLatestChapterTime(0L);
                AppDb.get().getChapterDao().deleteByBook((String) argumentBox.element);
                return Unit.INSTANCE;
        }
    }

    // Rethrows any throwable, checked ones included, without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // Typed to return RuntimeException so case 28 can write throw rethrowUnchecked(t); the
        // cast is erased, so the original throwable is thrown as is and the method never returns.
        throw (T) thrown;
    }
}
