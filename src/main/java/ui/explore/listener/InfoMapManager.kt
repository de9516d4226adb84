package ui.explore.listener

import io.legado.app.utils.InfoMap

/** The info maps the sources' explore controls keep (InfoMapStore), by source url. */
class InfoMapManager {

    /** A snapshot of the kept maps. */
    fun getAll(): Map<String, InfoMap> = InfoMapStore.cache.snapshot()

    companion object {
        @JvmStatic
        val instance = InfoMapManager()
    }
}
