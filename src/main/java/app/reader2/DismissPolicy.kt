package app.reader2

/**
 * Says whether a dialog may be dismissed by a touch outside it or the back key (BaseDialogFragment
 * applies it); a dialog that answers false is closed only by its own controls.
 */
interface DismissPolicy {
    val isDismissible: Boolean
}
