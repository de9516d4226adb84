package model

/** The place reached in an audio book: the book, its source and the chapter's index. */
data class ChapterProgress(val bookUrl: String, val sourceUrl: String, val chapterIndex: Int)
