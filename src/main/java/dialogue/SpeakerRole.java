/*
 * Roles attached to parsed segments: narration outside quotes, or quoted dialogue classed as MALE,
 * FEMALE or UNKNOWN_DIALOGUE.
 */
package dialogue;

public enum SpeakerRole {
    NARRATOR,
    MALE,
    FEMALE,
    UNKNOWN_DIALOGUE;

    SpeakerRole() {
    }
}
