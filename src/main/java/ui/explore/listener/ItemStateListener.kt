package ui.explore.listener

/** Told when the item at index changes state (e.g. a running check ends: false). */
fun interface ItemStateListener {
    fun onStateChanged(index: Int, state: Boolean)
}
