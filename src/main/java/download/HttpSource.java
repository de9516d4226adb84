package download;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The body of a url read from a position on, for DownloadTask: after seek the next read asks for
 * the rest with a Range request (a server that sends the whole body has the skipped bytes passed
 * over). length is the whole body's size: from the response, else, once the body has ended, the
 * bytes it held (-1 before).
 */
public final class HttpSource {
    private final String url;
    private long position;
    private long length = -1L;
    private HttpURLConnection connection;
    private InputStream body;

    public HttpSource(String url) {
        this.url = url;
    }

    public void seek(long position) {
        close();
        this.position = position;
    }

    public long length() throws IOException {
        open();
        return length;
    }

    /** Reads into buffer; -1 at the end of the body. */
    public int read(byte[] buffer) throws IOException {
        open();
        int read = body.read(buffer);
        if (read == -1) {
            if (length < 0) {
                length = position;
            }
        } else {
            position += read;
        }
        return read;
    }

    private void open() throws IOException {
        if (body != null) {
            return;
        }
        connection = (HttpURLConnection) new URL(url).openConnection();
        if (position > 0) {
            connection.setRequestProperty("Range", "bytes=" + position + "-");
        }
        int code = connection.getResponseCode();
        if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
            throw new IOException("HTTP " + code + " " + url);
        }
        body = connection.getInputStream();
        long size = connection.getContentLengthLong();
        if (code == HttpURLConnection.HTTP_PARTIAL) {
            length = size < 0 ? -1L : position + size;
        } else {
            length = size;
            for (long skip = position; skip > 0; ) {
                long skipped = body.skip(skip);
                if (skipped <= 0) {
                    if (body.read() == -1) {
                        throw new IOException("the body of " + url + " is shorter than " + position);
                    }
                    skipped = 1;
                }
                skip -= skipped;
            }
        }
    }

    public void close() {
        if (connection != null) {
            connection.disconnect();
            connection = null;
            body = null;
        }
    }
}
