package app.task2;

import app.util.ReaderUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Chapter titles compared across sources: by their words, and by their number. */
public final class ChapterTitles {
    // A part mark at the end, "(1)", "（上）", "[2]"
    private static final Pattern PART = Pattern.compile("[(（\\[【][^)）\\]】]*[)）\\]】]\\s*$");
    private static final Pattern CHINESE_NUMBER = Pattern.compile("第([零〇一二两三四五六七八九十百千万0-9]+)[章节回卷集部篇]");
    private static final Pattern DIGITS = Pattern.compile("\\d+");
    private static final String CHINESE_DIGITS = "零一二三四五六七八九";

    private ChapterTitles() {
    }

    /** The title without a part mark at its end, spaces, punctuation and case. */
    public static String normalize(String title) {
        String text = PART.matcher(title == null ? "" : title).replaceAll("");
        return ReaderUtils.normalizeTitle(text);
    }

    /**
     * The match of the candidates' indices (in list order): none gives null, one or a run of
     * indices in a row (parts of the chapter) an IndexMatch, indices apart a SourceMatch.
     */
    public static MatchResult match(List<Integer> indices) {
        if (indices.isEmpty()) {
            return null;
        }
        for (int i = 1; i < indices.size(); i++) {
            if (indices.get(i) != indices.get(i - 1) + 1) {
                return new SourceMatch(new ArrayList<>(indices));
            }
        }
        return new IndexMatch(new ArrayList<>(indices));
    }

    /** The chapter's number: of "第…章" (digits or Chinese numerals), else the first digits; 0 when none. */
    public static int parseNumber(String title) {
        if (title == null) {
            return 0;
        }
        Matcher chinese = CHINESE_NUMBER.matcher(title);
        if (chinese.find()) {
            String number = chinese.group(1);
            return number.chars().allMatch(Character::isDigit) ? toInt(number) : chineseValue(number);
        }
        Matcher digits = DIGITS.matcher(title);
        return digits.find() ? toInt(digits.group()) : 0;
    }

    private static int toInt(String digits) {
        try {
            return Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 一百二十三 = 123, 十五 = 15, 两千零八 = 2008
    private static int chineseValue(String number) {
        int total = 0;
        int section = 0;
        int digit = 0;
        for (char c : number.toCharArray()) {
            int value = c == '两' ? 2 : c == '〇' ? 0 : CHINESE_DIGITS.indexOf(c);
            if (value >= 0) {
                digit = value;
            } else if (c == '十' || c == '百' || c == '千') {
                int unit = c == '十' ? 10 : c == '百' ? 100 : 1000;
                section += (digit == 0 ? 1 : digit) * unit;
                digit = 0;
            } else if (c == '万') {
                total += (section + digit) * 10000;
                section = 0;
                digit = 0;
            } else if (Character.isDigit(c)) {
                digit = digit * 10 + (c - '0');
            }
        }
        return total + section + digit;
    }
}
