package utils

import java.io.File

object IoUtils {
    /** Deletes the file or folder at path, with what it holds. */
    @JvmStatic
    fun delete(path: String) {
        File(path).deleteRecursively()
    }

    /** The file at path, made (with its folders) when it is missing. */
    @JvmStatic
    fun createFile(path: String): File {
        val file = File(path)
        file.parentFile?.mkdirs()
        if (!file.exists()) {
            file.createNewFile()
        }
        return file
    }
}
