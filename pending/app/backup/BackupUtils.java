package app.backup;

import providers.VineBaseHostResolver;

import app.sync.PathPrefixLambda;

import app.cover.BgFileMapper;

import functions.NotificationFactory;

import errors.ErrorLog;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import results.Failure;
import results.ResultUtils;

import mathutil.MathUtils;

import text.StringUtils;

import collections.ArrayUtils;
import collections.BaseIterator;

import sequences.FilterIterator;
import sequences.FilterSequence;
import sequences.ItemSequence;
import sequences.MapSequence;
import sequences.SequenceOps;
import sequences.UniqueIterator;

import filters.FileLambda;

import filewalk.FileWalk;
import filewalk.FileWalkIterator;
import filewalk.WalkDirection;

import strings.StringJoin;

import textjoin.Joiner;

/**
 * Helpers for moving cover and background folders between a backup and the assets folder, and for
 * swapping a restored folder into place.
 */
public abstract class BackupUtils {
    /**
     * The only folder names restoreWithRollback accepts.
     */
    public static final List<String> BACKUP_DIRS = ArrayUtils.listOf(new String[]{"covers", "bg"});

    /**
     * Total length of the regular files below file, or 0 when file is not a directory.
     */
    public static final long directorySize(File file) {
        if (!file.isDirectory()) {
            return 0L;
        }
        FileWalk directorySize = new FileWalk(file, WalkDirection.TOP_DOWN, null);
        IsFileFunction isFileFunction = IsFileFunction.IS_FILE;
        FilterSequence filterIsInstance = new FilterSequence(directorySize, true, isFileFunction);
        FilterIterator it = new FilterIterator(filterIsInstance);
        long lengthSum = 0;
        while (it.hasNext()) {
            // addExact throws ArithmeticException instead of wrapping when the sum passes
            // Long.MAX_VALUE.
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
                FileWalk load = new FileWalk(file, WalkDirection.TOP_DOWN, null);
                BaseIterator fileIterator = new FileWalkIterator(load);
                boolean found = false;
                while (fileIterator.hasNext()) {
                    if (((File) fileIterator.next()).isFile()) {
                        found = true;
                        break;
                    }
                }
                asObject = found;
            } catch (Throwable th) {
                asObject = new Failure(th);
            }
            Boolean bool = Boolean.FALSE;
            if ((Boolean) (asObject instanceof Failure ? bool : asObject)) {
                hasFiles = true;
            }
        }
        return hasFiles;
    }

    /**
     * Returns the folders that end up holding files, in this order: the backup covers or the
     * assets covers, then the assets bg.
     */
    public static final ArrayList copyCoverAssets(File backupRootDir, File assetsRootDir, List<String> rootPath, boolean copyCovers, boolean copyBackgrounds, boolean copyBackgroundFiles) throws IOException {
        rootPath.getClass();
        ArrayList copiedDirs = new ArrayList();
        File copiedCovers = new File(backupRootDir, "covers").getCanonicalFile();
        File copyDirectory = new File(assetsRootDir, "covers");
        kotlin.io.a_2.Y(copyDirectory);
        // When neither copyCovers nor copyBackgrounds is set, the covers step is skipped.
        if (copyCovers && copyBackgrounds) {
            // Both kinds wanted: the backup's covers folder is used as it is.
            File file = null;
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
                WalkDirection file2 = WalkDirection.TOP_DOWN;
                FileWalk walk = new FileWalk(copyDirectory2, file2, null);
                FileLambda fileFilter = new FileLambda(2);
                FilterSequence filter = new FilterSequence(walk, true, fileFilter);
                // Files PathMatcher accepts are kept only if covers are wanted, and the rest only
                // if backgrounds are. For example, covers on and backgrounds off keeps just the
                // accepted paths.
                PathMatchFilter copyBackgroundFiles2 = new PathMatchFilter(copyCovers, copyBackgrounds);
                FilterSequence filter2 = new FilterSequence(filter, true, copyBackgroundFiles2);
                FilterIterator covers = new FilterIterator(filter2);
                while (covers.hasNext()) {
                    File file3 = (File) covers.next();
                    file3.getClass();
                    String fileName = kotlin.io.a_2.d0(file3, copiedCovers);
                    File file4 = new File(fileName);
                    String path = file4.getPath();
                    File targetPath = new File(copyDirectory, path);
                    File coverPaths = targetPath.getParentFile();
                    // Parent folders are made first so nested targets have a folder to land in.
                    if (coverPaths != null) {
                        coverPaths.mkdirs();
                    }
                    kotlin.io.a_2.X(file3, targetPath, true, 4);
                }
            }
            // The assets covers folder is listed only if it holds files after copying.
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
        // Exactly one trailing separator, e.g. "/b/bg" becomes "/b/bg/", so a sibling path like
        // "/b/bg2/x" does not share the prefix.
        String rootDirPrefix = Joiner.join(StringUtils.trimEnd(bgRootPath, File.separatorChar), File.separator);
        File bgRootDir = new File(assetsRootDir, "bg");
        kotlin.io.a_2.Y(bgRootDir);
        // Background files come from the rootPath entries. Nothing is copied and bg is not listed
        // when copyBackgroundFiles is false.
        if (copyBackgroundFiles) {
            VineBaseHostResolver bgRootUnix = new VineBaseHostResolver(rootPath, 5);
            BgFileMapper vineBaseHostResolver = new BgFileMapper(bgRoot, 2);
            MapSequence hostResolvers = new MapSequence(bgRootUnix, vineBaseHostResolver);
            FileLambda fileFilter2 = new FileLambda(3);
            FilterSequence rootDirBgUnix = SequenceOps.filter(hostResolvers, fileFilter2);
            PathPrefixLambda dataBaseKey = new PathPrefixLambda(rootDirPrefix, 27);
            ItemSequence bgRoot2 = new FilterSequence(rootDirBgUnix, true, dataBaseKey);
            FileLambda rootPathToUrl = new FileLambda(4);
            Iterator iterator = bgRoot2.iterator();
            BaseIterator bgToUrl = new UniqueIterator(iterator, rootPathToUrl);
            while (bgToUrl.hasNext()) {
                File file5 = (File) bgToUrl.next();
                file5.getClass();
                String fileName = kotlin.io.a_2.d0(file5, bgRoot);
                File file6 = new File(fileName);
                String path = file6.getPath();
                File filePath = new File(bgRootDir, path);
                File coverPaths = filePath.getParentFile();
                if (coverPaths != null) {
                    coverPaths.mkdirs();
                }
                kotlin.io.a_2.X(file5, filePath, true, 4);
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
     * An absolute path whose parent folder is named covers is rewritten to
     * assetsDir/covers/<name>, e.g. "/x/covers/a.jpg" becomes "<assetsDir>/covers/a.jpg". The
     * result is null when neither the backup covers nor the assets covers holds that file. All
     * other paths are returned unchanged.
     */
    public static final String resolveCoverPath(File backupRootDir, File assetsDir, String coverPath) {
        File file = new File(coverPath);
        if (file.isAbsolute() && NotificationFactory.areEqual(file.getParentFile() != null ? file.getParentFile().getName() : null, "covers")) {
            File file2 = new File(assetsDir, MathUtils.concat("covers/", file.getName()));
            String file2Path = file2.getAbsolutePath();
            File file3 = new File(backupRootDir, MathUtils.concat("covers/", file.getName()));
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
        // Only names in BACKUP_DIRS are allowed; any other name logs a failure and returns null.
        if (!BACKUP_DIRS.contains(dir)) {
            ErrorLog.fail("Failed requirement.");
            return null;
        }
        sourceDir.mkdirs();
        File targetPath = new File(targetDir, dir);
        File sourcePath = new File(sourceDir, dir);
        File restoredFile = new File(sourceDir, StringJoin.concat(".", dir, ".restore"));
        File targetFile = new File(sourceDir, StringJoin.concat(".", dir, ".previous"));
        kotlin.io.a_2.Y(restoredFile);
        // If the live folder is missing but a .previous is left over, that copy is renamed back
        // first. When the rename fails, a Failure is returned before anything else changes.
        if (!sourcePath.exists() && targetFile.exists() && !targetFile.renameTo(sourcePath)) {
            return new Failure(new IllegalStateException("Unable to recover current " + dir));
        }
        // z is true when the backup copy holds at least one regular file; a failing walk counts as
        // none.
        boolean z = false;
        if (targetPath.isDirectory()) {
            Object anyFile;
            try {
                FileWalk load = new FileWalk(targetPath, WalkDirection.TOP_DOWN, null);
                BaseIterator fileIterator = new FileWalkIterator(load);
                boolean found = false;
                while (fileIterator.hasNext()) {
                    if (((File) fileIterator.next()).isFile()) {
                        found = true;
                        break;
                    }
                }
                anyFile = found;
            } catch (Throwable th) {
                anyFile = new Failure(th);
            }
            Boolean bool2 = Boolean.FALSE;
            if ((Boolean) (anyFile instanceof Failure ? bool2 : anyFile)) {
                z = true;
            }
        }
        // With nothing to restore and no leftover .previous, FALSE is returned and nothing
        // changes.
        if (!z && !targetFile.exists()) {
            return Boolean.FALSE;
        }
        boolean replaceCurrent = false;
        Serializable result;
        // Each step that reports false throws, and the catch below turns that into a Failure
        // result. On success the result is TRUE.
        try {
            if (targetFile.exists() && sourcePath.exists() && !kotlin.io.a_2.W(sourcePath, targetFile)) {
                throw new IllegalStateException("Unable to update previous " + dir);
            }
            File current = targetFile.exists() ? targetFile : null;
            if (current == null) {
                current = sourcePath.exists() ? sourcePath : null;
            }
            if (current != null && !kotlin.io.a_2.W(current, restoredFile)) {
                throw new IllegalStateException("Unable to stage current " + dir);
            }
            if (z && !kotlin.io.a_2.W(targetPath, restoredFile)) {
                throw new IllegalStateException("Unable to stage " + dir);
            }
            if (sourcePath.exists()) {
                if (!targetFile.exists()) {
                    if (!sourcePath.renameTo(targetFile)) {
                        throw new IllegalStateException("Unable to preserve current " + dir);
                    }
                    // The live folder now sits at .previous, so a later failure has to move it
                    // back.
                    replaceCurrent = true;
                } else {
                    // This is set before the call below so that a failure there still brings the
                    // live folder back from .previous.
                    replaceCurrent = true;
                    if (!kotlin.io.a_2.Y(sourcePath)) {
                        throw new IllegalStateException("Unable to replace current " + dir);
                    }
                }
            }
            if (!restoredFile.renameTo(sourcePath)) {
                throw new IllegalStateException(("Unable to activate restored " + dir).toString());
            }
            kotlin.io.a_2.Y(targetFile);
            result = Boolean.TRUE;
        } catch (Throwable th2) {
            result = new Failure(th2);
        }
        // On failure, the live folder is renamed back from .previous only if it had been replaced
        // and .previous still exists.
        if (ResultUtils.exceptionOrNull(result) != null) {
            kotlin.io.a_2.Y(restoredFile);
            if (replaceCurrent && targetFile.exists()) {
                kotlin.io.a_2.Y(sourcePath);
                targetFile.renameTo(sourcePath);
            }
        }
        return result;
    }
}
