package app.book;

import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The covers the app keeps for its books, in the covers folder.
 */
public final class BookCoverFiles {
    private BookCoverFiles() {
    }

    /**
     * Copies the image file into dir under the MD5 of its bytes and the extension of its format,
     * so one image is kept once; returns the kept file.
     */
    public static File save(File image, File dir) throws IOException {
        byte[] bytes = Files.readAllBytes(image.toPath());
        String name;
        try {
            name = String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("Cannot create " + dir);
        }
        File target = new File(dir, name + extension(bytes));
        if (!target.isFile() || target.length() != bytes.length) {
            Files.write(target.toPath(), bytes);
        }
        return target;
    }

    /** The extension of the image format the bytes start with; ".jpg" for the rest. */
    static String extension(byte[] bytes) {
        if (startsWith(bytes, 0x89, 'P', 'N', 'G')) {
            return ".png";
        }
        if (startsWith(bytes, 'G', 'I', 'F', '8')) {
            return ".gif";
        }
        if (startsWith(bytes, 'R', 'I', 'F', 'F') && bytes.length > 11 && bytes[8] == 'W' && bytes[9] == 'E'
                && bytes[10] == 'B' && bytes[11] == 'P') {
            return ".webp";
        }
        return ".jpg";
    }

    private static boolean startsWith(byte[] bytes, int... head) {
        if (bytes.length < head.length) {
            return false;
        }
        for (int i = 0; i < head.length; i++) {
            if ((bytes[i] & 0xFF) != head[i]) {
                return false;
            }
        }
        return true;
    }
}
