package io.legado.app.model.analyzeRule

/**
 * A source's url rule and the request it builds. Only its option type is in the build yet, read
 * from JSON through UrlOptionTypeToken.
 */
class AnalyzeUrl {
    class UrlOption
}
