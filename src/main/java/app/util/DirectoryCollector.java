/*
 * Gathers directories from a file-tree walk into a set supplied by the caller. Each directory is
 * added when it is entered, and each file adds its parent. A walk started at a plain file
 * therefore still yields that file's parent. The walk always continues.
 */
package app.util;

import java.nio.file.FileVisitResult;
import java.nio.file.Path;
import java.nio.file.SimpleFileVisitor;
import java.nio.file.attribute.BasicFileAttributes;
import java.util.HashSet;

public final class DirectoryCollector extends SimpleFileVisitor {
    public final HashSet directories;

    public DirectoryCollector(HashSet hashSet) {
        this.directories = hashSet;
    }

    @Override
    public final FileVisitResult preVisitDirectory(Object obj, BasicFileAttributes basicFileAttributes) {
        Path path = (Path) obj;
        path.getClass();
        basicFileAttributes.getClass();
        this.directories.add(path);
        return FileVisitResult.CONTINUE;
    }

    @Override
    public final FileVisitResult visitFile(Object obj, BasicFileAttributes basicFileAttributes) {
        Path path = (Path) obj;
        path.getClass();
        basicFileAttributes.getClass();
        Path parent = path.getParent();
        // A single-name relative path has no parent and adds nothing.
        if (parent != null) {
            this.directories.add(parent);
        }
        return FileVisitResult.CONTINUE;
    }
}
