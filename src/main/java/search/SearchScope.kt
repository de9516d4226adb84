package search

import data.AppDb
import io.legado.app.data.entities.BookSource

/** The sources a search runs on: the enabled sources that have a search url. */
class SearchScope {
    fun getSources(): List<BookSource> = AppDb.get().bookSourceDao.getSearchSources()
}
