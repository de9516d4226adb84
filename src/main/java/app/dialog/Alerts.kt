package app.dialog

import android.content.Context
import androidx.appcompat.app.AlertDialog
import app.alert.AlertBuilder
import prompts.AlertExtensions

/** Shows an alert (title and message resources, either null) built by block on the AlertBuilder. */
fun Context.alert(titleRes: Int?, messageRes: Int?, block: AlertBuilder.() -> Unit): AlertDialog =
    AlertExtensions.alert(this, titleRes, messageRes) { it.block() }
