package records;

/**
 * A backup archive to restore from: its url and the id of the server (table servers) it lies on.
 */
public final class SourceRecord {
    public final String url;
    public final long sourceId;

    public SourceRecord(String url, long sourceId) {
        this.url = url;
        this.sourceId = sourceId;
    }
}
