/*
 * Each instance holds one of several suspend bodies, picked by caseId and fixed at construction.
 * invoke never runs the body on the receiving instance: it copies the captured payload and opts
 * into a new instance, sets the per-call arguments and starts it with a successful Unit result.
 * invokeSuspend then runs in steps, with label as the resume point. Every value needed after a
 * suspension is parked in input, payload or opts before the suspending call. A label a body does
 * not expect goes to Failures.illegalState, and null is returned.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import io.ktor.http.BadContentTypeFormatException
import io.ktor.server.plugins.BadRequestException
import io.modelcontextprotocol.kotlin.sdk.types.McpException

import java.io.InputStream
import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import kotlin.reflect.KClass

import kotlinx.serialization.SerializationException

import casts.CastErrors
import errors.Failures
import flows.BlockFlow
import selectors.TemplateSelector
import shared.MessageSupplier
import shared.PartReader
import strings.Texts
import utils.ResponseTask
import utils.UriLogMessage

import so.a7_2
import so.e7_2
import so.gb_2
import so.ic_2
import so.mb_2
import so.p4_2
import so.s4_2
import so.tb_2

// Several suspend lambdas share this class; caseId selects which body runs.
class TransformContinuation : SuspendLambda, Function3<Any?, Any?, Any?, Any?> {
    /**
     * Read at every entry to invoke and invokeSuspend. Values other than 0 and 4 through 8 all run
     * the last body, and invoke builds those instances with 9.
     */
    @JvmField
    val caseId: Int
    /**
     * This is the resume point of the running body, 0 on first entry. The mode constructor seeds
     * it instead of leaving it at 0.
     */
    @JvmField
    var label: Int = 0

    /**
     * This constructor always gives caseId 0. The arity is passed straight to SuspendLambda, and
     * invoke's case 0 passes 3.
     */
    constructor(arity: Int, completion: Continuation<Any?>?) : super(arity, completion) {
        caseId = 0
    }
    /**
     * Unlike the other constructors, this one sets label to mode, so the body starts at that state
     * rather than 0.
     */
    constructor(mode: Int, caseId: Int, payload: Any?, opts: Any?, completion: Continuation<Any?>?) : super(3, completion) {
        this.caseId = caseId
        this.payload = payload
        this.label = mode
        this.opts = opts
    }
    constructor(payload: Any?, opts: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
        this.caseId = caseId
        this.payload = payload
        this.opts = opts
    }
    constructor(opts: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
        this.caseId = caseId
        this.opts = opts
    }
    /**
     * Holds the per-call argument set by invoke. Some bodies reuse it to keep a value across a
     * suspension, and case 0 keeps the builder here.
     */
    @JvmField
    var input: Any? = null
    @JvmField
    var payload: Any? = null
    @JvmField
    var opts: Any? = null

    /**
     * Fresh instances let one captured lambda be called many times at once without sharing resume
     * state. Case 0 takes payload and opts from the call arguments, whereas cases 4 to 9 copy them
     * from this instance. Case 6 returns Unit whatever its body returns.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseId) {
            0 -> {
                val b = TransformContinuation(3, p3 as Continuation<Any?>)
                b.payload = p1 as si.e_2
                b.opts = p2
                return b.invokeSuspend(Result.success(Unit))
            }
            4 -> {
                val b = TransformContinuation(payload as LinkedHashSet<*>?, opts as Set<*>?, p3 as Continuation<Any?>, 4)
                b.input = p2 as vh.a0_2
                return b.invokeSuspend(Result.success(Unit))
            }
            5 -> {
                val b = TransformContinuation(payload as j1.f_2?, opts as po.j0_2?, p3 as Continuation<Any?>, 5)
                b.input = p1 as so.u_2
                return b.invokeSuspend(Result.success(Unit))
            }
            6 -> {
                val b = TransformContinuation(payload as j1.f_2?, opts as po.j0_2?, p3 as Continuation<Any?>, 6)
                b.input = p1 as p4_2
                b.invokeSuspend(Result.success(Unit))
                return Unit
            }
            7 -> {
                val b = TransformContinuation(payload as j1.f_2?, opts as po.j0_2?, p3 as Continuation<Any?>, 7)
                b.input = p1 as gb_2
                return b.invokeSuspend(Result.success(Unit))
            }
            8 -> {
                val b = TransformContinuation(opts as Function3<*, *, *, *>?, p3 as Continuation<Any?>, 8)
                b.input = p1 as a7_2
                b.payload = p2 as ro.n_2
                return b.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val b = TransformContinuation(opts as xh.j_2?, p3 as Continuation<Any?>, 9)
                b.input = p1 as yh.g_2
                b.payload = p2 as nh.g0_2
                return b.invokeSuspend(Result.success(Unit))
            }
        }
    }

    /**
     * Called once by invoke with Result.success(Unit) and again on each resume with the awaited
     * value. A failed awaited call rethrows through getOrThrow before any other work in that
     * state.
     */
    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (caseId) {
            0 -> {
                // opts is read at every entry, so storing the body back into opts before each
                // suspension lets the resumed run log its class.
                val body = opts
                val transformed: Any?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        // A body that is not a ui.s_2 returns Unit at once, with no transform and
                        // no log line.
                        val channel = body as? ui.s_2 ?: return Unit
                        val context = payload as si.e_2
                        val call: vh.a0_2 = context.c
                        val receiveType: KClass<*> = vh.b0_2.a(call).a
                        // When the expected type is ui.s_2 itself, transformed stays null and only
                        // the no-transformation message is logged.
                        if (receiveType != ui.s_2::class) {
                            if (receiveType == ByteArray::class) {
                                // payload and opts are saved because the shared tail after the
                                // when reads payload, and the next entry reads opts, after the
                                // resume.
                                payload = context
                                opts = body
                                label = 1
                                transformed = ui.m0_2.z(channel, this)
                                if (transformed === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else if (receiveType != mh.x_2::class) {
                                payload = context
                                opts = body
                                label = 4
                                // The expected type is read again from the call. InputStream goes
                                // to xi.a_2 and nh.g_2 goes to m6.u_2.L. Any other type yields
                                // null, which is logged as no transformation.
                                val platformChannel = body as? ui.s_2
                                if (platformChannel != null) {
                                    val platformType: KClass<*> = vh.b0_2.a(call).a
                                    transformed = if (platformType == InputStream::class) {
                                        xi.a_2(platformChannel)
                                    } else if (platformType == nh.g_2::class) {
                                        m6.u_2.L(context, platformChannel)
                                    } else {
                                        null
                                    }
                                } else {
                                    transformed = null
                                }
                                if (transformed === COROUTINE_SUSPENDED) {
                                    return COROUTINE_SUSPENDED
                                }
                            } else {
                                // A malformed Content-Type becomes a BadRequestException whose
                                // message carries the raw header value, with the parse error kept
                                // as the cause.
                                val contentType: mh.f_2 = try {
                                    e0.c.i(call.e())
                                } catch (e: BadContentTypeFormatException) {
                                    throw BadRequestException(
                                        "Illegal Content-Type header format: " + call.e().a().get("Content-Type"), e
                                    )
                                }
                                if (contentType.P(mh.c.b)) {
                                    // A header with no charset gives null here, so the text is
                                    // decoded as UTF-8.
                                    val charset = mh.g_2.a(e0.c.i(call.e()))
                                    val textCharset = charset ?: Charsets.UTF_8
                                    payload = context
                                    opts = body
                                    label = 2
                                    val text = DefaultTransform.decodeBody(channel, textCharset, this)
                                    if (text === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    // Without a suspension the same de.a_2.Q(0, 14, …) call as
                                    // state 2 runs inline, so both paths give the same value.
                                    transformed = de.a_2.Q(0, 14, text as String)
                                } else if (contentType.P(mh.d_2.a)) {
                                    val builder = mh.p_2(1)
                                    val multipart = m6.u_2.L(context, channel)
                                    val handler = FormPartHandler(builder, null, 1)
                                    payload = context
                                    opts = body
                                    // The builder goes into input because state 3 must call build
                                    // on it after the collection resumes.
                                    input = builder
                                    label = 3
                                    val reader = PartReader(multipart, null, 4)
                                    // Each block from the PartReader reaches the handler, which
                                    // writes into builder. The form value exists only after
                                    // collect finishes.
                                    val collected = BlockFlow(reader, 5).collect(ph.c(handler), this)
                                    if (collected === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                    transformed = builder.build()
                                } else {
                                    transformed = null
                                }
                            }
                        } else {
                            transformed = null
                        }
                    }
                    // States 1 and 4 use the awaited value as it is. Other types need no further
                    // step.
                    1, 4 -> transformed = result.getOrThrow()
                    2 -> transformed = de.a_2.Q(0, 14, result.getOrThrow() as String)
                    3 -> {
                        val builder = input as mh.p_2
                        result.getOrThrow()
                        transformed = builder.build()
                    }
                    5 -> {
                        result.getOrThrow()
                        return Unit
                    }
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                // Every state that reaches here stored the call context in payload before
                // suspending, so this cast holds on both the first entry and a resume.
                val context = payload as si.e_2
                // A null result is only logged, and the call context is not handed any value.
                if (transformed == null) {
                    DefaultTransform.logger.y(
                        "No Default Transformations found for " + body!!::class +
                            " and expected type " + vh.b0_2.a(context.c) + " for call " + e0.c.D(context.c.e())
                    )
                } else {
                    DefaultTransform.logger.y(
                        "Transformed " + body!!::class + " to " + transformed::class + " for " + e0.c.D(context.c.e())
                    )
                    // All three fields are cleared before the hand-off, since state 5 reads none
                    // of them and only returns Unit.
                    payload = null
                    opts = null
                    input = null
                    label = 5
                    if (context.f(transformed, this) === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                return Unit
            }
            4 -> {
                val opts = opts as Set<*>?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val body = input as vh.a0_2
                        val hostHeader = e0.c.G(body.e(), "Host")
                        // The host is parsed by po.p_2.b and lowercased with Locale.ROOT, then
                        // matched case-sensitively against payload. A header of Example.COM
                        // therefore passes only if the set holds example.com.
                        val host: String? = hostHeader?.let { po.p_2.b(it) }?.lowercase(Locale.ROOT)
                        // A missing Host header and an unparseable one both end up here, with the
                        // same message.
                        if (host == null) {
                            input = body
                            label = 1
                            if (po.p_2.a(body, "Invalid Host header: (malformed or missing)", this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else if (!(payload as LinkedHashSet<Any?>).contains(host)) {
                            val message = "Invalid Host: " + host
                            input = body
                            label = 2
                            if (po.p_2.a(body, message, this) === COROUTINE_SUSPENDED) {
                                return COROUTINE_SUSPENDED
                            }
                        } else if (opts != null) {
                            val originHeader = e0.c.G(body.e(), "Origin")
                            if (originHeader != null) {
                                val origin: String? = po.p_2.c(originHeader)?.lowercase(Locale.ROOT)
                                if (origin == null) {
                                    input = body
                                    label = 3
                                    if (po.p_2.a(body, "Invalid Origin header: (unparseable)", this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                } else if (!opts.contains(origin)) {
                                    val message = "Invalid Origin host: " + origin
                                    input = body
                                    label = 4
                                    if (po.p_2.a(body, message, this) === COROUTINE_SUSPENDED) {
                                        return COROUTINE_SUSPENDED
                                    }
                                }
                            }
                        }
                    }
                    // Each rejection state only rethrows a failure from po.p_2.a. Their labels
                    // differ only in which check suspended, and all end by returning Unit.
                    1, 2, 3, 4 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            5 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label == 1) {
                        outcome = result.getOrThrow()
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        outcome = null
                    }
                } else {
                    result.getOrThrow()
                    val arg = input as so.u_2
                    val server = payload as j1.f_2
                    val param = opts as po.j0_2
                    input = arg
                    label = 1
                    // The call's result is returned as is, so a COROUTINE_SUSPENDED from it passes
                    // straight to the caller without a separate check.
                    outcome = j1.f_2.a(server, param, arg, this)
                }
                return outcome
            }
            6 -> {
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        outcome = result.getOrThrow()
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.getOrThrow()
                    val arg = input as p4_2
                    val server = payload as j1.f_2
                    input = arg
                    label = 1
                    val prompt: s4_2 = arg.a
                    val logger = po.g0_2.a
                    logger.a(po.a0_2(prompt, 0))
                    // The prompt is looked up by its a key in server.g. When missing, it logs
                    // through logger.o and fails with the name appended, for example "Prompt not
                    // found: x" for name x.
                    if ((server.g as po.n_2).c(prompt.a) == null) {
                        logger.o(po.a0_2(prompt, 1))
                        Failures.fail(Texts.concat("Prompt not found: ", prompt.a))
                    } else {
                        x10.c.e()
                    }
                }
                return outcome
            }
            7 -> {
                var outcome: Any? = null
                if (label != 0) {
                    if (label == 1) {
                        outcome = result.getOrThrow()
                    } else {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                    }
                } else {
                    result.getOrThrow()
                    val arg = input as gb_2
                    val server = payload as j1.f_2
                    val param = opts as po.j0_2
                    input = arg
                    label = 1
                    val uri: String = arg.a.a
                    val logger = po.g0_2.a
                    logger.a(UriLogMessage(uri, 4))
                    // An exact match on the uri in server.h is tried first, before any template.
                    val resource = (server.h as po.n_2).c(uri) as po.w_2?
                    if (resource != null) {
                        // The handler gets param.v and the request. A value that is not
                        // COROUTINE_SUSPENDED is cast to mb_2?.
                        outcome = resource.b.b(param.v, arg, this)
                        if (outcome !== COROUTINE_SUSPENDED) {
                            outcome = outcome as mb_2?
                        }
                    } else {
                        // With no exact resource, the values of server.i's map are the template
                        // candidates.
                        val templates = ((server.i as po.n_2).c_2 as Map<*, *>).values
                        val list = ArrayList<Any?>()
                        val iterator = templates.iterator()
                        if (iterator.hasNext()) {
                            throw CastErrors.forNext(iterator)
                        }
                        val matcher = po.f0_2()
                        // When no template is selected, the code logs through logger.o and throws
                        // McpException with code -32002. The data map holds the single key "uri"
                        // with the requested uri.
                        val match = lp.o_2.y0(list, TemplateSelector(matcher, 8)) as kp.g_2?
                        if (match == null) {
                            logger.o(UriLogMessage(uri, 5))
                            val data = LinkedHashMap<String, mr.n_2>()
                            val uriValue = mr.o_2.b(uri)
                            data.put("uri", uriValue)
                            throw McpException(-32002, "Resource not found", mr.a0_2(data))
                        }
                        // A match whose c and d are both null logs MessageSupplier(12) and throws
                        // NullPointerException.
                        if (match.c == null && match.d == null) {
                            logger.a(MessageSupplier(12))
                            throw NullPointerException()
                        }
                        x10.c.e()
                    }
                }
                return outcome
            }
            8 -> {
                val outcome: Any?
                if (label != 0) {
                    if (label != 1) {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                    outcome = result.getOrThrow()
                } else {
                    result.getOrThrow()
                    val request = input as a7_2
                    val ctx = payload as ro.n_2
                    val qs: tb_2
                    try {
                        // The request is encoded with a7_2's serializer and the result decoded
                        // with tb_2's serializer. This converts it to the handler's parameter
                        // type.
                        val json = e7_2.a()
                        val encoder = e7_2.a()
                        val element = encoder.b(a7_2.Companion.serializer(), request)
                        qs = json.a(tb_2.Companion.serializer(), element)
                    } catch (e: SerializationException) {
                        // Any decode failure becomes McpException -32602 "Invalid params", keeping
                        // the SerializationException as the cause.
                        throw McpException(-32602, "Invalid params", cause = e)
                    }
                    val block = opts as Function3<Any?, Any?, Any?, Any?>
                    // The request and context stay in fields across the suspension, but state 1
                    // only reads the awaited result.
                    input = request
                    payload = ctx
                    label = 1
                    outcome = block.invoke(qs, ctx, this)
                    if (outcome === COROUTINE_SUSPENDED) {
                        return COROUTINE_SUSPENDED
                    }
                }
                // Both the direct and the resumed result are cast to ic_2? before returning.
                return outcome as ic_2?
            }
            else -> {
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val webContentParams = input as yh.g_2
                        val sink = payload as nh.g0_2
                        val opts = opts as xh.j_2
                        // input and payload are cleared before suspending because state 1 reads
                        // neither. opts is not cleared.
                        input = null
                        payload = null
                        label = 1
                        // The ResponseTask captures opts, the sink and the request parameters. It
                        // is handed to tq.b0_2.N together with opts.h.
                        if (tq.b0_2.N(opts.h, ResponseTask(opts, sink, webContentParams, null, 17), this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        Failures.illegalState("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
        }
    }
}
