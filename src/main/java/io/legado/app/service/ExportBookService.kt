package io.legado.app.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.IBinder
import androidx.documentfile.provider.DocumentFile
import app.audio2.ChapterProducer
import app.audio2.ExportedChapter
import app.book.coroutine.ExportBookCoroutine
import app.book.coroutine.ToastUtils
import app.lambda.ReadBookController
import app.log.AppLog
import app.task2.ContentProcessor
import chapters.ChapterFlow
import com.jeremyliao.liveeventbus.LiveEventBus
import com.shp.novelassistant.R
import config.AppConfig
import data.appDb
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.channels.produce
import kotlinx.coroutines.flow.channelFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withLock
import model.ExportOptions
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStream
import java.math.BigInteger
import java.net.URL
import java.nio.charset.Charset
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlin.jvm.internal.Ref

/**
 * Exports a shelf book with its cached chapters into a folder, as TXT (ExportBookCoroutine 2:
 * each chapter's text in order) or EPUB (ChapterProducer: a page a chapter, made in parallel with
 * up to threadCount at a time, then the book's zip). Exports run one after another; each ends with
 * a toast (export_success or export_fail) and the event "exportBook" with the book's url.
 */
class ExportBookService : Service() {

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private val queue = Mutex()

    /** The EPUB pages made so far, by book url and chapter index. */
    private val pages = ConcurrentHashMap<String, ConcurrentHashMap<Int, ExportedChapter>>()

    /** The index of the chapter each running export reached, by book url. */
    val exportProgress = ConcurrentHashMap<String, Int>()

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val bookUrl = intent?.getStringExtra(EXTRA_BOOK_URL)
        val path = intent?.getStringExtra(EXTRA_PATH)
        if (bookUrl == null || path == null) {
            stopSelf(startId)
            return START_NOT_STICKY
        }
        val type = intent.getIntExtra(EXTRA_TYPE, ExportOptions.TXT)
        scope.launch {
            queue.withLock {
                try {
                    val book = appDb.bookDao.getBookByUrl(bookUrl) ?: error("No book $bookUrl")
                    val name = export(book, Uri.parse(path), type)
                    ToastUtils.showToastText(this@ExportBookService, getString(R.string.export_success) + "\n" + name, 0)
                } catch (e: Exception) {
                    AppLog.put("Export of $bookUrl failed", e)
                    ToastUtils.showToastText(this@ExportBookService,
                        getString(R.string.export_fail) + "\n" + e.localizedMessage, 0)
                } finally {
                    exportProgress.remove(bookUrl)
                    LiveEventBus.get<String>(EVENT_EXPORT).post(bookUrl)
                }
            }
            stopSelf(startId)
        }
        return START_NOT_STICKY
    }

    override fun onDestroy() {
        scope.cancel()
        super.onDestroy()
    }

    /** Notes the chapter an export of book reached. */
    fun progress(book: Book, index: Int) {
        exportProgress[book.bookUrl] = index
    }

    /** Keeps the EPUB page of a chapter (none when its text is not there). */
    fun putChapter(book: Book, index: Int, page: ExportedChapter?) {
        progress(book, index)
        if (page != null) {
            pages.getOrPut(book.bookUrl) { ConcurrentHashMap() }[index] = page
        }
    }

    /** Writes the export of book into the folder and returns the file's name. */
    private suspend fun export(book: Book, folder: Uri, type: Int): String {
        val charset = AppConfig.prefs().getString(PREF_CHARSET, null) ?: "UTF-8"
        val options = ExportOptions(type, charset, true)
        val useReplace = AppConfig.prefs().getBoolean(PREF_USE_REPLACE, true)
        val fileName = fileName(book) + if (type == ExportOptions.EPUB) ".epub" else ".txt"
        openOutput(folder, fileName, if (type == ExportOptions.EPUB) "application/epub+zip" else "text/plain").use { out ->
            if (type == ExportOptions.EPUB) {
                exportEpub(book, useReplace, out)
            } else {
                exportTxt(book, options, useReplace, out)
            }
        }
        return fileName
    }

    private suspend fun exportTxt(book: Book, options: ExportOptions, useReplace: Boolean, out: OutputStream) {
        // the rules are read again for each export
        lastProcessor = null
        val writer = out.bufferedWriter(Charset.forName(options.charset))
        writer.write(book.name + "\n")
        if (book.author.isNotBlank()) {
            writer.write(book.author + "\n")
        }
        writer.write("\n")
        val chapters = channelFlow<Any?> {
            ExportBookCoroutine(ChapterFlow(book), null, this@ExportBookService, book, options, useReplace,
                book.origin, book.toReplaceBook()).invoke(this)
        }
        chapters.collect { text ->
            if (text != null) {
                writer.write(text.toString())
                writer.write("\n")
            }
        }
        writer.flush()
    }

    private suspend fun exportEpub(book: Book, useReplace: Boolean, out: OutputStream) {
        pages.remove(book.bookUrl)
        val processor = ContentProcessor(book)
        val semaphore = Semaphore(AppConfig.threadCount.coerceAtLeast(1))
        val progress = Ref.IntRef()
        val service = this
        val jobs = CoroutineScope(kotlin.coroutines.coroutineContext).produce<Job> {
            ChapterFlow(book).collect(
                ChapterProducer(semaphore, progress, this, service, book, processor, useReplace, CHAPTER_TEMPLATE,
                    book.toReplaceBook())
            )
        }
        // the pages are awaited in chapter order; each frees a permit for the next chapter
        for (job in jobs) {
            job.join()
            semaphore.release()
        }
        val made = pages.remove(book.bookUrl) ?: ConcurrentHashMap()
        writeEpub(book, made.keys.sorted().map { made.getValue(it) }, out)
    }

    /** The EPUB zip: the mimetype first and stored, the container, the package, the NCX and the pages. */
    private fun writeEpub(book: Book, chapters: List<ExportedChapter>, out: OutputStream) {
        val zip = ZipOutputStream(out)
        val mimetype = "application/epub+zip".toByteArray()
        val entry = ZipEntry("mimetype")
        entry.method = ZipEntry.STORED
        entry.size = mimetype.size.toLong()
        entry.crc = CRC32().apply { update(mimetype) }.value
        zip.putNextEntry(entry)
        zip.write(mimetype)
        zip.putNextEntry(ZipEntry("META-INF/container.xml"))
        zip.write(("<?xml version=\"1.0\"?>\n<container version=\"1.0\" xmlns=\"urn:oasis:names:tc:opendocument:xmlns:container\">\n" +
            "\t<rootfiles>\n\t\t<rootfile full-path=\"OEBPS/content.opf\" media-type=\"application/oebps-package+xml\"/>\n" +
            "\t</rootfiles>\n</container>").toByteArray())
        val manifest = StringBuilder()
        val spine = StringBuilder()
        val navPoints = StringBuilder()
        val images = LinkedHashMap<String, String>()
        chapters.forEachIndexed { order, chapter ->
            val id = "chapter$order"
            zip.putNextEntry(ZipEntry("OEBPS/" + chapter.html.name))
            zip.write(chapter.html.bytes)
            manifest.append("<item id=\"$id\" href=\"${chapter.html.name}\" media-type=\"application/xhtml+xml\"/>\n")
            spine.append("<itemref idref=\"$id\"/>\n")
            navPoints.append("<navPoint id=\"nav$order\" playOrder=\"${order + 1}\"><navLabel><text>${escape(chapter.title)}</text>" +
                "</navLabel><content src=\"${chapter.html.name}\"/></navPoint>\n")
            for (image in chapter.images) {
                images[image.first] = image.second
            }
        }
        images.entries.forEachIndexed { order, (href, src) ->
            try {
                val bytes = if (src.startsWith("http://") || src.startsWith("https://")) URL(src).readBytes() else File(src).readBytes()
                zip.putNextEntry(ZipEntry("OEBPS/$href"))
                zip.write(bytes)
                manifest.append("<item id=\"image$order\" href=\"$href\" media-type=\"${imageType(href)}\"/>\n")
            } catch (e: Exception) {
                AppLog.put("EPUB image $src of ${book.name} left out", e)
            }
        }
        manifest.append("<item id=\"ncx\" href=\"toc.ncx\" media-type=\"application/x-dtbncx+xml\"/>\n")
        zip.putNextEntry(ZipEntry("OEBPS/toc.ncx"))
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<ncx xmlns=\"http://www.daisy.org/z3986/2005/ncx/\" version=\"2005-1\">\n" +
            "<head><meta name=\"dtb:uid\" content=\"${escape(book.bookUrl)}\"/></head>\n" +
            "<docTitle><text>${escape(book.name)}</text></docTitle>\n<navMap>\n$navPoints</navMap>\n</ncx>").toByteArray())
        zip.putNextEntry(ZipEntry("OEBPS/content.opf"))
        zip.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
            "<package xmlns=\"http://www.idpf.org/2007/opf\" version=\"2.0\" unique-identifier=\"book-id\">\n" +
            "<metadata xmlns:dc=\"http://purl.org/dc/elements/1.1/\">\n" +
            "<dc:identifier id=\"book-id\">${escape(book.bookUrl)}</dc:identifier>\n" +
            "<dc:title>${escape(book.name)}</dc:title>\n<dc:creator>${escape(book.author)}</dc:creator>\n" +
            "<dc:language>zh</dc:language>\n</metadata>\n<manifest>\n$manifest</manifest>\n" +
            "<spine toc=\"ncx\">\n$spine</spine>\n</package>").toByteArray())
        zip.finish()
    }

    private fun openOutput(folder: Uri, name: String, mimeType: String): OutputStream {
        if (folder.scheme == null || folder.scheme == "file") {
            val dir = File(folder.path ?: error("No folder"))
            if (!dir.isDirectory && !dir.mkdirs()) {
                error("Cannot create $dir")
            }
            return FileOutputStream(File(dir, name))
        }
        val dir = DocumentFile.fromTreeUri(this, folder) ?: error("Not a folder: $folder")
        dir.findFile(name)?.delete()
        val file = dir.createFile(mimeType, name) ?: error("Cannot create $name in $folder")
        return contentResolver.openOutputStream(file.uri) ?: error("Cannot write $name")
    }

    companion object {
        const val EXTRA_BOOK_URL = "bookUrl"
        const val EXTRA_PATH = "exportPath"
        const val EXTRA_TYPE = "exportType"
        /** The event posted (with the book's url) when an export ends. */
        const val EVENT_EXPORT = "exportBook"
        /** Preferences: the TXT charset, and whether the replace rules apply to the export. */
        const val PREF_CHARSET = "exportCharset"
        const val PREF_USE_REPLACE = "exportUseReplace"

        /** The page of a chapter: {title} the display title, {content} its paragraphs. */
        const val CHAPTER_TEMPLATE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n" +
            "<!DOCTYPE html PUBLIC \"-//W3C//DTD XHTML 1.1//EN\" \"http://www.w3.org/TR/xhtml11/DTD/xhtml11.dtd\">\n" +
            "<html xmlns=\"http://www.w3.org/1999/xhtml\">\n<head>\n<title>{ori_title}</title>\n</head>\n" +
            "<body>\n<h2>{title}</h2>\n{content}</body>\n</html>\n"

        private val IMG = Regex("<img\\s[^>]*?src=\"([^\"]+)\"[^>]*>", RegexOption.IGNORE_CASE)

        /** Starts the export of book into the folder uri as type (ExportOptions.TXT or EPUB). */
        @JvmStatic
        fun start(context: Context, book: Book, folder: Uri, type: Int) {
            context.startService(Intent(context, ExportBookService::class.java)
                .putExtra(EXTRA_BOOK_URL, book.bookUrl)
                .putExtra(EXTRA_PATH, folder.toString())
                .putExtra(EXTRA_TYPE, type))
        }

        /** The chapter's cached text, or null when it is not cached. */
        @JvmStatic
        fun getChapterContent(book: Book, chapter: BookChapter): String? {
            val file = ReadBookController.chapterFile(book, chapter)
            return if (file.isFile) file.readText() else null
        }

        /**
         * The content with each image it shows pointed at the book's Images folder (named by the
         * MD5 of its address, relative addresses taken from the chapter's), and the images as
         * (href in the book, address) pairs.
         */
        @JvmStatic
        fun extractImages(service: ExportBookService, book: Book, content: String, chapter: BookChapter): Pair<String, List<Pair<String, String>>> {
            val images = ArrayList<Pair<String, String>>()
            val text = IMG.replace(content) { match ->
                val src = match.groupValues[1]
                val absolute = try {
                    if (chapter.url.startsWith("http")) URL(URL(chapter.url), src).toString() else src
                } catch (e: Exception) {
                    src
                }
                val extension = absolute.substringBefore('?').substringAfterLast('/').substringAfterLast('.', "jpg").take(4).lowercase()
                val href = "Images/" + String.format("%032x", BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest(absolute.toByteArray()))) + "." + extension
                images.add(Pair(href, absolute))
                "<img src=\"../$href\"/>"
            }
            return Pair(text, images)
        }

        /** A chapter's text in a TXT export, or null when it is not cached. */
        @JvmStatic
        fun buildChapterExport(book: Book, chapter: BookChapter, options: ExportOptions, useReplace: Boolean): Any? {
            val content = getChapterContent(book, chapter) ?: return null
            return processor(book).getContent(book, chapter, content, options.includeTitle, useReplace, null, null)
        }

        @Volatile
        private var lastProcessor: Pair<String, ContentProcessor>? = null

        /** The book's content processor, kept for the chapters of one export. */
        private fun processor(book: Book): ContentProcessor {
            val last = lastProcessor
            if (last != null && last.first == book.bookUrl) {
                return last.second
            }
            return ContentProcessor(book).also { lastProcessor = Pair(book.bookUrl, it) }
        }

        private fun fileName(book: Book): String =
            (book.name + if (book.author.isBlank()) "" else " - " + book.author).replace(Regex("[\\\\/:*?\"<>|]"), "_")

        private fun imageType(href: String): String = when (href.substringAfterLast('.')) {
            "png" -> "image/png"
            "gif" -> "image/gif"
            "webp" -> "image/webp"
            else -> "image/jpeg"
        }

        private fun escape(text: String): String =
            text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;")
    }
}
