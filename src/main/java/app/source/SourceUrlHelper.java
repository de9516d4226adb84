package app.source;

import data.AppDb;
import io.legado.app.data.entities.BookSource;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;

/**
 * The book source list's reading of the stored sources, and where an edited source is stored.
 */
public final class SourceUrlHelper {
    /** Sort modes of the source list. */
    public static final int SORT_CUSTOM = 0;
    public static final int SORT_NAME = 1;
    public static final int SORT_URL = 2;
    public static final int SORT_RESPOND = 3;
    public static final int SORT_UPDATE = 4;

    private SourceUrlHelper() {
    }

    /**
     * All stored sources, read on the IO pool and sorted by mode: SORT_CUSTOM their custom order,
     * SORT_NAME name (then url), SORT_URL url, SORT_RESPOND fastest check first, SORT_UPDATE
     * latest updated first; null is SORT_CUSTOM. The list returned cannot be changed.
     */
    public static Object sortSources(Integer mode, Continuation completion) {
        SourceSortContinuation frame;
        if (completion instanceof SourceSortContinuation
                && (((SourceSortContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SourceSortContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SourceSortContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object sorted;
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                int sortMode = mode == null ? SORT_CUSTOM : mode;
                frame.label = 1;
                sorted = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> sorted(sortMode), frame);
                if (sorted == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                sorted = frame.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return Collections.unmodifiableList((List<?>) sorted);
    }

    /**
     * Stores an edited source under its url and returns that url: the source gets updateTime as
     * its last update time (and jsSource as its JS-source flag when given); when it was stored
     * under another url before (oldUrl), that source is deleted, so a changed url does not leave a
     * copy behind. The writes run on the IO pool.
     */
    public static Object resolveSourceUrl(BookSource source, String oldUrl, Long updateTime, Boolean jsSource,
                                          Continuation completion) {
        SourceUrlContinuation frame;
        if (completion instanceof SourceUrlContinuation
                && (((SourceUrlContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (SourceUrlContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new SourceUrlContinuation(completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        switch (frame.label) {
            case 0:
                ResultKt.throwOnFailure(frame.result);
                source.setLastUpdateTime(updateTime);
                if (jsSource != null) {
                    source.setJsSource(jsSource);
                }
                frame.sourceUrl = source.getBookSourceUrl();
                frame.label = 1;
                Object written = BuildersKt.withContext(Dispatchers.getIO(), (scope, c) -> {
                    if (oldUrl != null && !oldUrl.isEmpty() && !oldUrl.equals(source.getBookSourceUrl())) {
                        SourceManager.deleteBySourceUrl(oldUrl);
                    }
                    AppDb.get().getBookSourceDao().insert(source);
                    return kotlin.Unit.INSTANCE;
                }, frame);
                if (written == suspended) {
                    return suspended;
                }
                break;
            case 1:
                ResultKt.throwOnFailure(frame.result);
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        return frame.sourceUrl;
    }

    private static List<BookSource> sorted(int mode) {
        List<BookSource> sources = new ArrayList<>(AppDb.get().getBookSourceDao().getAll());
        Collator collator = Collator.getInstance(Locale.getDefault());
        Comparator<BookSource> byUrl = Comparator.comparing(BookSource::getBookSourceUrl);
        switch (mode) {
            case SORT_NAME:
                sources.sort(Comparator.comparing(BookSource::getBookSourceName, collator).thenComparing(byUrl));
                break;
            case SORT_URL:
                sources.sort(byUrl);
                break;
            case SORT_RESPOND:
                sources.sort(Comparator.comparingLong(BookSource::getRespondTime).thenComparing(byUrl));
                break;
            case SORT_UPDATE:
                sources.sort(Comparator.comparingLong(BookSource::getLastUpdateTime).reversed().thenComparing(byUrl));
                break;
            default:
                // as stored: by custom order
                break;
        }
        return sources;
    }
}
