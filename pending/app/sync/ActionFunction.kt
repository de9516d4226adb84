package app.sync

import app.book.coroutine.UploadBody
import io.legado.app.data.entities.HighlightRule
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import okhttp3.Request
import app.script.SqlHelpers
import sc.JsonLiteral
import v6.Statement
import app.book.source.BookSourceHelper

/**
 * The kind decides how source, payload and flag are read. Kind 2 (moving highlight rules to the
 * top or bottom) and kind 3 (a WebDAV PUT) are built in src/main/java/app/sync/ActionFunction.kt.
 */
class ActionFunction private constructor(
    val source: Any,
    val payload: Any,
    val flag: Boolean,
    val kind: Int,
) : Function1<Any, Any?> {
    constructor(kind: Int, source: Any, payload: String, flag: Boolean) : this(
        source,
        payload,
        flag,
        kind,
    ) {
    }

    constructor(source: BookDao, payload: String, flag: Boolean) : this(
        source,
        payload,
        flag,
        1,
    ) {
    }

    override fun invoke(o: Any): Any? {
        when (kind) {
            0 -> {
                val act = o as Statement
                val sql = payload as String
                val params = source as Collection<String>
                act.prepare(sql).apply {
                    try {
                        // Parameter 1 is the flag as 0 or 1, and the strings follow from parameter
                        // 2. For example, ["a", "b"] binds ?2 to "a" and ?3 to "b".
                        bindLong(1, if (flag) 1L else 0L)
                        params.forEachIndexed { i, value ->
                            bindText(i + 2, value)
                        }
                        step()
                        return SqlHelpers.changesCount(act)
                    } finally {
                        close()
                    }
                }
            }
            1 -> {
                val dao = source as BookDao
                val url = payload as String
                dao.update(url, BookSourceHelper.putJsonField(dao.get(url), "tocExpanded", JsonLiteral(flag)))
            }
            else -> {
                val body = o as Request.Builder
                val url = payload as String
                val payload = source as UploadBody
                body.url(url)
                if (!flag) body.addHeader("If-None-Match", "*")
                body.put(payload)
            }
        }
        return Unit
    }
}
