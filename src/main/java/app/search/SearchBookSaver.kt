/*
 * Inserts a batch of search books only while request is still in activeRequests. It then resumes
 * on the main thread with a SearchResultHandler built with flag 0.
 */
package app.search

import data.appDb
import io.legado.app.data.entities.SearchBook
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun SearchHost.SearchBookSaver(
    request: SearchRequest,
    books: List<SearchBook>
) {
    if (activeRequests.contains(request)) {
        // 使用 global dao 写入
        appDb.searchBookDao.insert(*books.toTypedArray())
        // 写库后切到主线程继续处理
        withContext(Dispatchers.Main, SearchResultHandler(this, request, books, 0))
    }
}
