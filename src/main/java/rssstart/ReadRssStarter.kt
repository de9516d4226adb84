package rssstart

import android.content.Context
import android.content.Intent

import io.legado.app.ui.rss.read.ReadRssActivity

/** Opens a page of an RSS source in the reader, from the pages a source's script opens. */
object ReadRssStarter {

    /**
     * Opens link (the source's own url when null) of the source at origin under title, or html
     * when given. A page of the same source takes the place of the reader page it was opened from.
     */
    fun start(
        context: Context,
        isSameSource: Boolean,
        origin: String,
        title: String?,
        link: String? = null,
        html: String? = null,
    ) {
        val intent = Intent(context, ReadRssActivity::class.java)
            .putExtra("origin", origin)
            .putExtra("title", title)
            .putExtra("link", link ?: origin)
            .putExtra("html", html)
        context.startActivity(intent)
        if (isSameSource && context is ReadRssActivity) {
            context.finish()
        }
    }
}
