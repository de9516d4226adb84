package io.legado.app.model.analyzeRule

import app.script.bridge.ScriptVariableObject
import com.jayway.jsonpath.JsonPath
import io.legado.app.data.entities.BaseSource
import io.legado.app.data.entities.Book
import io.legado.app.data.entities.BookChapter
import io.legado.app.data.entities.BookSource
import io.legado.app.help.JsExtensions
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.isActive
import org.htmlunit.corejs.javascript.Context
import org.htmlunit.corejs.javascript.ContextFactory
import org.htmlunit.corejs.javascript.NativeArray
import org.htmlunit.corejs.javascript.NativeJavaObject
import org.htmlunit.corejs.javascript.NativeObject
import org.htmlunit.corejs.javascript.ScriptableObject
import org.htmlunit.corejs.javascript.Undefined
import org.jsoup.Jsoup
import org.jsoup.nodes.Element
import org.jsoup.nodes.TextNode
import parser.TextScanner
import utils.NetworkUtils
import java.net.URL
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Reads values out of a fetched page with a source's rules.
 *
 * A rule is a chain of steps, each applied to what the previous one gave (the first to the content):
 * - a JSONPath step starts with `$.`, `$[` or `@json:`;
 * - a regex step starts with `@regex:` and gives each match's first group (or the whole match);
 * - a script step is `<js>…</js>` anywhere in the rule, or `@js:` up to the end, with `result` (the
 *   value so far), `baseUrl`, `book`, `chapter`, `source` and `java` (this rule: ajax, get, put,
 *   log) bound;
 * - any other step is a CSS selector (jsoup; `@css:` may lead it), optionally followed by
 *   `@` and what to take from each element: `text` (the default), `ownText`, `html`, `textNodes`
 *   or an attribute name (`@href`, `@src`). A bare `@text` reads the element the rule starts from.
 * Alternatives: `a || b` takes the first that gives something, `a && b` takes both. A string rule
 * may end in `##regex` (matches removed) or `##regex##replacement`, and may embed rules as
 * `{{rule}}` in plain text (`{{…}}` that is no rule is a script expression).
 */
class AnalyzeRule(
    var ruleData: Any? = null,
    private val source: BaseSource? = null
) : JsExtensions {
    var content: Any? = null
        private set
    var baseUrl: String? = null
        private set
    var redirectUrl: URL? = null
        private set
    var chapter: BookChapter? = null
    private var coroutineContext: CoroutineContext = EmptyCoroutineContext
    private val variables = HashMap<String, String>()

    override fun getSource(): BaseSource? = source

    fun setContent(content: Any?, baseUrl: String? = null): AnalyzeRule {
        if (baseUrl != null) setBaseUrl(baseUrl)
        this.content = if (content is String) parseContent(content) else content
        return this
    }

    fun setBaseUrl(baseUrl: String?): AnalyzeRule {
        if (baseUrl != null) this.baseUrl = baseUrl
        return this
    }

    /** The url the page finally came from; relative links of url rules resolve against it. */
    fun setRedirectUrl(url: String): URL? {
        redirectUrl = runCatching { URL(url) }.getOrNull()
        return redirectUrl
    }

    /** A stored variable of the source's scripts (java.put), "" when unset. */
    fun get(key: String): String = variables[key] ?: ""

    fun put(key: String, value: String): String {
        variables[key] = value
        return value
    }

    /** The elements (or JSON items) a list rule selects. */
    fun getElements(rule: String?): List<Any> {
        if (rule.isNullOrBlank()) return emptyList()
        return flatten(apply(content, rule.trim(), elements = true))
    }

    fun getElement(rule: String?): Any? = getElements(rule).firstOrNull()

    /** The rule's text, its values joined by line breaks; with isUrl the first value, made absolute. */
    fun getString(rule: String?, isUrl: Boolean = false): String {
        val values = getStringList(rule, isUrl) ?: return ""
        return if (isUrl) values.firstOrNull() ?: "" else values.joinToString("\n")
    }

    /** The rule's values as text; null when the rule is blank or gives nothing. */
    fun getStringList(rule: String?, isUrl: Boolean = false): List<String>? {
        if (rule.isNullOrBlank()) return null
        val values = if (rule.contains("{{") && !rule.trimStart().startsWith("<js>") && !rule.startsWith("@js:")) {
            listOf(fillTemplate(rule))
        } else {
            flatten(apply(content, rule.trim(), elements = false)).map { toText(it) }
        }
        val result = values.map { it.trim() }.filter { it.isNotEmpty() }
            .map { if (isUrl) absolute(it) else it }
        return result.ifEmpty { null }
    }

    private fun absolute(url: String): String =
        NetworkUtils.getAbsoluteUrl(redirectUrl?.toString() ?: baseUrl, url)

    /** Replaces each {{rule}} of a text by the rule's value (a script expression when it is no rule). */
    private fun fillTemplate(text: String): String {
        val out = StringBuilder()
        var start = 0
        while (true) {
            val open = text.indexOf("{{", start)
            val close = if (open < 0) -1 else TextScanner(text).also { it.pos = open }.let { s -> if (s.matcher(true).invoke('{', '}') == true && text.startsWith("}}", s.pos - 2)) s.pos - 2 else text.indexOf("}}", open + 2) }
            if (open < 0 || close < 0) {
                out.append(text, start, text.length)
                return out.toString()
            }
            out.append(text, start, open)
            val inner = text.substring(open + 2, close).trim()
            out.append(
                if (isRule(inner)) getString(inner)
                else toText(evalJS(inner, content) ?: "")
            )
            start = close + 2
        }
    }

    private fun isRule(text: String): Boolean =
        text.startsWith("@") || text.startsWith("$.") || text.startsWith("$[")

    /* The steps of a rule */

    private fun apply(value: Any?, rule: String, elements: Boolean): Any? {
        // Script steps: @js: to the end, <js>…</js> blocks in place
        val jsAt = rule.indexOf("@js:")
        if (jsAt >= 0) {
            val before = rule.substring(0, jsAt).trim()
            val input = if (before.isEmpty()) value else apply(value, before, elements)
            return evalJS(rule.substring(jsAt + 4), input)
        }
        val blockStart = rule.indexOf("<js>")
        if (blockStart >= 0) {
            val blockEnd = rule.indexOf("</js>", blockStart)
            if (blockEnd > 0) {
                val before = rule.substring(0, blockStart).trim()
                var current = if (before.isEmpty()) value else apply(value, before, elements)
                current = evalJS(rule.substring(blockStart + 4, blockEnd), current)
                val after = rule.substring(blockEnd + 5).trim()
                return if (after.isEmpty()) current else apply(current, after, elements)
            }
        }
        // ##regex##replacement applies to the text of the rest
        val replaceAt = rule.indexOf("##")
        if (replaceAt >= 0 && !elements) {
            val parts = rule.substring(replaceAt + 2).split("##", limit = 2)
            val regex = Regex(parts[0])
            val replacement = parts.getOrElse(1) { "" }
            val texts = flatten(apply(value, rule.substring(0, replaceAt).trim(), false)).map { toText(it) }
            return texts.map { it.replace(regex, replacement) }
        }
        val alternatives = TextScanner(rule).split("||")
        if (alternatives.size > 1) {
            for (alternative in alternatives) {
                val result = flatten(apply(value, alternative.trim(), elements))
                if (result.isNotEmpty()) return result
            }
            return emptyList<Any>()
        }
        val parts = TextScanner(rule).split("&&")
        if (parts.size > 1) {
            return parts.flatMap { flatten(apply(value, it.trim(), elements)) }
        }
        return when {
            rule.isEmpty() -> value
            rule.startsWith("@json:") -> json(value, rule.substring(6))
            rule.startsWith("$.") || rule.startsWith("$[") -> json(value, rule)
            rule.startsWith("@regex:") -> regex(value, rule.substring(7))
            rule.startsWith("@css:") -> css(value, rule.substring(5), elements)
            else -> css(value, rule, elements)
        }
    }

    private fun json(value: Any?, path: String): Any? {
        val document: Any = when (value) {
            null -> return null
            is String -> value
            is Element -> value.text()
            else -> value
        }
        return try {
            if (document is String) JsonPath.parse(document).read<Any?>(path) else JsonPath.parse(document).read<Any?>(path)
        } catch (e: Exception) {
            null
        }
    }

    private fun regex(value: Any?, pattern: String): List<String> {
        val regex = Regex(pattern)
        return flatten(value).flatMap { item ->
            val text = if (item is Element) item.outerHtml() else toText(item)
            regex.findAll(text).map { it.groups[1]?.value ?: it.value }.toList()
        }
    }

    private fun css(value: Any?, rule: String, elements: Boolean): List<Any> {
        val at = lastAtOutsideBrackets(rule)
        val selector = if (at < 0) rule else rule.substring(0, at).trim()
        val take = if (at < 0) null else rule.substring(at + 1).trim()
        val roots = flatten(value).mapNotNull {
            when (it) {
                is Element -> it
                is String -> Jsoup.parse(it, baseUrl ?: "")
                else -> null
            }
        }
        val selected = if (selector.isEmpty()) roots else roots.flatMap { it.select(selector) }
        if (elements && take == null) return selected
        return selected.flatMap { extract(it, take ?: "text") }
    }

    private fun extract(element: Element, take: String): List<String> = when (take) {
        "text" -> listOf(element.text())
        "ownText" -> listOf(element.ownText())
        "html" -> listOf(element.html())
        "textNodes" -> element.textNodes().map(TextNode::text).map { it.trim() }.filter { it.isNotEmpty() }
        else -> listOf(if (take == "href" || take == "src") element.absUrl(take).ifEmpty { element.attr(take) } else element.attr(take))
    }

    private fun lastAtOutsideBrackets(rule: String): Int {
        var depth = 0
        var quote = 0.toChar()
        for (i in rule.indices.reversed()) {
            val c = rule[i]
            when {
                quote != 0.toChar() -> if (c == quote) quote = 0.toChar()
                c == '"' || c == '\'' -> quote = c
                c == ']' || c == ')' -> depth++
                c == '[' || c == '(' -> depth--
                c == '@' && depth == 0 -> return i
            }
        }
        return -1
    }

    private fun parseContent(text: String): Any {
        val trimmed = text.trimStart()
        return if (trimmed.startsWith("{") || trimmed.startsWith("[")) text else Jsoup.parse(text, baseUrl ?: "")
    }

    /* Scripts */

    /** Runs a script of the source with result bound to value; the script's last value, as Java values. */
    fun evalJS(js: String, result: Any?): Any? {
        val bindings = HashMap<String, Any?>()
        bindings["java"] = this
        bindings["result"] = if (result is org.jsoup.nodes.Document) result.outerHtml() else result
        bindings["baseUrl"] = baseUrl
        bindings["book"] = ruleData as? Book
        bindings["chapter"] = chapter
        bindings["source"] = source
        return runJs(js, bindings, (source as? BookSource)?.jsLib, coroutineContext)
    }

    companion object {
        @JvmStatic
        fun setCoroutineContext(rule: AnalyzeRule, context: CoroutineContext) {
            rule.coroutineContext = context
        }

        /** Values and lists of values as one flat list; null gives an empty list. */
        internal fun flatten(value: Any?): List<Any> = when (value) {
            null -> emptyList()
            is org.jsoup.select.Elements -> value.toList()
            is Collection<*> -> value.flatMap { flatten(it) }
            is Array<*> -> value.flatMap { flatten(it) }
            else -> listOf(value)
        }

        internal fun toText(value: Any?): String = when (value) {
            null -> ""
            is Element -> value.text()
            is Map<*, *>, is List<*> -> com.google.gson.Gson().toJson(value)
            is Double -> if (value % 1.0 == 0.0) value.toLong().toString() else value.toString()
            else -> value.toString()
        }

        /**
         * Evaluates a script on Rhino (interpreted) with the bindings as globals, after the source's
         * jsLib. A cancelled job stops the script. The value comes back as Java values (text,
         * numbers, lists of them, maps for script objects, or the wrapped Java object).
         */
        @JvmStatic
        fun runJs(js: String, bindings: Map<String, Any?>, jsLib: String?, context: CoroutineContext): Any? {
            val factory = object : ContextFactory() {
                override fun observeInstructionCount(cx: Context, instructionCount: Int) {
                    if (!context.isActive) throw CancellationException("cancelled")
                }

                override fun makeContext(): Context {
                    val cx = super.makeContext()
                    cx.instructionObserverThreshold = 10000
                    return cx
                }
            }
            val cx = factory.enterContext()
            try {
                cx.isInterpretedMode = true
                cx.languageVersion = Context.VERSION_ES6
                val scope = cx.initSafeStandardObjects()
                for ((name, value) in bindings) {
                    // A book, chapter or source is wrapped so that scripts write only its variable
                    val wrapped = if (value is Book || value is BookChapter || value is BaseSource) {
                        ScriptVariableObject(scope, value, value.javaClass)
                    } else {
                        Context.javaToJS(value, scope)
                    }
                    ScriptableObject.putProperty(scope, name, wrapped)
                }
                if (!jsLib.isNullOrBlank()) cx.evaluateString(scope, jsLib, "jsLib", 1, null)
                return toJava(cx.evaluateString(scope, js, "rule", 1, null))
            } finally {
                Context.exit()
            }
        }

        private fun toJava(value: Any?): Any? = when (value) {
            null, is Undefined -> null
            is NativeJavaObject -> value.unwrap()
            is NativeArray -> value.toArray().map { toJava(it) }
            is NativeObject -> value.ids.associate { id ->
                id.toString() to toJava(
                    if (id is Int) ScriptableObject.getProperty(value, id)
                    else ScriptableObject.getProperty(value, id.toString())
                )
            }
            is CharSequence -> value.toString()
            is ScriptableObject -> Context.toString(value)
            else -> value
        }
    }
}
