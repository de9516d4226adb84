package webdav;

import android.net.Uri;
import android.util.Xml;

import androidx.preference.PreferenceManager;

import android.content.SharedPreferences;

import app.book.task.StreamToFileWriter;
import app.bottombar.DispatchFunction;
import app.factory.LazyFactory;
import app.sync.ActionFunction;
import app.sync.ChapterQueryAction;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;

import data.AppDb;

import io.legado.app.App;
import io.legado.app.data.entities.Server;

import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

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
 * The backup folder on a WebDAV server, reached through the first commit's requests: a PROPFIND of
 * depth 0 tells whether a path is a folder (DispatchFunction 14 builds it, LazyFactory 26 reads
 * the answer), a PROPFIND of depth 1 lists the folder (ChapterQueryAction); uploads are PUT
 * (ActionFunction 3, replacing a file of the same name), the
 * folder is made with MKCOL and a backup is fetched with GET. A refused login (401) is reported as
 * web_dav_auth_fail.
 */
public final class WebDav {
    private static final String LIST_BODY = "<?xml version=\"1.0\"?><propfind xmlns=\"DAV:\"><prop>"
            + "<displayname/><resourcetype/><getcontenttype/></prop></propfind>";

    /** The backup folder's url, ending with "/". */
    public final String folderUrl;
    /** The server's url, ending with "/": the backup folder lies below it. */
    private final String rootUrl;
    private final String authorization;
    private final OkHttpClient client = new OkHttpClient();

    public WebDav(String url, String account, String password, String dir) {
        String root = url.endsWith("/") ? url : url + "/";
        String folder = dir == null ? "" : dir.trim();
        while (folder.startsWith("/")) {
            folder = folder.substring(1);
        }
        this.rootUrl = root;
        this.folderUrl = folder.isEmpty() ? root : root + Uri.encode(folder.replaceAll("/+$", ""), "/") + "/";
        this.authorization = account == null || account.isEmpty() ? null
                : Credentials.basic(account, password == null ? "" : password);
    }

    /**
     * The backup server the settings name: the web_dav_url with its account, password and folder
     * (webDavDir); without a url, the server entry remoteServerId (its config: url, username,
     * password). Null when neither is set.
     */
    public static WebDav fromSettings() {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(App.context());
        String dir = prefs.getString("webDavDir", null);
        String url = prefs.getString("web_dav_url", null);
        if (url != null && !url.trim().isEmpty()) {
            return new WebDav(url.trim(), prefs.getString("web_dav_account", null),
                    prefs.getString("web_dav_password", null), dir);
        }
        String serverId = prefs.getString("remoteServerId", null);
        if (serverId == null || serverId.isEmpty()) {
            return null;
        }
        for (Object item : AppDb.get().getServerDao().getAllServers()) {
            Server server = (Server) item;
            if (String.valueOf(server.getId()).equals(serverId) && server.getConfig() != null) {
                JsonObject config = JsonParser.parseString(server.getConfig()).getAsJsonObject();
                if (!config.has("url")) {
                    return null;
                }
                return new WebDav(config.get("url").getAsString(),
                        config.has("username") ? config.get("username").getAsString() : null,
                        config.has("password") ? config.get("password").getAsString() : null, dir);
            }
        }
        return null;
    }

    private Request.Builder request(String url) {
        Request.Builder builder = new Request.Builder().url(url);
        if (authorization != null) {
            builder.header("Authorization", authorization);
        }
        return builder;
    }

    private Response execute(Request.Builder builder) throws IOException {
        Response response = client.newCall(builder.build()).execute();
        if (response.code() == 401) {
            response.close();
            throw new IOException(App.context().getString(R.string.web_dav_auth_fail));
        }
        return response;
    }

    /** Whether url is a folder on the server; false when it is missing or a file. */
    public boolean isDirectory(String url) throws IOException {
        Request.Builder builder = request(url);
        new DispatchFunction(new WebDavRequest(url), 14).invoke(builder);
        try (Response response = execute(builder)) {
            if (response.code() == 404) {
                return false;
            }
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("PROPFIND " + url + ": " + response.code());
            }
            List<String[]> entries = parse(body.string());
            if (entries.isEmpty()) {
                return false;
            }
            String[] self = entries.get(0);
            return (Boolean) new LazyFactory(new WebDavEntry(self[2], self[3]), 26).invoke();
        }
    }

    /**
     * Makes the backup folder unless it is there. A server makes one level at a time (it answers
     * 409 when the parent is missing), so each missing level is made in turn from the top.
     */
    public void makeFolder() throws IOException {
        if (isDirectory(folderUrl)) {
            return;
        }
        String url = rootUrl;
        for (String level : folderUrl.substring(rootUrl.length()).split("/")) {
            if (level.isEmpty()) {
                continue;
            }
            url += level + "/";
            if (isDirectory(url)) {
                continue;
            }
            Request.Builder builder = request(url).method("MKCOL", null);
            try (Response response = execute(builder)) {
                if (!response.isSuccessful()) {
                    throw new IOException("MKCOL " + url + ": " + response.code());
                }
            }
        }
    }

    /** Puts file into the backup folder under its name. */
    public void upload(File file) throws IOException {
        makeFolder();
        String url = folderUrl + Uri.encode(file.getName());
        Request.Builder builder = request(url);
        new ActionFunction(3, RequestBody.create(file, MediaType.get("application/octet-stream")), url, true).invoke(builder);
        try (Response response = execute(builder)) {
            if (!response.isSuccessful()) {
                throw new IOException("PUT " + url + ": " + response.code());
            }
        }
    }

    /** The names of the files in the backup folder (its sub-folders left out). */
    public List<String> listFiles() throws IOException {
        Request.Builder builder = request(folderUrl);
        new ChapterQueryAction(folderUrl, 1, LIST_BODY, 2).invoke(builder);
        List<String> names = new ArrayList<>();
        try (Response response = execute(builder)) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("PROPFIND " + folderUrl + ": " + response.code());
            }
            String folderPath = Uri.parse(folderUrl).getPath();
            for (String[] entry : parse(body.string())) {
                boolean folder = (Boolean) new LazyFactory(new WebDavEntry(entry[2], entry[3]), 26).invoke();
                String path = decode(entry[0]);
                if (folder || path.equals(folderPath)) {
                    continue;
                }
                names.add(entry[1] != null ? entry[1] : path.substring(path.lastIndexOf('/') + 1));
            }
        }
        return names;
    }

    /** Fetches the backup folder's file name into target. */
    public void download(String name, File target) throws IOException {
        String url = folderUrl + Uri.encode(name);
        try (Response response = execute(request(url).get())) {
            ResponseBody body = response.body();
            if (!response.isSuccessful() || body == null) {
                throw new IOException("GET " + url + ": " + response.code());
            }
            new StreamToFileWriter(target, body.byteStream(), 1).invoke();
        }
    }

    private static String decode(String href) {
        String path = Uri.parse(href).getEncodedPath();
        try {
            return URLDecoder.decode((path != null ? path : href).replace("+", "%2B"), "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return href;
        }
    }

    /** The responses of a multistatus answer: href, displayname, getcontenttype, resourcetype. */
    private static List<String[]> parse(String xml) throws IOException {
        List<String[]> list = new ArrayList<>();
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, true);
            parser.setInput(new StringReader(xml));
            String[] entry = null;
            boolean inResourceType = false;
            String tag = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("response".equals(tag)) {
                        entry = new String[]{null, null, "", ""};
                    } else if ("resourcetype".equals(tag)) {
                        inResourceType = true;
                    } else if (inResourceType && entry != null) {
                        entry[3] = entry[3] + "<" + tag + "/>";
                    }
                } else if (event == XmlPullParser.TEXT && tag != null && entry != null) {
                    String text = parser.getText().trim();
                    if (!text.isEmpty()) {
                        if ("href".equals(tag)) {
                            entry[0] = text;
                        } else if ("displayname".equals(tag)) {
                            entry[1] = text;
                        } else if ("getcontenttype".equals(tag)) {
                            entry[2] = text;
                        }
                    }
                } else if (event == XmlPullParser.END_TAG) {
                    if ("resourcetype".equals(parser.getName())) {
                        inResourceType = false;
                    } else if ("response".equals(parser.getName()) && entry != null && entry[0] != null) {
                        list.add(entry);
                        entry = null;
                    }
                    tag = null;
                }
            }
        } catch (XmlPullParserException e) {
            throw new IOException("bad WebDAV answer", e);
        }
        return list;
    }
}
