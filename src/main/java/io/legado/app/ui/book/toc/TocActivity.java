package io.legado.app.ui.book.toc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;
import base.BaseActivity;
import com.google.android.material.tabs.TabLayout;
import com.shp.novelassistant.R;
import data.AppDb;
import io.legado.app.data.entities.Book;
import kotlin.Lazy;
import kotlin.LazyKt;
import toc.BookmarkListFragment;
import toc.ChapterListFragment;

/**
 * The table of contents of the intent's book ("bookUrl"), in tabs: its chapters and its bookmarks.
 * A picked chapter or bookmark ends the screen with RESULT_OK and its place ("index", "chapterPos").
 */
public final class TocActivity extends BaseActivity {
    private final Lazy<View> root = LazyKt.lazy(() -> getLayoutInflater().inflate(R.layout.activity_toc, null, false));

    /** Set once the content view is in place. */
    public TabLayout tabLayout;
    /** The book of the intent's "bookUrl"; null when none is stored. */
    public Book book;

    @Override
    public ViewBinding getBinding() {
        View view = root.getValue();
        return () -> view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        String bookUrl = getIntent().getStringExtra("bookUrl");
        book = bookUrl == null ? null : AppDb.get().getBookDao().getBookByUrl(bookUrl);
        tabLayout = root.getValue().findViewById(R.id.tab_layout);
        ViewPager pager = root.getValue().findViewById(R.id.view_pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public int getCount() {
                return 2;
            }

            @Override
            public Fragment getItem(int position) {
                return position == 0 ? new ChapterListFragment() : new BookmarkListFragment();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(position == 0 ? R.string.chapter_list : R.string.bookmark);
            }
        });
        tabLayout.setupWithViewPager(pager);
    }

    /** A chapter or a bookmark was picked: the reader is to open chapter index at chapterPos. */
    public void openChapter(int index, int chapterPos) {
        setResult(RESULT_OK, new Intent().putExtra("index", index).putExtra("chapterPos", chapterPos));
        finish();
    }
}
