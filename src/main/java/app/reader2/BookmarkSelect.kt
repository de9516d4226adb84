package app.reader2

import app.alert.AlertBuilder
import data.AppDb
import io.legado.app.data.entities.Bookmark
import io.legado.app.ui.book.read.ReadBookActivity
import kotlin.jvm.internal.Ref.BooleanRef

/** Saves the bookmark. */
fun Bookmark.saveBookmark() {
    AppDb.get().bookmarkDao.insert(this)
}

/**
 * The choice among several bookmarks at one place: the one picked (picked set) goes through the
 * reader's handleExistingBookmarks; either way the reader may add bookmarks again once it closes.
 */
fun AlertBuilder.selectBookmark(bookmarks: List<Bookmark>, picked: BooleanRef) {
    val activity = context as ReadBookActivity
    setItems(bookmarks.map { "${it.chapterName}: ${it.bookText.take(40)}" }) { _, index ->
        picked.element = true
        activity.handleExistingBookmarks(listOf(bookmarks[index]))
    }
    builder.setOnDismissListener { activity.isAddingBookmark = false }
}
