package network;

import config.AppConfig;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Records the app's HTTP requests (those of the shared client, HttpClientHolder) while
 * AppConfig.httpLogRecording is on: each with a number, its start time, method, url, status,
 * duration and error, and a text of its request and response headers. The last MAX_ENTRIES are
 * kept; turning recording off keeps them.
 */
public final class HttpLogRecorder implements Interceptor {
    public static final HttpLogRecorder INSTANCE = new HttpLogRecorder();
    public static final int MAX_ENTRIES = 200;

    private final ArrayList<Entry> entries = new ArrayList<>();
    private int lastId;

    private HttpLogRecorder() {
    }

    /** One recorded request. */
    public static final class Entry {
        public int id;
        public long time;
        public String method;
        public String url;
        public Integer statusCode;
        public long duration;
        public String error;
        public String detail;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (!AppConfig.httpLogRecording) {
            return chain.proceed(request);
        }
        Entry entry = new Entry();
        entry.time = System.currentTimeMillis();
        entry.method = request.method();
        entry.url = request.url().toString();
        StringBuilder detail = new StringBuilder(entry.method).append(' ').append(entry.url).append('\n')
                .append(request.headers());
        long start = System.nanoTime();
        try {
            Response response = chain.proceed(request);
            entry.statusCode = response.code();
            detail.append("\n").append(response.code()).append(' ').append(response.message()).append('\n')
                    .append(response.headers());
            return response;
        } catch (IOException | RuntimeException e) {
            entry.error = e.getLocalizedMessage() != null ? e.getLocalizedMessage() : e.toString();
            detail.append("\n").append(entry.error);
            throw e;
        } finally {
            entry.duration = (System.nanoTime() - start) / 1_000_000;
            entry.detail = detail.toString();
            add(entry);
        }
    }

    private synchronized void add(Entry entry) {
        entry.id = ++lastId;
        entries.add(entry);
        if (entries.size() > MAX_ENTRIES) {
            entries.remove(0);
        }
    }

    /** The latest limit entries, newest first, each as a map of its fields (time in epoch ms). */
    public synchronized List<Map<String, Object>> latest(int limit) {
        ArrayList<Map<String, Object>> list = new ArrayList<>();
        for (int i = entries.size() - 1; i >= 0 && list.size() < limit; i--) {
            Entry entry = entries.get(i);
            Map<String, Object> map = new LinkedHashMap<>();
            map.put("id", entry.id);
            map.put("time", entry.time);
            map.put("method", entry.method);
            map.put("url", entry.url);
            map.put("statusCode", entry.statusCode);
            map.put("duration", entry.duration);
            map.put("error", entry.error);
            list.add(map);
        }
        return list;
    }

    /** The entry numbered id; null when it is not (or no longer) kept. */
    public synchronized Entry get(int id) {
        for (Entry entry : entries) {
            if (entry.id == id) {
                return entry;
            }
        }
        return null;
    }
}
