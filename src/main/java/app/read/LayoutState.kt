package app.read

/** The reader's layout state: generation counts the layouts, so parts of an older one are told apart. */
object LayoutState {
    @JvmField
    @Volatile
    var generation: Int = 0
}
