/*
 * An immutable record, since all fields are final, of one piece of source text. It holds the
 * piece's role, its absolute start offset and an optional speaker name, with equals and hashCode
 * covering all four fields.
 */
package dialogue;


import kotlin.jvm.internal.Intrinsics;
public final class SpeechSegment {
    public final String text;
    public final SpeakerRole role;
    /**
     * This is an index into the string passed to parseSegments, and text occupies start to start +
     * text.length(). addSegment's contiguity check depends on this.
     */
    public final int start;
    /**
     * Null when no speaker name was extracted. Narration segments always have null here.
     */
    public final String characterName;

    public SpeechSegment(String text, SpeakerRole role, int start, String characterName) {
        this.text = text;
        this.role = role;
        this.start = start;
        this.characterName = characterName;
    }

    @Override
    public final String toString() {
        return "SpeechSegment(text=" + this.text + ", role=" + this.role + ", start=" + this.start + ", characterName=" + this.characterName + ")";
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SpeechSegment)) {
            return false;
        }
        SpeechSegment other = (SpeechSegment) obj;
        // text is dereferenced directly, so equals and hashCode throw if text is null.
        // characterName is compared null-safely.
        if (!this.text.equals(other.text)) {
            return false;
        }
        if (this.role != other.role) {
            return false;
        }
        if (this.start != other.start) {
            return false;
        }
        if (!Intrinsics.areEqual(this.characterName, other.characterName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((textHash * 31 + roleHash) * 31 + start) * 31 + nameHash, with a null name
        // adding 0. roleHash is the enum's identity hash, so hashes differ between JVM runs.
        int hashCode = this.text.hashCode() * 31;
        int iHashCode = (this.role.hashCode() + hashCode) * 31;
        return (this.characterName == null ? 0 : this.characterName.hashCode()) + (iHashCode + Integer.hashCode(this.start)) * 31;
    }
}
