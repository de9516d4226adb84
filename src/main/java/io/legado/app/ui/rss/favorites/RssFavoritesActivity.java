package io.legado.app.ui.rss.favorites;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import base.BaseActivity;
import data.DatabasesKt;
import databinding.RssFavoritesBinding;
import io.legado.app.data.entities.RssStar;
import io.legado.app.ui.rss.read.ReadRssActivity;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * The starred RSS articles, one tab per group (in the order the groups first appear among the
 * stars by title); a star opens its article. The stars are read again each time the screen shows.
 */
public final class RssFavoritesActivity extends BaseActivity {
    private final Lazy<RssFavoritesBinding> binding = LazyKt.lazy(() -> RssFavoritesBinding.inflate(getLayoutInflater()));
    private final GroupPages pages = new GroupPages();

    @Override
    public RssFavoritesBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        getBinding().viewPager.setAdapter(pages);
        getBinding().tabLayout.setupWithViewPager(getBinding().viewPager);
    }

    @Override
    protected void onResume() {
        super.onResume();
        new Thread(() -> {
            Map<String, List<RssStar>> groups = new LinkedHashMap<>();
            for (Object star : DatabasesKt.getAppDb().getRssStarDao().queryStars()) {
                groups.computeIfAbsent(((RssStar) star).getGroup(), g -> new ArrayList<>()).add((RssStar) star);
            }
            runOnUiThread(() -> pages.setGroups(groups));
        }).start();
    }

    /** One page of star titles per group. */
    private final class GroupPages extends PagerAdapter {
        private final List<String> names = new ArrayList<>();
        private final List<List<RssStar>> stars = new ArrayList<>();

        void setGroups(Map<String, List<RssStar>> groups) {
            names.clear();
            stars.clear();
            names.addAll(groups.keySet());
            stars.addAll(groups.values());
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return names.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            List<RssStar> list = stars.get(position);
            RecyclerView page = new RecyclerView(container.getContext());
            page.setLayoutManager(new LinearLayoutManager(container.getContext()));
            page.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
                @Override
                public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                    View row = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false);
                    return new RecyclerView.ViewHolder(row) { };
                }

                @Override
                public void onBindViewHolder(RecyclerView.ViewHolder holder, int index) {
                    RssStar star = list.get(index);
                    ((TextView) holder.itemView).setText(star.getTitle());
                    holder.itemView.setOnClickListener(v -> {
                        Intent intent = new Intent(RssFavoritesActivity.this, ReadRssActivity.class);
                        intent.putExtra("origin", star.getOrigin());
                        intent.putExtra("title", star.getTitle());
                        intent.putExtra("link", star.getLink());
                        startActivity(intent);
                    });
                }

                @Override
                public int getItemCount() {
                    return list.size();
                }
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
