package io.legado.app.api.controller;

import app.review.LegacyReviewBrowserPage;
import app.review.LegacyReviewSession;
import app.review.LegacyReviewWebPage;
import app.review.ReviewContext;
import app.review.ReviewRunner;
import app.review.ValueSetter;
import com.google.gson.Gson;
import data.AppDb;
import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import java.net.URI;
import java.security.SecureRandom;
import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import jsreview.JsFunctionChecker;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Ref;
import script.JsBindings;

/**
 * The web API of legacy review pages: a source's script (mainJs) defines reviewPage(book, chapter),
 * which opens the page that shows a chapter's comments (java.openPage(url, html, preloadJs)).
 * open starts a session for a book's chapter and answers its id and nonce; page answers the
 * session's page for a frame; run (ReviewRunner) runs a script of the page in the session, with
 * java, book, chapter and result (the page's html) bound. A session lasts SESSION_TTL.
 */
public final class ReviewController {
    public static final String PAGE_FUNCTION = "reviewPage";
    public static final long SESSION_TTL = 30 * 60 * 1000L;
    private static final Gson GSON = new Gson();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** Open sessions by id. */
    public static final ConcurrentHashMap<String, LegacyReviewSession> sessions = new ConcurrentHashMap<>();

    private ReviewController() {
    }

    /** Opens a review session for body (LegacyReviewOpenRequest: book url, chapter index, source key). */
    public static ReturnData open(String body) {
        ReturnData result = new ReturnData();
        LegacyReviewOpenRequest request = GSON.fromJson(body, LegacyReviewOpenRequest.class);
        if (request == null || request.getUrl() == null || request.getUrl().isEmpty()) {
            return result.setErrorMsg("url is empty");
        }
        Book book = AppDb.get().getBookDao().getBookByUrl(request.getUrl());
        if (book == null) {
            return result.setErrorMsg("book not found");
        }
        String sourceKey = request.getSource() == null || request.getSource().isEmpty()
                ? book.getOrigin() : request.getSource();
        BookSource source = AppDb.get().getBookSourceDao().getBookSource(sourceKey);
        if (source == null) {
            return result.setErrorMsg("source not found");
        }
        int index = request.getIndex() < 0 ? book.getDurChapterIndex() : request.getIndex();
        BookChapter chapter = AppDb.get().getChapterDao().getChapter(index, book.getBookUrl());
        if (chapter == null) {
            return result.setErrorMsg("chapter not found");
        }
        String mainJs = source.getMainJs();
        if (mainJs == null || !JsFunctionChecker.INSTANCE.defines(mainJs, Collections.singletonList(PAGE_FUNCTION))) {
            return result.setErrorMsg("the source has no review page");
        }
        ReviewContext context = new ReviewContext(book, chapter, source);
        LegacyReviewBrowserPage page;
        try {
            page = openPage(context, mainJs + "\n;" + PAGE_FUNCTION + "(book, chapter)", chapter.getUrl());
        } catch (RuntimeException e) {
            return result.setErrorMsg(String.valueOf(e.getLocalizedMessage()));
        }
        if (page == null) {
            return result.setErrorMsg("the source opened no review page");
        }
        String id = UUID.randomUUID().toString();
        String nonce = nonce();
        sessions.put(id, new LegacyReviewSession(book.getBookUrl(), chapter.getIndex(), source.getKey(), nonce, page,
                origin(page.url), System.currentTimeMillis() + SESSION_TTL));
        return result.setData(new LegacyReviewSessionId(id, nonce));
    }

    /** The page of session id for a frame: its html with the preload script ahead of it. */
    public static ReturnData page(String id, String nonce) {
        LegacyReviewSession session = session(id, nonce);
        if (session == null) {
            return new ReturnData().setErrorMsg("review session not found");
        }
        LegacyReviewBrowserPage page = session.page;
        String html = page.html == null ? "" : page.html;
        if (page.preloadJs != null && !page.preloadJs.isEmpty()) {
            html = "<script>" + page.preloadJs + "</script>" + html;
        }
        return new ReturnData().setData(new LegacyReviewWebPage(html, session.frameOrigin));
    }

    /** Runs body (LegacyReviewRunRequest: session id, script) in its session; see ReviewRunner. */
    public static Object run(String body, String nonce, Continuation completion) {
        return new ReviewRunner().run(body, nonce, completion);
    }

    /** The open session of id whose nonce matches; an expired one is dropped. */
    public static LegacyReviewSession session(String id, String nonce) {
        LegacyReviewSession session = id == null ? null : sessions.get(id);
        if (session == null) {
            return null;
        }
        if (session.expiresAt < System.currentTimeMillis()) {
            sessions.remove(id);
            return null;
        }
        return session.nonce.equals(nonce) ? session : null;
    }

    /** The session's book, chapter and source as stored now; null when one is gone. */
    public static ReviewContext context(LegacyReviewSession session) {
        Book book = AppDb.get().getBookDao().getBookByUrl(session.bookUrl);
        BookSource source = AppDb.get().getBookSourceDao().getBookSource(session.sourceKey);
        if (book == null || source == null) {
            return null;
        }
        BookChapter chapter = AppDb.get().getChapterDao().getChapter(session.chapterIndex, session.bookUrl);
        return chapter == null ? null : new ReviewContext(book, chapter, source);
    }

    /**
     * Runs js in context with result bound; the page the script opened, made ready (its html
     * read), or null when it opened none.
     */
    public static LegacyReviewBrowserPage openPage(ReviewContext context, String js, String result) {
        Ref.ObjectRef<LegacyReviewBrowserPage> opened = new Ref.ObjectRef<>();
        eval(new ReviewController$LegacyReviewJsExtensions(context, new ValueSetter(opened, 0)), context, js, result);
        return opened.element == null ? null
                : (LegacyReviewBrowserPage) new LegacyReviewJsExtensionsInvoker().invoke(opened.element);
    }

    /** Runs js with java, book, chapter and result bound; its value. */
    public static Object eval(ReviewController$LegacyReviewJsExtensions java, ReviewContext context, String js,
                              String result) {
        JsBindings bindings = new JsBindings();
        new LegacyReviewJsBinder(java, context, result).invoke(bindings);
        return AnalyzeRule.runJs(js, bindings.map, context.source.getJsLib(), EmptyCoroutineContext.INSTANCE);
    }

    private static String nonce() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }

    /** scheme://host[:port] of url. */
    private static String origin(String url) {
        URI uri = URI.create(url);
        return uri.getScheme() + "://" + uri.getHost() + (uri.getPort() < 0 ? "" : ":" + uri.getPort());
    }
}
