/*
 * Lists the two speech engine types a caller can choose between.
 */
package app.audio2;

/**
 * 朗读引擎类型。
 */
public enum TtsEngine {
    KOKORO,
    FAST_VITS;
}
