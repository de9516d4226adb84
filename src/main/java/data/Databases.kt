package data

import io.legado.app.data.AppDatabase

/** The app's database, as Kotlin callers reach it. */
val appDb: AppDatabase
    get() = AppDb.get()
