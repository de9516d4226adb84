package app.support

import android.content.Context
import epub.NamedBytes
import popup2.ActionMenu

/**
 * The app's helpers that R8 merged into this utility class: the popup-menu builder of the rule
 * rows and the EPUB chapter page. The library half (BC GF/EC math, Material focus search, serializers, CameraX ...) and the
 * app helpers whose names are not built yet (replace-rule scope and apply, intro HTML,
 * duration text) wait in pending/app/support/AppUtils.kt.
 */
abstract class AppUtils {

    companion object {

        /**
         * builderAction runs on the builder before it is returned; because the function is inline,
         * the lambda is not allocated.
         */
        @JvmStatic
        inline fun buildConfig(
            context: Context,
            builderAction: ActionMenu.() -> Unit
        ): ActionMenu {
            val builder = ActionMenu(context)
            builder.builderAction()
            return builder
        }

        fun buildChapterHtml(title: String, content: String, template: String, fileName: String): NamedBytes {
            // Only the first whitespace run is replaced. When that happens, the opening span tag
            // is prefixed so the inserted closing tag pairs up, while {ori_title} keeps the
            // unsplit title.
            val splitTitle = title.replaceFirst("\\s+".toRegex(), "</span><br />")
            val html = template.replace(
                "{title}",
                if (splitTitle.contains("</span>")) "<span class=\"chapter-sequence-number\">$splitTitle" else splitTitle
            )
                .replace("{ori_title}", title).replace("{content}", SupportUtils.formatContent(content))
            // toByteArray encodes as UTF-8.
            return NamedBytes(fileName, html.toByteArray())
        }
    }
}
