package io.legado.app.ui.rss.subscription;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import app.factory.LazyFactory;
import app.book.coroutine.JsonUtils;
import app.autotask.CheckChangeListener;
import app.book.coroutine.ToastUtils;
import app.sync.SessionCache;
import base.BaseActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.shp.novelassistant.R;
import data.AppDb;
import databinding.RuleSubBinding;
import databinding.RuleSubEditBinding;
import http.HttpClientHolder;
import io.legado.app.data.entities.RssSource;
import io.legado.app.data.entities.RuleSub;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.Lazy;
import kotlin.LazyKt;
import okhttp3.Request;
import okhttp3.Response;
import subscription.RuleSubAdapter;

/**
 * The rule subscriptions (table ruleSubs): add one (name, url, update interval), edit or delete it;
 * opening one reads its url, a JSON list of RSS sources (or one source), and imports the sources,
 * replacing those with the same url. The empty message shows while there are none.
 */
public final class RuleSubActivity extends BaseActivity implements RuleSubAdapter.CallBack {
    private static final ExecutorService io = Executors.newSingleThreadExecutor();
    private final Lazy<RuleSubBinding> binding = LazyKt.lazy(() -> (RuleSubBinding) new app.autotask.BindingFactory(this, 9).invoke());
    private RuleSubAdapter adapter;

    @Override
    public RuleSubBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        setTitle(R.string.rule_subscription);
        adapter = (RuleSubAdapter) new LazyFactory(this, 21).invoke();
        getBinding().recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getBinding().recyclerView.setAdapter(adapter);
        getBinding().tvEmptyMsg.setText(R.string.rule_subscription);
        reload();
    }

    private static SessionCache dao() {
        return AppDb.get().getRuleSubDao();
    }

    private void reload() {
        io.execute(() -> {
            List<RuleSub> subs = dao().getAll();
            runOnUiThread(() -> {
                adapter.setItems(subs);
                getBinding().tvEmptyMsg.setVisibility(subs.isEmpty() ? View.VISIBLE : View.GONE);
            });
        });
    }

    @Override
    public boolean onCompatCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.rule_sub, menu);
        return true;
    }

    @Override
    public boolean onCompatOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_add) {
            editSubscription(new RuleSub(0, "", "", 0));
            return true;
        }
        return super.onCompatOptionsItemSelected(item);
    }

    /**
     * Shows the edit dialog; OK saves the subscription (a new one gets an id), a blank url is refused.
     * The auto-update box sets the interval (24 hours, or 0: never) and enables its field and the
     * second box, which nothing reads (CheckChangeListener 1).
     */
    @Override
    public void editSubscription(RuleSub ruleSub) {
        RuleSubEditBinding edit = RuleSubEditBinding.inflate(getLayoutInflater(), null, false);
        EditText name = edit.etName;
        EditText url = edit.etUrl;
        EditText interval = edit.intervalEdit;
        name.setText(ruleSub.getName());
        url.setText(ruleSub.getUrl());
        interval.setText(String.valueOf(ruleSub.getUpdateInterval()));
        boolean autoUpdate = ruleSub.getUpdateInterval() != 0;
        edit.cbAutoUpdate.setChecked(autoUpdate);
        interval.setEnabled(autoUpdate);
        edit.checkBox.setEnabled(autoUpdate);
        edit.cbAutoUpdate.setOnCheckedChangeListener(new CheckChangeListener(ruleSub, 1, edit));
        new AlertDialog.Builder(this)
                .setTitle(R.string.rule_subscription)
                .setView(edit.getRoot())
                .setNegativeButton(android.R.string.cancel, null)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    String link = url.getText().toString().trim();
                    if (link.isEmpty()) {
                        ToastUtils.showToast(this, getString(R.string.rule_sub_url_needed));
                        return;
                    }
                    String hours = interval.getText().toString().trim();
                    int updateInterval;
                    try {
                        updateInterval = hours.isEmpty() ? 0 : Integer.parseInt(hours);
                    } catch (NumberFormatException e) {
                        ToastUtils.showToast(this, e.getLocalizedMessage());
                        return;
                    }
                    ruleSub.setName(name.getText().toString().trim());
                    ruleSub.setUrl(link);
                    ruleSub.setUpdateInterval(updateInterval);
                    boolean added = ruleSub.getId() == 0;
                    io.execute(() -> {
                        if (added) {
                            ruleSub.setId(System.currentTimeMillis());
                            dao().insert(ruleSub);
                        } else {
                            dao().update(ruleSub);
                        }
                        runOnUiThread(this::reload);
                    });
                })
                .show();
    }

    @Override
    public void delSubscription(RuleSub ruleSub) {
        io.execute(() -> {
            dao().delete(ruleSub);
            runOnUiThread(this::reload);
        });
    }

    /** Reads the subscription's sources and imports them; a toast tells how many or what failed. */
    @Override
    public void openSubscription(RuleSub ruleSub) {
        io.execute(() -> {
            String message;
            try {
                List<RssSource> sources = readSources(ruleSub.getUrl());
                AppDb.get().getRssSourceDao().saveRssSources(sources.toArray(new RssSource[0]));
                message = getString(R.string.rule_sub_imported, sources.size());
            } catch (IOException | RuntimeException e) {
                message = getString(R.string.rule_sub_import_failed, e.getLocalizedMessage());
            }
            String text = message;
            runOnUiThread(() -> ToastUtils.showToast(this, text));
        });
    }

    /** The sources at url: a JSON array of sources or one source; those without a url are left out. */
    static List<RssSource> readSources(String url) throws IOException {
        String json;
        try (Response response = HttpClientHolder.get().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException(response.code() + " " + url);
            }
            json = response.body().string();
        }
        JsonElement root = JsonParser.parseString(json);
        List<JsonElement> items = new ArrayList<>();
        if (root.isJsonArray()) {
            root.getAsJsonArray().forEach(items::add);
        } else {
            items.add(root);
        }
        List<RssSource> sources = new ArrayList<>();
        for (JsonElement item : items) {
            RssSource source = JsonUtils.compactMapper().fromJson(item, RssSource.class);
            if (source != null && !source.getSourceUrl().trim().isEmpty()) {
                sources.add(source);
            }
        }
        return sources;
    }
}
