package helper;

/**
 * Told how far a download has got: the percentage of the content length read so far, the bytes
 * read and the content length. isComplete is true once the percentage reaches 100; an unknown
 * (negative) length is reported as 0 percent and complete.
 */
public interface OnProgressListener {
    void onProgress(boolean isComplete, int percentage, long bytesRead, long totalBytes);
}
