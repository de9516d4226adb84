package app.book.coroutine

import androidx.core.view.WindowInsetsCompat

/** The height that the system bars take at the bottom of the window. */
fun bottomInset(insets: WindowInsetsCompat): Int =
    insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom
