/*
 * Looks up per-key summary data for one position in a ReviewRuleParser.SummaryResult. Id 0 returns
 * the count for a key, and any other id returns the key's string. Both answer only when the index
 * argument equals the stored position.
 */
package app.reader2;

import io.legado.app.model.analyzeRule.ReviewRuleParser;

import kotlin.jvm.functions.Function2;

public final class SummaryLookup implements Function2 {
    public final int id;
    public final ReviewRuleParser.SummaryResult result;
    public final int position;

    /**
     * Argument order is position first, then the result, then id last.
     */
    public SummaryLookup(int i, ReviewRuleParser.SummaryResult summaryResult, int i2) {
        this.id = i2;
        this.position = i;
        this.result = summaryResult;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int index = (Integer) obj;
        Integer key = (Integer) obj2;
        // Unboxing here throws NullPointerException for a null key before any lookup.
        key.intValue();
        switch (this.id) {
            case 0:
                Integer count;
                // Example: with position 3, index 3 and a key whose count is 2, the result is 2.
                // Index 4, or a key with no count, gives 0.
                return Integer.valueOf(index == this.position && (count = (Integer) this.result.getCounts().get(key)) != null ? count.intValue() : 0);
            default:
                if (index == this.position) {
                    return (String) this.result.getKeys().get(key);
                }
                // Null when the index is not this position.
                return null;
        }
    }
}
