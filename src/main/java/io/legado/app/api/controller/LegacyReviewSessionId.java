/*
 * Pairs a session id with a nonce, which Gson reads and writes under the keys id and nonce, and
 * compares, hashes and prints instances by both values.
 */
package io.legado.app.api.controller;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import session.SessionConfigOp;

final class LegacyReviewSessionId {

    @SerializedName("id")
    private final String sessionId;
    @SerializedName("nonce")
    private final String nonce;

    public LegacyReviewSessionId(String sessionId, String nonce) {
        this.sessionId = sessionId;
        this.nonce = nonce;
    }

    /**
     * Both values must match; Intrinsics.areEqual treats two nulls as equal.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegacyReviewSessionId)) {
            return false;
        }
        LegacyReviewSessionId legacyReviewSessionId = (LegacyReviewSessionId) obj;
        if (!Intrinsics.areEqual(this.sessionId, legacyReviewSessionId.sessionId)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.nonce, legacyReviewSessionId.nonce)) {
            return false;
        }
        return true;
    }

    /**
     * Uses the 31-multiplier combination: a sessionId hash of 2 and a nonce hash of 5 give 2*31+5
     * = 67. Both values must be non-null here.
     */
    @Override
    public final int hashCode() {
        return this.nonce.hashCode() + (this.sessionId.hashCode() * 31);
    }

    /**
     * Joins the labelled id and nonce between "LegacyReviewSessionId(" and ")".
     */
    @Override
    public final String toString() {
        return SessionConfigOp.concat("LegacyReviewSessionId(id=", this.sessionId, ", nonce=", this.nonce, ")");
    }
}
