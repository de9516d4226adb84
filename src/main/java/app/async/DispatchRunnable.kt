package app.async

/**
 * Runs one of several small tasks on [target], chosen by [kind]. Only the app's own kinds are
 * here; the library kinds R8 merged into this class (code editor, Material, media3, AndroidX,
 * Chromium) and the app kinds whose classes are not built yet wait in
 * pending/app/async/DispatchRunnable.kt.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {

    /**
     * The value of kind decides which type target is cast to, so a mismatched pair throws
     * ClassCastException. A kind not handled here throws IllegalStateException.
     */
    override fun run() {
        when (kind) {
            28 -> (target as Function0<*>).invoke()
            else -> throw IllegalStateException("DispatchRunnable kind $kind")
        }
    }
}
