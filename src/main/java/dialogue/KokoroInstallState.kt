package dialogue

/**
 * Progress of the Kokoro model install: [progress] is the download percent (negative when
 * unknown), the byte counts are 0 until the download reports them.
 */
class KokoroInstallState @JvmOverloads constructor(
    @JvmField val phase: KokoroInstallPhase,
    percent: Int = 0,
    @JvmField val downloadedBytes: Long = 0L,
    @JvmField val totalBytes: Long = 0L
) {
    @JvmField
    val progress: Int = percent
}
