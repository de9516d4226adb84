package app.sync;

import io.legado.app.data.entities.Book;

/**
 * Fills the 34 placeholders of the statement returned by l(). Index N must match the Nth column
 * named there, so a new column has to be added at the same position in both places.
 */
public final class BookInsertAdapter extends l0.c {
    public final BookDao bookDao;

    public BookInsertAdapter(BookDao bookDao) {
        this.bookDao = bookDao;
    }

    /**
     * Each nullable text column is checked first and routed to the separate call at its index when
     * null. Non-null columns are passed through unconditionally.
     */
    @Override
    public final void f(v6.c statement, Object obj) {
        Book book = (Book) obj;
        statement.x(1, book.getBookUrl());
        statement.x(2, book.getTocUrl());
        statement.x(3, book.getOrigin());
        statement.x(4, book.getOriginName());
        statement.x(5, book.getName());
        statement.x(6, book.getAuthor());
        if (book.getKind() == null) {
            statement.h(7);
        } else {
            statement.x(7, book.getKind());
        }
        if (book.getCustomTag() == null) {
            statement.h(8);
        } else {
            statement.x(8, book.getCustomTag());
        }
        if (book.getCoverUrl() == null) {
            statement.h(9);
        } else {
            statement.x(9, book.getCoverUrl());
        }
        if (book.getCustomCoverUrl() == null) {
            statement.h(10);
        } else {
            statement.x(10, book.getCustomCoverUrl());
        }
        if (book.getIntro() == null) {
            statement.h(11);
        } else {
            statement.x(11, book.getIntro());
        }
        if (book.getCustomIntro() == null) {
            statement.h(12);
        } else {
            statement.x(12, book.getCustomIntro());
        }
        if (book.getCharset() == null) {
            statement.h(13);
        } else {
            statement.x(13, book.getCharset());
        }
        statement.f(14, book.getType());
        statement.f(15, book.getGroup());
        if (book.getLatestChapterTitle() == null) {
            statement.h(16);
        } else {
            statement.x(16, book.getLatestChapterTitle());
        }
        statement.f(17, book.getLatestChapterTime());
        statement.f(18, book.getLastCheckTime());
        // Int fields are widened to long for the numeric slots.
        statement.f(19, (long) book.getLastCheckCount());
        statement.f(20, (long) book.getTotalChapterNum());
        if (book.getDurChapterTitle() == null) {
            statement.h(21);
        } else {
            statement.x(21, book.getDurChapterTitle());
        }
        statement.f(22, (long) book.getDurChapterIndex());
        statement.f(23, (long) book.getDurVolumeIndex());
        statement.f(24, (long) book.getChapterInVolumeIndex());
        statement.f(25, (long) book.getDurChapterPos());
        statement.f(26, book.getDurChapterTime());
        if (book.getWordCount() == null) {
            statement.h(27);
        } else {
            statement.x(27, book.getWordCount());
        }
        // canUpdate is stored as 1 or 0.
        statement.f(28, book.getCanUpdate() ? 1 : 0);
        statement.f(29, (long) book.getOrder());
        statement.f(30, (long) book.getOriginOrder());
        if (book.getVariable() == null) {
            statement.h(31);
        } else {
            statement.x(31, book.getVariable());
        }
        // readConfig is turned into text by the DAO's converters. A null result takes the same
        // null path as the other optional columns.
        String readConfigJson = bookDao.converters.readConfigToString(book.getReadConfig());
        if (readConfigJson == null) {
            statement.h(32);
        } else {
            statement.x(32, readConfigJson);
        }
        statement.f(33, book.getSyncTime());
        if (book.getPersistedCoverUrl() == null) {
            statement.h(34);
        } else {
            statement.x(34, book.getPersistedCoverUrl());
        }
    }

    @Override
    public final String l() {
        // OR IGNORE makes SQLite skip a row that conflicts with an existing key, leaving the
        // stored row unchanged instead of failing.
        return "INSERT OR IGNORE INTO `books` (`bookUrl`,`tocUrl`,`origin`,`originName`,`name`,`author`,`kind`,`customTag`,`coverUrl`,`customCoverUrl`,`intro`,`customIntro`,`charset`,`type`,`group`,`latestChapterTitle`,`latestChapterTime`,`lastCheckTime`,`lastCheckCount`,`totalChapterNum`,`durChapterTitle`,`durChapterIndex`,`durVolumeIndex`,`chapterInVolumeIndex`,`durChapterPos`,`durChapterTime`,`wordCount`,`canUpdate`,`order`,`originOrder`,`variable`,`readConfig`,`syncTime`,`persistedCoverUrl`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
    }
}
