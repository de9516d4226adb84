/*
 * Value type that pairs a file's existence flag, length and last-modified time with a Size; two
 * entries are equal only when all four fields match.
 */
package app.book.coroutine;

import kotlin.jvm.internal.Intrinsics;
import android.util.Size;

// 数据类，作用：图片尺寸缓存
public final class ImageSizeCacheEntry {
    public final boolean exists;
    public final long length;
    public final long lastModified;
    /**
     * May be null: equals counts two nulls as equal through Intrinsics.areEqual, and hashCode adds
     * 0 for it.
     */
    public final Size size;

    public ImageSizeCacheEntry(boolean exists, long length, long lastModified, Size size) {
        this.exists = exists;
        this.length = length;
        this.lastModified = lastModified;
        this.size = size;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ImageSizeCacheEntry)) {
            return false;
        }
        ImageSizeCacheEntry imageSizeCacheEntry = (ImageSizeCacheEntry) obj;
        if (this.exists != imageSizeCacheEntry.exists || this.length != imageSizeCacheEntry.length || this.lastModified != imageSizeCacheEntry.lastModified) {
            return false;
        }
        return Intrinsics.areEqual(this.size, imageSizeCacheEntry.size);
    }

    @Override
    public final int hashCode() {
        // Each field is folded in with a factor of 31. For exists=true (hash 1231), length 0 and
        // lastModified 0 this gives ((1231*31)*31)*31 = 36672721, before the size hash is added.
        int d = (((Boolean.hashCode(this.exists) * 31 + Long.hashCode(this.length)) * 31) + Long.hashCode(this.lastModified)) * 31;
        Size size = this.size;
        return d + (size == null ? 0 : size.hashCode());
    }

    @Override
    public final String toString() {
        return "ImageSizeCacheEntry(exists=" + this.exists + ", length=" + this.length + ", lastModified=" + this.lastModified + ", size=" + this.size + ")";
    }
}
