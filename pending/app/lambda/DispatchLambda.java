/*
 * Packs several small callbacks behind one Function1, with caseIndex choosing the branch. Two
 * branches update a registry field by compare-and-set, one fills a snapshot, one removes a key,
 * one drains a ByteBuffer into a channel, and the default calls an editor under a lock.
 * Constructors fix caseIndex and two captured objects, and invoke casts them, along with its
 * single argument, to the types that branch expects. The compare-and-set branches read the field,
 * build a replacement from it, and publish it only if the field is unchanged; otherwise they
 * rebuild from the newer value. Every branch returns Unit.INSTANCE.
 */
package app.lambda;

import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookHighlight;
import io.legado.app.data.entities.HighlightRule;
import io.legado.app.ui.book.manage.BookshelfManageActivity;
import io.legado.app.ui.book.manga.ReadMangaActivity;
import io.legado.app.ui.book.manga.recyclerview.WebtoonRecyclerView;
import io.legado.app.ui.book.read.ReadBookActivity;
import io.legado.app.ui.file.FileManageActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import io.legado.app.ui.widget.text.AutoCompleteTextView;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import actions.ImageSaveLambda;
import recycler.ItemViewHolder;
import prompts.AlertExtensions;
import base.BaseActivity;
import base.BaseViewModel;
import app.task2.BookUtils;
import config.LocalConfig;
import app.session.SessionHolder;
import app.session.SessionJob;
import databinding.DialogDownloadChoiceBinding;
import databinding.DialogEditTextBinding;
import databinding.ItemFileBinding;
import app.alert.AlertBuilder;
import app.rss.RssSuspendLambda;
import filemanager.FileAdapter;
import files.FileConstants;
import file.FileErrorLambda;
import file.FileManageViewModel;
import file.FileNode;
import files.FileListAdapter;
import app.progress.SubtitleParserFactory;
import handlers.RefreshLambda;
import app.highlight.HighlightRuleAdapter;
import app.highlight.RuleDeleteAction;
import app.highlight.RuleUpdateContinuation;
import image.PhotoDialog;
import lambdas.DialogLambda;
import app.autotask.SuspendTaskRunner;
import app.ui.click.ClickDispatcher;
import manga.MangaPage;
import popup2.ActionPopup;
import splitties.init.AppCtxKt;
import app.reader2.BatchChapterClickListener;
import read.HighlightNoteDialog;
import app.reader2.HighlightStyleDialog;
import registry.EntryRegistry;
import registry.JobRegistry;
import registry.RegistryEntry;
import registry.RegistryLog;
import registry.RegistrySnapshot;
import rules.HighlightRuleEditDialog;
import errors.ErrorLog;
import tasks.FileTaskLambda;
import app.bottombar.TaskCoroutineKt;
import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.DeferredMessage;
import app.book.coroutine.FragmentUtils;
import app.book.coroutine.PreferenceSaver;
import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import kotlin.jvm.internal.Ref;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import androidx.viewbinding.ViewBindings;

import kotlin.jvm.functions.Function1;

public final class DispatchLambda implements Function1 {

    /**
     * Read by invoke; 12 to 16 have their own cases, and any other value falls to the default
     * branch.
     */
    public final int caseIndex;
    /**
     * Its type is fixed by caseIndex, for example a JobRegistry for 12 or a Ref.IntRef for 16;
     * secondArg is cast the same way.
     */
    public final Object firstArg;
    public final Object secondArg;

    /**
     * The first parameter is not stored; its type only lets this overload fix caseIndex at 16 for
     * the channel-write branch.
     */
    public DispatchLambda(e0.c marker, Ref.IntRef written, WritableByteChannel channel) {
        this.caseIndex = 16;
        this.firstArg = written;
        this.secondArg = channel;
    }

    /**
     * Argument order is (first, case, second), and nothing checks that the case number suits the
     * two objects.
     */
    public DispatchLambda(Object obj, int i, Object obj2) {
        this.caseIndex = i;
        this.firstArg = obj;
        this.secondArg = obj2;
    }

    /**
     * Fixes caseIndex at 14; case 14 assigns the list to entries and the ArrayList to pending.
     */
    public DispatchLambda(ArrayList arrayList, List list) {
        this.caseIndex = 14;
        this.secondArg = list;
        this.firstArg = arrayList;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.caseIndex) {
    case 12: {
        final JobRegistry jobRegistry = (JobRegistry) this.firstArg;
        final tq.s1_2 job = (tq.s1_2) this.secondArg;
        final Throwable t = (Throwable) obj;
        // unlinks the job from the persistent linked set and publishes the new set by CAS
        while (true) {
            // current keeps the exact object that was read, so the compare-and-set below succeeds
            // only if no other thread has replaced it since.
            final Object current = jobRegistry.d;
            rq.b_2 jobs = (rq.b_2) current;
            final pq.a_2 map = jobs.i;
            final rq.a_2 links = (rq.a_2) map.get(job);
            // When the job has no pair in the map, jobs stays the object just read, so the
            // compare-and-set writes back the same value and nothing changes.
            if (links != null) {
                Object next = links.b;
                Object previous = links.a;
                // previous and next come from the job's own pair; a slot equal to endOfChain has
                // no neighbour key to rewrite on that side.
                pq.a_2 newMap = map.h_3(job);
                final Object previousKey = links.a;
                final sq.a_2 endOfChain = sq.a_2.a;
                // A real previous key gets a new pair that keeps its own first slot but takes next
                // as its second slot, and that pair is passed to g_3 under that key.
                if (previousKey != endOfChain) {
                    final rq.a_2 previousLinks = (rq.a_2) newMap.get(previous);
                    newMap = newMap.g_3(previous, new rq.a_2(previousLinks.a, next));
                }
                // A real next key gets a pair whose first slot is previous. For example, for a job
                // whose pair is (A, C), A's pair becomes (A's first slot, C) and C's pair becomes
                // (A, C's second slot).
                if (links.b != endOfChain) {
                    final rq.a_2 nextLinks = (rq.a_2) newMap.get(next);
                    newMap = newMap.g_3(next, new rq.a_2(previous, nextLinks.b));
                }
                // Unless the job's first slot is endOfChain, next is replaced by jobs.c, and
                // unless its second slot is, previous is replaced by jobs.d. So (endOfChain, C)
                // yields new rq.b_2(C, jobs.d), and (endOfChain, endOfChain) leaves both outer
                // slots at endOfChain.
                if (links.a != endOfChain) {
                    next = jobs.c;
                }
                if (links.b != endOfChain) {
                    previous = jobs.d;
                }
                jobs = new rq.b_2(next, previous, newMap);
            }
            final AtomicReferenceFieldUpdater updater = JobRegistry.JOBS_UPDATER;
            // The inner loop retries the same update only while the field still holds current.
            // Once another thread has stored something else, the outer loop re-reads the field and
            // rebuilds from the newer value.
            do {
                if (updater.compareAndSet(jobRegistry, current, jobs)) {
                    return kotlin.Unit.INSTANCE;
                }
            } while (updater.get(jobRegistry) == current);
        }
    }
    case 13: {
        final EntryRegistry entryRegistry = (EntryRegistry) this.firstArg;
        final RegistryEntry entry = (RegistryEntry) this.secondArg;
        final String s3 = (String) obj;
        while (true) {
            final Object current = entryRegistry.a;
            // put_2 runs on the value just read; the result replaces it only if the field is
            // unchanged, and otherwise the put is redone on the fresh value.
            final nq.b_2 updated = ((nq.b_2) current).put_2(s3, entry);
            final AtomicReferenceFieldUpdater updater = EntryRegistry.ENTRIES_UPDATER;
            do {
                if (updater.compareAndSet(entryRegistry, current, updated)) {
                    // Logging happens once, after the swap succeeds, and never for an attempt that
                    // had to be retried.
                    RegistryLog.INSTANCE.log(new DeferredMessage(s3, 2));
                    return kotlin.Unit.INSTANCE;
                }
            } while (updater.get(entryRegistry) == current);
        }
    }
    case 14: {
        final RegistrySnapshot snapshot = (RegistrySnapshot) obj;
        snapshot.entries = (List) this.secondArg;
        snapshot.pending = (ArrayList) this.firstArg;
        return kotlin.Unit.INSTANCE;
    }
    case 15: {
        final RegistryEntry entry2 = (RegistryEntry) this.firstArg;
        final String key = (String) this.secondArg;
        final Throwable t2 = (Throwable) obj;
        // Only the captured key is removed; the Throwable passed to invoke has no effect on it, so
        // the key goes whether or not one was given.
        entry2.activeKeys.remove(key);
        return kotlin.Unit.INSTANCE;
    }
    case 16: {
        final Ref.IntRef dataBox3 = (Ref.IntRef) this.firstArg;
        final WritableByteChannel writableByteChannel = (WritableByteChannel) this.secondArg;
        final ByteBuffer byteBuffer = (ByteBuffer) obj;
        try {
            // The inner loop stops when a write returns 0 or less while bytes remain, and the
            // outer loop then writes again. The case therefore returns only once the buffer is
            // empty, and dataBox3 holds the count from the last write call.
            while (byteBuffer.hasRemaining()) {
                do {
                    dataBox3.element = writableByteChannel.write(byteBuffer);
                } while (byteBuffer.hasRemaining() && dataBox3.element > 0);
            }
        } catch (IOException e) {
            // sneakyThrow lets the IOException leave invoke unwrapped, even though invoke declares
            // no checked exceptions.
            throw sneakyThrow(e);
        }
        return kotlin.Unit.INSTANCE;
    }
    default: {
        final ts.m cache = (ts.m) this.firstArg;
        final ts.g_2 editor = (ts.g_2) this.secondArg;
        // Locking cache means editor.c() never runs at the same time as any other block
        // synchronized on that same object.
        synchronized (cache) {
            editor.c();
        }
        return kotlin.Unit.INSTANCE;
    }
}
    }

    // rethrows a checked exception without wrapping it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so nothing is checked at run time and the
        // original throwable propagates; the RuntimeException return type only lets callers write
        // throw sneakyThrow(e).
        throw (T) thrown;
    }
}
