package io.legado.app.ui.book.searchContent;

import android.app.Application;

import app.lambda.ReadBookController;
import app.task2.ContentProcessor;

import base.BaseViewModel;

import data.AppDb;

import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import searchcontent.SearchResult;

/**
 * State of the in-book search: the book, the names of its cached chapter files, the hits found so
 * far and their count. A chapter is searched in the text the reader lays out (display title first,
 * the book's replace rules applied when it uses them), so a hit's position is a reading position.
 */
public final class SearchContentViewModel extends BaseViewModel {
    /** Characters of context shown on each side of a hit. */
    private static final int CONTEXT_LENGTH = 20;

    public String bookUrl = "";
    public Book book;
    /** File names of the chapters whose text is cached (BookChapter.getFileName). */
    public final Set<String> cachedChapterNames = new HashSet<>();
    public final List<SearchResult> searchResultList = Collections.synchronizedList(new ArrayList<>());
    /** Hits found by the running search. */
    public volatile int searchResultCounts;
    private ContentProcessor contentProcessor;

    public SearchContentViewModel(Application application) {
        super(application);
    }

    /** Reads the book and the names of its cached chapters; false when the book is not stored. */
    public boolean initBook(String bookUrl) {
        this.bookUrl = bookUrl == null ? "" : bookUrl;
        book = AppDb.get().getBookDao().getBookByUrl(this.bookUrl);
        if (book == null) {
            return false;
        }
        contentProcessor = new ContentProcessor(book);
        cachedChapterNames.clear();
        BookChapter first = new BookChapter();
        File dir = ReadBookController.chapterFile(book, first).getParentFile();
        String[] names = dir == null ? null : dir.list();
        if (names != null) {
            Collections.addAll(cachedChapterNames, names);
        }
        return true;
    }

    /**
     * The hits of key in the chapter, each counted in searchResultCounts; none when the chapter's
     * text cannot be read.
     */
    public List<SearchResult> searchChapter(BookChapter chapter, String key) {
        List<SearchResult> results = new ArrayList<>();
        if (book == null || key == null || key.isEmpty()) {
            return results;
        }
        String text;
        try {
            String content = ReadBookController.readContent(book, chapter);
            text = contentProcessor.getContent(book, chapter, content, true, book.getUseReplaceRule(), null, null);
        } catch (IOException e) {
            return results;
        }
        int index = text.indexOf(key);
        while (index >= 0) {
            searchResultCounts++;
            int start = Math.max(0, index - CONTEXT_LENGTH);
            int end = Math.min(text.length(), index + key.length() + CONTEXT_LENGTH);
            String around = text.substring(start, end).replace('\n', ' ').trim();
            results.add(new SearchResult(searchResultCounts, around, chapter.getTitle(), chapter.getIndex(), index, key));
            index = text.indexOf(key, index + key.length());
        }
        return results;
    }
}
