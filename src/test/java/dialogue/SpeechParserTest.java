package dialogue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.List;
import org.junit.Test;

public class SpeechParserTest {
    @Test
    public void splitsNarrationFromDialogueAndTellsTheSpeakersGender() {
        List<SpeechSegment> segments = SpeechParser.parseSegments("他说道：“走吧。”");
        assertEquals(2, segments.size());
        assertEquals(new SpeechSegment("他说道：", SpeakerRole.NARRATOR, 0, null), segments.get(0));
        assertEquals(new SpeechSegment("“走吧。”", SpeakerRole.MALE, 4, null), segments.get(1));
    }

    @Test
    public void namesTheSpeakerBeforeTheQuoteAndDropsTransitionWords() {
        SpeechSegment quote = SpeechParser.parseSegments("王小明说：“好。”").get(1);
        assertEquals("王小明", quote.characterName);
        assertEquals(SpeakerRole.UNKNOWN_DIALOGUE, quote.role);
        assertEquals("李四", SpeechParser.extractSpeaker("随后李四说", true));
        assertNull("plural words are no names", SpeechParser.extractSpeaker("众人说", true));
    }

    @Test
    public void keepsAnUnmatchedQuoteAsNarration() {
        List<SpeechSegment> segments = SpeechParser.parseSegments("他说“走吧");
        assertEquals(List.of(new SpeechSegment("他说“走吧", SpeakerRole.NARRATOR, 0, null)), segments);
    }

    @Test
    public void splitsLongSegmentsAfterPunctuation() {
        String text = "甲".repeat(119) + "。" + "乙".repeat(100);
        List<SpeechSegment> chunks = SpeechParser.splitSegments(text);
        assertEquals(2, chunks.size());
        assertEquals(120, chunks.get(0).text.length());
        assertEquals(120, chunks.get(1).start);
    }
}
