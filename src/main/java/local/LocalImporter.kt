package local

import android.net.Uri
import app.book.coroutine.DocInfos
import common.FilePatterns
import data.AppDb
import io.legado.app.data.entities.Book
import io.legado.app.exception.NoStackTraceException
import io.legado.app.ui.book.import_.local.ImportBookActivity
import java.io.File
import java.util.zip.ZipInputStream
import splitties.init.appCtx

/**
 * Adds book files to the bookshelf as local books (origin "loc_book", read from their uri).
 */
object LocalImporter {

    /** Adds the book file at uri (content or file uri) and returns the saved book. */
    fun importFile(uri: Uri): Book {
        val doc = DocInfos.fromUri(false, uri)
        val name = doc.name
        val dot = name.lastIndexOf('.')
        val book = Book(
            bookUrl = uri.toString(),
            origin = ImportBookActivity.LOCAL_ORIGIN,
            originName = name,
            name = if (dot > 0) name.substring(0, dot) else name
        )
        AppDb.get().bookDao.save(book, false)
        return book
    }

    /**
     * Unpacks the zip archive at uri into the app's archive folder and adds each entry that
     * filter accepts (all entries without a filter). Other archive kinds (rar, 7z) are refused.
     */
    fun importArchive(uri: Uri, filter: ((String) -> Boolean)? = null): List<Book> {
        val archiveName = DocInfos.fromUri(false, uri).name
        if (!FilePatterns.archiveFile.matches(archiveName) || !archiveName.endsWith(".zip", true)) {
            throw NoStackTraceException("\u4e0d\u652f\u6301\u7684\u538b\u7f29\u6587\u4ef6: $archiveName")
        }
        val folder = File(appCtx.filesDir, "archive/" + archiveName.substringBeforeLast('.'))
        val books = ArrayList<Book>()
        val input = appCtx.contentResolver.openInputStream(uri)
            ?: throw NoStackTraceException("\u65e0\u6cd5\u6253\u5f00\u6587\u4ef6: $archiveName")
        ZipInputStream(input).use { zip ->
            while (true) {
                val entry = zip.nextEntry ?: break
                val entryName = entry.name
                if (entry.isDirectory || (filter != null && !filter(entryName))) {
                    continue
                }
                val target = File(folder, entryName)
                // An entry must stay inside the folder ("../" names are skipped).
                if (!target.canonicalPath.startsWith(folder.canonicalPath + File.separator)) {
                    continue
                }
                target.parentFile?.mkdirs()
                target.outputStream().use { zip.copyTo(it) }
                books.add(importFile(Uri.fromFile(target)))
            }
        }
        return books
    }
}
