package app.rss;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.legado.app.data.entities.RssArticle;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RssParserTest {
    @Test
    public void atomEntriesTakeTheirAlternateLinkAndAnImageFromTheirText() throws Exception {
        String atom = "<?xml version=\"1.0\"?><feed xmlns=\"http://www.w3.org/2005/Atom\"><title>Feed title</title>"
                + "<entry><title> First </title><link rel=\"self\" href=\"https://x.example/self\"/>"
                + "<link href=\"https://x.example/1\"/><updated>2024-01-02</updated><published>2024-01-01</published>"
                + "<summary>&lt;p&gt;&lt;img src='https://x.example/1.jpg'&gt;&lt;/p&gt;</summary></entry>"
                + "<entry><title>Second</title><link rel=\"alternate\" href=\"https://x.example/2\"/><summary>plain</summary></entry>"
                + "</feed>";
        List<RssArticle> articles = RssParser.parse(atom, "src", "sort");
        assertEquals(2, articles.size());
        RssArticle first = articles.get(0);
        assertEquals("First", first.getTitle());
        assertEquals("https://x.example/1", first.getLink());
        assertEquals("2024-01-02", first.getPubDate());
        assertEquals("https://x.example/1.jpg", first.getImage());
        assertEquals("src", first.getOrigin());
        assertEquals("sort", first.getSort());
        assertNull(articles.get(1).getImage());
        // the feed's order is kept: the first entry sorts first (highest order)
        assertTrue(first.getOrder() > articles.get(1).getOrder());
    }

    @Test
    public void anRssEnclosureThatIsNoImageIsNotTheArticlesImage() throws Exception {
        String rss = "<rss><channel><title>Channel</title><item><title>Episode</title><link>https://x.example/e</link>"
                + "<enclosure url=\"https://x.example/e.mp3\" type=\"audio/mpeg\"/>"
                + "<description>&lt;img src=\"https://x.example/e.png\"&gt;</description></item></channel></rss>";
        RssArticle episode = RssParser.parse(rss, "src", "").get(0);
        assertEquals("Episode", episode.getTitle());
        assertEquals("https://x.example/e.png", episode.getImage());
    }
}
