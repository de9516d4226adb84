/*
 * Callback contract for matched text ranges, plus the result the filter accumulated.
 */
package app.support3;

import emojifilter.SpanMetadata;

public interface SpanFilter {
    boolean filter(CharSequence sequence, int start, int end, SpanMetadata options);

    Object getResult();
}
