package sets;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Set;

/**
 * Codepoint sequences the platform asks emoji processing to handle itself
 * (android.text.EmojiConsistency). Each int[] is one sequence of code points.
 */
public final class CodepointSets {
    private CodepointSets() {
    }

    /**
     * Reads the platform set by reflection, so the same call works on every API level; where the
     * platform has no such set (before API 34) or the call fails, the result is empty.
     */
    @SuppressWarnings("unchecked")
    public static Set<int[]> load() {
        try {
            Class<?> consistency = Class.forName("android.text.EmojiConsistency");
            Method method = consistency.getMethod("getEmojiConsistencySet");
            Object result = method.invoke(null);
            if (result instanceof Set) {
                // Only int[] entries are code point sequences; anything else means an unknown shape.
                for (Object entry : (Set<?>) result) {
                    if (!(entry instanceof int[])) {
                        return Collections.emptySet();
                    }
                }
                return (Set<int[]>) result;
            }
        } catch (Throwable ignored) {
            // No platform set: nothing is excluded.
        }
        return Collections.emptySet();
    }
}
