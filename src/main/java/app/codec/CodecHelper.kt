/*
 * Each method stands alone and they share no fields. The state they touch lives outside: the
 * textSelectMenuConfig and expandTextMenu preferences read through BatchDelayReporter, and
 * McpService's running flag. Order matters once, because loadTextSelectMenuConfig stores a config
 * the first time it finds the preference blank. Later calls then parse the stored JSON instead.
 */
package app.codec

import activity.TextSelectMenuConfig
import android.content.Context
import android.graphics.Canvas
import android.text.Layout
import android.text.Spanned
import android.widget.TextView
import app.span.LayoutSpan
import app.span.TextViewSpan
import android.content.Intent
import app.book.coroutine.BatchDelayReporter
import io.legado.app.service.McpService
import app.text.TextPatterns
import java.util.regex.Pattern

/**
 * The app's helpers that R8 merged into this utility class: the text-select menu config, the MCP
 * service's stop and restart, the width a spanned text is laid out in and a page image's cache
 * key, and the text normalizing. The library half (EC math, GL matrices, Rhino context, the
 * event-bus registry ...) waits in pending/app/codec/CodecHelper.kt.
 */
abstract class CodecHelper {

    companion object {

        @JvmStatic
        fun getSpannedWidth(canvas: Canvas, charSequence: CharSequence): Int {
            // Width comes from a LayoutSpan's Layout, else a TextViewSpan's view minus horizontal
            // padding, else the canvas. Only the first span of each kind is checked, and a
            // ref.get() of null falls through. A view 1080 wide with 32 padding each side gives
            // 1016.
            if (charSequence is Spanned) {
                var textView: TextView? = null
                var layout: Layout? = null
                val layoutSpanArr: Array<LayoutSpan>? = charSequence.getSpans(0, charSequence.length, LayoutSpan::class.java)
                if (layoutSpanArr != null && layoutSpanArr.isNotEmpty()) {
                    layout = (layoutSpanArr[0] as LayoutSpan).ref.get()
                }
                if (layout != null) {
                    return layout.width
                }
                val textViewSpanArr: Array<TextViewSpan>? = charSequence.getSpans(0, charSequence.length, TextViewSpan::class.java)
                if (textViewSpanArr != null && textViewSpanArr.isNotEmpty()) {
                    textView = (textViewSpanArr[0] as TextViewSpan).ref.get()
                }
                if (textView != null) {
                    return textView.width - textView.paddingLeft - textView.paddingRight
                }
            }
            return canvas.width
        }

        /**
         * 构建缓存key
         */
        @JvmStatic
        fun buildCacheKey(
            text: String,
            extras: String?,
            rotation: Int,
            opacity: Int,
            isHorizontal: Boolean,
            isReversed: Boolean,
            orientation: Int,
            scaleLevel: Int
        ): String {
            // Text and extras are length-prefixed, so a '|' inside them cannot make different
            // inputs share a key. Null extras is written as -1:, which no real length matches.
            // Example: ab, null, 90, 255, horizontal, not reversed, 1, 2 gives
            // 2:ab|-1:|90x255|h|n|1,2.
            val builder = StringBuilder()
            builder.append(text.length)
            builder.append(':')
            builder.append(text)
            builder.append('|')
            if (extras == null) {
                builder.append("-1:")
            } else {
                builder.append(extras.length)
                builder.append(':')
                builder.append(extras)
            }
            builder.append('|')
            builder.append(rotation)
            builder.append('x')
            builder.append(opacity)
            builder.append('|')
            builder.append(if (isHorizontal) 'h' else 'v')
            builder.append('|')
            builder.append(if (isReversed) 'a' else 'n')
            builder.append('|')
            builder.append(orientation)
            builder.append(',')
            builder.append(scaleLevel)
            return builder.toString()
        }

        @JvmStatic
        fun stopMcpService(context: Context) {
            // A running service receives a stop action through startService; otherwise stopService
            // is called.
            if (McpService.isRuning) {
                val intent = Intent(context, McpService::class.java)
                intent.action = "stop"
                context.startService(intent)
            } else {
                context.stopService(Intent(context, McpService::class.java))
            }
        }

        @JvmStatic
        fun restartMcpService(context: Context) {
            // The restart is delivered as a restartMcpService action, so the service's own intent
            // handling performs it.
            val intent = Intent(context, McpService::class.java)
            intent.action = "restartMcpService"
            context.startService(intent)
        }

        @JvmStatic
        fun loadTextSelectMenuConfig(context: Context): TextSelectMenuConfig {
            val normalize = BatchDelayReporter.getPrefString(context, "textSelectMenuConfig", null)
            // A null or blank preference means no stored config. One is built from expandTextMenu
            // (EXPANDED with an empty secondary list, or the default lists), saved as JSON and
            // returned normalized.
            if (normalize.isNullOrBlank()) {
                val config = if (BatchDelayReporter.getPrefBoolean(context, "expandTextMenu", false)) {
                    TextSelectMenuConfig(TextSelectMenuConfig.EXPANDED, listOf())
                } else {
                    TextSelectMenuConfig(
                        TextSelectMenuConfig.DEFAULT_PRIMARY,
                        TextSelectMenuConfig.DEFAULT_SECONDARY
                    )
                }
                BatchDelayReporter.putPrefString(
                    context,
                    "textSelectMenuConfig",
                    TextSelectMenuConfig.jsonMapper.toJson(config)
                )
                return TextSelectMenuConfig.normalize(config)
            }
            val config2 = if (normalize.isBlank()) {
                TextSelectMenuConfig(
                    TextSelectMenuConfig.DEFAULT_PRIMARY,
                    TextSelectMenuConfig.DEFAULT_SECONDARY
                )
            } else {
                // JSON that fails to parse yields the defaults without overwriting the stored
                // string. Null lists in a parsed config become empty lists before normalizing.
                val parsed = runCatching {
                    TextSelectMenuConfig.jsonMapper.fromJson(normalize, TextSelectMenuConfig::class.java) as TextSelectMenuConfig?
                }.getOrNull()
                if (parsed == null) {
                    TextSelectMenuConfig(
                        TextSelectMenuConfig.DEFAULT_PRIMARY,
                        TextSelectMenuConfig.DEFAULT_SECONDARY
                    )
                } else {
                    TextSelectMenuConfig(parsed.primary ?: listOf(), parsed.secondary ?: listOf())
                }
            }
            return TextSelectMenuConfig.normalize(config2)
        }

        /**
         * 文本归一化处理
         */
        @JvmStatic
        fun normalizeText(text: String?, selectText: Boolean): String? {
            // Null stays null. Unless selectText is set, matches of TextPatterns.stripper are
            // removed before trimming; selected text is only trimmed.
            return text?.let {
                var string: String = it
                if (!selectText) {
                    val pattern: Pattern = TextPatterns.pattern
                    string = TextPatterns.stripper.replace(string, "")
                }
                string.trim()
            }
        }
    }
}
