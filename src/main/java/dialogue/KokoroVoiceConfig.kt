package dialogue

/**
 * Voices of the Kokoro multi-language model used for Chinese text: speaker ids 3..102 (female
 * voices first, then male). Each role has four presets; the first is the role's default.
 */
object KokoroVoiceConfig {
    const val MIN_VOICE = 3
    const val MAX_VOICE = 102

    private val NARRATOR = intArrayOf(60, 5, 12, 70)
    private val MALE = intArrayOf(58, 75, 66, 90)
    private val FEMALE = intArrayOf(3, 8, 20, 35)
    private val DIALOGUE = intArrayOf(62, 15, 25, 80)

    /** The four preset voice ids of the role, in the order of the dialog's preset labels. */
    @JvmStatic
    fun presetVoices(role: SpeakerRole): IntArray = when (role) {
        SpeakerRole.NARRATOR -> NARRATOR
        SpeakerRole.MALE -> MALE
        SpeakerRole.FEMALE -> FEMALE
        SpeakerRole.UNKNOWN_DIALOGUE -> DIALOGUE
    }.copyOf()

    /** The voice used for a character of the role that has no saved voice. */
    @JvmStatic
    fun defaultVoice(role: SpeakerRole): Int = presetVoices(role)[0]

    /** A voice id forced into MIN_VOICE..MAX_VOICE. */
    @JvmStatic
    fun clamp(voice: Int): Int = voice.coerceIn(MIN_VOICE, MAX_VOICE)
}
