/*
 * Packages one deferred action as a function: the constructors capture its objects, and invoke
 * casts them by kind. Only kinds 0 and 3 use the argument passed to invoke, while kinds 1 and 2
 * act on captured objects alone. Kind 0 returns the changed-row count and the others return Unit.
 */
package app.sync

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection
import app.book.source.BookSourceHelper
import com.google.gson.JsonPrimitive
import io.legado.app.data.entities.HighlightRule
import java.util.ArrayList
import java.util.HashSet
import java.util.Locale
import okhttp3.Request
import okhttp3.RequestBody

/**
 * The kind decides how source, payload and flag are read: 0 a flag update over a list of keys,
 * 1 a book's tocExpanded written into its stored JSON, 2 move highlight rules to the top or
 * bottom, 3 a WebDAV PUT. Another kind throws IllegalStateException.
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

    /**
     * Fixes kind 1, with the DAO as source and the book url as payload.
     */
    constructor(source: BookDao, payload: String, flag: Boolean) : this(
        source,
        payload,
        flag,
        1,
    ) {
    }

    /**
     * Fixes kind 2; here the payload is the controller and the source is the set of rule ids.
     */
    constructor(payload: CameraZoomController, source: Set<String>, flag: Boolean) : this(
        source,
        payload,
        flag,
        2,
    ) {
    }

    override fun invoke(o: Any): Any? {
        when (kind) {
            0 -> {
                val act = o as SQLiteConnection
                val sql = payload as String
                val params = source as Collection<String>
                act.prepare(sql).apply {
                    try {
                        // Parameter 1 is the flag as 1 or 0, and the keys fill parameters 2 onward
                        // in iteration order; e.g. flag true with keys ["a","b"] binds 1, "a",
                        // "b".
                        bindLong(1, if (flag) 1L else 0L)
                        params.forEachIndexed { i, value ->
                            bindText(i + 2, value)
                        }
                        step()
                        // Returns rows changed by this statement; the finally closes the statement
                        // whether it returns or throws.
                        return getTotalChangedRows(act)
                    } finally {
                        close()
                    }
                }
            }
            1 -> {
                val dao = source as BookDao
                val url = payload as String
                // Reads the book's stored JSON, sets tocExpanded to the flag and writes it back
                // under the same url.
                dao.update(url, BookSourceHelper.putJsonField(dao.get(url), "tocExpanded", JsonPrimitive(flag)))
            }
            2 -> {
                val reader = payload as CameraZoomController
                val names = source as Set<String>
                if (names.isEmpty()) return Unit
                val existing = reader.highlightRules
                // Matching ignores case, since both the given ids and each rule's uuid are
                // lowercased with Locale.ROOT.
                val uuids = names.mapTo(HashSet<String>()) { it.lowercase(Locale.ROOT) }
                val selected = ArrayList<HighlightRule>()
                val others = ArrayList<HighlightRule>()
                for (rule in existing) {
                    if (rule.uuid.lowercase(Locale.ROOT) in uuids) {
                        selected.add(rule)
                    } else {
                        others.add(rule)
                    }
                }
                // Flag true puts the selected rules first and false puts them last; each group
                // keeps its existing relative order.
                val ordered = if (flag) {
                    selected + others
                } else {
                    others + selected
                }
                // Order is renumbered from 0 along the new list; e.g. A, B, C with B selected and
                // flag true become B=0, A=1, C=2, and every rule is written back.
                val applied = ordered.mapIndexed { index, rule -> rule.copy(order = index) }
                if (applied.isNotEmpty()) {
                    reader.addHighlightRules(*applied.toTypedArray())
                }
            }
            3 -> {
                val body = o as Request.Builder
                val url = payload as String
                val payload = source as RequestBody
                body.url(url)
                // Without the flag, If-None-Match: * makes the PUT succeed only when nothing
                // exists yet at the url.
                if (!flag) body.addHeader("If-None-Match", "*")
                body.put(payload)
            }
            else -> throw IllegalStateException("ActionFunction kind $kind")
        }
        return Unit
    }
}
