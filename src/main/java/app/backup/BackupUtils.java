/*
 * Copies the covers and bg folders between a backup root and an assets root, rewrites cover paths
 * to the assets copy and swaps a restored folder into place with rollback. copyCoverAssets clears
 * both assets folders, refills them per its flags and returns those holding a regular file, as
 * judged by hasFiles. restoreWithRollback merges incoming files over the live folder through a
 * staging copy and a kept copy of the live one.
 */
package app.backup;

import kotlin.collections.CollectionsKt;

import app.sync.PathPrefixLambda;

import app.cover.BgFileMapper;

import kotlin.jvm.internal.Intrinsics;

import errors.ErrorLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Result;
import kotlin.ResultKt;

import kotlin.io.FilesKt;

import kotlin.text.StringsKt;

import kotlin.io.OnErrorAction;

import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import filters.FileLambda;

import kotlin.io.FileTreeWalk;
import kotlin.io.FileWalkDirection;


public abstract class BackupUtils {
    /**
     * Only these names pass the check in restoreWithRollback.
     */
    public static final List<String> BACKUP_DIRS = CollectionsKt.listOf(new String[]{"covers", "bg"});

    /**
     * Zero for a plain file or a missing path; otherwise only regular-file lengths are summed, and
     * addExact throws ArithmeticException rather than wrapping past Long.MAX_VALUE.
     */
    public static final long directorySize(File file) {
        if (!file.isDirectory()) {
            return 0L;
        }
        FileTreeWalk directorySize = FilesKt.walk(file, FileWalkDirection.TOP_DOWN);
        IsFileFunction isFileFunction = IsFileFunction.IS_FILE;
        Sequence filterIsInstance = SequencesKt.filter(directorySize, isFileFunction);
        Iterator it = filterIsInstance.iterator();
        long lengthSum = 0;
        while (it.hasNext()) {
            lengthSum = Math.addExact(lengthSum, ((File) it.next()).length());
        }
        return lengthSum;
    }

    // True when the directory holds at least one regular file; a failing walk counts as none.
    public static final boolean hasFiles(File file) {
        boolean hasFiles = false;
        if (file.isDirectory()) {
            Object asObject;
            try {
                FileTreeWalk load = FilesKt.walk(file, FileWalkDirection.TOP_DOWN);
                Iterator fileIterator = load.iterator();
                boolean found = false;
                while (fileIterator.hasNext()) {
                    if (((File) fileIterator.next()).isFile()) {
                        found = true;
                        break;
                    }
                }
                asObject = found;
            } catch (Throwable th) {
                asObject = ResultKt.createFailure(th);
            }
            Boolean bool = Boolean.FALSE;
            if ((Boolean) (asObject instanceof Result.Failure ? bool : asObject)) {
                hasFiles = true;
            }
        }
        return hasFiles;
    }

    public static final ArrayList copyCoverAssets(File backupRootDir, File assetsRootDir, List<String> rootPath, boolean copyCovers, boolean copyBackgrounds, boolean copyBackgroundFiles) throws IOException {
        // A null rootPath throws here, before any folder is deleted.
        rootPath.getClass();
        ArrayList copiedDirs = new ArrayList();
        File copiedCovers = new File(backupRootDir, "covers").getCanonicalFile();
        File copyDirectory = new File(assetsRootDir, "covers");
        // Cleared on every call whatever the cover flags, so a copy from an earlier call is never
        // returned.
        FilesKt.deleteRecursively(copyDirectory);
        if (copyCovers && copyBackgrounds) {
            // Both kinds wanted: the backup's covers folder is used as it is.
            File file = null;
            // The canonical backup folder itself is returned, and only if it holds a file.
            boolean hasFiles = hasFiles(copiedCovers);
            if (hasFiles) {
                file = copiedCovers;
            }
            if (file != null) {
                copiedDirs.add(file);
            }
        } else if (copyCovers || copyBackgrounds) {
            // Only one kind wanted: copy the matching covers into the assets folder.
            File copyDirectory2 = null;
            boolean isDirectory = copiedCovers.isDirectory();
            if (isDirectory) {
                copyDirectory2 = copiedCovers;
            }
            if (copyDirectory2 != null) {
                FileWalkDirection file2 = FileWalkDirection.TOP_DOWN;
                FileTreeWalk walk = FilesKt.walk(copyDirectory2, file2);
                FileLambda fileFilter = new FileLambda(2);
                Sequence filter = SequencesKt.filter(walk, fileFilter);
                // Matching paths pass when copyCovers is set, others when copyBackgrounds is set;
                // with only copyCovers true just matching files are copied, and with only
                // copyBackgrounds true just the rest.
                PathMatchFilter copyBackgroundFiles2 = new PathMatchFilter(copyCovers, copyBackgrounds);
                Sequence filter2 = SequencesKt.filter(filter, copyBackgroundFiles2);
                Iterator covers = filter2.iterator();
                while (covers.hasNext()) {
                    File file3 = (File) covers.next();
                    file3.getClass();
                    // Keeps the layout: <backup>/covers/a/x.jpg goes to <assets>/covers/a/x.jpg,
                    // with parents made first and an existing target overwritten.
                    String fileName = FilesKt.toRelativeString(file3, copiedCovers);
                    File file4 = new File(fileName);
                    String path = file4.getPath();
                    File targetPath = new File(copyDirectory, path);
                    File coverPaths = targetPath.getParentFile();
                    if (coverPaths != null) {
                        coverPaths.mkdirs();
                    }
                    FilesKt.copyTo(file3, targetPath, true, 8192);
                }
            }
            // An assets folder left empty or never created is not returned.
            boolean hasFiles2 = hasFiles(copyDirectory);
            if (!hasFiles2) {
                copyDirectory = null;
            }
            if (copyDirectory != null) {
                copiedDirs.add(copyDirectory);
            }
        }
        File bgRoot = new File(backupRootDir, "bg").getCanonicalFile();
        String bgRootPath = bgRoot.getPath();
        bgRootPath.getClass();
        // Ends in exactly one separator, e.g. /bk/bg becomes /bk/bg/.
        String rootDirPrefix = StringsKt.trimEnd(bgRootPath, File.separatorChar) + File.separator;
        File bgRootDir = new File(assetsRootDir, "bg");
        // Cleared even when copyBackgroundFiles is false.
        FilesKt.deleteRecursively(bgRootDir);
        if (copyBackgroundFiles) {
            // Each entry is mapped with bgRoot to a File, filtered, checked against the prefix,
            // and only the first of entries sharing the FileLambda(4) key is copied.
            Sequence bgRootUnix = CollectionsKt.asSequence(rootPath);
            BgFileMapper vineBaseHostResolver = new BgFileMapper(bgRoot, 2);
            Sequence hostResolvers = SequencesKt.map(bgRootUnix, vineBaseHostResolver);
            FileLambda fileFilter2 = new FileLambda(3);
            Sequence rootDirBgUnix = SequencesKt.filter(hostResolvers, fileFilter2);
            PathPrefixLambda dataBaseKey = new PathPrefixLambda(rootDirPrefix, 27);
            Sequence bgRoot2 = SequencesKt.filter(rootDirBgUnix, dataBaseKey);
            FileLambda rootPathToUrl = new FileLambda(4);
            Iterator iterator = bgRoot2.iterator();
            Iterator bgToUrl = SequencesKt.distinctBy(bgRoot2, rootPathToUrl).iterator();
            while (bgToUrl.hasNext()) {
                File file5 = (File) bgToUrl.next();
                file5.getClass();
                // Same layout rule as covers, relative to the bg root.
                String fileName = FilesKt.toRelativeString(file5, bgRoot);
                File file6 = new File(fileName);
                String path = file6.getPath();
                File filePath = new File(bgRootDir, path);
                File coverPaths = filePath.getParentFile();
                if (coverPaths != null) {
                    coverPaths.mkdirs();
                }
                FilesKt.copyTo(file5, filePath, true, 8192);
            }
            File bgRootUrl = null;
            if (hasFiles(bgRootDir)) {
                bgRootUrl = bgRootDir;
            }
            if (bgRootUrl != null) {
                copiedDirs.add(bgRootUrl);
            }
        }
        return copiedDirs;
    }

    /**
     * Only an absolute path whose parent is named covers is rewritten, e.g. /x/covers/a.jpg
     * becomes the absolute <assetsDir>/covers/a.jpg; the result is null if a.jpg is a file in
     * neither covers folder, and the assets path even when only the backup has it. Other paths
     * return unchanged.
     */
    public static final String resolveCoverPath(File backupRootDir, File assetsDir, String coverPath) {
        File file = new File(coverPath);
        if (file.isAbsolute() && Intrinsics.areEqual(file.getParentFile() != null ? file.getParentFile().getName() : null, "covers")) {
            File file2 = new File(assetsDir, "covers/".concat(file.getName()));
            String file2Path = file2.getAbsolutePath();
            File file3 = new File(backupRootDir, "covers/".concat(file.getName()));
            if (!file3.isFile() && !file2.isFile()) {
                file2Path = null;
            }
            return file2Path;
        }
        return coverPath;
    }

    // Stages the restored directory next to the current one, keeps the current one as ".previous"
    // and puts it back when activating the restored copy fails.
    public static final Serializable restoreWithRollback(File targetDir, File sourceDir, String dir) {
        // An unknown name reports through ErrorLog.fail and returns null, unlike the TRUE, FALSE
        // and Result.Failure results below.
        if (!BACKUP_DIRS.contains(dir)) {
            ErrorLog.fail("Failed requirement.");
            return null;
        }
        sourceDir.mkdirs();
        // targetPath holds the incoming files and sourcePath is the live folder; the two hidden
        // siblings are the staging folder and the kept live copy.
        File targetPath = new File(targetDir, dir);
        File sourcePath = new File(sourceDir, dir);
        File restoredFile = new File(sourceDir, "." + dir + ".restore");
        File targetFile = new File(sourceDir, "." + dir + ".previous");
        // A leftover staging folder is discarded before reuse.
        FilesKt.deleteRecursively(restoredFile);
        // A missing live folder beside a kept copy is the state a call leaves if it stops after
        // preserving and before activating; the kept copy is renamed back, or a failure is
        // returned at once.
        if (!sourcePath.exists() && targetFile.exists() && !targetFile.renameTo(sourcePath)) {
            return (Serializable) ResultKt.createFailure(new IllegalStateException("Unable to recover current " + dir));
        }
        boolean z = false;
        if (targetPath.isDirectory()) {
            Object anyFile;
            try {
                FileTreeWalk load = FilesKt.walk(targetPath, FileWalkDirection.TOP_DOWN);
                Iterator fileIterator = load.iterator();
                boolean found = false;
                while (fileIterator.hasNext()) {
                    if (((File) fileIterator.next()).isFile()) {
                        found = true;
                        break;
                    }
                }
                anyFile = found;
            } catch (Throwable th) {
                anyFile = ResultKt.createFailure(th);
            }
            Boolean bool2 = Boolean.FALSE;
            if ((Boolean) (anyFile instanceof Result.Failure ? bool2 : anyFile)) {
                z = true;
            }
        }
        // No incoming files and no kept copy: returns FALSE with the live folder untouched.
        if (!z && !targetFile.exists()) {
            return Boolean.FALSE;
        }
        boolean replaceCurrent = false;
        Serializable result;
        try {
            // With both present, the live files are copied over the kept copy so it holds the
            // newest state.
            if (targetFile.exists() && sourcePath.exists() && !FilesKt.copyRecursively(sourcePath, targetFile, true, (f, e) -> OnErrorAction.TERMINATE)) {
                throw new IllegalStateException("Unable to update previous " + dir);
            }
            // Staging starts from the kept copy, else the live folder, and the incoming files
            // overwrite it, giving a merge: live {a,b} plus incoming {b',c} gives {a,b',c}.
            File current = targetFile.exists() ? targetFile : null;
            if (current == null) {
                current = sourcePath.exists() ? sourcePath : null;
            }
            if (current != null && !FilesKt.copyRecursively(current, restoredFile, true, (f, e) -> OnErrorAction.TERMINATE)) {
                throw new IllegalStateException("Unable to stage current " + dir);
            }
            if (z && !FilesKt.copyRecursively(targetPath, restoredFile, true, (f, e) -> OnErrorAction.TERMINATE)) {
                throw new IllegalStateException("Unable to stage " + dir);
            }
            if (sourcePath.exists()) {
                if (!targetFile.exists()) {
                    if (!sourcePath.renameTo(targetFile)) {
                        throw new IllegalStateException("Unable to preserve current " + dir);
                    }
                    replaceCurrent = true;
                } else {
                    // Set before the delete so a partly deleted live folder is still rolled back.
                    replaceCurrent = true;
                    if (!FilesKt.deleteRecursively(sourcePath)) {
                        throw new IllegalStateException("Unable to replace current " + dir);
                    }
                }
            }
            if (!restoredFile.renameTo(sourcePath)) {
                throw new IllegalStateException(("Unable to activate restored " + dir).toString());
            }
            // The kept copy is dropped only after the staged folder is live.
            FilesKt.deleteRecursively(targetFile);
            result = Boolean.TRUE;
        } catch (Throwable th2) {
            result = (Serializable) ResultKt.createFailure(th2);
        }
        // On failure the staging folder is removed and, if the live folder was moved or deleted,
        // the kept copy replaces it; the results of these cleanup steps are not checked.
        if (result instanceof Result.Failure) {
            FilesKt.deleteRecursively(restoredFile);
            if (replaceCurrent && targetFile.exists()) {
                FilesKt.deleteRecursively(sourcePath);
                targetFile.renameTo(sourcePath);
            }
        }
        return result;
    }
}
