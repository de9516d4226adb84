package covers;

import java.io.File;

/**
 * Cover urls of books.
 */
public final class CoverUrls {
    private CoverUrls() {
    }

    /**
     * Whether a custom cover url is a kept cover, an absolute path of a file in a folder named
     * covers (where the cover cache saves them), which belongs in persistedCoverUrl.
     */
    public static boolean shouldPersist(String coverUrl) {
        if (coverUrl == null || coverUrl.isEmpty()) {
            return false;
        }
        File file = new File(coverUrl);
        File parent = file.getParentFile();
        return file.isAbsolute() && parent != null && "covers".equals(parent.getName());
    }
}
