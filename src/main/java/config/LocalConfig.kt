package config

import android.content.Context
import android.content.SharedPreferences
import splitties.init.appCtx

/**
 * Settings that stay on this device: kept in their own preferences file, apart from the
 * app's default preferences.
 */
object LocalConfig : SharedPreferences by appCtx.getSharedPreferences("local", Context.MODE_PRIVATE) {

    /** Whether deleting books also deletes their original files. */
    val deleteBookOriginal: Boolean
        get() = getBoolean("deleteBookOriginal", false)
}
