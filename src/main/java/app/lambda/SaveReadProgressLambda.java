/*
 * Saves where reading stopped for whichever of a book, an RSS star or an RSS read record was
 * given, then posts the current video subtitle. The book branch records volume, chapter, position,
 * time and title, starts a background saveRead job and writes the book. Each RSS item gets the
 * position and is written to the database. invoke() makes a copy through create() and runs the
 * body at once on the calling thread.
 */
package app.lambda;

import com.shp.novelassistant.R;

import io.legado.app.data.entities.BaseSource;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.data.entities.BookSource;
import io.legado.app.data.entities.RssReadRecord;
import io.legado.app.data.entities.RssStar;

import java.util.List;

import app.book.coroutine.BookCoroutine;
import app.coroutine.CoroutineHelper;
import data.AppDb;
import androidx.room.RoomDatabase;
import androidx.room.util.DBUtil;
import com.jeremyliao.liveeventbus.LiveEventBus;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import kotlin.collections.CollectionsKt;
import splitties.init.AppCtxKt;
import app.sync.RssReadRecordAction;
import app.sync.RssStarAction;
import app.sync.SignerEngine;
import app.sync.StateWrapper;
import app.task2.BookUtils;

public final class SaveReadProgressLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public final BaseSource source;
    public final int chapterIndex;
    public final int chapterInVolumeIndex;
    public final Book book;
    public final RssReadRecord record;
    public final RssStar star;
    public final BookChapter previousChapter;
    public final List chapters;
    /**
     * One position shared by all three targets: the book's chapter position and the durPos of both
     * the star and the read record.
     */
    public final int pos;
    public final List titles;

    public SaveReadProgressLambda(
            Book book,
            RssStar rssStar,
            RssReadRecord rssReadRecord,
            int chapterIndex,
            int chapterInVolumeIndex,
            List chapters,
            BookChapter previousChapter,
            int pos,
            List titles,
            BaseSource baseSource,
            Continuation continuation) {
        super(2, continuation);
        this.chapterIndex = chapterIndex;
        this.chapterInVolumeIndex = chapterInVolumeIndex;
        this.book = book;
        this.chapters = chapters;
        this.previousChapter = previousChapter;
        this.pos = pos;
        this.titles = titles;
        this.source = baseSource;
        this.star = rssStar;
        this.record = rssReadRecord;
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        SaveReadProgressLambda saveReadProgressLambda =
                (SaveReadProgressLambda) create((CoroutineScope) scope, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        // Runs the body synchronously and drops its result, so the caller always gets Unit.
        saveReadProgressLambda.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        int pos = this.pos;
        Book book = this.book;
        // The book, the star and the record are each optional and handled on their own; a null one
        // is simply skipped.
        if (book != null) {
            book.setLastCheckCount(0);
            long currentTimeMillis = System.currentTimeMillis();
            book.setDurChapterTime(currentTimeMillis);
            // The field named chapterIndex is stored as the volume index; the chapter index itself
            // is derived below.
            book.setDurVolumeIndex(chapterIndex);
            int chapterInVolumeIndex = this.chapterInVolumeIndex;
            book.setChapterInVolumeIndex(chapterInVolumeIndex);
            int index;
            // With a chapter list present, the in-volume index becomes a book-wide index. For
            // example, in-volume index 3 after a previous chapter with index 9 gives 3 + 9 + 1 =
            // 13, or 4 with no previous chapter; with an empty list it stays 3.
            if (!chapters.isEmpty()) {
                index = chapterInVolumeIndex;
                BookChapter bookChapter = previousChapter;
                chapterInVolumeIndex = index + (bookChapter != null ? bookChapter.getIndex() : 0) + 1;
            }
            int chapterIndex = chapterInVolumeIndex;
            book.setDurChapterIndex(chapterIndex);
            book.setDurChapterPos(pos);
            String chapterTitle = null;
            BookChapter chapter = null;
            List list = titles;
            if (list != null) {
                // getOrNull gives null for an out-of-range index, so the title falls back to null
                // instead of throwing; a null titles list does the same.
                chapter = (BookChapter) CollectionsKt.getOrNull(list, chapterIndex);
            }
            book.setDurChapterTitle(chapter != null ? chapter.getTitle() : chapterTitle);
            CoroutineScope dispatcher = CoroutineHelper.scope;
            BookCoroutine bookCoroutine =
                    new BookCoroutine("saveRead", (BookSource) source, book, chapter, String.valueOf(currentTimeMillis));
            int defaultsMask = 31;
            CoroutineHelper.launch(null, null, null, null, null, bookCoroutine, defaultsMask);
            BookUtils.updateBook(book);
        }
        RssStar rssStar = star;
        if (rssStar != null) {
            rssStar.setDurPos(pos);
            SignerEngine interceptor = AppDb.get().getRssStarDao();
            final RssStar[] arr = {rssStar};
            // Writes the single star through the DAO's Room database as a blocking call.
            DBUtil.performBlocking((RoomDatabase) interceptor.engine, false, true, new RssStarAction(interceptor, arr, 1));
        }
        final RssReadRecord rssReadRecord = record;
        if (rssReadRecord != null) {
            rssReadRecord.setDurPos(pos);
            final StateWrapper impl = AppDb.get().getRssReadRecordDao();
            impl.getClass();
            final RssReadRecord[] arr2 = {rssReadRecord};
            DBUtil.performBlocking((RoomDatabase) impl.first, false, true, new RssReadRecordAction(impl, arr2, 1));
        }
        ConstantsMedia.INSTANCE.getClass();
        String content = ConstantsMedia.subTitle;
        // With no subtitle set, the localized loading text is posted instead, so the channel
        // always receives a non-null string.
        if (content == null) {
            content = AppCtxKt.getAppCtx().getString(R.string.data_loading);
        }
        LiveEventBus.get("VideoSubTitle").post(content);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation continuation) {
        List list = this.titles;
        BaseSource baseSource = this.source;
        return new SaveReadProgressLambda(book, star, record, chapterIndex, chapterInVolumeIndex, chapters, previousChapter, pos, list, baseSource, continuation);
    }
}
