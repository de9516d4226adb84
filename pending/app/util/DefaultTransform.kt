/*
 * Runs decodeBody as a hand-built suspend state machine. A first call wraps completion in a new
 * DecodeBodyContinuation, stores the charset in it and calls ui.m0_2.r, returning
 * COROUTINE_SUSPENDED if that call suspends. A resumed call reads the charset and the awaited
 * value back and passes both to m6.u_2.U. The logger is shared with the default transform lambda
 * in TransformContinuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import errors.Failures

import java.io.EOFException
import java.nio.charset.Charset

import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.ContinuationImpl

object DefaultTransform {
    // Reads the remaining bytes of the channel and decodes them with the given charset.
    @JvmStatic
    @Throws(EOFException::class)
    fun decodeBody(it: ui.s_2, charset: Charset, completion: ContinuationImpl): Any? {
        val continuation: DecodeBodyContinuation
        // A set sign bit on the label marks a resume of this same call, so the continuation is
        // reused with the bit cleared. Any other completion gets a fresh DecodeBodyContinuation.
        if (completion is DecodeBodyContinuation && (completion.label and Int.MIN_VALUE) != 0) {
            completion.label -= Int.MIN_VALUE
            continuation = completion
        } else {
            continuation = DecodeBodyContinuation(completion)
        }
        var textCharset = charset
        val byteChannel: Any?
        when (continuation.label) {
            0 -> {
                continuation.result.getOrThrow()
                continuation.charset = charset
                continuation.label = 1
                byteChannel = ui.m0_2.r(it, continuation)
                if (byteChannel === COROUTINE_SUSPENDED) {
                    return COROUTINE_SUSPENDED
                }
            }
            1 -> {
                // On resume the charset comes from the continuation, not the parameter, because
                // state 0 saved it before suspending.
                textCharset = continuation.charset
                byteChannel = continuation.result.getOrThrow()
            }
            else -> {
                Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                return null
            }
        }
        return m6.u_2.U(byteChannel as dr.j_2, textCharset)
    }
    @JvmField
    val logger: x10.b_2 = x10.d_2.c("io.ktor.server.engine.DefaultTransform")
}
