/*
 * Holds the combined result for one book found across several sources: the entity chosen to stand
 * for it, how many sources returned it, its score and its best rank. It is an immutable value with
 * field-wise equality. SearchBookComparator mode 3 sorts these by sourceCount, highest first.
 */
package vk;

import kotlin.jvm.internal.Intrinsics;
import io.legado.app.data.entities.SearchBook;

/**
 * 聚合排序结果
 *
 * 记录同一本书在多个搜索源中的汇总信息：代表性书籍实体、来源数量、
 * 排序分数以及最优排名位置。
 */
public final class AggregateRankedBook {
    /** 代表性书籍实体 */
    public final SearchBook book;
    /** 来源数量 */
    public final int sourceCount;
    /** 排序分数 */
    public final int score;
    /** 最优排名位置 */
    public final int bestRank;

    public AggregateRankedBook(SearchBook book, int sourceCount, int score, int bestRank) {
        this.book = book;
        this.sourceCount = sourceCount;
        this.score = score;
        this.bestRank = bestRank;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AggregateRankedBook)) {
            return false;
        }
        AggregateRankedBook other = (AggregateRankedBook) o;
        if (!Intrinsics.areEqual(book, other.book)) {
            return false;
        }
        if (sourceCount != other.sourceCount) {
            return false;
        }
        if (score != other.score) {
            return false;
        }
        return bestRank == other.bestRank;
    }

    @Override
    public final int hashCode() {
        // Folds the fields in declaration order with multiplier 31. For example, a book hash of 1,
        // sourceCount 2, score 3 and bestRank 4 gives ((31 + 2) * 31 + 3) * 31 + 4 = 31810.
        int hash = book.hashCode() * 31;
        int first = (hash + sourceCount) * 31;
        int second = (first + score) * 31;
        return Integer.hashCode(bestRank) + second;
    }

    @Override
    public final String toString() {
        return "AggregateRankedBook(book=" + book + ", sourceCount=" + sourceCount + ", score=" + score + ", bestRank=" + bestRank + ")";
    }
}
