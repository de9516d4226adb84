package remote;

import android.net.Uri;
import android.util.Xml;
import app.book.task.StreamToFileWriter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.legado.app.App;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.Server;
import io.legado.app.model.remote.RemoteBook;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The books folder of a WebDav server: lists it (PROPFIND), downloads books into the app's
 * books folder and deletes them. Paths are relative to rootUrl; a book imported from here has
 * the origin "webDav::" + its path.
 */
public final class RemoteBookManager {
    public static final String ORIGIN_PREFIX = "webDav::";
    private static final String PROPFIND_BODY = "<?xml version=\"1.0\"?><propfind xmlns=\"DAV:\"><prop>"
            + "<displayname/><resourcetype/><getcontentlength/><getlastmodified/><getcontenttype/></prop></propfind>";

    public final String rootUrl;
    /** Id of the server entry this comes from, or null. */
    public final String serverId;
    private final String authorization;
    private final OkHttpClient client = new OkHttpClient();

    public RemoteBookManager(String rootUrl, String user, String password, String serverId) {
        this.rootUrl = rootUrl.endsWith("/") ? rootUrl : rootUrl + "/";
        this.serverId = serverId;
        this.authorization = user == null || user.isEmpty() ? null : Credentials.basic(user, password == null ? "" : password);
    }

    /** The manager of a WebDav server entry; its config is JSON with url, username and password. */
    public static RemoteBookManager fromServer(Server server) {
        if (server.getType() != Server.TYPE.WEBDAV || server.getConfig() == null) {
            return null;
        }
        JsonObject config = JsonParser.parseString(server.getConfig()).getAsJsonObject();
        if (!config.has("url")) {
            return null;
        }
        String user = config.has("username") ? config.get("username").getAsString() : null;
        String password = config.has("password") ? config.get("password").getAsString() : null;
        return new RemoteBookManager(config.get("url").getAsString(), user, password, String.valueOf(server.getId()));
    }

    private Request.Builder request(String path) {
        Request.Builder builder = new Request.Builder().url(rootUrl + path);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return builder;
    }

    private String propfind(String path, int depth) throws IOException {
        Request req = request(path).header("Depth", String.valueOf(depth))
                .method("PROPFIND", RequestBody.create(PROPFIND_BODY, MediaType.get("application/xml"))).build();
        try (Response response = client.newCall(req).execute()) {
            ResponseBody body = response.body();
            if (response.code() == 404 && depth == 0) {
                return null;
            }
            if (!response.isSuccessful() || body == null) {
                throw new IOException("PROPFIND " + path + ": " + response.code());
            }
            return body.string();
        }
    }

    /** The files and folders in folder path ("" = the root), the folder itself left out. */
    public List<RemoteBook> getRemoteBookList(String path) throws IOException {
        List<RemoteBook> list = parse(propfind(path, 1));
        String self = Uri.parse(rootUrl + path).getPath();
        List<RemoteBook> result = new ArrayList<>();
        for (RemoteBook book : list) {
            String p = Uri.parse(rootUrl).getEncodedPath();
            if (self != null && (book.getPath().equals(relative(self, p)))) {
                continue;
            }
            result.add(book);
        }
        return result;
    }

    /** The file at path, or null when the server does not know it. */
    public RemoteBook getRemoteBook(String path) throws IOException {
        String xml = propfind(path, 0);
        if (xml == null) {
            return null;
        }
        List<RemoteBook> list = parse(xml);
        return list.isEmpty() ? null : list.get(0);
    }

    /** Downloads the file into the app's books folder; the result is the local file's uri. */
    public Uri downloadRemoteBook(RemoteBook book) throws IOException {
        File dir = new File(App.context().getExternalFilesDir(null), "books");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, new File(book.getFilename()).getName());
        try (Response response = client.newCall(request(book.getPath()).get().build()).execute()) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("GET " + book.getPath() + ": " + response.code());
            }
            new StreamToFileWriter(file, body.byteStream(), 1).invoke();
        }
        return Uri.fromFile(file);
    }

    /**
     * Deletes the remote file a book was imported from (origin "webDav::path"); false for a book
     * not imported from WebDav.
     */
    public boolean deleteBook(Book book) throws IOException {
        String origin = book.getOrigin();
        if (!origin.startsWith(ORIGIN_PREFIX)) {
            return false;
        }
        String path = origin.substring(ORIGIN_PREFIX.length());
        try (Response response = client.newCall(request(path).delete().build()).execute()) {
            if (!response.isSuccessful() && response.code() != 404) {
                throw new IOException("DELETE " + path + ": " + response.code());
            }
        }
        return true;
    }

    private static String relative(String href, String rootPath) {
        String decoded;
        try {
            decoded = URLDecoder.decode(href.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            decoded = href;
        }
        String root = rootPath == null ? "/" : rootPath;
        try {
            root = URLDecoder.decode(root.replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException ignored) {
            // keep as is
        }
        return decoded.startsWith(root) ? decoded.substring(root.length()) : decoded;
    }

    /** Entries of a multistatus answer (href, folder or not, size, last change, type). */
    private List<RemoteBook> parse(String xml) throws IOException {
        List<RemoteBook> list = new ArrayList<>();
        String rootPath = Uri.parse(rootUrl).getEncodedPath();
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            String href = null;
            String name = null;
            String type = "";
            boolean folder = false;
            long size = 0;
            long modified = 0;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("response".equals(tag)) {
                        href = null;
                        name = null;
                        type = "";
                        folder = false;
                        size = 0;
                        modified = 0;
                    } else if ("collection".equals(tag)) {
                        folder = true;
                    }
                } else if (event == XmlPullParser.TEXT && tag != null) {
                    String text = parser.getText().trim();
                    if (text.isEmpty()) {
                        continue;
                    }
                    switch (tag) {
                        case "href": href = text; break;
                        case "displayname": name = text; break;
                        case "getcontenttype": type = text; break;
                        case "getcontentlength": size = Long.parseLong(text); break;
                        case "getlastmodified": {
                            Date d = dateFormat.parse(text, new java.text.ParsePosition(0));
                            modified = d == null ? 0 : d.getTime();
                            break;
                        }
                        default: break;
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("response".equals(parser.getName()) && href != null) {
                        String path = relative(href, rootPath);
                        String trimmed = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
                        String fileName = name != null ? name : trimmed.substring(trimmed.lastIndexOf('/') + 1);
                        list.add(new RemoteBook(fileName, path, size, modified, folder ? "folder" : type, false));
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException | NumberFormatException e) {
            throw new IOException("bad WebDav answer", e);
        }
        return list;
    }
}
