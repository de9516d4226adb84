package webdav;

import fi.iki.elonen.NanoHTTPD;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;

/**
 * A small WebDAV server on this machine's loopback address for tests: folders and files in memory,
 * PROPFIND (depth 0 and 1), MKCOL (of a folder whose parent is there), PUT and GET, behind basic authentication.
 */
public final class TestWebDavServer extends NanoHTTPD {
    public final Map<String, byte[]> files = new TreeMap<>();
    public final Set<String> folders = new TreeSet<>(Set.of("/dav/"));
    /** The time every entry reports as its last change. */
    public static final String LAST_MODIFIED = "Mon, 01 Jan 2024 00:00:00 GMT";
    private final String authorization;

    public TestWebDavServer(String account, String password) throws IOException {
        super("127.0.0.1", 0);
        authorization = "Basic " + Base64.getEncoder().encodeToString((account + ":" + password).getBytes(StandardCharsets.UTF_8));
        start(SOCKET_READ_TIMEOUT, true);
    }

    public String url() {
        return "http://127.0.0.1:" + getListeningPort() + "/dav/";
    }

    @Override
    public Response serve(IHTTPSession session) {
        byte[] body;
        try {
            // the body is read whatever the answer, so the next request on the connection starts clean
            String length = session.getHeaders().get("content-length");
            body = length == null ? new byte[0] : session.getInputStream().readNBytes(Integer.parseInt(length));
        } catch (IOException e) {
            return newFixedLengthResponse(Response.Status.BAD_REQUEST, "text/plain", e.toString());
        }
        if (!authorization.equals(session.getHeaders().get("authorization"))) {
            return newFixedLengthResponse(Response.Status.UNAUTHORIZED, "text/plain", "");
        }
        String path = session.getUri();
        switch (session.getMethod()) {
            case PROPFIND:
                return propfind(path, "0".equals(session.getHeaders().get("depth")));
            case MKCOL: {
                // as a real server: a folder whose parent is missing is refused (409 Conflict)
                String folder = path.endsWith("/") ? path : path + "/";
                if (!folders.contains(folder.substring(0, folder.lastIndexOf('/', folder.length() - 2) + 1))) {
                    return newFixedLengthResponse(Response.Status.CONFLICT, "text/plain", "");
                }
                folders.add(folder);
                return newFixedLengthResponse(Response.Status.CREATED, "text/plain", "");
            }
            case PUT:
                files.put(path, body);
                return newFixedLengthResponse(Response.Status.CREATED, "text/plain", "");
            case GET: {
                byte[] file = files.get(path);
                if (file == null) {
                    return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
                }
                return newFixedLengthResponse(Response.Status.OK, "application/octet-stream", new ByteArrayInputStream(file), file.length);
            }
            case DELETE:
                files.remove(path);
                return newFixedLengthResponse(Response.Status.NO_CONTENT, "text/plain", "");
            default:
                return newFixedLengthResponse(Response.Status.METHOD_NOT_ALLOWED, "text/plain", "");
        }
    }

    private Response propfind(String path, boolean selfOnly) {
        String folder = path.endsWith("/") ? path : path + "/";
        StringBuilder xml = new StringBuilder("<?xml version=\"1.0\"?><d:multistatus xmlns:d=\"DAV:\">");
        if (folders.contains(folder)) {
            entry(xml, folder, true);
            if (!selfOnly) {
                for (String file : files.keySet()) {
                    if (file.startsWith(folder) && file.indexOf('/', folder.length()) < 0) {
                        entry(xml, file, false);
                    }
                }
            }
        } else if (files.containsKey(path)) {
            entry(xml, path, false);
        } else {
            return newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "");
        }
        xml.append("</d:multistatus>");
        return newFixedLengthResponse(Response.Status.MULTI_STATUS, "application/xml", xml.toString());
    }

    private static void entry(StringBuilder xml, String href, boolean folder) {
        xml.append("<d:response><d:href>").append(href).append("</d:href><d:propstat><d:prop><d:resourcetype>")
                .append(folder ? "<d:collection/>" : "").append("</d:resourcetype><d:getlastmodified>")
                .append(LAST_MODIFIED).append("</d:getlastmodified></d:prop></d:propstat></d:response>");
    }
}
