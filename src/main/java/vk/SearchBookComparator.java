/*
 * Orders three kinds of element, chosen by mode, with unchecked casts. An element of a type other
 * than the one the mode expects throws ClassCastException.
 */
package vk;

import io.legado.app.data.entities.SearchBook;

import java.util.Comparator;

import app.util.ReaderUtils;

/**
 * 按模式选择排序字段的比较器
 *
 * - 模式 0、1、2：SearchBook 按来源数量降序
 * - 模式 3：AggregateRankedBook 按来源数量降序
 * - 其他模式：AggregateRankCandidate 按书籍信息评分升序
 */
public final class SearchBookComparator<T> implements Comparator<T> {
    public SearchBookComparator(int mode){
        this.mode=mode;
    }

    public final int mode;
    @Override
    public final int compare(T first, T second) {
        switch (mode){
            case 0:
                // Compares second to first, so books with more origins come first. For example, a
                // with 3 origins and b with 5 gives 5.compareTo(3) = 1, so b sorts ahead of a.
                return Integer.valueOf(((SearchBook) second).getOrigins().size()).compareTo(((SearchBook) first).getOrigins().size());
            case 1:
                return Integer.valueOf(((SearchBook) second).getOrigins().size()).compareTo(((SearchBook) first).getOrigins().size());
            case 2:
                return Integer.valueOf(((SearchBook) second).getOrigins().size()).compareTo(((SearchBook) first).getOrigins().size());

            case 3:

                // Same descending order, using the aggregated sourceCount instead of the origins
                // list.
                return Integer.valueOf(((AggregateRankedBook) second).sourceCount).compareTo(((AggregateRankedBook) first).sourceCount);

            default:
                // Compares first to second, so this order is ascending and the highest-scored
                // candidate ends up last.
                return Integer.valueOf(ReaderUtils.scoreBookInfo(((AggregateRankCandidate) first).book)).compareTo(ReaderUtils.scoreBookInfo(((AggregateRankCandidate) second).book));

        }

    }
}
