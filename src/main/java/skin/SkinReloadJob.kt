package skin

import activity.SkinFileUtils
import android.graphics.Bitmap
import app.bottombar.BottomBarSkinAdapter
import app.bottombar.SkinItem
import io.legado.app.ui.config.BottomBarSkinActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.Continuation

/**
 * Reloads the skin screen's list (kind 15, the only kind callers start): the built-in skin first,
 * then every installed skin folder holding images, by name, each with its preview bitmaps in the
 * activity's extras. The completion argument is the launch's, unused here.
 */
class SkinReloadJob(
    private val activity: BottomBarSkinActivity,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val side = (activity.sideAdapter.value as Number).toInt()
        val skins = withContext(Dispatchers.IO) {
            val dirs = SkinFileUtils.rootDir().listFiles()
                ?.filter { it.isDirectory && !it.name.startsWith(".") }
                ?.sortedBy { it.name } ?: emptyList()
            dirs.mapNotNull { dir ->
                val images = SkinFileUtils.listImages(dir)
                if (images.isEmpty()) return@mapNotNull null
                // A preview strip shows at most four icons, like the built-in skin's row.
                dir.name to images.take(4).mapNotNull { SkinFileUtils.decodeBitmap(it, side) }
            }
        }
        val previews = HashMap<String, List<Bitmap>>()
        skins.forEach { (name, bitmaps) -> previews[name] = bitmaps }
        @Suppress("UNCHECKED_CAST")
        val extras = activity.extras as HashMap<String, List<Bitmap>>
        extras.clear()
        extras.putAll(previews)
        val items = ArrayList<SkinItem>(skins.size + 1)
        items.add(SkinItem("", true))
        skins.forEach { (name, _) -> items.add(SkinItem(name, false)) }
        (activity.skinAdapter.value as BottomBarSkinAdapter).setItems(items)
    }
}
