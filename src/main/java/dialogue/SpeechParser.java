/*
 * Splits text into narration and quoted-dialogue segments, each tagged with a role, an absolute
 * start offset and an optional speaker name. parseSegments finds quote spans using quotePairs and
 * emits the narration before each span. It classifies the span from up to 28 characters of context
 * on each side, using speechVerbRegex and the two gender regexes, and calls extractSpeaker for a
 * name. addSegment joins pieces that are contiguous and share a role and name. splitSegments runs
 * parseSegments and cuts each segment into chunks of at most 160 characters, preferring to cut
 * after punctuation. All regexes and word lists are static and built once in the initializer.
 */
package dialogue;

import kotlin.Pair;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.MatchResult;
import kotlin.text.Regex;
import kotlin.text.StringsKt;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SpeechParser {
    public static final Set<String> pluralWords;
    public static final Regex femaleWordRegex;
    /**
     * Maps each opening quote character to its closer. The ASCII double quote maps to itself,
     * which parseSegments handles with a plain next-occurrence search instead of nesting.
     */
    public static final Map<Character, Character> quotePairs;
    public static final Regex speakerBeforeVerbRegex;
    public static final Regex speakerAfterVerbRegex;
    public static final List<String> transitionWords;
    public static final Regex sentenceEndRegex;
    public static final Regex maleWordRegex;
    public static final Regex speechVerbRegex;

    static {
        Map<Character, Character> quotePairsMap = MapsKt.mapOf(
                new Pair('\u201c', '\u201d'),
                new Pair('\u300c', '\u300d'),
                new Pair('\u300e', '\u300f'),
                new Pair('\"', '\"')
        );
        quotePairs = quotePairsMap;
        // The pattern text of this regex is copied into both speaker regexes below, so editing it
        // also changes speaker extraction.
        Regex verbRegex = new Regex(
                "(?:\u8bf4\u9053|\u95ee\u9053|\u7b54\u9053|\u7b11\u9053|\u558a\u9053|\u53eb\u9053|\u559d\u9053|\u543c\u9053|\u4f4e\u58f0\u9053|\u9ad8\u58f0\u9053|\u8f7b\u58f0\u9053|\u6c89\u58f0\u9053|\u5f00\u53e3|\u56de\u7b54|\u5600\u5495|\u8bf4|\u95ee|\u558a|\u53eb|\u7b54)"
        );
        speechVerbRegex = verbRegex;
        maleWordRegex = new Regex("(?:\u4ed6|\u7537\u5b69|\u7537\u751f|\u7537\u4eba|\u7537\u5b50|\u5c11\u5e74|\u9752\u5e74|\u7236\u4eb2|\u7238\u7238|\u54e5\u54e5|\u5f1f\u5f1f|\u4e08\u592b|\u8001\u8005|\u7237\u7237|\u513f\u5b50|\u5e08\u5144|\u5e08\u5f1f)");
        femaleWordRegex = new Regex("(?:\u5979|\u5973\u5b69|\u5973\u751f|\u5973\u4eba|\u5973\u5b50|\u59d1\u5a18|\u5c0f\u59d0|\u5c11\u5973|\u6bcd\u4eb2|\u5988\u5988|\u59d0\u59d0|\u59b9\u59b9|\u59bb\u5b50|\u592b\u4eba|\u5976\u5976|\u5a46\u5a46|\u5973\u513f|\u5e08\u59d0|\u5e08\u59b9)");
        // Anchored with $, so splitSegments tests it against one-character substrings to ask
        // whether that character is one of the listed punctuation marks.
        sentenceEndRegex = new Regex("[。！？!?；;，,、：:]$");
        String speechVerbPattern = speechVerbRegex.getPattern();
        // Group 1 captures 2 to 6 Han characters. After it come any run of the listed modifiers, a
        // speech verb, optional whitespace and trailing punctuation. The $ anchor means only a
        // verb at the very end of the before-window, next to the opening quote, yields a name.
        speakerBeforeVerbRegex = new Regex("([\\p{IsHan}]{2,6})(?:(?:微微|忽然|轻轻|冷冷|淡淡|笑着|皱眉|抬头|点头|摇头))*" + speechVerbPattern + "\\s*[：:,，。！？!?；;]*$");
        String speechVerbPatternAfter = speechVerbRegex.getPattern();
        // The mirror of the pattern above for the after-window. It is anchored at the start and
        // skips leading whitespace, punctuation and dashes before the 2 to 6 character capture.
        speakerAfterVerbRegex = new Regex("^[\\s，,。！？!?；;：:—-]*([\\p{IsHan}]{2,6})(?:(?:微微|忽然|轻轻|冷冷|淡淡|笑着|皱眉|抬头|点头|摇头))*" + speechVerbPatternAfter);
        // Prefixes that extractSpeaker strips from a captured name. The first matching entry in
        // list order is removed each pass, so an entry that extends a shorter one must come before
        // it to be stripped whole.
        transitionWords = CollectionsKt.listOf(new String[]{
                "紧接着", "片刻后", "这时候", "这时", "此时", "那时", "随后", "忽然", "只见", "于是", "接着", "然后", "闻言",
                "少女", "少年", "女子", "男子", "姑娘", "公子", "老人", "老者", "青年", "女孩", "男孩", "女生", "男生",
                "女人", "男人", "小姐", "先生"
        });
        // A captured name equal to any entry here is rejected by extractSpeaker.
        pluralWords = ArraysKt.toSet(new String[]{
                "他们", "她们", "它们", "众人", "大家", "有人", "无人", "对方", "二人", "两人", "三人", "少女", "少年",
                "女子", "男子", "姑娘", "公子", "老人", "老者", "青年", "女孩", "男孩", "女生", "男生", "女人", "男人",
                "小姐", "先生", "父亲", "母亲", "爸爸", "妈妈", "哥哥", "姐姐", "弟弟", "妹妹", "丈夫", "妻子", "爷爷",
                "奶奶", "儿子", "女儿", "师兄", "师弟", "师姐", "师妹"
        });
    }

    public static List<SpeechSegment> parseSegments(String text) {
        // Empty input yields an empty list, not a single empty narrator segment.
        if (text.length() == 0) return CollectionsKt.emptyList();
        ArrayList<SpeechSegment> segments = new ArrayList<>();
        int start = 0;
        int i = 0;
        // start marks the beginning of narration not yet emitted, while i scans ahead for an
        // opening quote.
        while (i < text.length()) {
            char ch = text.charAt(i);
            Character closing = quotePairs.get(ch);
            if (closing == null) {
                i++;
                continue;
            }
            int endIndex;
            // When the opener and closer are the same character, nesting cannot be told apart, so
            // the next occurrence closes the span.
            if (ch == closing) {
                endIndex = StringsKt.indexOf(text, closing, i + 1, false);
            } else {
                // Match the closing quote, allowing nested pairs of the same kind
                int depth = 0;
                endIndex = -1;
                for (int j = i + 1; j < text.length(); j++) {
                    char c = text.charAt(j);
                    if (c == ch) {
                        depth++;
                    } else if (c == closing) {
                        if (depth == 0) {
                            endIndex = j;
                            break;
                        }
                        depth--;
                    }
                }
            }
            // An opener with no closer is treated as an ordinary narration character. start is not
            // moved, so that character stays in the pending narration.
            if (endIndex < 0) {
                i++;
            } else {
                // Flushes narration up to the opening quote. When two quotes touch, this piece is
                // empty and addSegment drops it.
                addSegment(segments, text.substring(start, i), SpeakerRole.NARRATOR, start, null);
                // The before-window is clamped at 0 and the after-window at the text end. For
                // example, a closer at index 5 in 20-character text gives substring(6, 20).
                String beforeDialogue = text.substring(Math.max(0, i - 28), i);
                String afterDialogue = text.substring(endIndex + 1, Math.min(text.length(), endIndex + 29));
                List<String> windows = new ArrayList<>();
                windows.add(beforeDialogue);
                windows.add(afterDialogue);
                SpeakerRole speaker = SpeakerRole.UNKNOWN_DIALOGUE;
                // A window decides the role only if it contains a speech verb and exactly one
                // gender regex matches. The before-window is checked first and a set role is never
                // overwritten, so the after-window only counts when the before-window settled
                // nothing.
                for (String window : windows) {
                    if (speechVerbRegex.containsMatchIn(window)) {
                        boolean female = femaleWordRegex.containsMatchIn(window);
                        boolean male = maleWordRegex.containsMatchIn(window);
                        if (female != male && speaker == SpeakerRole.UNKNOWN_DIALOGUE) {
                            speaker = female ? SpeakerRole.FEMALE : SpeakerRole.MALE;
                        }
                    }
                }
                // As with the role, a name found before the quote takes priority over one found
                // after it.
                String characterName = extractSpeaker(beforeDialogue, true);
                if (characterName == null) {
                    characterName = extractSpeaker(afterDialogue, false);
                }
                // The dialogue segment includes both quote characters, and its start is the index
                // of the opening quote.
                addSegment(segments, text.substring(i, endIndex + 1), speaker, i, characterName);
                i = endIndex + 1;
                start = i;
            }
        }
        if (start < text.length()) {
            // Emits whatever narration follows the last closed quote, including any unclosed
            // opener skipped above.
            addSegment(segments, text.substring(start), SpeakerRole.NARRATOR, start, null);
        }
        return segments.isEmpty()
                ? CollectionsKt.listOf(new SpeechSegment(text, SpeakerRole.NARRATOR, 0, null))
                : segments;
    }

    public static void addSegment(ArrayList<SpeechSegment> segments, String text, SpeakerRole role, int start, String characterName) {
        // Empty pieces are ignored, so no zero-length segments are ever stored.
        if (text.isEmpty()) return;
        SpeechSegment last = (SpeechSegment) CollectionsKt.lastOrNull(segments);
        // The new piece merges only if role and name match (name compared null-safely) and it
        // begins exactly where the last segment ends. For example, a last segment at 10 with 4
        // characters merges a piece starting at 14. Two touching quotes with the same role and
        // name therefore become one segment.
        if (last != null
                && last.role == role
                && Intrinsics.areEqual(last.characterName, characterName)
                && last.start + last.text.length() == start) {
            // SpeechSegment fields are final, so merging replaces the last element with a new,
            // combined segment.
            segments.set(segments.size() - 1, new SpeechSegment(last.text + text, last.role, last.start, last.characterName));
        } else {
            segments.add(new SpeechSegment(text, role, start, characterName));
        }
    }

    public static String extractSpeaker(String context, boolean before) {
        // Without a speech verb in the window there is no speaker, and the regex searches are
        // skipped.
        if (!speechVerbRegex.containsMatchIn(context)) return null;
        String name = null;
        if (before) {
            String lastMatch = null;
            // Keeps group 1 of the final match found in the before-window.
            Iterator<MatchResult> iterator = speakerBeforeVerbRegex.findAll(context, 0).iterator();
            while (iterator.hasNext()) {
                lastMatch = (String) CollectionsKt.getOrNull(iterator.next().getGroupValues(), 1);
            }
            name = lastMatch;
        } else {
            // In the after-window, only the first match is used.
            MatchResult match = speakerAfterVerbRegex.find(context, 0);
            if (match != null) {
                name = (String) CollectionsKt.getOrNull(match.getGroupValues(), 1);
            }
        }
        if (name == null) return null;
        // Strip leading transition words as long as at least two characters remain
        boolean cleaned = true;
        while (cleaned) {
            cleaned = false;
            for (String word : transitionWords) {
                if (StringsKt.startsWith(name, word, false) && name.length() - word.length() >= 2) {
                    name = StringsKt.removePrefix(name, word);
                    cleaned = true;
                    break;
                }
            }
        }
        // Only names of 2 to 4 characters that are not in pluralWords are accepted. This means 5-
        // and 6-character captures that could not be trimmed return null.
        if (name.length() < 2 || name.length() >= 5 || pluralWords.contains(name)) return null;
        return name;
    }

    /**
     * Chunks are at most 160 characters and keep the segment's role, name and absolute start.
     * Chunks for which StringsKt.isBlank holds are skipped, but offset still advances so later starts stay
     * correct.
     */
    public static ArrayList<SpeechSegment> splitSegments(String text) {
        ArrayList<SpeechSegment> chunks = new ArrayList<>();
        for (SpeechSegment segment : parseSegments(text)) {
            // offset counts from the start of the segment's own text. The absolute start of a
            // chunk is segment.start + offset.
            int offset = 0;
            while (offset < segment.text.length()) {
                int chunkSize;
                int remaining = segment.text.length() - offset;
                // A remainder of 160 characters or fewer becomes the final chunk whole.
                if (remaining <= 160) {
                    chunkSize = remaining;
                } else {
                    // Prefer cutting after punctuation between 80 and 160 characters
                    int cut = offset + 160;
                    int minCut = offset + 80;
                    chunkSize = -1;
                    // Scans backward from the 160 limit to the 80 minimum, testing the character
                    // at i - 1 so the chunk ends just after a mark; the latest mark wins. For
                    // example, with marks at indexes 99 and 119 and offset 0, i reaches 120 first,
                    // so the chunk covers 0 to 120 and the next offset is 120.
                    for (int i = Math.min(segment.text.length(), cut); i >= minCut; i--) {
                        if (sentenceEndRegex.containsMatchIn(segment.text.substring(i - 1, i))) {
                            chunkSize = i - offset;
                            break;
                        }
                    }
                    if (chunkSize < 0) {
                        // With no punctuation in the range, the cut is made at exactly 160
                        // characters.
                        chunkSize = Math.min(segment.text.length(), cut) - offset;
                    }
                }
                String chunk = segment.text.substring(offset, offset + chunkSize);
                if (!StringsKt.isBlank(chunk)) {
                    chunks.add(new SpeechSegment(chunk, segment.role, segment.start + offset, segment.characterName));
                }
                offset += chunkSize;
            }
        }
        return chunks;
    }
}
