package download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The file a download writes: the bytes go to target's ".part" file, which a later download of the
 * same target continues (position is what it already holds); commit renames it to target.
 */
public final class PartialFile {
    public final File target;
    public final File part;
    private FileOutputStream out;

    public PartialFile(File target) {
        this.target = target;
        this.part = new File(target.getPath() + ".part");
    }

    /** Bytes already written. */
    public long position() {
        return part.length();
    }

    /** Appends the first count bytes of buffer. */
    public void write(int count, byte[] buffer) throws IOException {
        if (out == null) {
            out = new FileOutputStream(part, true);
        }
        out.write(buffer, 0, count);
        out.flush();
    }

    /** The download is whole: the part file becomes target. */
    public void commit() throws IOException {
        close();
        if (target.exists() && !target.delete() || !part.renameTo(target)) {
            throw new IOException("cannot rename " + part + " to " + target);
        }
    }

    public void close() throws IOException {
        if (out != null) {
            out.close();
            out = null;
        }
    }
}
