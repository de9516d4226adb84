package app.bottombar

import io.legado.app.utils.InfoMap

/** Writes info's current content (its needSave flag is cleared). */
fun saveInfoMap(info: InfoMap) {
    info.saveNow()
}
