package app.bottombar

import activity.SkinFileUtils
import android.graphics.Bitmap
import android.os.Bundle
import app.lambda.CurrentBook
import content.JsLibs
import data.appDb
import helper.HttpTtsCache
import io.legado.app.data.entities.HttpTTS
import io.legado.app.ui.config.BottomBarSkinAssignActivity
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import sourcecache.SourceVariables
import ui.HttpTtsViewModel as HttpTtsEditViewModel

// App half of a file R8 merged over many suspend lambdas (their kinds are those of the
// TaskCoroutine block in TaskCoroutineBlock.kt): a skin staged for editing (0) and the assign
// screen's previews (1), the online engine edit dialog's load (24) and save (25). The rest waits in
// pending/app/bottombar/TaskCoroutine.kt.

suspend fun loadSkinFromPath(
    sourcePath: String,
    importedSkinDir: AtomicReference<String?>
): Result<String> {
    val result = runCatching {
        val sourceDir = SkinFileUtils.resolveSkinDir(sourcePath)?.takeIf { it.isDirectory }
            ?: error("skin not found")
        val importDir = SkinFileUtils.createImportDir()
        try {
            var total = 0L
            SkinFileUtils.listSkinFiles(sourceDir).forEach { file ->
                require(SkinFileUtils.isImage(file)) { "invalid image" }
                total += file.length()
                require(total <= 32L * 1024 * 1024) { "skin too large" }
                file.copyTo(File(importDir, file.name), false)
            }
            require(SkinFileUtils.listImages(importDir).isNotEmpty()) { "no images" }
            importDir.name
        } catch (error: Throwable) {
            importDir.deleteRecursively()
            throw error
        }
    }
    importedSkinDir.set(result.getOrNull())
    return result
}

suspend fun loadSkinPreviews(
    files: List<File>,
    activity: BottomBarSkinAssignActivity
): Map<File, Bitmap> {
    return files.mapNotNull { file ->
        SkinFileUtils.decodeBitmap(file, activity.thumbnailSize)?.let { bitmap -> file to bitmap }
    }.toMap()
}

suspend fun restoreTtsFromBundle(viewModel: HttpTtsEditViewModel, data: Bundle?): HttpTTS? {
    if (viewModel.id == null) {
        val id = data?.getLong("id")
        if (id != null && id != 0L) {
            viewModel.id = id
            val httpTTS = appDb.httpTTSDao.get(id)
            viewModel.httpTts = httpTTS
            return httpTTS
        }
    }
    return null
}

suspend fun saveHttpTts(oldTTSBook: HttpTTS?, newTTSBook: HttpTTS) {
    if (oldTTSBook != null) {
        if (oldTTSBook.jsLib != newTTSBook.jsLib) {
            JsLibs.clear(oldTTSBook.jsLib)
        } else if (oldTTSBook.key != newTTSBook.key) {
            SourceVariables.remove(oldTTSBook.key)
        }
    }

    appDb.httpTTSDao.insert(newTTSBook)
    HttpTtsCache.entries.remove(newTTSBook.key)
    if (CurrentBook.currentEngine() == newTTSBook.id.toString()) {
        CurrentBook.prepare()
    }
}
