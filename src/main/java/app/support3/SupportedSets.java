/*
 * Thin entry point returning the codepoint sets loaded by CodepointSets.
 */
package app.support3;

import java.util.Set;

import sets.CodepointSets;

public abstract class SupportedSets {
    public static Set<int[]> getSupportedSets() {
        return CodepointSets.load();
    }
}
