package label

import java.io.Serializable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import splitties.init.appCtx

/** The labels of the search screens, read from the app's string resources. */
object SearchLabelSource {

    /**
     * The text of the string resource key, read on the IO dispatcher; a key that names no string
     * resource is given back as it is.
     */
    @JvmStatic
    suspend fun load(key: Int): Serializable = withContext(Dispatchers.IO) {
        try {
            appCtx.getString(key)
        } catch (e: android.content.res.Resources.NotFoundException) {
            key
        }
    }
}
