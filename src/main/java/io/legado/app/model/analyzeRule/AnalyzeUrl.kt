package io.legado.app.model.analyzeRule

import java.util.regex.Pattern

/**
 * A source's url rule and the request it builds. Only its option type (read from JSON through
 * UrlOptionTypeToken; the curl converter uses it) and the options pattern are in the build yet.
 */
class AnalyzeUrl {
    companion object {
        /**
         * Where a url rule's options begin: the comma before its "{...}". UrlCache keys a url on
         * the part before it.
         */
        @JvmField
        val paramPattern: Pattern = Pattern.compile("\\s*,\\s*(?=\\{)")
    }

    /**
     * The options a url rule may carry after its url as a JSON object ("url,{...}"): the request
     * method, the charset, the headers (an object, or a string holding one) and the body (text, or
     * an object sent as its JSON).
     */
    class UrlOption {
        var method: String? = null
        var charset: String? = null
        var headers: Any? = null
        var body: Any? = null
    }
}
