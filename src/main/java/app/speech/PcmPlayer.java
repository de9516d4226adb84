package app.speech;

import android.media.AudioAttributes;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.function.BooleanSupplier;

/** Plays synthesised speech (mono float samples) through an AudioTrack as 16-bit PCM. */
public final class PcmPlayer {
    private PcmPlayer() {
    }

    /** A streaming track for mono audio at sampleRate, playing. */
    public static AudioTrack open(int sampleRate) {
        int minSize = AudioTrack.getMinBufferSize(sampleRate, AudioFormat.CHANNEL_OUT_MONO, AudioFormat.ENCODING_PCM_16BIT);
        AudioTrack track = new AudioTrack.Builder()
                .setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                        .build())
                .setAudioFormat(new AudioFormat.Builder()
                        .setEncoding(AudioFormat.ENCODING_PCM_16BIT)
                        .setSampleRate(sampleRate)
                        .setChannelMask(AudioFormat.CHANNEL_OUT_MONO)
                        .build())
                .setTransferMode(AudioTrack.MODE_STREAM)
                .setBufferSizeInBytes(Math.max(minSize, sampleRate / 5 * 2))
                .build();
        track.play();
        return track;
    }

    /** The samples (-1..1) as little-endian 16-bit PCM. */
    public static byte[] toPcm16(float[] samples) {
        byte[] pcm = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            int value = Math.round(Math.max(-1f, Math.min(1f, samples[i])) * Short.MAX_VALUE);
            pcm[i * 2] = (byte) value;
            pcm[i * 2 + 1] = (byte) (value >> 8);
        }
        return pcm;
    }

    /**
     * Writes the samples to track and waits until they have played, or until keepGoing turns
     * false (then the track is paused and flushed). Returns whether they played to the end.
     */
    public static boolean play(AudioTrack track, float[] samples, int sampleRate, BooleanSupplier keepGoing)
            throws InterruptedException {
        byte[] pcm = toPcm16(samples);
        int start = track.getPlaybackHeadPosition();
        int written = 0;
        while (written < pcm.length) {
            if (!keepGoing.getAsBoolean()) {
                track.pause();
                track.flush();
                return false;
            }
            int n = track.write(pcm, written, pcm.length - written, AudioTrack.WRITE_BLOCKING);
            if (n < 0) {
                throw new IllegalStateException("AudioTrack write failed: " + n);
            }
            written += n;
        }
        // the head counts the frames played; give up waiting after the audio's length and a margin
        long deadline = System.nanoTime() + (samples.length * 1000L / sampleRate + 500L) * 1_000_000L;
        while (track.getPlaybackHeadPosition() - start < samples.length && System.nanoTime() < deadline) {
            if (!keepGoing.getAsBoolean()) {
                track.pause();
                track.flush();
                return false;
            }
            Thread.sleep(20);
        }
        return true;
    }
}
