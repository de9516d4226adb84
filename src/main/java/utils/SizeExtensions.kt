@file:JvmName("SizeExtensions")

package utils

import app.book.coroutine.BatchDelayReporter

/** dp to pixels with the system density. */
fun Float.dpToPx(): Float = BatchDelayReporter.dpToPx(this)
