package data;

import com.sun.net.httpserver.HttpServer;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.BookInfoRule;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.ExploreRule;
import io.legado.app.data.entities.rule.SearchRule;
import io.legado.app.data.entities.rule.TocRule;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * A small book site on loopback for the engine's tests: search (HTML and JSON), an explore list,
 * book pages, a TOC in two pages and chapters (the first in two pages). Pages can be changed.
 */
public final class BookSite implements AutoCloseable {
    public final HttpServer server;
    public final Map<String, String> pages = new HashMap<>();

    public BookSite() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        pages.put("/search?key=Moon", "<div class='result'><a class='title' href='/book/2'>Moon Song</a><span class='author'>Bo</span></div>"
                + "<div class='result'><a class='title' href='/book/3'>Sun Song</a><span class='author'>Cy</span></div>"
                + "<div class='result'><a class='title' href='/book/1'>Moon Tale</a>"
                + "<span class='author'>作者：Ann Lee</span><span class='kind'>Fantasy</span></div>");
        pages.put("/api/search?q=Moon", "{\"data\":[{\"title\":\"Moon Tale\",\"writer\":\"Ann Lee\",\"id\":1}]}");
        pages.put("/hot", "<div class='result'><a class='title' href='/book/1'>Moon Tale</a></div>");
        pages.put("/book/1", "<h1>Moon Tale</h1><p class='author'>Ann Lee</p><div class='intro'><p>A tale.</p></div>"
                + "<img class='cover' src='/cover/1.png'><a id='toc' href='/book/1/toc'>TOC</a>"
                + "<a class='download' href='/file/moon.txt'>TXT</a>");
        pages.put("/file/moon.txt", "第1章 月光\n月光下的故事。\n第2章 星光\n星光下的故事。\n");
        pages.put("/book/1/toc", "<ul><li><a href='/chapter/1'>Chapter 1</a></li><li><a href='/chapter/2'>Chapter 2</a></li></ul>"
                + "<a class='next' href='/book/1/toc2'>next</a>");
        pages.put("/book/1/toc2", "<ul><li><a href='/chapter/3'>Chapter 3</a></li></ul>");
        pages.put("/chapter/1", "<div id='content'><p>First paragraph.</p><p>Second paragraph. AD123</p></div>"
                + "<a class='nextpage' href='/chapter/1_2'>next page</a><a class='nextpage' href='/chapter/2'>next chapter</a>");
        pages.put("/chapter/1_2", "<div id='content'><p>Third paragraph.</p></div>");
        pages.put("/chapter/2", "<div id='content'><p>Chapter two text.</p></div>");
        pages.put("/chapter/3", "<div id='content'><p>Chapter three text.</p></div>");
        pages.put("/search?key=Moon%20Tale", "<div class='result'><a class='title' href='/book/1'>Moon Tale</a>"
                + "<span class='author'>作者：Ann Lee</span></div>");
        // A second site holding Moon Tale under its own urls, with four chapters
        pages.put("/b2/search?key=Moon%20Tale", "<div class='result'><a class='title' href='/b2/book/7'>Moon Tale</a>"
                + "<span class='author'>Ann Lee</span></div>");
        pages.put("/b2/book/7", "<h1>Moon Tale</h1><p class='author'>Ann Lee</p><div class='intro'><p>The tale again.</p></div>"
                + "<a id='toc' href='/b2/book/7/toc'>TOC</a>");
        pages.put("/b2/book/7/toc", "<ul><li><a href='/b2/chapter/1'>Prologue</a></li><li><a href='/b2/chapter/2'>Chapter 1</a></li>"
                + "<li><a href='/b2/chapter/3'>Chapter 2</a></li><li><a href='/b2/chapter/4'>Chapter 3</a></li></ul>");
        for (int i = 1; i <= 4; i++) {
            pages.put("/b2/chapter/" + i, "<div id='content'><p>Second site text " + i + ".</p></div>");
        }
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().toString();
            String page = pages.get(path);
            byte[] body = (page == null ? "not found" : page).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(page == null ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** A source read with CSS rules (and a regex replacement), over this site. */
    public BookSource cssSource() {
        BookSource source = new BookSource();
        source.setBookSourceUrl(url());
        source.setBookSourceName("Css site");
        source.setSearchUrl("/search?key={{key}}");
        source.setExploreUrl("Hot::/hot");
        source.setRuleSearch(new SearchRule("div.result", "a.title@text", "span.author@text", null, "span.kind@text",
                null, null, "a.title@href", null, null));
        source.setRuleExplore(new ExploreRule("div.result", "a.title@text", null, null, null, null, null, "a.title@href", null, null));
        source.setRuleBookInfo(new BookInfoRule(null, "h1@text", "p.author@text", "div.intro@html", null, null,
                "img.cover@src", "a#toc@href", null, null, null));
        source.setRuleToc(new TocRule("ul li a", "@text", "@href", null, null, "a.next@href"));
        source.setRuleContent(new ContentRule("div#content@html", "a.nextpage@href", "##AD\\d+"));
        return source;
    }

    /** A source whose search is a JSON API read with JSONPath, its book urls made by a script step. */
    public BookSource jsonSource() {
        BookSource source = cssSource();
        source.setBookSourceUrl(url() + "/api");
        source.setBookSourceName("Json site");
        source.setSearchUrl(url() + "/api/search?q={{key}}");
        source.setRuleSearch(new SearchRule("$.data[*]", "$.title", "$.writer", null, null, null, null,
                "$.id@js:'" + url() + "/book/' + result", null, null));
        return source;
    }

    /** A JS source (under /js): its main script's search asks the site's JSON API. */
    public BookSource jsSource() {
        BookSource source = new BookSource();
        source.setBookSourceUrl(url() + "/js");
        source.setBookSourceName("Js site");
        source.setJsSource(true);
        source.setMainJs("function search(key, page) {\n"
                + "  var res = JSON.parse(java.ajax('" + url() + "/api/search?q=' + key));\n"
                + "  return res.data.map(function (b) {\n"
                + "    return {name: b.title, author: b.writer, bookUrl: '" + url() + "/book/' + b.id};\n"
                + "  });\n"
                + "}");
        return source;
    }

    /** A source read with CSS rules over the second site (under /b2). */
    public BookSource secondSource() {
        BookSource source = cssSource();
        source.setBookSourceUrl(url() + "/b2");
        source.setBookSourceName("Second site");
        source.setSearchUrl(url() + "/b2/search?key={{key}}");
        return source;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
