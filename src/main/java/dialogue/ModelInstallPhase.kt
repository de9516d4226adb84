package dialogue

/** Steps of the fast VITS model install, as the speak engine dialog shows them. */
enum class ModelInstallPhase {
    IDLE, PREPARING, DOWNLOADING, EXTRACTING, READY, FAILED, CANCELED
}
