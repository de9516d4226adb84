package app.review;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;

import kotlin.jvm.functions.Function2;
import ranking.Ranker;

/** The comparator kinds that order by a ranker and by a two-argument function. */
public class SortComparatorTest {
    @Test
    public void aRankerSortsHigherRanksFirst() {
        Ranker byLength = item -> ((String) item).length();
        List<String> items = new ArrayList<>(Arrays.asList("bb", "a", "ccc"));
        items.sort(new SortComparator(byLength, 5));
        assertEquals(Arrays.asList("ccc", "bb", "a"), items);
    }

    @Test
    public void aFunctionKindTakesTheFunctionsSign() {
        Function2<Object, Object, Object> reverse = (a, b) -> ((String) b).compareTo((String) a);
        List<String> items = new ArrayList<>(Arrays.asList("a", "c", "b"));
        items.sort(new SortComparator(reverse, 9));
        assertEquals(Arrays.asList("c", "b", "a"), items);
    }
}
