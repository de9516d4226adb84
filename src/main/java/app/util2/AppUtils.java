/*
 * Independent static Android UI helpers; the class holds no fields, so each call stands alone.
 * openArticle is the one with an order of steps: it stores the read record synchronously before
 * choosing a screen, and for a source with a rule it launches a job and then attaches success and
 * error handlers to it.
 */
package app.util2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;

import app.book.coroutine.BatchDelayReporter;
import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import app.session.SessionJob;
import app.sync.RssReadRecordAction;
import app.sync.StateWrapper;
import app.theme.ThemeResolver;
import app.util.TransformContinuation;

import base.BaseDialogFragment;

import data.AppDb;

import dialogs.AppDialogFragment;

import io.legado.app.data.entities.RssArticle;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.data.entities.RssSource;
import io.legado.app.ui.rss.read.ReadRssActivity;
import io.legado.app.ui.video.VideoPlayerActivity;

import java.io.File;

import kotlin.jvm.internal.Reflection;

import kotlin.text.StringsKt;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import loader.BookLoader;

import rule.ArticleRuleBlock;

import tasks.TaskFactory;

import theme.ColorCache;

/**
 * App half of a helper class R8 merged with library code (BouncyCastle, CameraX, hashes, a
 * class-file reader, Guava checks): a folder's files deleted, a radio group's child by index, an
 * RSS article opened by its type, the theme's primary and accent colours mixed and a text shown
 * once in a dialog that closes its screen.
 * The rest waits in pending/app/util2/AppUtils.java.
 */
public abstract class AppUtils {
    /**
     * Removes only the regular files directly inside rootPath; subdirectories and their contents
     * stay, and a null from listFiles (not a directory, or an I/O error) makes the call do
     * nothing.
     */
    public static void deleteFilesInDirectory(final File rootPath) {
        File[] files = rootPath.listFiles();
        if (files != null) {
            for (File file : files) {
                if (!file.isDirectory() && file.exists()) {
                    try {
                        // A file that delete cannot remove stays in place and the loop goes on;
                        // any exception is printed and skipped likewise.
                        file.delete();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Returns the child at index; when getChildAt gives null, an index message and the child count
     * go to ToastUtils.indexOutOfBounds, and null is returned if that call returns.
     */
    public static final View getChildOrThrow(RadioGroup radioGroup, int index) {
        var childAt = radioGroup.getChildAt(index);
        if (childAt != null) return childAt;

        ToastUtils.indexOutOfBounds("Index: " + index + ", Size: ", radioGroup.getChildCount());
        return null;
    }

    /**
     * Marks the article read before opening it. Type 0 goes to the RSS reader, type 2 to the video
     * player, and other types consult the source. A non-blank rule runs on the IO dispatcher, and
     * its result is opened on success. Without a rule only type 1 opens its link. Nothing opens
     * when no source is found.
     */
    public static void openArticle(Fragment fragment, RssArticle article, RssSource source) {
        // The getClass() calls make a null fragment or article fail fast with
        // NullPointerException.
        fragment.getClass();
        article.getClass();
        RssReadRecord[] records = {article.toRecord()};
        StateWrapper readRecordDao = AppDb.get().getRssReadRecordDao();
        // performBlocking runs the record action on the calling thread, so the record is stored
        // before any navigation starts.
        DBUtil.performBlocking((RoomDatabase) readRecordDao.first, false, true, new RssReadRecordAction(readRecordDao, records, 0));
        int type = article.getType();
        if (type == 0) {
            ReadRssActivity.start(fragment.requireContext(), article.getOrigin(), article.getTitle(), article.getLink(), article.getSort());
            return;
        }
        if (type == 2) {
            Intent intent = new Intent(fragment.requireContext(), VideoPlayerActivity.class);
            intent.putExtra("sourceKey", article.getOrigin());
            intent.putExtra("sourceType", 1);
            intent.putExtra("record", article.getLink());
            fragment.startActivity(intent);
            return;
        }
        RssSource rssSource;
        // A passed-in source is used as is; otherwise it is looked up through the source DAO by
        // the article's origin.
        if (source == null) {
            rssSource = AppDb.get().getRssSourceDao().getRssSourceByUrl(article.getOrigin());
        } else {
            rssSource = source;
        }
        if (rssSource != null) {
            String ruleContent = rssSource.getRuleContent();
            if (ruleContent != null && !StringsKt.isBlank(ruleContent)) {
                // The job runs in the fragment view's lifecycle scope, with the rule work in
                // ArticleRuleBlock and the IO and main dispatchers handed to TaskFactory.launch.
                LifecycleCoroutineScope scope = LifecycleOwnerKt.getLifecycleScope(fragment.getViewLifecycleOwner());
                CoroutineDispatcher ioDispatcher = Dispatchers.getIO();
                ioDispatcher.getClass();
                SessionJob job = TaskFactory.launch(scope, ioDispatcher, CoroutineStart.DEFAULT, Dispatchers.getMain(), null,
                        new ArticleRuleBlock(article, ruleContent, rssSource, null, 0));
                // onSuccess keeps the type, article and fragment for opening the result, and both
                // handlers are set on the job after launch returns.
                TransformContinuation onSuccess = new TransformContinuation(type, 1, article, fragment, null);
                job.onStart = new ErrorHandler(ioDispatcher, onSuccess);
                BookLoader onError = new BookLoader(3, null, 29);
                job.onStop = new ErrorHandler(null, onError);
                return;
            }
            if (type == 1) {
                BatchDelayReporter.openUrl(fragment.requireContext(), article.getLink());
            }
        }
    }

    /**
     * Interpolates each ARGB channel linearly from the primary colour at fraction 0 to the accent
     * colour at fraction 1 and truncates toward zero; fraction 0.25 with red channels 200 and 100
     * gives 200 * 0.75 + 100 * 0.25 = 175.
     */
    public static int blendThemeColors(Context ctx, float fraction) {
        int generation1 = ColorCache.generation;
        int color1 = ThemeResolver.primaryColor(ctx);
        int generation2 = ColorCache.generation;
        int color2 = ThemeResolver.accentColor(ctx);

        float a = Color.alpha(color1) * (1f - fraction) + Color.alpha(color2) * fraction;
        float r = Color.red(color1) * (1f - fraction) + Color.red(color2) * fraction;
        float g = Color.green(color1) * (1f - fraction) + Color.green(color2) * fraction;
        float b = Color.blue(color1) * (1f - fraction) + Color.blue(color2) * fraction;

        return Color.argb((int) a, (int) r, (int) g, (int) b);
    }

    /**
     * Shows a new AppDialogFragment only when no fragment is attached under the tag of its class's
     * simple name, so repeated calls while one is attached do nothing; a null newName fails with
     * NullPointerException first.
     */
    public static final void ensureEntry(FragmentActivity activity, String newName) {
        newName.getClass();

        String key = Reflection.getOrCreateKotlinClass(AppDialogFragment.class).getSimpleName();

        if (activity.getSupportFragmentManager().findFragmentByTag(key) == null) {
            BaseDialogFragment fragment = new AppDialogFragment(newName, true);
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            fragmentManager.getClass();
            fragment.show(fragmentManager, key);
        }
    }
}
