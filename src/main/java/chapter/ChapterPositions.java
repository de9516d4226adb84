package chapter;

import java.util.Arrays;

/**
 * The chapter shown in each row of a chapter list, in row order (ascending chapter indexes; a
 * list may leave chapters out).
 */
public final class ChapterPositions {
    private int[] indexes = new int[0];

    /** The chapters of the rows, row 0 first. */
    public void set(int[] chapterIndexes) {
        indexes = chapterIndexes.clone();
    }

    /** The row of the chapter with this index, or a negative number when no row shows it. */
    public int find(int chapterIndex) {
        return Arrays.binarySearch(indexes, chapterIndex);
    }
}
