@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import androidx.fragment.app.Fragment

import app.book.coroutine.BatchDelayReporter

import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssReadRecord
import io.legado.app.exception.ContentEmptyException

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.SuspendLambda

import utils.NetworkUtils

/**
 * The app kinds of a suspend lambda R8 merged with Ktor's and the MCP SDK's (those kinds wait in
 * pending/app/util/TransformContinuation.kt). Kind 1 is the success callback of
 * util2.AppUtils.openArticle: the content rule's result, resolved against the article's link, is
 * opened. Kind 2 is the same for a read record, resolved against the record's url.
 */
internal class TransformContinuation : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Selects the body that both invoke and invokeSuspend run. It is set once per instance, and
     * copies made in invoke keep the same value.
     */
    @JvmField
    val caseId: Int
    /**
     * Cases 1 and 2 read it as a mode flag: the article's type; only type 1 opens the result.
     */
    @JvmField
    var label: Int = 0

    /**
     * The mode is stored in label. Cases 1 and 2 never advance it, and they launch only when it
     * equals 1.
     */
    constructor(mode: Int, caseId: Int, payload: Any?, opts: Any?, completion: Continuation<Any?>?) : super(3, completion) {
        this.caseId = caseId
        this.payload = payload
        this.label = mode
        this.opts = opts
    }
    @JvmField
    var input: Any? = null
    @JvmField
    var payload: Any? = null
    @JvmField
    var opts: Any? = null

    /**
     * Each call builds a fresh instance from this one's fields, so one instance can serve repeated
     * calls without its own state being changed. Cases 1 and 2 return Unit whatever the body
     * returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            1 -> {
                val b = TransformContinuation(label, 1, payload as RssArticle?, opts as Fragment?, p3 as Continuation<Any?>)
                b.input = p2 as String
                b.invokeSuspend(Result.success(Unit))
                return Unit
            }
            else -> {
                val b = TransformContinuation(label, 2, payload as RssReadRecord?, opts as Fragment?, p3 as Continuation<Any?>)
                b.input = p2 as String
                b.invokeSuspend(Result.success(Unit))
                return Unit
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            1 -> {
                val body = input as String
                result.getOrThrow()
                // A blank body is rejected before it is resolved against the article link.
                if (body.isBlank()) throw ContentEmptyException("正文为空")
                val url = NetworkUtils.getAbsoluteUrl((payload as RssArticle).link, body)
                if (label == 1) BatchDelayReporter.openUrl((opts as Fragment).requireContext(), url)
                return Unit
            }
            else -> {
                val body = input as String
                result.getOrThrow()
                val url = NetworkUtils.getAbsoluteUrl((payload as RssReadRecord).record, body)
                if (label == 1) BatchDelayReporter.openUrl((opts as Fragment).requireContext(), url)
                return Unit
            }
        }
    }
}
