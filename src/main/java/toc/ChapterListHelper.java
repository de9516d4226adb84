package toc;

import io.legado.app.data.entities.BookChapter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * What the chapter list shows of a book's chapters: in reading order or reversed, with the
 * chapters under a volume header hidden while that volume is collapsed. With the book's
 * "expanded" setting every volume is open; otherwise only the current chapter's volume and the
 * volumes opened by hand.
 */
public final class ChapterListHelper {
    private List<BookChapter> chapters = Collections.emptyList();
    private boolean reverse;
    private boolean expandAll;
    /** Indexes of the volume headers opened by hand. */
    public final Set<Integer> expandedVolumes = new HashSet<>();

    /**
     * Takes a new chapter list. resetExpanded drops the volumes opened by hand; the current
     * chapter's volume is opened either way.
     */
    public void update(List<BookChapter> chapters, boolean reverse, boolean resetExpanded, boolean expandAll, int currentIndex) {
        this.chapters = new ArrayList<>(chapters);
        this.reverse = reverse;
        this.expandAll = expandAll;
        if (resetExpanded) {
            expandedVolumes.clear();
        }
        BookChapter volume = volumeOf(currentIndex);
        if (volume != null) {
            expandedVolumes.add(volume.getIndex());
        }
    }

    /** Opens or closes the volume with header index. */
    public void toggleVolume(int volumeIndex) {
        if (!expandedVolumes.remove(volumeIndex)) {
            expandedVolumes.add(volumeIndex);
        }
    }

    /** The rows shown without a search: headers always, chapters of open volumes. */
    public List<BookChapter> visibleItems(int currentIndex) {
        List<BookChapter> out = new ArrayList<>();
        boolean open = true;
        for (BookChapter chapter : chapters) {
            if (chapter.isVolume()) {
                open = expandAll || expandedVolumes.contains(chapter.getIndex());
                out.add(chapter);
            } else if (open || chapter.getIndex() == currentIndex) {
                out.add(chapter);
            }
        }
        return ordered(out);
    }

    /** The rows shown for a search: the matched chapters, volumes ignored. */
    public List<BookChapter> filterItems(int currentIndex, Collection<?> matched) {
        Set<Integer> indexes = new HashSet<>();
        for (Object item : matched) {
            if (item instanceof BookChapter) {
                indexes.add(((BookChapter) item).getIndex());
            }
        }
        List<BookChapter> out = new ArrayList<>();
        for (BookChapter chapter : chapters) {
            if (indexes.contains(chapter.getIndex())) {
                out.add(chapter);
            }
        }
        return ordered(out);
    }

    private BookChapter volumeOf(int chapterIndex) {
        BookChapter volume = null;
        for (BookChapter chapter : chapters) {
            if (chapter.getIndex() > chapterIndex) {
                break;
            }
            if (chapter.isVolume()) {
                volume = chapter;
            }
        }
        return volume;
    }

    private List<BookChapter> ordered(List<BookChapter> list) {
        if (reverse) {
            Collections.reverse(list);
        }
        return list;
    }
}
