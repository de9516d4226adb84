package script

/** What is wrong with a script given to run: nothing (null), or one of these. */
enum class ScriptMode {
    EMPTY,
    TOO_LARGE
}

object ScriptChecker {
    /** Longest script accepted: 1 MiB of UTF-8. */
    const val MAX_BYTES = 1024 * 1024

    /** EMPTY for a missing or blank script, TOO_LARGE past MAX_BYTES, null when it may run. */
    @JvmStatic
    fun parse(js: String?): ScriptMode? = when {
        js.isNullOrBlank() -> ScriptMode.EMPTY
        js.toByteArray(Charsets.UTF_8).size > MAX_BYTES -> ScriptMode.TOO_LARGE
        else -> null
    }
}
