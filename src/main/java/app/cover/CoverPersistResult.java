package app.cover;

/**
 * The outcome of keeping the covers of a list of books: kept, missing (no usable cover url, the
 * book is gone or changed meanwhile) and failed (the download or the image failed).
 */
public final class CoverPersistResult {
    public final int success;
    public final int missing;
    public final int failed;

    public CoverPersistResult(int success, int missing, int failed) {
        this.success = success;
        this.missing = missing;
        this.failed = failed;
    }
}
