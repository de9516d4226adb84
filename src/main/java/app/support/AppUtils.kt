/*
 * Provides stateless companion helpers. The two page builders fill placeholders in a template and
 * return UTF-8 text as NamedBytes, and parseXmlDocument reads NamedBytes into a DOM. matchesScope
 * only decides whether a ReplaceRule covers a name and origin. applyReplaceRule performs the
 * replacement and checks neither scope nor isEnabled.
 */
package app.support

import android.content.Context
import android.os.Build
import android.view.View
import android.view.Window
import app.book.coroutine.ReplaceRuleUtils
import epub.NamedBytes
import io.legado.app.data.entities.ReplaceRule
import java.io.ByteArrayInputStream
import java.io.IOException
import javax.xml.parsers.DocumentBuilder
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Document
import org.xml.sax.InputSource
import org.xml.sax.SAXException
import popup2.ActionMenu
import text.TextJoiner
import xml.NoopEntityResolver
import xml.XmlFactories
import xmlio.DecodingInputStream

/**
 * The app's helpers that R8 merged into this utility class: the popup-menu builder of the rule
 * rows, the EPUB chapter and intro pages, the status bar's light mode, a duration as text and an
 * XML document parsed from a named piece, and a replace rule's scope match and its apply. The
 * library half (BC GF/EC math, Material focus search, serializers, CameraX ...) waits in
 * pending/app/support/AppUtils.kt.
 */
abstract class AppUtils {

    companion object {

        @JvmStatic
        inline fun buildConfig(
            context: Context,
            builderAction: ActionMenu.() -> Unit
        ): ActionMenu {
            val builder = ActionMenu(context)
            builder.builderAction()
            return builder
        }

        /**
         * Only the first whitespace run of title becomes "</span><br />", and the opening span is
         * added only when that happened. Example: "Chapter 1" becomes <span
         * class="chapter-sequence-number">Chapter</span><br />1. A title with no whitespace is
         * inserted as is. {ori_title} always gets the untouched title.
         */
        fun buildChapterHtml(title: String, content: String, template: String, fileName: String): NamedBytes {
            val splitTitle = title.replaceFirst("\\s+".toRegex(), "</span><br />")
            val html = template.replace(
                "{title}",
                if (splitTitle.contains("</span>")) "<span class=\"chapter-sequence-number\">$splitTitle" else splitTitle
            )
                .replace("{ori_title}", title).replace("{content}", SupportUtils.formatContent(content))
            return NamedBytes(fileName, html.toByteArray())
        }

        /**
         * API 35 and API 30 or later go through WindowBarCompat. Older releases set or clear
         * View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on the decor view and keep every other visibility
         * flag.
         */
        fun setStatusBarLightMode(window: Window, light: Boolean) {
            if (Build.VERSION.SDK_INT >= 35) {
                WindowBarCompat.setLightStatusBarV35(window, light)
                return
            }
            if (Build.VERSION.SDK_INT >= 30) {
                WindowBarCompat.setLightStatusBarV30(window, light)
                return
            }
            val uiVisibilityFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            val decorView = window.decorView
            val flags = decorView.systemUiVisibility
            decorView.systemUiVisibility =
                if (light) flags or uiVisibilityFlag else flags and uiVisibilityFlag.inv()
        }

        fun buildIntroHtml(
            name: String,
            author: String,
            intro: String?,
            kind: String?,
            wordCount: String?,
            template: String,
            fileName: String
        ): NamedBytes {
            // name and author go in as given. A null kind, wordCount or intro becomes an empty
            // string, and intro passes through SupportUtils.formatContent.
            val html = template.replace("{name}", name).replace("{author}", author)
                .replace("{kind}", kind ?: "")
                .replace("{wordCount}", wordCount ?: "")
                .replace("{intro}", SupportUtils.formatContent(intro ?: ""))
            return NamedBytes(fileName, html.toByteArray())
        }

        /**
         * Splits millis into whole hours, minutes and seconds, drops each unit that is zero, and
         * joins the rest. Example: 3 723 000 ms is 1 hour, 2 minutes and 3 seconds. Under one
         * second, or for a negative value, every part is empty, so the result falls back to 0 with
         * the seconds suffix.
         */
        fun formatDuration(millis: Long): String {
            val hours = millis / 3600000L
            val minutes = millis % 3600000L / 60000L
            val seconds = millis % 60000L / 1000L
            val text = TextJoiner.join(
                if (hours > 0L) "$hours\u5c0f\u65f6" else "",
                if (minutes > 0L) "$minutes\u5206\u949f" else "",
                if (seconds > 0L) "$seconds\u79d2" else ""
            )
            return if (text.isBlank()) "0\u79d2" else text
        }

        /**
         * Returns null when book is null. Otherwise it decodes book.bytes with book.charset and
         * parses them, letting IOException and SAXException from the parse reach the caller.
         */
        @Throws(IOException::class, SAXException::class)
        fun parseXmlDocument(book: NamedBytes?): Document? {
            val doc: Document? = null
            var dBuilder: DocumentBuilder? = null

            try {
                dBuilder = XmlFactories.documentBuilderFactory.newDocumentBuilder()
                dBuilder.setEntityResolver(NoopEntityResolver())
            } catch (e: ParserConfigurationException) {
                e.message
            }

            val contentIs = if (book == null) {
                null
            } else {
                DecodingInputStream(ByteArrayInputStream(book.bytes), book.charset)
            }

            val xmlIs = if (contentIs != null) {
                InputSource(contentIs)
            } else {
                null
            }

            return if (xmlIs != null) {
                dBuilder!!.parse(xmlIs)
            } else {
                doc
            }
        }

        /**
         * A rule applies only when it is enabled and scopeSource is set. An empty or null scope
         * matches everything; otherwise a non-blank name or origin must appear in scope, ignoring
         * case. A non-blank name or origin found in excludeScope then vetoes the match.
         */
        fun matchesScope(rule: ReplaceRule, name: String, origin: String): Boolean {
            if (rule.isEnabled && rule.scopeSource) {
                val scope = rule.scope
                val inScope = if (scope != null && scope.length != 0) {
                    val scopeText = rule.scope ?: ""
                    !((name.isBlank() || !scopeText.contains(name, true))
                            && (origin.isBlank() || !scopeText.contains(origin, true)))
                } else {
                    true
                }
                val excludeScope = rule.excludeScope
                val excluded = if (excludeScope != null && excludeScope.length != 0) {
                    val excludeText = rule.excludeScope ?: ""
                    (!name.isBlank() && excludeText.contains(name, true))
                            || (!origin.isBlank() && excludeText.contains(origin, true))
                } else {
                    false
                }
                if (inScope && !excluded) {
                    return true
                }
            }
            return false
        }

        fun applyReplaceRule(
            content: String,
            replaceRule: ReplaceRule
        ): String {
            // Regex rules are delegated with the rule's valid timeout. Plain rules replace every
            // exact, case-sensitive occurrence of pattern.
            return if (replaceRule.isRegex) {
                ReplaceRuleUtils.replaceContent(
                    content,
                    replaceRule.name,
                    replaceRule.regex,
                    replaceRule.replacement,
                    replaceRule.getValidTimeoutMillisecond(),
                    null, null, 48
                )
            } else {
                content.replace(replaceRule.pattern, replaceRule.replacement, false)
            }
        }
    }
}
