package webdav;

/**
 * A remote file or folder as a WebDav PROPFIND response describes it.
 */
public final class WebDavEntry {
    /** getcontenttype; some servers give folders "httpd/unix-directory". */
    public final String contentType;
    /** resourcetype; a folder's holds a "collection" element. */
    public final String resourceType;

    public WebDavEntry(String contentType, String resourceType) {
        this.contentType = contentType != null ? contentType : "";
        this.resourceType = resourceType != null ? resourceType : "";
    }
}
