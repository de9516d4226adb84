// Stand-in for the sherpa-onnx speech-synthesis runtime (com.k2fsa.sherpa.onnx, native; not to
// be had here): the members the app calls. It produces a plain tone whose length follows the text
// and whose pitch follows the speaker (100 Hz + 4 Hz per speaker id), so each voice sounds apart.
package com.k2fsa.sherpa.onnx

/** Synthesised audio: mono float samples in -1..1 at sampleRate. */
class GeneratedAudio(val samples: FloatArray, val sampleRate: Int)

class OfflineTts {
    private var released = false

    /** Synthesises text with speaker sid; a higher speed gives fewer samples. */
    fun generate(text: String, sid: Int = 0, speed: Float = 1.0f): GeneratedAudio {
        check(!released) { "OfflineTts released" }
        require(sid >= 0) { "sid < 0" }
        val rate = if (speed > 0f) speed else 1.0f
        // about 0.12 s per character, as a real voice reads CJK text
        val count = (text.length * SAMPLE_RATE * 0.12f / rate).toInt()
        val step = 2.0 * Math.PI * (100 + 4 * sid) / SAMPLE_RATE
        return GeneratedAudio(FloatArray(count) { i -> (0.3 * Math.sin(step * i)).toFloat() }, SAMPLE_RATE)
    }

    fun sampleRate(): Int = SAMPLE_RATE

    /** Frees the model; generate may not be called afterwards. */
    fun release() {
        released = true
    }

    private companion object {
        const val SAMPLE_RATE = 24000
    }
}
