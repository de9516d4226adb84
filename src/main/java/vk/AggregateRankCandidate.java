/*
 * Holds one search result from one source, with its position in that source's list and the
 * source's weight, as an immutable value. Equality and hashing cover all three fields.
 * SearchBookComparator orders these candidates by the book-info score of book.
 */
package vk;

import io.legado.app.data.entities.SearchBook;

import kotlin.jvm.internal.Intrinsics;

/**
 * 聚合排序的单个源结果候选项
 *
 * 记录某个搜索源中的一条结果：书籍实体、排名位置以及所属源的权重。
 */
public final class AggregateRankCandidate {
    /** 搜索结果中的书籍实体 */
    public final SearchBook book;
    /** 排名位置 */
    public final int rank;
    /** 所属源的权重 */
    public final int sourceWeight;

    public AggregateRankCandidate(SearchBook book, int rank, int sourceWeight) {
        this.book = book;
        this.rank = rank;
        this.sourceWeight = sourceWeight;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof AggregateRankCandidate)) {
            return false;
        }
        AggregateRankCandidate other = (AggregateRankCandidate) o;
        // Null-tolerant comparison of the two book entities; rank and weight are compared only
        // after the books match.
        if (!Intrinsics.areEqual(book, other.book)) {
            return false;
        }
        if (rank != other.rank) {
            return false;
        }
        return sourceWeight == other.sourceWeight;
    }

    @Override
    public final int hashCode() {
        // Builds ((h(book) * 31) + rank) * 31 + weight. For example, a book hash of 1, rank 2 and
        // weight 3 gives (31 + 2) * 31 + 3 = 1026.
        int hash = book.hashCode() * 31;
        int combined = (hash + Integer.hashCode(rank)) * 31;
        return Integer.hashCode(sourceWeight) + combined;
    }

    @Override
    public final String toString() {
        return (
                new StringBuilder("AggregateRankCandidate(book=").append(book).append(", rank=").append(rank)
                .append(", sourceWeight=")).append(sourceWeight).append(")").toString();
    }
}
