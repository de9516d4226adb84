package webdav;

/**
 * One WebDav request target: the full URL of the remote file or folder it is sent to.
 */
public final class WebDavRequest {
    public final String path;

    public WebDavRequest(String path) {
        this.path = path;
    }
}
