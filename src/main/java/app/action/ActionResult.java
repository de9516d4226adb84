/*
 * An immutable result holding optional state JSON, an error map, optional login JSON, a close
 * flag, unknown keys and a malformed flag. Equality, hashing and printing cover all six fields.
 */
package app.action;

import kotlin.jvm.internal.Intrinsics;

import elements.FieldElement;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;

import util.MathUtils;

public final class ActionResult {
    public final boolean close;
    public final Map error;
    public final String loginJson;
    public final List unknownKeys;
    public final boolean malformed;
    public final String stateJson;

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ActionResult)) {
            return false;
        }
        ActionResult other2 = (ActionResult) other;
        // Nullable strings and the map are compared through Intrinsics.areEqual, so two nulls are
        // equal; unknownKeys is compared with its own equals.
        return Intrinsics.areEqual(this.stateJson, other2.stateJson) && Intrinsics.areEqual(this.error, other2.error) && Intrinsics.areEqual(this.loginJson, other2.loginJson) && this.close == other2.close && this.unknownKeys.equals(other2.unknownKeys) && this.malformed == other2.malformed;
    }

    @Override
    public final int hashCode() {
        String str = this.stateJson;
        int iHashCode = (str == null ? 0 : str.hashCode()) * 31;
        Map map = this.error;
        int iHashCode2 = (iHashCode + (map == null ? 0 : map.hashCode())) * 31;
        String str2 = this.loginJson;
        // The hash chains fields with a multiplier of 31 in the same order as equals, with a null
        // string or map adding 0, so equal objects always hash alike.
        return Boolean.hashCode(this.malformed) + FieldElement.mixHash(MathUtils.hashBoolean((iHashCode2 + (str2 != null ? str2.hashCode() : 0)) * 31, 31, this.close), this.unknownKeys, 31);
    }

    @Override
    public final String toString() {
        return "ActionResult(stateJson=" + this.stateJson + ", error=" + this.error + ", loginJson=" + this.loginJson + ", close=" + this.close + ", unknownKeys=" + this.unknownKeys + ", malformed=" + this.malformed + ")";
    }

    /**
     * Each set bit of i discards the matching argument for its default: 1 stateJson, 2 error, 4
     * loginJson (null), 8 close (false), 16 unknownKeys (an empty list). Bit 32 has no argument: malformed
     * is true only when it is clear. So i = 31 gives malformed true, and i = 63 gives false.
     */
    public ActionResult(String str, Map map, String str2, boolean z, ArrayList unknownKeys, int i) {
        String str3 = (i & 1) != 0 ? null : str;
        Map map2 = (i & 2) != 0 ? null : map;
        String str4 = (i & 4) == 0 ? str2 : null;
        boolean z2 = (i & 8) != 0 ? false : z;
        List unknownKeys2 = (i & 16) != 0 ? CollectionsKt.emptyList() : unknownKeys;
        boolean z3 = (i & 32) == 0;
        this.stateJson = str3;
        this.error = map2;
        this.loginJson = str4;
        this.close = z2;
        this.unknownKeys = unknownKeys2;
        this.malformed = z3;
    }
}
