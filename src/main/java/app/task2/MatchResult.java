package app.task2;

/** How a chapter title was matched in another source's chapters: IndexMatch, SourceMatch or NoMatch. */
public interface MatchResult {
}
