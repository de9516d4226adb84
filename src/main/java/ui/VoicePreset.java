/*
 * Immutable value pairing a speaker number with the string resource id of its label. equals,
 * hashCode and toString all use both fields, so two presets with the same pair are interchangeable
 * as keys.
 */
package ui;

import delegates.BindingDelegate;

public final class VoicePreset {
    public final int speaker;
    public final int labelRes;

    public VoicePreset(int speaker, int labelRes) {
        this.speaker = speaker;
        this.labelRes = labelRes;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof VoicePreset)) {
            return false;
        }
        VoicePreset preset = (VoicePreset) other;
        // Speaker is compared first; labelRes decides only when the speakers match.
        if (this.speaker != preset.speaker) {
            return false;
        }
        return this.labelRes == preset.labelRes;
    }

    @Override
    public final int hashCode() {
        // Example: speaker 2 and labelRes 5 give 31 * 2 + 5 = 67, since Integer.hashCode returns
        // the value itself.
        int result = Integer.hashCode(this.speaker);
        result *= 31;
        result += Integer.hashCode(this.labelRes);
        return result;
    }

    @Override
    public final String toString() {
        return BindingDelegate.startIntBuilder("VoicePreset(speaker=", ", labelRes=", this.speaker, ")",
                this.labelRes).toString();
    }
}
