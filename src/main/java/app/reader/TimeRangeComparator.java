/*
 * Orders IntRanges by their first element, largest first. For ranges starting at 3 and 7, compare
 * gives 7.compareTo(3), so the range starting at 7 sorts ahead.
 */
package app.reader;

import java.util.Comparator;

import kotlin.ranges.IntRange;

public final class TimeRangeComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		IntRange mediaEntity = (IntRange) obj2;
		Integer valueOf = Integer.valueOf(mediaEntity.getFirst());
		mediaEntity = (IntRange) obj;
		return valueOf.compareTo(mediaEntity.getFirst());
	}
}
