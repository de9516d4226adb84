package app.book.coroutine

import java.io.File

/**
 * The files of one folder; one instance per folder (Companion.get makes the folder when it is
 * missing).
 */
class FileStreams private constructor(val dir: File) {

    companion object {
        private val instances = HashMap<String, FileStreams>()

        @Synchronized
        fun get(dir: File): FileStreams = instances.getOrPut(dir.absolutePath) {
            dir.mkdirs()
            FileStreams(dir)
        }
    }
}
