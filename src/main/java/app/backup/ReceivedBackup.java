/*
 * Immutable result of receiving a LAN backup: its descriptor, the local file it was written to,
 * and its uncompressed size in bytes. Equality and hashing cover all three fields.
 */
package app.backup;

import java.io.File;

public final class ReceivedBackup {

    public final LanBackupDescriptor descriptor;
    public final File file;
    public final long uncompressedBytes;

    public ReceivedBackup(LanBackupDescriptor descriptor, File file, long uncompressedBytes) {
        this.descriptor = descriptor;
        this.file = file;
        this.uncompressedBytes = uncompressedBytes;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReceivedBackup)) {
            return false;
        }
        ReceivedBackup that = (ReceivedBackup) other;
        // descriptor and file are compared with equals, so neither may be null. The size must
        // match exactly.
        return this.descriptor.equals(that.descriptor)
                && this.file.equals(that.file)
                && this.uncompressedBytes == that.uncompressedBytes;
    }

    @Override
    public int hashCode() {
        int result = this.descriptor.hashCode();
        result = result * 31 + this.file.hashCode();
        // Long.hashCode folds the 64-bit size into an int as (int) (value ^ (value >>> 32)). For
        // example, 5 stays 5.
        return result * 31 + Long.hashCode(this.uncompressedBytes);
    }

    @Override
    public String toString() {
        // The printed label reads ReceivedLanBackup rather than the class name, so match that text
        // when searching logs.
        return "ReceivedLanBackup(descriptor=" + this.descriptor
                + ", file=" + this.file
                + ", uncompressedBytes=" + this.uncompressedBytes + ")";
    }
}
