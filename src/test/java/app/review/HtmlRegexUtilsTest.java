package app.review;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class HtmlRegexUtilsTest {
    @Test
    public void imageUrlsOfAChapterResolveAgainstTheBookUrl() {
        String html = "<p>a</p><img src=\"../img/1.jpg\" data-src='p.png'><img src=\"https://h/x.png\"><img src=\"data:image/png;base64,AA\">";
        assertEquals("<p>a</p><img src=\"https://ex.com/book/img/1.jpg\" data-src='https://ex.com/book/ch/p.png'>"
                        + "<img src=\"https://h/x.png\"><img src=\"data:image/png;base64,AA\">",
                HtmlRegexUtils.resolveImageUrls(html, "https://ex.com/book/ch/1.html"));
    }

    @Test
    public void escapeHtmlEscapesTheAmpersandOnce() {
        assertEquals("&lt;a href=&quot;x&quot;&gt;&amp;lt;&lt;/a&gt;", HtmlRegexUtils.escapeHtml("<a href=\"x\">&lt;</a>"));
    }
}
