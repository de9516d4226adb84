/*
 * Holds one position's region list. compareTo orders by position in ascending order, so 2 sorts
 * before 7.
 */
package app.dispatch;

import java.util.ArrayList;

/**
 * 某一位置上的区间列表，按 {@code position} 排序。
 */
public final class LineInfo implements Comparable {
    public int position;
    public ArrayList regions;

    @Override
    public final int compareTo(Object o) {
        return Integer.compare(this.position, ((LineInfo) o).position);
    }
}
