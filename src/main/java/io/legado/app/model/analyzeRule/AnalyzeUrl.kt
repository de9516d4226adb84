package io.legado.app.model.analyzeRule

/**
 * A source's url rule and the request it builds. Only its option type is in the build yet, read
 * from JSON through UrlOptionTypeToken (the curl converter uses it).
 */
class AnalyzeUrl {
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
