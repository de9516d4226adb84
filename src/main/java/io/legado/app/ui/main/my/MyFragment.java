package io.legado.app.ui.main.my;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.LifecycleOwnerKt;
import androidx.preference.Preference;
import app.book.coroutine.FragmentUtils;
import app.bottombar.DirectLinkRuleConfigDialog;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import com.shp.novelassistant.R;
import app.codec.CodecHelper;
import io.legado.app.service.McpService;
import app.book.source.BookSourceHelper;
import io.legado.app.ui.about.AboutActivity;
import io.legado.app.ui.about.ReadRecordActivity;
import io.legado.app.ui.autoTask.AutoTaskActivity;
import io.legado.app.ui.book.source.manage.BookSourceActivity;
import io.legado.app.ui.config.ConfigActivity;
import io.legado.app.ui.file.FileManageActivity;
import io.legado.app.ui.qrcode.QrCodeActivity;
import io.legado.app.ui.rss.favorites.RssFavoritesActivity;
import io.legado.app.ui.book.toc.rule.TxtTocRuleActivity;
import io.legado.app.ui.dict.rule.DictRuleActivity;
import io.legado.app.ui.config.BottomBarSkinActivity;
import io.legado.app.ui.highlight.HighlightRuleActivity;
import java.io.File;
import java.util.List;
import java.util.Map;
import theme.WallpaperColorTheme;
import app.backup.BackupTask;
import app.book.coroutine.ToastUtils;
import app.callback.ErrorHandler;
import app.log.AppLog;
import app.session.SessionJob;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import screens.LanBackupDialog;
import webdav.WebDav;

/**
 * The My page: the app's settings and one entry per screen, built with the NovelHelper preference rows.
 */
public class MyFragment extends PreferenceFragmentCompat {
    /** Entry key to the screen it opens; an entry whose screen is not here stays disabled. */
    static final Map<String, Class<?>> SCREENS = Map.ofEntries(Map.entry("autoTask", AutoTaskActivity.class),
            Map.entry("txtTocRule", TxtTocRuleActivity.class), Map.entry("dictRule", DictRuleActivity.class),
            Map.entry("highlightRule", HighlightRuleActivity.class),
            Map.entry("bottomBarSkin", BottomBarSkinActivity.class), Map.entry("bookSource", BookSourceActivity.class),
            Map.entry("rssFavorites", RssFavoritesActivity.class), Map.entry("readRecord", ReadRecordActivity.class),
            Map.entry("fileManage", FileManageActivity.class), Map.entry("qrCode", QrCodeActivity.class),
            Map.entry("setting", ConfigActivity.class), Map.entry("about", AboutActivity.class));

    /** Entry key to the dialog it shows, for the dialogs no first-commit code opens. */
    static final Map<String, Class<? extends DialogFragment>> DIALOGS = Map.of("directLinkUpload", DirectLinkRuleConfigDialog.class);

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.pref_main);
        for (String key : new String[]{"highlightRule", "bottomBarSkin", "autoTask", "txtTocRule", "dictRule", "bookSource",
                "rssFavorites", "readRecord", "fileManage", "qrCode", "setting", "about"}) {
            Preference entry = findPreference(key);
            if (entry != null) {
                entry.setEnabled(SCREENS.containsKey(key));
            }
        }
        // Following the wallpaper takes its colours at once and updates them when it changes;
        // the switch stays off when the wallpaper's colours can't be read.
        Preference wallpaper = findPreference("wallpaperColorFollow");
        if (wallpaper != null) {
            wallpaper.setOnPreferenceChangeListener((preference, value) ->
                    WallpaperColorTheme.setWallpaperColorFollow(requireContext(), (Boolean) value, true));
        }
        // The MCP service runs while its switch is on
        Preference mcp = findPreference("mcpService");
        if (mcp != null) {
            mcp.setOnPreferenceChangeListener((preference, value) -> {
                if ((Boolean) value) {
                    requireContext().startService(new Intent(requireContext(), McpService.class));
                } else {
                    CodecHelper.stopMcpService(requireContext());
                }
                return true;
            });
        }
        // The web service runs while its switch is on
        Preference web = findPreference("webService");
        if (web != null) {
            web.setOnPreferenceChangeListener((preference, value) -> {
                if ((Boolean) value) {
                    BookSourceHelper.startWebService(requireContext());
                } else {
                    BookSourceHelper.stopWebService(requireContext());
                }
                return true;
            });
        }
    }

    @Override
    public boolean onPreferenceTreeClick(Preference preference) {
        Class<? extends DialogFragment> dialog = DIALOGS.get(preference.getKey());
        if (dialog != null) {
            try {
                FragmentUtils.showDialog(requireActivity(), dialog.getDeclaredConstructor().newInstance());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            return true;
        }
        Class<?> screen = SCREENS.get(preference.getKey());
        if (screen != null) {
            startActivity(new Intent(requireContext(), screen));
            return true;
        }
        String key = preference.getKey();
        if (key != null) {
            Context context = requireContext().getApplicationContext();
            switch (key) {
                case "backupNow":
                    runJob(R.string.backup_success, (scope, continuation) -> BackupTask.INSTANCE.process(context,
                            BackupTask.backupFolder(context).getPath(), (Continuation) continuation));
                    return true;
                case "restoreLocal":
                    runJob(R.string.restore_success, (scope, continuation) -> restoreLatest(context, false, (Continuation) continuation));
                    return true;
                case "lanBackupReceive":
                    new LanBackupDialog().show(getChildFragmentManager(), "lanBackup");
                    return true;
                case "restoreWebDav":
                    runJob(R.string.restore_success, (scope, continuation) -> restoreLatest(context, true, (Continuation) continuation));
                    return true;
                default:
                    break;
            }
        }
        return super.onPreferenceTreeClick(preference);
    }

    /**
     * Restores the newest archive of the backup folder, or of the WebDAV server's backup folder
     * (fetched into the cache first); the result is the archive's name.
     */
    private static Object restoreLatest(Context context, boolean fromWebDav, Continuation<Object> continuation) {
        try {
            File archive;
            String name;
            if (fromWebDav) {
                WebDav webDav = WebDav.fromSettings();
                if (webDav == null) {
                    throw new IllegalStateException(context.getString(R.string.backup_none));
                }
                List<String> archives = BackupTask.archives(webDav.listFiles());
                if (archives.isEmpty()) {
                    throw new IllegalStateException(context.getString(R.string.backup_none));
                }
                name = archives.get(archives.size() - 1);
                // one fetched archive at most is kept in the cache
                File folder = new File(context.getCacheDir(), "webDav");
                kotlin.io.FilesKt.deleteRecursively(folder);
                folder.mkdirs();
                archive = new File(folder, name);
                webDav.download(name, archive);
            } else {
                String[] names = BackupTask.backupFolder(context).list();
                List<String> archives = BackupTask.archives(names == null ? List.of() : List.of(names));
                if (archives.isEmpty()) {
                    throw new IllegalStateException(context.getString(R.string.backup_none));
                }
                name = archives.get(archives.size() - 1);
                archive = new File(BackupTask.backupFolder(context), name);
            }
            return BackupTask.INSTANCE.restore(context, archive.getPath(), true, true, null,
                    PreferenceManager.getDefaultSharedPreferences(context).getString("backupPassword", null), continuation);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e.getLocalizedMessage(), e);
        }
    }

    /** Runs a backup job off the main thread; its result is toasted in done, a failure as its message. */
    private void runJob(int done, Function2<Object, Object, Object> block) {
        Context context = requireContext().getApplicationContext();
        SessionJob job = new SessionJob(LifecycleOwnerKt.getLifecycleScope(this), Dispatchers.getIO(),
                CoroutineStart.DEFAULT, EmptyCoroutineContext.INSTANCE, null, block);
        job.onStart = new ErrorHandler(null, (scope, value, continuation) -> {
            ToastUtils.showToastText(context, context.getString(done, value), 0);
            return Unit.INSTANCE;
        });
        job.onStop = new ErrorHandler(null, (scope, error, continuation) -> {
            Throwable thrown = (Throwable) error;
            AppLog.put(thrown.getLocalizedMessage(), thrown);
            ToastUtils.showToastText(context, String.valueOf(thrown.getLocalizedMessage()), 0);
            return Unit.INSTANCE;
        });
    }
}
