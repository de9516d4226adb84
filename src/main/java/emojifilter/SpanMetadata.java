package emojifilter;

/**
 * What a span filter is told about one matched sequence. The low two bits of flags are kept by
 * the filters; bit 4 marks a match that is accepted without a span.
 */
public final class SpanMetadata {
    public int flags;
}
