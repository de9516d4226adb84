package search

import data.AppDb
import io.legado.app.data.entities.BookSource

/**
 * The sources a search runs on: the enabled sources that have a search url, or only the one of
 * them stored under sourceUrl when that is given.
 */
class SearchScope(private val sourceUrl: String? = null) {
    fun getSources(): List<BookSource> = AppDb.get().bookSourceDao.getSearchSources()
        .filter { sourceUrl == null || it.bookSourceUrl == sourceUrl }
}
