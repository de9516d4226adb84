/*
 * Saves a local copy of each listed book's cover and returns how many were saved, missing or
 * failed. For each book, the task re-reads the row, picks a usable cover URL, downloads it through
 * Glide with the Wi-Fi-only and source-origin options, and checks that the file decodes as a
 * drawable. It then copies the file into the covers folder under storageDir and records the saved
 * path with updatePersistedCover. Cancellation is checked between steps, and each Glide target is
 * cleared in a finally block.
 */
package app.cover

import android.graphics.drawable.Drawable

import splitties.init.appCtx
import app.book.BookCoverFiles
import data.appDb
import app.glide.CoverGlideOptions
import app.image.ImageLoader
import app.log.AppLog
import app.utils.defaultPrefs
import app.utils.isAbsoluteUrl
import app.utils.prefBoolean
import app.utils.storageDir

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions

import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookKt

import java.io.File
import java.util.ArrayList

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.runInterruptible

import com.shp.novelassistant.R

class CoverCacheTask(
    private val viewModel: CoverPersistViewModel,
    private val bookList: ArrayList<Book>,
    private val mode: Int,
) {
    suspend fun invokeSuspend(): CoverPersistResult {
        // These counters become the three fields of CoverPersistResult; each book adds to at most
        // one of them.
        var successCounter = 0
        var missingCounter = 0
        var failCounter = 0
        val coversDir = File(viewModel.context.storageDir, "covers")

        bookList.forEachIndexed { bookIndex, currentBook ->
            coroutineContext.ensureActive()

            // The row is read again by URL, so a book deleted since the list was built counts as
            // missing.
            val book = appDb.bookDao.getBookByUrl(currentBook.bookUrl)
            if (book == null) {
                missingCounter++
                return@forEachIndexed
            }

            // Progress is posted only while mode equals the view model's persistGeneration. For
            // the first of five books the text gets 1 and 5.
            if (mode == viewModel.persistGeneration) {
                viewModel.persistProgress.postValue(
                    viewModel.context.getString(R.string.persist_cover_progress, bookIndex + 1, bookList.size)
                )
            }

            // An empty custom URL falls back to coverUrl; a URL that is null or not absolute
            // counts as missing.
            val rawCoverUrl = book.customCoverUrl?.takeIf { it.isNotEmpty() } ?: book.coverUrl
            val validCoverUrl = rawCoverUrl?.takeIf { it.isAbsoluteUrl() }

            if (validCoverUrl == null) {
                missingCounter++
                return@forEachIndexed
            }

            // The values read here are passed unchanged to updatePersistedCover after the
            // download.
            val origin = book.origin
            val coverUrl = book.coverUrl
            val customCoverUrl = book.customCoverUrl
            val persistedCoverUrl = book.persistedCoverUrl

            try {
                var option = RequestOptions()
                    .set(CoverGlideOptions.loadOnlyWifi, appCtx.defaultPrefs.prefBoolean("loadCoverOnlyWifi", false))
                val sourceOrigin = BookKt.coverSourceOrigin(book.origin, book.customCoverUrl)
                if (sourceOrigin != null) {
                    option = option.set(CoverGlideOptions.sourceOrigin, sourceOrigin)
                }

                val fileTarget = ImageLoader.loadFile(viewModel.context, validCoverUrl)
                    .apply(option)
                    .submit(Int.MIN_VALUE, Int.MIN_VALUE)
                try {
                    // runInterruptible runs the blocking get on an interruptible thread, so
                    // cancelling the coroutine interrupts the wait.
                    val coverFile = runInterruptible { fileTarget.get() }
                    coroutineContext.ensureActive()
                    // Decode the downloaded file once to make sure it is a usable image
                    val drawableTarget = Glide.with(viewModel.context)
                        .`as`(Drawable::class.java)
                        .load(coverFile)
                        .submit(1, 1)
                    try {
                        runInterruptible { drawableTarget.get() }
                    } finally {
                        Glide.with(viewModel.context).clear(drawableTarget)
                    }

                    // The saved file's absolute path is the value stored on the book.
                    val savedFile = BookCoverFiles.save(coverFile, coversDir)
                    coroutineContext.ensureActive()
                    if (appDb.bookDao.updatePersistedCover(
                            savedFile.absolutePath,
                            currentBook.bookUrl,
                            origin,
                            coverUrl,
                            customCoverUrl,
                            persistedCoverUrl
                        ) == 1
                    ) {
                        successCounter++
                    } else {
                        // Any row count other than 1 counts as missing, not as a failure.
                        missingCounter++
                    }
                } finally {
                    Glide.with(viewModel.context).clear(fileTarget)
                }
            } catch (e: Exception) {
                // When the coroutine was cancelled, this call throws again, so a cancellation is
                // not counted as a failure.
                coroutineContext.ensureActive()
                failCounter++
                AppLog.put(
                    "\u4fdd\u5b58\u5c01\u9762\u5931\u8d25: ${book.name}\n${e.localizedMessage}",
                    e
                )
            }
        }
        // Books whose loop ended in cancellation are in none of the three counts.
        return CoverPersistResult(successCounter, missingCounter, failCounter)
    }
}
