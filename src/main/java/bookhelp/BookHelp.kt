package bookhelp

import app.lambda.ReadBookController
import app.log.AppLog
import data.appDb
import webbook.WebBook
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.model.analyzeRule.AnalyzeUrl
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import utils.DigestUtils
import java.io.File

/** The reader's chapter cache seen from a book: which chapters are kept, a chapter kept anew, and the book's images. */
object BookHelp {
    /** True when the chapter's text is in the book's chapter cache. */
    @JvmStatic
    fun hasContent(book: Book, chapter: BookChapter): Boolean = ReadBookController.chapterFile(book, chapter).isFile

    /**
     * The cache file of an image of the book: in the images folder beside its chapters, named by a
     * digest of src and keeping src's extension (a path without one gives "jpg").
     */
    @JvmStatic
    fun getImage(book: Book, src: String): File {
        val dir = ReadBookController.chapterFile(book, BookChapter()).parentFile
        val path = src.substringBefore('?').substringAfterLast('/')
        val ext = path.substringAfterLast('.', "").takeIf { it.isNotEmpty() && it.length <= 4 } ?: "jpg"
        return File(File(dir, "images"), DigestUtils.digest(src) + "." + ext)
    }

    /**
     * Downloads the image at src (made absolute against the chapter's url, else the source's) with
     * the source's headers into getImage(book, src), unless it is there already. A failed download
     * is logged and leaves no file.
     */
    @JvmStatic
    suspend fun saveImage(book: Book, chapter: BookChapter?, source: BookSource?, src: String) {
        val file = getImage(book, src)
        if (file.isFile) {
            return
        }
        try {
            withContext(Dispatchers.IO) {
                val request = AnalyzeUrl(src, baseUrl = chapter?.url, source = source, book = book)
                request.newCall().execute().use { response ->
                    check(response.isSuccessful) { "HTTP ${response.code} ${request.url}" }
                    val bytes = response.body?.bytes() ?: ByteArray(0)
                    file.parentFile?.mkdirs()
                    file.writeBytes(bytes)
                }
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            file.delete()
            AppLog.put("${book.name} image $src: ${e.localizedMessage}", e)
        }
    }

    /**
     * Fetches the chapter's text from the book's source again and keeps it in the book's chapter
     * cache (in place of what was kept). A book with no source (a local one) has nothing to fetch.
     */
    suspend fun saveContent(book: Book, chapter: BookChapter) {
        val source = appDb.bookSourceDao.getBookSource(book.origin) ?: return
        WebBook.getContent(source, book, chapter, null, true)
    }
}
