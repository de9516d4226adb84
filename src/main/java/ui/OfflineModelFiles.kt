package ui

import dialogue.KokoroModelFiles
import dialogue.ModelFileScanner
import splitties.init.appCtx

// Removal of the installed offline models (the speak engine dialog's delete). Each returns false
// when a file could not be deleted.

fun deleteFastVitsModelFiles(): Boolean = ModelFileScanner.modelDir(appCtx).deleteRecursively()

fun deleteKokoroModelFiles(): Boolean = KokoroModelFiles.modelDir(appCtx).deleteRecursively()
