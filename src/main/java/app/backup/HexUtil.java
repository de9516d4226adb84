/*
 * Hashes files with SHA-256 and converts between bytes and lowercase hex text. Hex parsing first
 * validates length and alphabet through requireHex, and checked exceptions are rethrown unchecked.
 */
package app.backup;

import kotlin.text.Regex;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;

/**
 * SHA-256 哈希与十六进制转换
 */
public abstract class HexUtil {

    /**
     * Accepts only lowercase hex digits and at least one character. Uppercase such as "AB" fails
     * the check.
     */
    public static final Regex HEX_PATTERN = new Regex("^[0-9a-f]+$");

    /**
     * 计算文件 SHA-256
     */
    public static byte[] sha256OfFile(File file) {
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            try (InputStream input = new BufferedInputStream(new FileInputStream(file), 8192)) {
                byte[] buffer = new byte[8192];
                int read;
                // read returns -1 at end of stream. Every chunk read until then is fed to the
                // digest, whatever its size.
                while ((read = input.read(buffer)) >= 0) {
                    digest.update(buffer, 0, read);
                }
            }
            // The try-with-resources has already closed the file by the time the digest is
            // finished.
            return digest.digest();
        } catch (Throwable thrown) {
            // Rethrows whatever was caught, including the checked IOException or
            // NoSuchAlgorithmException, without declaring it.
            throw sneakyThrow(thrown);
        }
    }

    public static String bytesToHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder();
        int position = 0;
        for (byte value : bytes) {
            if (++position > 1) {
                builder.append("");
            }
            // Masking with 0xFF turns a negative byte into 0..255 before formatting. For example,
            // -1 prints as "ff" instead of a sign-extended value.
            builder.append(String.format("%02x", value & 0xFF));
        }
        builder.append("");
        return builder.toString();
    }

    public static byte[] hexToBytes(int expectedLength, String hex) {
        requireHex(expectedLength, hex, "十六进制数据无效");
        // Each output byte takes two characters. For example, "0aff" with expectedLength 4 gives
        // {0x0a, (byte) 0xff}, which is {10, -1}.
        int length = hex.length() / 2;
        byte[] bytes = new byte[length];
        for (int index = 0; index < length; index++) {
            String byteHex = hex.substring(index * 2, index * 2 + 2);
            bytes[index] = (byte) Integer.parseInt(byteHex, 16);
        }
        return bytes;
    }

    public static void requireHex(int expectedLength, String hex, String message) {
        // Both the exact length and the lowercase hex pattern must match, otherwise the caller's
        // message is thrown as IllegalArgumentException.
        if (hex.length() != expectedLength || !HEX_PATTERN.matches(hex)) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * 不声明受检异常地重新抛出
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked exception escape without a throws clause. The
        // declared RuntimeException return is never reached.
        throw (T) thrown;
    }
}
