package app.utils

import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import java.io.File

/** The app's default preferences. */
val Context.defaultPrefs: SharedPreferences
    get() = PreferenceManager.getDefaultSharedPreferences(this)

/** The boolean preference key, default when it is not set. */
fun SharedPreferences.prefBoolean(key: String, default: Boolean = false): Boolean = getBoolean(key, default)

/** The app's storage root: it holds the kept covers and the reading backgrounds (what a backup carries). */
val Context.storageDir: File
    get() = filesDir

private val schemeUrl = Regex("^[a-zA-Z][a-zA-Z0-9+.-]*://[^/\\s]+.*")

/** Whether the text is an absolute url: a scheme, "://" and a host. */
fun String.isAbsoluteUrl(): Boolean = schemeUrl.matches(this.trim())
