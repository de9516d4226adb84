package dialogue

/** Steps of the Kokoro model install, as the speak engine dialog shows them. */
enum class KokoroInstallPhase {
    IDLE, PREPARING, DOWNLOADING, EXTRACTING, READY, FAILED, CANCELED
}
