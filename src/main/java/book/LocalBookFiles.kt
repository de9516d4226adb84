package book

import android.net.Uri
import io.legado.app.data.entities.Book
import java.io.File

object LocalBookFiles {
    /** The uri of a local book's file: its url as a content or file uri, or a plain path as a file uri. */
    @JvmStatic
    fun uriOf(book: Book): Uri {
        val uri = Uri.parse(book.bookUrl)
        return if (uri.scheme == null) Uri.fromFile(File(book.bookUrl)) else uri
    }
}
