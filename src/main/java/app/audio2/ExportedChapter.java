package app.audio2;

import epub.NamedBytes;

import io.legado.app.data.entities.BookChapter;

import java.util.List;

import kotlin.Pair;

/**
 * One chapter made into an EPUB page: its title (as shown in the table of contents), the page,
 * the images it shows (their href in the book and where they come from) and the chapter.
 */
public final class ExportedChapter {
    public final String title;
    public final NamedBytes html;
    public final List<Pair<String, String>> images;
    public final BookChapter chapter;

    public ExportedChapter(String title, NamedBytes html, List<Pair<String, String>> images, BookChapter chapter) {
        this.title = title;
        this.html = html;
        this.images = images;
        this.chapter = chapter;
    }
}
