/*
 * Immutable request to synthesize one SynthesisKey for a given session id. It carries the
 * CompletableDeferred through which the requester gets the outcome.
 */
package app.audio2;

import java.util.Objects;

import kotlinx.coroutines.CompletableDeferred;

/**
 * 合成请求
 */
public final class SynthesisRequest {

    public final long sessionId;
    public final SynthesisKey key;
    public final CompletableDeferred result;

    public SynthesisRequest(long sessionId, SynthesisKey key, CompletableDeferred result) {
        this.sessionId = sessionId;
        this.key = key;
        this.result = result;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SynthesisRequest)) {
            return false;
        }
        SynthesisRequest that = (SynthesisRequest) other;
        // The deferred is compared by identity, so two requests for the same session and key are
        // equal only when they share one deferred object.
        return this.sessionId == that.sessionId
                && Objects.equals(this.key, that.key)
                && this.result == that.result;
    }

    @Override
    public int hashCode() {
        int result = Long.hashCode(this.sessionId);
        // key must be non-null here, although equals tolerates a null key. The hash is
        // (Long.hashCode(sessionId)*31 + keyHash)*31 + resultHash.
        result = result * 31 + this.key.hashCode();
        return result * 31 + this.result.hashCode();
    }

    @Override
    public String toString() {
        return "SynthesisRequest(sessionId=" + this.sessionId
                + ", key=" + this.key
                + ", result=" + this.result + ")";
    }
}
