package app.backup;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.preference.PreferenceManager;

import com.google.gson.Gson;
import com.shp.novelassistant.R;

import io.legado.app.help.config.ReadBookConfig;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.io.FilesKt;
import kotlinx.coroutines.YieldKt;

import store.BackupStore;
import webdav.WebDav;

/**
 * Backs up to and restores from an archive: a zip named "backup" and the time, holding the JSON
 * files the backup options choose (BackupStore) with the covers and reading backgrounds folders
 * (BackupUtils). With a backup password (preference backupPassword) the archive is sealed with it
 * (KeyedAes). A backup is copied into the backup folder and, when a WebDAV server is set, put
 * there too. Each step suspends between its parts, so a cancelled caller stops there.
 */
public final class BackupTask {
    public static final BackupTask INSTANCE = new BackupTask();

    /** The start of every archive's name. */
    public static final String PREFIX = "backup";

    private static final byte[] ZIP_MAGIC = {'P', 'K', 3, 4};

    private BackupTask() {
    }

    static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    /** The backup folder: the preference backupPath, else the app's backup folder. */
    public static File backupFolder(Context context) {
        String path = prefs(context).getString("backupPath", null);
        return path != null && !path.trim().isEmpty() ? new File(path.trim()) : new File(context.getExternalFilesDir(null), "backup");
    }

    /** The files the backup options choose; an option not set counts as on. */
    static Set<String> chosenFiles(Context context) {
        SharedPreferences prefs = prefs(context);
        return BackupFileSelector.collectBackupFiles(key -> prefs.getBoolean(key, true));
    }

    /** The archive names sorted oldest first (their names carry the time). */
    public static List<String> archives(List<String> names) {
        List<String> archives = new ArrayList<>();
        for (String name : names) {
            if (name.startsWith(PREFIX) && (name.endsWith(".zip"))) {
                archives.add(name);
            }
        }
        archives.sort(null);
        return archives;
    }

    /**
     * Writes the chosen JSON files into a new store's work folder and returns the store. Suspends
     * once before writing.
     */
    public final Object step(Context context, Continuation<? super BackupStore> completion) {
        StepContinuation frame;
        if (completion instanceof StepContinuation
                && (((StepContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (StepContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new StepContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        BackupStore store;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                store = new BackupStore(context);
                frame.context = context;
                frame.store = store;
                frame.label = 1;
                if (YieldKt.yield(frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                context = frame.context;
                store = frame.store;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            store.write(chosenFiles(context));
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return store;
    }

    /**
     * Runs step, adds the covers (with the shelf) and the reading backgrounds in use (with the
     * settings) and zips the work folder into the store's zip, in the cache folder.
     */
    public final Object backupStep(Context context, Continuation<? super BackupStore> completion) {
        BackupStepContinuation frame;
        if (completion instanceof BackupStepContinuation
                && (((BackupStepContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BackupStepContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BackupStepContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = frame.result;
        BackupStore store;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.context = context;
                frame.label = 1;
                result = step(context, frame);
                if (result == suspended) {
                    return suspended;
                }
                // fall through with the store
            case 1:
                ResultKt.throwOnFailure(result);
                context = frame.context;
                store = (BackupStore) result;
                frame.store = store;
                frame.label = 2;
                if (YieldKt.yield(frame) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                context = frame.context;
                store = frame.store;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Set<String> chosen = chosenFiles(context);
        boolean shelf = chosen.contains("bookshelf.json");
        boolean settings = chosen.contains("readConfig.json");
        try {
            List<File> folders = BackupUtils.copyCoverAssets(store.storageDir, store.dir, backgrounds(ReadBookConfig.durConfig),
                    shelf, settings, settings);
            File zip = new File(context.getCacheDir(), PREFIX + new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss", Locale.ROOT)
                    .format(new Date()) + ".zip");
            try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
                File[] files = store.dir.listFiles(File::isFile);
                if (files != null) {
                    for (File file : files) {
                        addEntry(out, file, file.getName());
                    }
                }
                for (File folder : folders) {
                    for (File file : kotlin.sequences.SequencesKt.asIterable(FilesKt.walk(folder, kotlin.io.FileWalkDirection.TOP_DOWN))) {
                        if (file.isFile()) {
                            addEntry(out, file, folder.getName() + "/" + FilesKt.toRelativeString(file, folder).replace(File.separatorChar, '/'));
                        }
                    }
                }
            }
            store.zip = zip;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
        return store;
    }

    /**
     * Backs up into the folder path (none when blank) and to the WebDAV server when one is set;
     * returns the archive's name. The archive is sealed when a backup password is set.
     */
    public final Object process(Context context, String path, Continuation<? super String> completion) {
        ProcessContinuation frame;
        if (completion instanceof ProcessContinuation
                && (((ProcessContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ProcessContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ProcessContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object result = frame.result;
        BackupStore store;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(result);
                frame.context = context;
                frame.path = path;
                frame.label = 1;
                result = backupStep(context, frame);
                if (result == suspended) {
                    return suspended;
                }
                // fall through with the store
            case 1:
                ResultKt.throwOnFailure(result);
                context = frame.context;
                path = frame.path;
                store = (BackupStore) result;
                try {
                    String password = prefs(context).getString("backupPassword", null);
                    if (password != null && !password.isEmpty()) {
                        Files.write(store.zip.toPath(), new KeyedAes(password).encrypt(Files.readAllBytes(store.zip.toPath())));
                    }
                    if (path != null && !path.trim().isEmpty()) {
                        File folder = new File(path.trim());
                        if (!folder.isDirectory() && !folder.mkdirs()) {
                            throw new IOException("Cannot create " + folder);
                        }
                        FilesKt.copyTo(store.zip, new File(folder, store.zip.getName()), true, 8192);
                    }
                } catch (IOException e) {
                    throw sneakyThrow(e);
                }
                frame.context = context;
                frame.path = path;
                frame.store = store;
                frame.label = 2;
                if (YieldKt.yield(frame) == suspended) {
                    return suspended;
                }
                break;
            case 2:
                ResultKt.throwOnFailure(result);
                store = frame.store;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            WebDav webDav = WebDav.fromSettings();
            if (webDav != null) {
                webDav.upload(store.zip);
            }
        } catch (IOException e) {
            throw sneakyThrow(e);
        } finally {
            FilesKt.deleteRecursively(store.dir);
        }
        String name = store.zip.getName();
        store.zip.delete();
        return name;
    }

    /**
     * Restores the archive fileName: it is unpacked into the cache's restore folder (opened with
     * password first when sealed; a wrong password is reported as backup_password_wrong), then each
     * of its files among selectedFiles (the backup options when null) goes back into its table or
     * setting, and the covers (includeCovers) and reading backgrounds (includeBg) folders are put in
     * place; the result is the archive's name. Suspends after unpacking and after each file.
     */
    public final Object restore(Context context, String fileName, boolean includeCovers, boolean includeBg,
            Set<String> selectedFiles, String password, Continuation<? super String> completion) {
        RestoreContinuation frame;
        if (completion instanceof RestoreContinuation
                && (((RestoreContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (RestoreContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new RestoreContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        BackupStore store;
        try {
            switch (frame.label) {
                case 0: {
                    ResultKt.throwOnFailure(frame.result);
                    frame.context = context;
                    frame.fileName = fileName;
                    frame.includeCovers = includeCovers;
                    frame.includeBg = includeBg;
                    frame.selectedFiles = selectedFiles != null ? selectedFiles : chosenFiles(context);
                    frame.aes = new KeyedAes(password);
                    frame.backupDir = new File(context.getCacheDir(), "restore");
                    frame.entries = unpack(new File(fileName), frame.backupDir, frame.aes, context);
                    frame.files = new ArrayList<>();
                    for (String name : BackupStore.FILES) {
                        if (frame.entries.contains(name) && frame.selectedFiles.contains(name)) {
                            frame.files.add(name);
                        }
                    }
                    frame.includeBookshelf = frame.files.contains("bookshelf.json");
                    frame.includeSettings = frame.files.contains("readConfig.json");
                    frame.includeSources = frame.files.contains("bookSource.json");
                    frame.includeRules = frame.files.contains("replaceRule.json");
                    frame.label = 1;
                    if (YieldKt.yield(frame) == suspended) {
                        return suspended;
                    }
                }
                // fall through
                case 1:
                    ResultKt.throwOnFailure(frame.result);
                    store = new BackupStore(frame.context);
                    // the folders first, so the restored books and reading style find their files
                    if (frame.includeCovers && frame.includeBookshelf) {
                        restoreFolder(frame.backupDir, store.storageDir, "covers");
                    }
                    if (frame.includeBg && frame.includeSettings) {
                        restoreFolder(frame.backupDir, store.storageDir, "bg");
                    }
                    break;
                case 2:
                    ResultKt.throwOnFailure(frame.result);
                    store = new BackupStore(frame.context);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            while (!frame.files.isEmpty()) {
                frame.entryName = (String) frame.files.remove(0);
                String json = new String(Files.readAllBytes(new File(frame.backupDir, frame.entryName).toPath()),
                        StandardCharsets.UTF_8);
                if (frame.entryName.equals("readConfig.json")) {
                    frame.configJson = json;
                    frame.readConfig = new Gson().fromJson(json, ReadBookConfig.Config.class);
                    if (frame.readConfig != null) {
                        frame.readConfig.bgStr = restoredBackground(store.storageDir, frame.readConfig.bgType, frame.readConfig.bgStr);
                        frame.readConfig.bgStrNight = restoredBackground(store.storageDir, frame.readConfig.bgTypeNight,
                                frame.readConfig.bgStrNight);
                        ReadBookConfig.INSTANCE.setDurConfig(frame.readConfig);
                        ReadBookConfig.INSTANCE.save();
                    }
                } else {
                    store.restore(frame.entryName, json, frame.backupDir);
                }
                frame.label = 2;
                if (YieldKt.yield(frame) == suspended) {
                    return suspended;
                }
            }
        } catch (Throwable thrown) {
            if (frame.backupDir != null) {
                FilesKt.deleteRecursively(frame.backupDir);
            }
            throw sneakyThrow(thrown);
        }
        FilesKt.deleteRecursively(frame.backupDir);
        return new File(frame.fileName).getName();
    }

    /** The reading backgrounds that are files (type 2), day and night. */
    static List<String> backgrounds(ReadBookConfig.Config config) {
        List<String> paths = new ArrayList<>();
        if (config.bgType == 2 && config.bgStr != null) {
            paths.add(config.bgStr);
        }
        if (config.bgTypeNight == 2 && config.bgStrNight != null) {
            paths.add(config.bgStrNight);
        }
        return paths;
    }

    /** A file background kept in a bg folder now lies in the restored bg folder. */
    private static String restoredBackground(File storageDir, int type, String path) {
        if (type != 2 || path == null) {
            return path;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && parent.getName().equals("bg")) {
            File restored = new File(new File(storageDir, "bg"), file.getName());
            if (restored.isFile()) {
                return restored.getAbsolutePath();
            }
        }
        return path;
    }

    private static void restoreFolder(File backupDir, File storageDir, String name) {
        Serializable result = BackupUtils.restoreWithRollback(backupDir, storageDir, name);
        if (result instanceof Result.Failure) {
            throw sneakyThrow(((Result.Failure) result).exception);
        }
    }

    /** Unpacks archive into dir (emptied first) and returns its entries' names. */
    static List<String> unpack(File archive, File dir, KeyedAes aes, Context context) throws IOException {
        FilesKt.deleteRecursively(dir);
        if (!dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        byte[] head = new byte[4];
        try (InputStream in = new FileInputStream(archive)) {
            in.read(head);
        }
        InputStream source;
        if (java.util.Arrays.equals(head, ZIP_MAGIC)) {
            source = new FileInputStream(archive);
        } else {
            try {
                source = new ByteArrayInputStream(aes.decrypt(Files.readAllBytes(archive.toPath())));
            } catch (RuntimeException e) {
                throw new IOException(context.getString(R.string.backup_password_wrong), e);
            }
        }
        String root = dir.getCanonicalPath() + File.separator;
        List<String> names = new ArrayList<>();
        try (ZipInputStream zip = new ZipInputStream(source)) {
            ZipEntry entry;
            byte[] buffer = new byte[8192];
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                // an entry naming a place outside the folder is not unpacked
                if (!target.getCanonicalPath().startsWith(root)) {
                    continue;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                File parent = target.getParentFile();
                if (parent != null) {
                    parent.mkdirs();
                }
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
                names.add(entry.getName());
            }
        }
        return names;
    }

    private static void addEntry(ZipOutputStream out, File file, String name) throws IOException {
        out.putNextEntry(new ZipEntry(name));
        Files.copy(file.toPath(), out);
        out.closeEntry();
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
