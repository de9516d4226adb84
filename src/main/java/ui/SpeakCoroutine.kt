/*
 * Both functions load the Kokoro model, synthesize the text for speaker sid while holding
 * KokoroModelFiles.lock and play the samples through an AudioTrack to the end (or until cancelled); a failure is reported on the main thread with the
 * request id myReq. In the finally block they stop and release any audio track and release the model. They
 * then send a final notification without a toast.
 */
package ui

import android.content.Context
import android.media.AudioTrack
import app.speech.PcmPlayer
import com.k2fsa.sherpa.onnx.OfflineTts
import dialogue.KokoroModelFiles
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.withContext
import kotlin.coroutines.coroutineContext

suspend fun KokoroCharacterVoiceDialog.speakForDialog(
    ctx: Context,
    text: String,
    sid: Int,
    myReq: Long,
    dialog: KokoroCharacterVoiceDialog
) {
    var tts: OfflineTts? = null
    var audioTrack: AudioTrack? = null

    try {
        try {
            // If loading throws, the Throwable catch below swallows the error, and tts stays null
            // so the finally block skips releasing the model.
            tts = KokoroModelFiles.load(ctx)

            // Serialize native TTS usage across screens.
            val samples = synchronized(KokoroModelFiles.lock) {
                tts.generate(text = text, sid = sid, speed = 1.0f)
            }
            audioTrack = PcmPlayer.open(samples.sampleRate)
            val job = coroutineContext[Job]
            PcmPlayer.play(audioTrack, samples.samples, samples.sampleRate) { job?.isActive != false }
        } catch (e: CancellationException) {
            // Cancellation must be rethrown here, before the Throwable catch, or that catch would
            // swallow it and the coroutine would keep running.
            throw e
        } catch (t: Throwable) {
            // A synthesis error is reported to the dialog.
            withContext(Dispatchers.Main.immediate) {
                ui.PreviewVoiceCoroutine(myReq, dialog, showToast = true).invoke(this)
            }
        }
    } finally {
        // Each call is wrapped separately so that a failing stop or flush still lets release run.
        audioTrack?.let { track ->
            runCatching { track.stop() }
            runCatching { track.flush() }
            runCatching { track.release() }
        }
        tts?.let { KokoroModelFiles.release(it) }

        // NonCancellable lets this final main-thread notification run even after cancellation.
        // Without it, withContext in a cancelled coroutine would throw instead of running the
        // block.
        withContext(NonCancellable + Dispatchers.Main.immediate) {
            ui.PreviewVoiceCoroutine(myReq, dialog, showToast = false).invoke(this)
        }
    }
}

/**
 * Same load, synthesize, play, notify and clean-up sequence as speakForDialog, for the voice
 * options dialog (its main-thread ends are the first commit's VoicePreviewLambda 0 and 1).
 */
suspend fun speakForPreview(
    ctx: Context,
    text: String,
    sid: Int,
    myReq: Long,
    dialog: VoiceOptionsDialog
) {
    var tts: OfflineTts? = null
    var audioTrack: AudioTrack? = null

    try {
        try {
            tts = KokoroModelFiles.load(ctx)

            // Serialize native TTS usage across screens.
            val samples = synchronized(KokoroModelFiles.lock) {
                tts.generate(text = text, sid = sid, speed = 1.0f)
            }
            audioTrack = PcmPlayer.open(samples.sampleRate)
            val job = coroutineContext[Job]
            PcmPlayer.play(audioTrack, samples.samples, samples.sampleRate) { job?.isActive != false }
        } catch (e: CancellationException) {
            throw e
        } catch (t: Throwable) {
            // A synthesis error is reported to the dialog.
            withContext(Dispatchers.Main.immediate, VoicePreviewLambda(myReq, dialog, null, 0) as suspend CoroutineScope.() -> Any?)
        }
    } finally {
        audioTrack?.let { track ->
            runCatching { track.stop() }
            runCatching { track.flush() }
            runCatching { track.release() }
        }
        tts?.let { KokoroModelFiles.release(it) }

        withContext(NonCancellable + Dispatchers.Main.immediate, VoicePreviewLambda(myReq, dialog, null, 1) as suspend CoroutineScope.() -> Any?)
    }
}
