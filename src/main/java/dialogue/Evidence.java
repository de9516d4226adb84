/*
 * Holds three public, mutable counts and an optional preview string, with value-style toString,
 * equals and hashCode that cover all four fields.
 */
package dialogue;


import kotlin.jvm.internal.Intrinsics;
public final class Evidence {
    public String previewText;
    public int maleCount;
    public int femaleCount;
    public int unknownCount;

    /**
     * The string lists the three counts first and previewText last, which is not the order the
     * fields are declared in.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("Evidence(male=");
        sb.append(this.maleCount).append(", female=").append(this.femaleCount).append(", unknown=");
        sb.append(this.unknownCount);
        sb.append(", previewText=");
        sb.append(this.previewText);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Evidence)) {
            return false;
        }
        Evidence other = (Evidence) obj;
        if (this.maleCount != other.maleCount) {
            return false;
        }
        if (this.femaleCount != other.femaleCount) {
            return false;
        }
        if (this.unknownCount != other.unknownCount) {
            return false;
        }
        // previewText is compared with a null-safe check, so two instances with null previews and
        // the same counts are equal.
        if (!Intrinsics.areEqual(this.previewText, other.previewText)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Computes ((male * 31 + female) * 31 + unknown) * 31 + previewHash, with a null preview
        // adding 0. For example, 1, 2, 3 and a null preview give 31806. The fields are mutable, so
        // changing one after the object is placed in a hashed collection breaks lookups.
        int maleCount = Integer.hashCode(this.maleCount) * 31;
        return (this.previewText == null ? 0 : this.previewText.hashCode())
                + ((maleCount + Integer.hashCode(this.femaleCount)) * 31 + Integer.hashCode(this.unknownCount)) * 31;
    }
}
