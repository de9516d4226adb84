package app.reader;

import java.util.Comparator;

import spans.IntSpan;

public final class TimeRangeComparator implements Comparator {
	@Override
	public final int compare(Object obj, Object obj2) {
		IntSpan mediaEntity = (IntSpan) obj2;
		Integer valueOf = Integer.valueOf(mediaEntity.first);
		mediaEntity = (IntSpan) obj;
		return valueOf.compareTo(mediaEntity.first);
	}
}
