package app.task2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import org.junit.Test;

public class ChapterTitlesTest {
    @Test
    public void titlesMatchWithoutPartMarksSpacesAndPunctuation() {
        assertEquals(ChapterTitles.normalize("第十二章  风起"), ChapterTitles.normalize("第十二章 风起（上）"));
        assertEquals(ChapterTitles.normalize("Chapter 3"), ChapterTitles.normalize("chapter-3 (2)"));
    }

    @Test
    public void numbersAreReadFromChineseNumeralsAndDigits() {
        assertEquals(123, ChapterTitles.parseNumber("第一百二十三章 归来"));
        assertEquals(15, ChapterTitles.parseNumber("第十五回"));
        assertEquals(2008, ChapterTitles.parseNumber("第两千零八章"));
        assertEquals(7, ChapterTitles.parseNumber("Chapter 7: the road"));
        assertEquals(0, ChapterTitles.parseNumber("Prologue"));
    }

    @Test
    public void partsInARowAreOneMatchAndIndicesApartAreAskedFor() {
        assertEquals(Arrays.asList(7, 8), ((IndexMatch) ChapterTitles.match(Arrays.asList(7, 8))).indices);
        assertTrue(ChapterTitles.match(Arrays.asList(3, 9)) instanceof SourceMatch);
        assertNull(ChapterTitles.match(Collections.emptyList()));
    }
}
