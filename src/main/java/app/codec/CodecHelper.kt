package app.codec

import activity.TextSelectMenuConfig
import android.content.Context
import android.content.Intent
import app.book.coroutine.BatchDelayReporter
import io.legado.app.service.McpService

/**
 * The app's helpers that R8 merged into this utility class: the text-select menu config and the MCP
 * service's stop and restart. The library half (EC math, GL matrices, Rhino context, the event-bus
 * registry ...) and the app helpers whose names are not built yet (span width, text normalizing)
 * wait in pending/app/codec/CodecHelper.kt.
 */
abstract class CodecHelper {

    companion object {

        @JvmStatic
        fun stopMcpService(context: Context) {
            // A running service is sent the "stop" action so it can shut itself down. Otherwise
            // stopService is called directly.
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
            val intent = Intent(context, McpService::class.java)
            intent.action = "restartMcpService"
            context.startService(intent)
        }

        @JvmStatic
        fun loadTextSelectMenuConfig(context: Context): TextSelectMenuConfig {
            val normalize = BatchDelayReporter.getPrefString(context, "textSelectMenuConfig", null)
            // With nothing stored yet, the default is chosen from expandTextMenu and saved, so
            // this branch runs only until a config exists.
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
                // Unparsable JSON falls back to the defaults without overwriting the stored value.
                val parsed = runCatching {
                    TextSelectMenuConfig.jsonMapper.fromJson(normalize, TextSelectMenuConfig::class.java) as TextSelectMenuConfig?
                }.getOrNull()
                if (parsed == null) {
                    TextSelectMenuConfig(
                        TextSelectMenuConfig.DEFAULT_PRIMARY,
                        TextSelectMenuConfig.DEFAULT_SECONDARY
                    )
                } else {
                    // Items or extras missing from the JSON become empty lists.
                    TextSelectMenuConfig(parsed.primary ?: listOf(), parsed.secondary ?: listOf())
                }
            }
            return TextSelectMenuConfig.normalize(config2)
        }
    }
}
