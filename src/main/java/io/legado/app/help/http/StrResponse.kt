package io.legado.app.help.http

/** A fetched page: the url it finally came from (after redirects), its status code and its text. */
data class StrResponse(
    val url: String,
    val body: String?,
    val code: Int = 200
)
