package app.rss;

import android.util.Xml;

import io.legado.app.data.entities.RssArticle;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads the articles of a plain feed (RSS 2.0 items or Atom entries) for an RSS source's sort. The
 * feed's first article gets the highest order, so the list (newest order first) keeps the feed's
 * order; an article's image is its enclosure or media image, else the first img of its text.
 */
public final class RssParser {
    private static final Pattern IMG = Pattern.compile("<img[^>]+src\\s*=\\s*[\"']([^\"']+)[\"']", Pattern.CASE_INSENSITIVE);

    private RssParser() {
    }

    public static List<RssArticle> parse(String xml, String origin, String sort) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        List<RssArticle> articles = new ArrayList<>();
        long order = System.currentTimeMillis();
        RssArticle article = null;
        for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                if (name.equals("item") || name.equals("entry")) {
                    article = new RssArticle();
                    article.setOrigin(origin);
                    article.setSort(sort);
                    article.setOrder(order - articles.size());
                } else if (article != null) {
                    read(parser, name, article);
                }
            } else if (event == XmlPullParser.END_TAG && article != null
                    && (parser.getName().equals("item") || parser.getName().equals("entry"))) {
                if (article.getImage() == null) {
                    article.setImage(firstImage(article.getContent() != null ? article.getContent() : article.getDescription()));
                }
                articles.add(article);
                article = null;
            }
        }
        return articles;
    }

    private static void read(XmlPullParser parser, String name, RssArticle article) throws XmlPullParserException, IOException {
        switch (name) {
            case "title":
                article.setTitle(parser.nextText().trim());
                break;
            case "link": {
                // Atom keeps the address in href; RSS as the element's text
                String href = parser.getAttributeValue(null, "href");
                String rel = parser.getAttributeValue(null, "rel");
                if (href != null) {
                    if (rel == null || rel.equals("alternate")) {
                        article.setLink(href.trim());
                    }
                } else {
                    article.setLink(parser.nextText().trim());
                }
                break;
            }
            case "pubDate":
            case "published":
            case "updated":
                if (article.getPubDate() == null) {
                    article.setPubDate(parser.nextText().trim());
                }
                break;
            case "description":
            case "summary":
                article.setDescription(parser.nextText());
                break;
            case "content:encoded":
            case "content":
                article.setContent(parser.nextText());
                break;
            case "enclosure":
            case "media:content":
            case "media:thumbnail": {
                String url = parser.getAttributeValue(null, "url");
                String type = parser.getAttributeValue(null, "type");
                if (url != null && article.getImage() == null && (type == null || type.startsWith("image"))) {
                    article.setImage(url);
                }
                break;
            }
            default:
                break;
        }
    }

    private static String firstImage(String html) {
        if (html == null) {
            return null;
        }
        Matcher m = IMG.matcher(html);
        return m.find() ? m.group(1) : null;
    }
}
