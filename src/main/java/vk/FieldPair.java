package vk;

import app.book.source.BookSourceHelper;
import bookhelp.BookFormatter;
import debug.SourceDebug;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.SearchBook;
import io.legado.app.model.analyzeRule.AnalyzeRule;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.YieldKt;
import rule.RuleEngine;

/**
 * Reads the books of a list page (search results, an explore list) with a source's list rule.
 */
public final class FieldPair {
    public static final FieldPair INSTANCE = new FieldPair();

    /**
     * The books of a list page, in page order: bookList selects one element per book and each is
     * read by transformBook. A book the filter refuses is left out; shouldBreak (given the count so
     * far) ends the page early. When the rule selects nothing and allowDetail is set, the page is
     * taken as the detail page of the one book found (a search that went straight to it) and read
     * with the book-info rule. Returns an ArrayList of SearchBook.
     */
    public Object searchSources(BookSource source, RuleEngine listRule, String baseUrl, String redirectUrl, String body,
                                boolean isSearch, boolean allowDetail, Function3 filter, Function1 shouldBreak,
                                Continuation completion) {
        MultiSourceSearchContinuation frame;
        if (completion instanceof MultiSourceSearchContinuation
                && (((MultiSourceSearchContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (MultiSourceSearchContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new MultiSourceSearchContinuation(this, (ContinuationImpl) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                if (body == null) {
                    throw new io.legado.app.exception.NoStackTraceException("no page: " + baseUrl);
                }
                AnalyzeRule analyzeRule = new AnalyzeRule(null, source);
                analyzeRule.setContent(body, baseUrl);
                analyzeRule.setRedirectUrl(redirectUrl);
                AnalyzeRule.setCoroutineContext(analyzeRule, frame.getContext());
                List elements = analyzeRule.getElements(listRule.getBookList());
                SourceDebug.log(source.getBookSourceUrl(), "┌列表 " + elements.size());
                frame.collectedList = new ArrayList();
                if (elements.isEmpty() && allowDetail && source.getRuleBookInfo() != null) {
                    Book book = new Book();
                    book.setBookUrl(redirectUrl);
                    book.setOrigin(source.getBookSourceUrl());
                    book.setOriginName(source.getBookSourceName());
                    book.setType(source.getBookSourceType());
                    frame.source = source;
                    frame.filter = filter;
                    frame.firstList = new ArrayList();
                    frame.firstList.add(book);
                    frame.label = 1;
                    Object done = BookSourceHelper.fetchBookInfo(source, book, baseUrl, redirectUrl, body, true, frame);
                    if (done == suspended) {
                        return suspended;
                    }
                    return detailBook(frame);
                }
                frame.source = source;
                frame.ruleEngine = listRule;
                frame.firstText = baseUrl;
                frame.secondText = redirectUrl;
                frame.filter = filter;
                frame.mapper = shouldBreak;
                frame.analyzeRule = analyzeRule;
                frame.firstFlag = isSearch;
                frame.iterator = elements.iterator();
                frame.firstIndex = 0;
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                return detailBook(frame);
            case 2: {
                ResultKt.throwOnFailure(frame.result);
                if (frame.result != null) {
                    frame.collectedList.add(frame.result);
                }
                frame.firstIndex++;
                if (frame.mapper != null && (Boolean) frame.mapper.invoke(frame.collectedList.size())) {
                    return frame.collectedList;
                }
                break;
            }
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Iterator items = frame.iterator;
        while (items.hasNext()) {
            Object item = items.next();
            frame.label = 2;
            Object book = transformBook(frame.source, frame.analyzeRule, frame.ruleEngine, item, frame.firstText,
                    frame.secondText, frame.firstFlag, frame.filter, frame);
            if (book == suspended) {
                return suspended;
            }
            if (book != null) {
                frame.collectedList.add(book);
            }
            frame.firstIndex++;
            if (frame.mapper != null && (Boolean) frame.mapper.invoke(frame.collectedList.size())) {
                break;
            }
        }
        SourceDebug.log(frame.source.getBookSourceUrl(), "└书籍 " + frame.collectedList.size());
        return frame.collectedList;
    }

    // The one book of a detail page, unless the filter refuses it
    private static ArrayList detailBook(MultiSourceSearchContinuation frame) {
        Book book = (Book) frame.firstList.get(0);
        ArrayList books = frame.collectedList;
        if (!book.getName().isEmpty() && (frame.filter == null
                || (Boolean) frame.filter.invoke(book.getName(), book.getAuthor(), book.getKind()))) {
            SearchBook searchBook = new SearchBook(book.getBookUrl(), book.getOrigin(), book.getOriginName(), book.getType(),
                    book.getName(), book.getAuthor(), book.getKind(), book.getCoverUrl(), book.getIntro(),
                    book.getLatestChapterTitle(), frame.source.getCustomOrder(), -1, -1, null);
            books.add(searchBook);
        }
        return books;
    }

    /**
     * One book of a list page: the list rule's fields read inside item. Items without a name give
     * null, as do books the filter (name, author, kind) refuses; a book without its own url opens
     * the page it was listed on. Yields once, so a cancelled search stops between books.
     */
    public Object transformBook(BookSource source, AnalyzeRule analyzeRule, RuleEngine listRule, Object item,
                                String baseUrl, String redirectUrl, boolean isSearch, Function3 filter,
                                Continuation completion) {
        BookTransformContinuation frame;
        if (completion instanceof BookTransformContinuation
                && (((BookTransformContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (BookTransformContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new BookTransformContinuation(this, (ContinuationImpl) completion);
        }
        switch (frame.label) {
            case 0: {
                ResultKt.throwOnFailure(frame.result);
                JobKt.ensureActive(frame.getContext());
                AnalyzeRule rule = new AnalyzeRule(null, source);
                rule.setContent(item, baseUrl);
                rule.setRedirectUrl(redirectUrl);
                AnalyzeRule.setCoroutineContext(rule, frame.getContext());
                Book book = new Book();
                book.setName(BookFormatter.formatName(rule.getString(listRule.getName(), false)));
                if (book.getName().isEmpty()) {
                    return null;
                }
                book.setAuthor(BookFormatter.formatAuthor(rule.getString(listRule.getAuthor(), false)));
                List<String> kinds = rule.getStringList(listRule.getKind(), false);
                book.setKind(kinds == null ? null : String.join(",", kinds));
                book.setIntro(rule.getString(listRule.getIntro(), false));
                book.setLatestChapterTitle(rule.getString(listRule.getLastChapter(), false));
                book.setWordCount(rule.getString(listRule.getWordCount(), false));
                String cover = rule.getString(listRule.getCoverUrl(), true);
                book.setCoverUrl(cover.isEmpty() ? null : cover);
                String url = rule.getString(listRule.getBookUrl(), true);
                book.setBookUrl(url.isEmpty() ? baseUrl : url);
                book.setOrigin(source.getBookSourceUrl());
                book.setOriginName(source.getBookSourceName());
                book.setType(source.getBookSourceType());
                book.setOriginOrder(source.getCustomOrder());
                frame.filter = filter;
                frame.book = book;
                frame.label = 1;
                if (YieldKt.yield(frame) == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                    return IntrinsicsKt.getCOROUTINE_SUSPENDED();
                }
                break;
            }
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        Book book = frame.book;
        if (frame.filter != null && !(Boolean) frame.filter.invoke(book.getName(), book.getAuthor(), book.getKind())) {
            return null;
        }
        return new SearchBook(book.getBookUrl(), book.getOrigin(), book.getOriginName(), book.getType(), book.getName(),
                book.getAuthor(), book.getKind(), book.getCoverUrl(), emptyToNull(book.getIntro()),
                emptyToNull(book.getLatestChapterTitle()), book.getOriginOrder(), -1, -1, null);
    }

    private static String emptyToNull(String text) {
        return text == null || text.isEmpty() ? null : text;
    }
}
