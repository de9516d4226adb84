/*
 * Holds the url, index and src values of a request read by Gson, with equals, hashCode and
 * toString defined over all three values.
 */
package io.legado.app.api.controller;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

import helpers.ObjectHelpers;
import support.DataClassSupport;

final class LegacyReviewOpenRequest {

    @SerializedName("url")
    private final String url;
    @SerializedName("index")
    private final int index;
    @SerializedName("src")
    private final String source;

    /**
     * Gson can build instances through this no-argument constructor, so a JSON body that omits a
     * key keeps these defaults: empty url and src, index -1.
     */
    public LegacyReviewOpenRequest() {
        this.url = "";
        this.index = -1;
        this.source = "";
    }

    public final int getIndex() {
        return index;
    }

    public final String getSource() {
        return source;
    }

    public final String getUrl() {
        return url;
    }

    /**
     * Intrinsics.areEqual handles null, so two null urls or srcs count as equal, and all three
     * values must match.
     */
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LegacyReviewOpenRequest)) {
            return false;
        }
        LegacyReviewOpenRequest legacyReviewOpenRequest = (LegacyReviewOpenRequest) obj;
        if (!Intrinsics.areEqual(this.url, legacyReviewOpenRequest.url)) {
            return false;
        }
        if (this.index != legacyReviewOpenRequest.index) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, legacyReviewOpenRequest.source)) {
            return false;
        }
        return true;
    }

    /**
     * Mixes index with url's hash times 31 through ObjectHelpers.mixHash, then adds src's hash;
     * url and src must be non-null here, because their hashCode is called directly.
     */
    @Override
    public final int hashCode() {
        int hash = ObjectHelpers.mixHash(this.index, this.url.hashCode() * 31, 31);
        return this.source.hashCode() + hash;
    }

    /**
     * Hands the labels "LegacyReviewOpenRequest(url=", ", index=" and ", src=", the values and a
     * closing ")" to the two helpers, which build the text.
     */
    @Override
    public final String toString() {
        String url = this.url;
        int index = this.index;
        String source = this.source;
        StringBuilder builder = DataClassSupport.startToString("LegacyReviewOpenRequest(url=", url, ", index=", ", src=", index);
        return ObjectHelpers.appendAndBuild(source, ")", builder);
    }
}
