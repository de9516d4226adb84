package xmlio;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

/**
 * A byte stream read as text in the given charset: the XML parser takes its characters, so the
 * charset wins over the encoding the document declares.
 */
public final class DecodingInputStream extends InputStreamReader {
    public DecodingInputStream(InputStream in, String charset) {
        super(in, Charset.forName(charset));
    }
}
