package io.legado.app.data.entities.rule

/**
 * How a chapter's text is read: content, the next pages of the same chapter (nextContentUrl), and
 * a regex replacement applied to the whole text (replaceRegex, "##regex##replacement"), and the
 * script that decodes the chapter's images (imageDecode: result = the image's bytes, src = its url,
 * book = the book; its value is the decoded bytes).
 */
data class ContentRule @JvmOverloads constructor(
    var content: String? = null,
    var nextContentUrl: String? = null,
    var replaceRegex: String? = null,
    var imageDecode: String? = null
)
