package preview;

/** Why a replace rule's preview could not be made (ReplacePreviewException's message is the name). */
public enum PreviewError {
    /** The rule has no pattern. */
    EMPTY_PATTERN,
    /** The rule is a regex that does not compile. */
    INVALID_REGEX,
    /** The replacement names a group the regex does not have (or ends in a lone $ or \). */
    INVALID_REPLACEMENT
}
