@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.util

import android.net.Uri

import androidx.fragment.app.Fragment

import app.book.coroutine.BatchDelayReporter
import app.bottombar.TaskCoroutine as PlayTask
import app.lambda.ConstantsMedia as VideoPlayback

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer

import io.legado.app.data.entities.RssArticle
import io.legado.app.data.entities.RssReadRecord
import io.legado.app.exception.ContentEmptyException
import io.legado.app.model.analyzeRule.AnalyzeUrl

import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.jvm.internal.SuspendLambda

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import utils.DigestUtils as NameHasher
import utils.IoUtils as FileHelper
import utils.NetworkUtils

/**
 * The app kinds of a suspend lambda R8 merged with Ktor's and the MCP SDK's (those kinds wait in
 * pending/app/util/TransformContinuation.kt). Kind 1 is the success callback of
 * util2.AppUtils.openArticle: the content rule's result, resolved against the article's link, is
 * opened. Kind 2 is the same for a read record, resolved against the record's url. Kind 3 plays an
 * RSS video article's content rule result in the video player: inline manifest content from a
 * local .mpd file, else the result resolved against the article's link.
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
     * Case 3 reads it as its resume point, starting at 0.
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
    constructor(payload: Any?, opts: Any?, completion: Continuation<Any?>?, caseId: Int) : super(3, completion) {
        this.caseId = caseId
        this.payload = payload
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
            3 -> {
                val b = TransformContinuation(payload as RssArticle?, opts as GSYBaseVideoPlayer?, p3 as Continuation<Any?>, 3)
                b.input = p2 as String
                return b.invokeSuspend(Result.success(Unit))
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
            3 -> {
                val article = payload as RssArticle?
                when (label) {
                    0 -> {
                        result.getOrThrow()
                        val body = input as String
                        val content = body.trim()
                        if (content.length == 0) {
                            throw ContentEmptyException("正文为空")
                        }
                        val videoUrl: String
                        if (content.startsWith("<", false)) {
                            // Inline manifest content is stored as a local .mpd file
                            val names = arrayOf(NameHasher.digest(content) + ".mpd")
                            val file = FileHelper.createFile(VideoPlayback.getCacheDir(), *names)
                            file.writeText(content)
                            videoUrl = Uri.fromFile(file).toString()
                        } else {
                            // Non-manifest content is resolved against the article link, which
                            // requires a non-null article here.
                            videoUrl = NetworkUtils.getAbsoluteUrl(article!!.link, content)
                        }
                        // The shared videoUrl is set before the play task starts, so the task can
                        // read the final URL.
                        VideoPlayback.videoUrl = videoUrl
                        val analyzeUrl = AnalyzeUrl(videoUrl, source = VideoPlayback.source, ruleData = article)
                        val playUrl = analyzeUrl.url
                        val dispatcher = Dispatchers.Main
                        val task = PlayTask(opts as GSYBaseVideoPlayer?, analyzeUrl, null, 9)
                        // Only state 1 follows, and it needs no saved input.
                        input = null
                        label = 1
                        if (suspend { withContext(dispatcher, task) }.startCoroutineUninterceptedOrReturn(this) === COROUTINE_SUSPENDED) {
                            return COROUTINE_SUSPENDED
                        }
                    }
                    1 -> result.getOrThrow()
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
                        return null
                    }
                }
                return Unit
            }
            else -> {
                val body = input as String
                result.getOrThrow()
                if (body.isBlank()) throw ContentEmptyException("正文为空")
                val url = NetworkUtils.getAbsoluteUrl((payload as RssReadRecord).record, body)
                if (label == 1) BatchDelayReporter.openUrl((opts as Fragment).requireContext(), url)
                return Unit
            }
        }
    }
}
