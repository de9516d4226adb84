/*
 * Inserts a batch of search books, then resumes on the main thread with a handler built with flag
 * 1. It does neither when activeRequests.d(request) is false.
 */
package app.search

import database.appDatabase
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchHost.searchBookSaverWithLabel(
    request: SearchRequest,
    books: List<SearchBook>
) {
    if (activeRequests.d(request)) {
        appDatabase.searchBookDao.insert(*books.toTypedArray())
        // 写库后切到主线程继续处理
        withContext(Dispatchers.Main, SearchResultHandler(this, request, books, 1))
    }
}
