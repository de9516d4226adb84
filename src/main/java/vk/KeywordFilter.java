/*
 * Decides whether a row of up to three text fields contains a keyword, and passes everything when
 * filtering is off.
 */
package vk;

import kotlin.text.StringsKt;
import kotlin.jvm.functions.Function3;

/**
 * 关键词过滤函数
 *
 * 启用时，三个字段中任一匹配关键词即视为匹配（第三个字段可为 null）；
 * 未启用时始终返回 true。
 */
public final class KeywordFilter implements Function3<String, String, String, Boolean> {
    public final boolean enabled;
    public final String keyword;

    /** 构建关键词过滤函数。
     * @param keyword 过滤关键词
     * @param enabled 是否启用关键词过滤
     */
    public KeywordFilter(String keyword, boolean enabled) {
        this.enabled = enabled;
        this.keyword = keyword;
    }

    /**
     * 判断三个字段中是否有匹配过滤关键词的。
     * 不匹配返回 false，匹配或未启用返回 true。
     */
    @Override
    public final Boolean invoke(String first, String second, String third) {
        boolean matched;
        if (!this.enabled) {
            matched = true;
        } else {
            String keyword = this.keyword;
            // contains is case-sensitive because ignoreCase is false, and an empty keyword matches
            // every row. first and second go straight to contains, while a null third is skipped.
            // For example, keyword "dragon" with ("Dragon Tale", "x", null) gives false.
            matched = StringsKt.contains(first, keyword, false) || StringsKt.contains(second, keyword, false) || (third != null && StringsKt.contains(third, keyword, false));
        }
        return Boolean.valueOf(matched);
    }
}
