package io.legado.app.ui.book.manga;

import android.os.Bundle;
import androidx.activity.result.ActivityResultLauncher;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.lambda.ReadBookController;
import base.BaseActivity;
import app.book.coroutine.PreferenceSaver;
import contract.FileResult;
import data.AppDb;
import databinding.ActivityMangaBinding;
import filemanager.ExportRequest;
import io.legado.app.data.entities.Book;
import io.legado.app.data.entities.BookChapter;
import io.legado.app.ui.book.read.ReadBookActivity;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import manga.MangaPage;
import manga.MangaPageState;
import manga.MangaReader;
import pager.PageAdapter;
import read.ReadBookViewModel;
import result.FileResultContract;

/**
 * Reads a manga book (ReadBookController's book) as a vertical strip of page images: the images
 * of the current chapter's cached text. Taps on the left/right zones scroll by a screen, the top
 * zone toggles the menu; the page reached is kept as the reading position.
 */
public class ReadMangaActivity extends BaseActivity implements MangaReader {
    /** Marker the callers read and drop (the same as on the app's other screens). */
    public static final int STABLE = 0;

    private static final Pattern IMG = Pattern.compile("<img[^>]*\\ssrc\\s*=\\s*[\"']([^\"']+)[\"']",
            Pattern.CASE_INSENSITIVE);

    private final Lazy<ActivityMangaBinding> binding =
            LazyKt.lazy(() -> ActivityMangaBinding.inflate(getLayoutInflater()));
    private final Lazy<ReadBookViewModel> viewModel =
            LazyKt.lazy(() -> new ViewModelProvider(this).get(ReadBookViewModel.class));
    private final PageAdapter mangaAdapter = new PageAdapter();
    public final MangaPageState pageState = new MangaPageState(this);
    /** Picks the folder page images are saved to; the pick is remembered in PreferenceSaver. */
    public final ActivityResultLauncher<Function1<? super ExportRequest, ?>> selectImageDir =
            registerForActivityResult(new FileResultContract(), this::onImageDirSelected);

    @Override
    public ActivityMangaBinding getBinding() {
        return binding.getValue();
    }

    public ReadBookViewModel getMangaViewModel() {
        return viewModel.getValue();
    }

    public PageAdapter getMangaAdapter() {
        return mangaAdapter;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        ActivityMangaBinding b = getBinding();
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        b.recyclerView.setLayoutManager(layoutManager);
        b.recyclerView.setAdapter(mangaAdapter);
        b.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                int first = layoutManager.findFirstVisibleItemPosition();
                if (first != RecyclerView.NO_POSITION && first != pageState.position) {
                    pageState.position = first;
                    onPageChanged(first);
                }
            }
        });
        b.webtoonFrame.onTopTap = () -> b.mangaMenu.toggleMenu();
        b.webtoonFrame.onLeftTap = () -> b.recyclerView.smoothScrollBy(0, -b.recyclerView.getHeight() * 4 / 5);
        b.webtoonFrame.onRightTap = () -> b.recyclerView.smoothScrollBy(0, b.recyclerView.getHeight() * 4 / 5);
        Book book = ReadBookController.book;
        if (book == null) {
            finish();
            return;
        }
        loadChapter(book, ReadBookController.durChapterIndex);
    }

    private void loadChapter(Book book, int index) {
        new Thread(() -> {
            List<MangaPage> pages = new ArrayList<>();
            BookChapter chapter = AppDb.get().getChapterDao().getChapter(index, book.getBookUrl());
            if (chapter != null) {
                try {
                    Matcher m = IMG.matcher(ReadBookController.readContent(book, chapter));
                    while (m.find()) {
                        pages.add(new MangaPage(index, pages.size(), m.group(1)));
                    }
                } catch (IOException e) {
                    ReadBookController.showMessage(e.getLocalizedMessage());
                }
            }
            String title = chapter == null ? book.getName() : chapter.getTitle();
            runOnUiThread(() -> {
                getBinding().mangaMenu.setTitle(title);
                mangaAdapter.setItems(pages);
            });
        }).start();
    }

    /** Marks the pages up to page as read and remembers the position. */
    @Override
    public void onPageChanged(int page) {
        if (mangaAdapter.page != page) {
            mangaAdapter.page = page;
            mangaAdapter.pageOffset = new paging.PageOffset(page);
            mangaAdapter.notifyItemRangeChanged(0, mangaAdapter.getItemCount());
        }
        ReadBookController.durChapterPos = page;
    }

    private void onImageDirSelected(FileResult result) {
        if (result != null && result.uri != null) {
            PreferenceSaver.get().put(ReadBookActivity.KEY_IMAGE_PATH, result.uri.toString());
        }
        // An image whose save waited for this pick is saved there (a cancelled pick drops it).
        String image = actions.ImageSaveLambda.takePending();
        if (image != null && result != null && result.uri != null) {
            getMangaViewModel().saveImage(result.uri, image);
        }
    }
}
