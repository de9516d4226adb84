/*
 * Package-private Gson model for a run request carrying an id and a script, readable only through
 * its two getters.
 */
package app.review;

import com.google.gson.annotations.SerializedName;

final class LegacyReviewRunRequest {
    /**
     * SerializedName pins the JSON keys to id and script whatever the fields are called.
     */
    @SerializedName("id")
    private final String id;
    @SerializedName("script")
    private final String script;

    /**
     * Gson uses this no-argument constructor, so a key missing from the JSON leaves its field as
     * an empty string rather than null.
     */
    public LegacyReviewRunRequest() {
        id = "";
        script = "";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof LegacyReviewRunRequest)) return false;
        LegacyReviewRunRequest that = (LegacyReviewRunRequest) other;
        if (!(id == that.id || kotlin.jvm.internal.Intrinsics.areEqual(id, that.id))) return false;
        if (!(script == that.script || kotlin.jvm.internal.Intrinsics.areEqual(script, that.script))) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes without a null check, relying on the empty-string defaults; "".hashCode() is 0,
        // so a default request hashes to 0.
        int result = id.hashCode();
        result = result * 31 + script.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return ("LegacyReviewRunRequest(id=" + id + ", script=" + script + ")");
    }

    public final String getId() {
        return id;
    }

    public final String getScript() {
        return script;
    }
}
