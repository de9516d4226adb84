package vk;

import app.book.source.BookSourceHelper;
import app.lambda.ReadBookController;
import app.review.BookFetchContinuation;
import app.review.BookProgressTypeToken;
import app.review.BookTypeToken;
import app.review.SaveBookContinuation;
import com.google.gson.Gson;
import data.AppDb;
import io.legado.app.api.ReturnData;
import io.legado.app.data.entities.BookProgress;
import content.ContentState;
import debug.SourceDebug;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.rule.ContentRule;
import io.legado.app.data.entities.rule.TocRule;
import io.legado.app.exception.ContentEmptyException;
import io.legado.app.exception.NoStackTraceException;
import io.legado.app.help.http.StrResponse;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import io.legado.app.model.analyzeRule.AnalyzeUrl;
import io.legado.app.model.jsSource.JsSourceEngine;
import android.net.Uri;
import http.HttpClientHolder;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import local.LocalImporter;
import okhttp3.Request;
import okhttp3.Response;
import splitties.init.AppCtxKt;
import reader.ChapterContentProcessor;
import utils.HtmlFormatter;

/**
 * The source engine's steps: a search page, an explore page, a book's detail page, its table of
 * contents and a chapter's text, each fetched with the source's url rules and read with its rules.
 * An instance made for an explore list (source and url) also pages through that list (fetchPage).
 */
public final class TxtTocRuleAdapter {
    public final BookSource source;
    public final String exploreUrl;
    private static final Gson GSON = new Gson();

    public TxtTocRuleAdapter() {
        this(null, null);
    }

    public TxtTocRuleAdapter(BookSource source, String exploreUrl) {
        this.source = source;
        this.exploreUrl = exploreUrl;
    }

    private static AnalyzeUrl request(String url, String key, Integer page, String baseUrl, BookSource source,
                                      BookChapter chapter, Book book, ContinuationImpl frame) {
        return new AnalyzeUrl(url, key, page, baseUrl, source, null, chapter, book, frame.getContext(), MapsKt.emptyMap());
    }

    private static Object fetch(AnalyzeUrl analyzeUrl, ContinuationImpl frame) {
        return analyzeUrl.getStrResponseAwait(null, null, true, false, frame);
    }

    /**
     * One page of search results for key: the source's search url is fetched and its search rule
     * reads the books (FieldPair.searchSources; filter and shouldBreak as there). A JS source's
     * script gives the page instead (JsSourceEngine.searchBook). A source without a search url is
     * refused.
     */
    public Object buildTocFilter(BookSource source, String key, Integer page, Function3 filter, Function1 shouldBreak,
                                 Continuation completion) {
        TocFilterContinuation frame;
        if (completion instanceof TocFilterContinuation
                && (((TocFilterContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (TocFilterContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new TocFilterContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                if (source.isJsSource()) {
                    SourceDebug.log(source.getBookSourceUrl(), "≡搜索 " + key);
                    return JsSourceEngine.searchBook(source, key, page, filter, shouldBreak, frame.getContext());
                }
                String searchUrl = source.getSearchUrl();
                if (searchUrl == null || StringsKt.isBlank(searchUrl)) {
                    throw new NoStackTraceException("The source has no search url");
                }
                frame.source = source;
                frame.filter = filter;
                frame.mapper = shouldBreak;
                frame.ruleEngine = source.getSearchRule();
                frame.analyzeUrl = request(searchUrl, key, page, source.getBookSourceUrl(), source, null, null, frame);
                SourceDebug.log(source.getBookSourceUrl(), "≡搜索 " + frame.analyzeUrl.getUrl());
                frame.label = 1;
                response = fetch(frame.analyzeUrl, frame);
                if (response == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                response = frame.result;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StrResponse res = (StrResponse) response;
        frame.text = res.getBody();
        frame.label = 2;
        return FieldPair.INSTANCE.searchSources(frame.source, frame.ruleEngine, frame.analyzeUrl.getUrl(), res.getUrl(),
                res.getBody(), true, true, frame.filter, frame.mapper, frame);
    }

    /** One page of an explore list: url (the explore entry's) is fetched and the explore rule reads its books. */
    public Object checkSource(BookSource source, String url, Integer page, Continuation completion) {
        BookSourceCheckContinuation frame;
        if (completion instanceof BookSourceCheckContinuation
                && (((BookSourceCheckContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookSourceCheckContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookSourceCheckContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = source;
                frame.ruleEngine = source.getExploreRule();
                frame.analyzeUrl = request(url, null, page, source.getBookSourceUrl(), source, null, null, frame);
                SourceDebug.log(source.getBookSourceUrl(), "≡发现 " + frame.analyzeUrl.getUrl());
                frame.label = 1;
                response = fetch(frame.analyzeUrl, frame);
                if (response == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                response = frame.result;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StrResponse res = (StrResponse) response;
        frame.text = res.getBody();
        frame.label = 2;
        return FieldPair.INSTANCE.searchSources(frame.source, frame.ruleEngine, frame.analyzeUrl.getUrl(), res.getUrl(),
                res.getBody(), false, false, null, null, frame);
    }

    /** Page page of this instance's explore list (checkSource on its source and url). */
    public Object fetchPage(int page, Continuation completion) {
        PagedFetchContinuation frame;
        if (completion instanceof PagedFetchContinuation
                && (((PagedFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (PagedFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new PagedFetchContinuation(this, (ContinuationImpl) completion);
        }
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.page = page;
                frame.label = 1;
                return checkSource(source, exploreUrl, page, frame);
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return frame.result;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
    }

    /**
     * The book's detail page, read into book with the book-info rule (BookSourceHelper.fetchBookInfo;
     * canReName lets the page rename the book). Returns the book.
     */
    public Object getBookInfo(BookSource source, Book book, Continuation completion, boolean canReName) {
        BookInfoContinuation frame;
        if (completion instanceof BookInfoContinuation
                && (((BookInfoContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookInfoContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookInfoContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = source;
                frame.book = book;
                frame.flag = canReName;
                frame.analyzeUrl = request(book.getBookUrl(), null, null, source.getBookSourceUrl(), source, null, book, frame);
                SourceDebug.log(source.getBookSourceUrl(), "≡详情 " + frame.analyzeUrl.getUrl());
                frame.label = 1;
                response = fetch(frame.analyzeUrl, frame);
                if (response == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                response = frame.result;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return frame.book;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StrResponse res = (StrResponse) response;
        frame.text = res.getBody();
        frame.label = 2;
        Object done = BookSourceHelper.fetchBookInfo(frame.source, frame.book, frame.analyzeUrl.getUrl(), res.getUrl(),
                res.getBody(), frame.flag, frame);
        if (done == suspended) {
            return suspended;
        }
        return frame.book;
    }

    /**
     * The book's detail page read into book, as getBookInfo does, with its failure returned (a
     * failed Result) instead of thrown; with skipLoaded a book whose detail page was read before
     * (its TOC url is set) is returned as it is. Returns the book.
     */
    public Object loadBookDetail(BookSource source, Book book, boolean canReName, boolean skipLoaded,
                                 Continuation completion) {
        BookDetailContinuation frame;
        if (completion instanceof BookDetailContinuation
                && (((BookDetailContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookDetailContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookDetailContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = source;
                frame.book = book;
                frame.flag = canReName;
                frame.otherFlag = skipLoaded;
                if (skipLoaded && !book.getTocUrl().isEmpty()) {
                    return book;
                }
                try {
                    frame.analyzeUrl = request(book.getBookUrl(), null, null, source.getBookSourceUrl(), source, null, book, frame);
                    SourceDebug.log(source.getBookSourceUrl(), "≡详情 " + frame.analyzeUrl.getUrl());
                    frame.label = 1;
                    response = fetch(frame.analyzeUrl, frame);
                } catch (Exception e) {
                    return failure(e);
                }
                if (response == suspended) {
                    return suspended;
                }
                break;
            case 1:
                if (frame.result instanceof Result.Failure) {
                    return failure(((Result.Failure) frame.result).exception);
                }
                response = frame.result;
                break;
            case 2:
                if (frame.result instanceof Result.Failure) {
                    return failure(((Result.Failure) frame.result).exception);
                }
                return frame.book;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StrResponse res = (StrResponse) response;
        frame.text = res.getBody();
        frame.label = 2;
        Object done;
        try {
            done = BookSourceHelper.fetchBookInfo(frame.source, frame.book, frame.analyzeUrl.getUrl(), res.getUrl(),
                    frame.text, frame.flag, frame);
        } catch (Exception e) {
            return failure(e);
        }
        if (done == suspended) {
            return suspended;
        }
        return frame.book;
    }

    // A failed Result of the error; a cancellation is not a result and goes on
    private static Object failure(Throwable e) {
        if (e instanceof java.util.concurrent.CancellationException) {
            throw (java.util.concurrent.CancellationException) e;
        }
        return ResultKt.createFailure(e);
    }

    /**
     * The chapters of a TOC page (body, fetched from baseUrl, redirected to redirectUrl) read with
     * the TOC rule; with nextPages the pages its nextTocUrl gives are fetched and read too, each
     * once. A chapterList rule starting with "-" lists the chapters last first. Chapters with the
     * same url are kept once, numbered in order; the book gets the count and the last title. An
     * empty TOC is refused.
     */
    public Object loadToc(BookSource source, Book book, String baseUrl, String redirectUrl, String body, boolean nextPages,
                          Continuation completion) {
        TocLoadContinuation frame;
        if (completion instanceof TocLoadContinuation
                && (((TocLoadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (TocLoadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new TocLoadContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = source;
                frame.book = book;
                frame.flag = nextPages;
                frame.tocRule = source.getTocRule();
                frame.firstList = new ArrayList();
                frame.secondList = new ArrayList();
                frame.thirdList = new ArrayList();
                frame.secondList.add(baseUrl);
                readTocPage(frame, baseUrl, redirectUrl, body);
                break;
            case 1: {
                ResultKt.throwOnFailure(frame.result);
                StrResponse res = (StrResponse) frame.result;
                readTocPage(frame, ((AnalyzeUrl) frame.firstRef.element).getUrl(), res.getUrl(), res.getBody());
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        while (frame.flag && !frame.thirdList.isEmpty()) {
            String next = (String) frame.thirdList.remove(0);
            frame.secondList.add(next);
            frame.firstRef = new Ref.ObjectRef();
            frame.firstRef.element = request(next, null, null, next, frame.source, null, frame.book, frame);
            frame.label = 1;
            Object response = fetch((AnalyzeUrl) frame.firstRef.element, frame);
            if (response == suspended) {
                return suspended;
            }
            StrResponse res = (StrResponse) response;
            readTocPage(frame, next, res.getUrl(), res.getBody());
        }
        return finishToc(frame);
    }

    private static void readTocPage(TocLoadContinuation frame, String baseUrl, String redirectUrl, String body) {
        TocRule tocRule = frame.tocRule;
        BookSource source = frame.source;
        String listRule = tocRule.getChapterList() == null ? "" : tocRule.getChapterList();
        if (listRule.startsWith("-")) {
            listRule = listRule.substring(1);
        }
        AnalyzeRule analyzeRule = new AnalyzeRule(frame.book, source);
        analyzeRule.setContent(body, baseUrl);
        analyzeRule.setRedirectUrl(redirectUrl);
        AnalyzeRule.setCoroutineContext(analyzeRule, frame.getContext());
        List elements = analyzeRule.getElements(listRule);
        SourceDebug.log(source.getBookSourceUrl(), "┌目录 " + baseUrl + " " + elements.size());
        for (Object element : elements) {
            AnalyzeRule item = new AnalyzeRule(frame.book, source);
            item.setContent(element, baseUrl);
            item.setRedirectUrl(redirectUrl);
            BookChapter chapter = new BookChapter();
            chapter.setTitle(item.getString(tocRule.getChapterName(), false));
            chapter.setUrl(item.getString(tocRule.getChapterUrl(), true));
            chapter.setVolume(isTrue(item.getString(tocRule.isVolume(), false)));
            chapter.setVip(isTrue(item.getString(tocRule.isVip(), false)));
            chapter.setBaseUrl(redirectUrl);
            chapter.setBookUrl(frame.book.getBookUrl());
            if (chapter.getUrl().isEmpty()) {
                chapter.setUrl(chapter.isVolume() ? chapter.getTitle() + frame.firstList.size() : redirectUrl);
            }
            if (!chapter.getTitle().isEmpty()) {
                frame.firstList.add(chapter);
            }
        }
        List<String> nextUrls = analyzeRule.getStringList(tocRule.getNextTocUrl(), true);
        if (nextUrls != null) {
            for (String next : nextUrls) {
                if (!frame.secondList.contains(next) && !frame.thirdList.contains(next)) {
                    frame.thirdList.add(next);
                }
            }
        }
    }

    private static boolean isTrue(String value) {
        return !value.isEmpty() && !value.equals("false") && !value.equals("0") && !value.equals("null");
    }

    private static ArrayList finishToc(TocLoadContinuation frame) {
        List<BookChapter> chapters = frame.firstList;
        String listRule = frame.tocRule.getChapterList();
        if (listRule != null && listRule.startsWith("-")) {
            Collections.reverse(chapters);
        }
        LinkedHashMap<String, BookChapter> byUrl = new LinkedHashMap<>();
        for (BookChapter chapter : chapters) {
            byUrl.putIfAbsent(chapter.getUrl(), chapter);
        }
        ArrayList<BookChapter> result = new ArrayList<>(byUrl.values());
        if (result.isEmpty()) {
            SourceDebug.log(frame.source.getBookSourceUrl(), "└目录为空", -1);
            throw new NoStackTraceException("The table of contents is empty");
        }
        for (int i = 0; i < result.size(); i++) {
            result.get(i).setIndex(i);
        }
        Book book = frame.book;
        book.setTotalChapterNum(result.size());
        book.setLatestChapterTitle(result.get(result.size() - 1).getTitle());
        book.setLastCheckTime(System.currentTimeMillis());
        SourceDebug.log(frame.source.getBookSourceUrl(), "└章节 " + result.size());
        return result;
    }

    /**
     * A chapter's text: its page is fetched (against the TOC page it was listed on) and read with
     * the content rule (parseContent). With needSave the text goes to the reader's chapter cache.
     * A source without a content rule gives the chapter's url as its text.
     */
    public Object getChapterContent(BookSource source, Book book, BookChapter chapter, String nextChapterUrl,
                                    boolean needSave, Continuation completion) {
        ChapterContentContinuation frame;
        if (completion instanceof ChapterContentContinuation
                && (((ChapterContentContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ChapterContentContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ChapterContentContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object response;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                String contentRule = source.getContentRule().getContent();
                if (contentRule == null || StringsKt.isBlank(contentRule)) {
                    return chapter.getUrl();
                }
                frame.source = source;
                frame.book = book;
                frame.chapter = chapter;
                frame.nextChapterUrl = nextChapterUrl;
                frame.flag = needSave;
                String base = chapter.getBaseUrl().isEmpty() ? book.getTocUrl() : chapter.getBaseUrl();
                AnalyzeUrl analyzeUrl = request(chapter.getUrl(), null, null, base, source, chapter, book, frame);
                frame.contentState = new ContentState(analyzeUrl.getUrl());
                SourceDebug.log(source.getBookSourceUrl(), "≡正文 " + analyzeUrl.getUrl());
                frame.label = 1;
                response = fetch(analyzeUrl, frame);
                if (response == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                response = frame.result;
                break;
            case 2:
                ResultKt.throwOnFailure(frame.result);
                return saved(frame, (String) frame.result);
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        StrResponse res = (StrResponse) response;
        frame.contentState.response = res;
        frame.text = res.getBody();
        frame.label = 2;
        Object content = parseContent(frame.source, frame.book, frame.chapter, frame.contentState.url,
                res.getUrl(), res.getBody(), frame.nextChapterUrl, frame);
        if (content == suspended) {
            return suspended;
        }
        return saved(frame, (String) content);
    }

    private static String saved(ChapterContentContinuation frame, String content) {
        frame.content = content;
        if (frame.flag) {
            ChapterContentProcessor.process(frame.book, frame.chapter, frame.source, content);
        }
        return content;
    }

    /**
     * The text of a chapter page (body) read with the content rule; the further pages of the same
     * chapter that nextContentUrl gives (never the next chapter's url, each once) are fetched and
     * appended. replaceRegex ("##regex##replacement") is applied, then html is turned into
     * paragraphs. An empty text is refused (ContentEmptyException).
     */
    public Object parseContent(BookSource source, Book book, BookChapter chapter, String baseUrl, String redirectUrl,
                               String body, String nextChapterUrl, Continuation completion) {
        ContentRuleContinuation frame;
        if (completion instanceof ContentRuleContinuation
                && (((ContentRuleContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (ContentRuleContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new ContentRuleContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.source = source;
                frame.book = book;
                frame.chapter = chapter;
                frame.secondText = nextChapterUrl;
                frame.rule = source.getContentRule();
                frame.analyzeRule = new AnalyzeRule(book, source);
                frame.analyzeRule.setChapter(chapter);
                AnalyzeRule.setCoroutineContext(frame.analyzeRule, frame.getContext());
                frame.firstList = new ArrayList();
                frame.secondList = new ArrayList();
                frame.secondList.add(baseUrl);
                frame.firstRef = new Ref.ObjectRef();
                frame.firstRef.element = new ArrayList<String>();
                readContentPage(frame, baseUrl, redirectUrl, body);
                break;
            case 1: {
                ResultKt.throwOnFailure(frame.result);
                StrResponse res = (StrResponse) frame.result;
                readContentPage(frame, frame.firstText, res.getUrl(), res.getBody());
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        List<String> pending = (List<String>) frame.firstRef.element;
        while (!pending.isEmpty()) {
            String next = pending.remove(0);
            frame.secondList.add(next);
            frame.firstText = next;
            frame.label = 1;
            Object response = fetch(request(next, null, null, next, frame.source, frame.chapter, frame.book, frame), frame);
            if (response == suspended) {
                return suspended;
            }
            StrResponse res = (StrResponse) response;
            readContentPage(frame, next, res.getUrl(), res.getBody());
        }
        String content = String.join("\n", frame.firstList);
        String replace = frame.rule.getReplaceRegex();
        if (replace != null && replace.startsWith("##")) {
            String[] parts = replace.substring(2).split("##", 2);
            content = content.replaceAll(parts[0], parts.length > 1 ? parts[1] : "");
        }
        content = HtmlFormatter.format(content, HtmlFormatter.formatPattern, "");
        if (StringsKt.isBlank(content)) {
            SourceDebug.log(frame.source.getBookSourceUrl(), "└正文为空", -1);
            throw new ContentEmptyException("正文为空");
        }
        SourceDebug.log(frame.source.getBookSourceUrl(), "└正文 " + content.length());
        return content;
    }

    private static void readContentPage(ContentRuleContinuation frame, String baseUrl, String redirectUrl, String body) {
        ContentRule rule = frame.rule;
        AnalyzeRule analyzeRule = frame.analyzeRule;
        analyzeRule.setContent(body, baseUrl);
        analyzeRule.setRedirectUrl(redirectUrl);
        String text = analyzeRule.getString(rule.getContent(), false);
        if (!text.isEmpty()) {
            frame.firstList.add(text);
        }
        List<String> nextUrls = analyzeRule.getStringList(rule.getNextContentUrl(), true);
        List<String> pending = (List<String>) frame.firstRef.element;
        if (nextUrls != null) {
            for (String next : nextUrls) {
                if (!next.equals(frame.secondText) && !frame.secondList.contains(next) && !pending.contains(next)) {
                    pending.add(next);
                }
            }
        }
    }

    /**
     * Downloads the file at url (a web-file book's download link, type 128, fetched with the
     * source's headers) into the app's "webBook" folder under fileName and adds it to the shelf as
     * a local book (LocalImporter.importFile). Returns the local book, or a failed Result (the
     * request refused or the file not written).
     */
    public Object downloadBook(BookSource source, String url, String fileName, Continuation completion) {
        BookDownloadContinuation frame;
        if (completion instanceof BookDownloadContinuation
                && (((BookDownloadContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookDownloadContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookDownloadContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object bytes;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                frame.firstText = url;
                frame.secondText = fileName;
                SourceDebug.log(source.getBookSourceUrl(), "≡下载 " + url);
                try {
                    AnalyzeUrl analyzeUrl = request(url, null, null, source.getBookSourceUrl(), source, null, null, frame);
                    frame.label = 1;
                    bytes = BuildersKt.withContext(Dispatchers.getIO(), (scope, continuation) -> fetchBytes(analyzeUrl), frame);
                } catch (Exception e) {
                    return failure(e);
                }
                if (bytes == suspended) {
                    return suspended;
                }
                break;
            case 1:
                if (frame.result instanceof Result.Failure) {
                    return failure(((Result.Failure) frame.result).exception);
                }
                bytes = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        try {
            File folder = new File(AppCtxKt.getAppCtx().getFilesDir(), "webBook");
            folder.mkdirs();
            File file = new File(folder, new File(frame.secondText).getName());
            try (OutputStream out = new FileOutputStream(file)) {
                out.write((byte[]) bytes);
            }
            return LocalImporter.INSTANCE.importFile(Uri.fromFile(file));
        } catch (Exception e) {
            return failure(e);
        }
    }

    // The body of the url's response; a refused request (not 2xx) is an error
    private static byte[] fetchBytes(AnalyzeUrl analyzeUrl) {
        Request.Builder builder = new Request.Builder().url(analyzeUrl.getUrl());
        for (java.util.Map.Entry<String, String> header : analyzeUrl.getHeaderMap().entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        try (Response response = HttpClientHolder.get().newCall(builder.build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new NoStackTraceException("下载失败 " + response.code() + " " + analyzeUrl.getUrl());
            }
            return response.body().bytes();
        } catch (IOException e) {
            throw new IllegalStateException(e.getLocalizedMessage(), e);
        }
    }

    /**
     * The web API's progress save: body is a BookProgress (JSON) of a shelf book, found by name and
     * author; its place is stored, and a reader showing the book moves there (on the main thread).
     */
    public Object load(Object body, Continuation completion) {
        BookFetchContinuation frame;
        if (completion instanceof BookFetchContinuation
                && (((BookFetchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookFetchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookFetchContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ReturnData result;
        BookProgress progress;
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.continuationState);
                result = new ReturnData();
                progress = body == null ? null : GSON.fromJson((String) body, new BookProgressTypeToken().getType());
                if (progress == null) {
                    return result.setErrorMsg("no progress");
                }
                Book book = AppDb.get().getBookDao().findBookByName(progress.getName(), progress.getAuthor());
                if (book == null) {
                    return result.setErrorMsg("book not on the shelf");
                }
                book.setDurChapterIndex(progress.getDurChapterIndex());
                book.setDurChapterPos(progress.getDurChapterPos());
                book.setDurChapterTitle(progress.getDurChapterTitle());
                book.setDurChapterTime(progress.getDurChapterTime());
                AppDb.get().getBookDao().update(book);
                frame.result = result;
                frame.book = book;
                frame.progress = progress;
                frame.label = 1;
                if (BuildersKt.withContext(Dispatchers.getMain(), (scope, continuation) -> showInReader(book, false),
                        frame) == suspended) {
                    return suspended;
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.continuationState);
                result = frame.result;
                progress = frame.progress;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result.setData(progress);
    }

    /**
     * The web API's book save: body is a Book (JSON); it is stored over the row of its url (or
     * added), and a reader showing the book takes it again (on the main thread).
     */
    public Object handleRequest(Object body, Continuation completion) {
        SaveBookContinuation frame;
        if (completion instanceof SaveBookContinuation
                && (((SaveBookContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SaveBookContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SaveBookContinuation(this, completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        ReturnData result;
        Book book;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.data);
                result = new ReturnData();
                book = body == null ? null : GSON.fromJson((String) body, new BookTypeToken().getType());
                if (book == null || book.getBookUrl().isEmpty()) {
                    return result.setErrorMsg("no book");
                }
                AppDb.get().getBookDao().save(book, false);
                frame.result = result;
                frame.book = book;
                frame.label = 1;
                Book saved = book;
                if (BuildersKt.withContext(Dispatchers.getMain(), (scope, continuation) -> showInReader(saved, true),
                        frame) == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.data);
                result = frame.result;
                book = frame.book;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return result.setData(book);
    }

    /**
     * When the reader shows book: whole, it reads the book anew (source, place); else it moves to
     * the book's place.
     */
    private static Unit showInReader(Book book, boolean whole) {
        Book reading = ReadBookController.book;
        if (reading == null || !reading.getBookUrl().equals(book.getBookUrl())) {
            return Unit.INSTANCE;
        }
        if (whole) {
            ReadBookController.INSTANCE.resetData(book);
        } else {
            reading.setDurChapterIndex(book.getDurChapterIndex());
            reading.setDurChapterPos(book.getDurChapterPos());
            reading.setDurChapterTitle(book.getDurChapterTitle());
            reading.setDurChapterTime(book.getDurChapterTime());
            ReadBookController.durChapterPos = book.getDurChapterPos();
        }
        ReadBookController.reloadContent(ReadBookController.INSTANCE, false, book.getDurChapterIndex(), null, 0);
        return Unit.INSTANCE;
    }
}
