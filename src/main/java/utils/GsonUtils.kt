package utils

import com.google.gson.Gson

/** The app's shared Gson. */
@JvmField
val GSON: Gson = Gson()
