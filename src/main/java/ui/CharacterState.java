package ui;

import dialogue.SpeakerRole;

import java.util.Objects;

/**
 * One character of the character-voice dialog: its name, the role (voice gender) found for it,
 * how many segments the book gave it (0 = it only has a saved voice) and a sample line.
 */
public final class CharacterState {
    public final String name;
    public final SpeakerRole role;
    public final int occurrences;
    public final String previewText;

    public CharacterState(String name, SpeakerRole role, int occurrences, String previewText) {
        this.name = name;
        this.role = role;
        this.occurrences = occurrences;
        this.previewText = previewText;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CharacterState)) {
            return false;
        }
        CharacterState that = (CharacterState) other;
        return occurrences == that.occurrences && Objects.equals(name, that.name)
                && role == that.role && Objects.equals(previewText, that.previewText);
    }

    @Override
    public int hashCode() {
        return Objects.hash(name, role, occurrences, previewText);
    }

    @Override
    public String toString() {
        return "CharacterState(name=" + name + ", role=" + role + ", occurrences=" + occurrences
                + ", previewText=" + previewText + ")";
    }
}
