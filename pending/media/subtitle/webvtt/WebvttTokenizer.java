/*
 * Splits CSS-like text held in a `BitStream` into tokens. `readNextToken` first skips whitespace
 * and block comments. It then returns either a run of identifier characters (letters, digits, `#`,
 * `-`, `.`, `_`) or, failing that, one single character; at the end of input it returns null. The
 * two patterns match a number with a `px`, `em` or `%` unit and capture the quoted name inside
 * `[voice="..."]`. The shared `StringBuilder` is cleared on each read, so one tokenizer must not
 * be read from two threads at once.
 */
package media.subtitle.webvtt;

import java.util.regex.Pattern;

import parsing.BitStream;

public final class WebvttTokenizer {
    public static final Pattern DIMENSION_PATTERN = Pattern.compile("^((?:[0-9]*\\.)?[0-9]+)(px|em|%)$");
    public static final Pattern VOICE_PATTERN = Pattern.compile("\\[voice=\"([^\"]*)\"\\]");
    public final StringBuilder builder = new StringBuilder();
    public final BitStream input = new BitStream();

    public static String readToken(BitStream bitStream, StringBuilder sb) {
        sb.setLength(0);
        // Scans with a local index and moves the stream once at the end, by the number of bytes
        // consumed.
        int pos = bitStream.position;
        int limit = bitStream.limit;
        boolean done = false;
        while (pos < limit && !done) {
            char c = (char) bitStream.data[pos];
            if ((c >= 'A' && c <= 'Z') || ((c >= 'a' && c <= 'z') || ((c >= '0' && c <= '9') || c == '#' || c == '-' || c == '.' || c == '_'))) {
                pos++;
                sb.append(c);
            } else {
                done = true;
            }
        }
        bitStream.skipBytes(pos - bitStream.position);
        return sb.toString();
    }

    public static String readNextToken(BitStream bitStream, StringBuilder sb) {
        skipIgnorable(bitStream);
        if (bitStream.bytesLeft() == 0) {
            return null;
        }
        String readToken = readToken(bitStream, sb);
        // An empty run means the next byte is punctuation such as `{` or `:`. That single byte is
        // consumed and returned as a one-character token, so the tokenizer always makes progress.
        if (!readToken.isEmpty()) {
            return readToken;
        }
        return "" + ((char) bitStream.readByte());
    }

    // Skips whitespace and /* ... */ comments.
    public static void skipIgnorable(BitStream bitStream) {
        while (true) {
            boolean skipping = true;
            while (bitStream.bytesLeft() > 0 && skipping) {
                byte[] data = bitStream.data;
                int pos = bitStream.position;
                char c = (char) data[pos];
                if (c == '\t' || c == '\n' || c == '\f' || c == '\r' || c == ' ') {
                    bitStream.skipBytes(1);
                } else {
                    int limit = bitStream.limit;
                    int index = pos + 2;
                    // 47 and 42 are the ASCII bytes for `/` and `*`, the opening of a block
                    // comment.
                    if (index <= limit && data[pos] == 47 && data[pos + 1] == 42) {
                        while (true) {
                            int next = index + 1;
                            if (next >= limit) {
                                break;
                            }
                            if (((char) data[index]) == '*' && ((char) data[next]) == '/') {
                                index += 2;
                                limit = index;
                            } else {
                                index = next;
                            }
                        }
                        bitStream.skipBytes(limit - bitStream.position);
                    } else {
                        skipping = false;
                    }
                }
            }
            return;
        }
    }
}
