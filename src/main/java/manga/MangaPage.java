package manga;

/**
 * One page of a manga chapter: the chapter it belongs to, its place in it and its image.
 */
public final class MangaPage {
    public final int chapterIndex;
    public final int index;
    public final String imageUrl;

    public MangaPage(int chapterIndex, int index, String imageUrl) {
        this.chapterIndex = chapterIndex;
        this.index = index;
        this.imageUrl = imageUrl;
    }
}
