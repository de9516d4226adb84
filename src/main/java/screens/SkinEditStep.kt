package screens

import activity.SkinFileUtils
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.Continuation

/**
 * Stages a copy of an installed skin for editing (kind 0): the skin's images are copied into a
 * new staging folder whose name (the session id) is the result and is also put in [status], so
 * the caller can remove the folder if nobody takes it over. Same checks as an import: images
 * only, 32 MB at most, at least one image. (TaskCoroutine.kt's loadSkinFromPath does the same
 * for a skin given by path.)
 */
class SkinEditStep(
    private val name: String,
    private val status: AtomicReference<String>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Result<String> {

    override suspend fun invoke(scope: CoroutineScope): Result<String> {
        val result = runCatching {
            val sourceDir = (SkinFileUtils.findSkinDir(name) ?: SkinFileUtils.resolveSkinDir(name))
                ?.takeIf { it.isDirectory } ?: error("skin not found")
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
        result.getOrNull()?.let { status.set(it) }
        return result
    }
}
