package dialogue;

/**
 * One character found in the chapter: its name, the role its evidence points to, how many
 * attributed segments it has, and the first quote to show as a preview (may be null).
 */
public final class CharacterVoiceParams {
    public final String name;
    public final SpeakerRole role;
    public final int occurrences;
    public final String previewText;

    public CharacterVoiceParams(String name, SpeakerRole role, int occurrences, String previewText) {
        this.name = name;
        this.role = role;
        this.occurrences = occurrences;
        this.previewText = previewText;
    }

    @Override
    public String toString() {
        return "CharacterVoiceParams(name=" + name + ", role=" + role + ", occurrences=" + occurrences
                + ", previewText=" + previewText + ")";
    }
}
