package app.factory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import data.AppDb;
import data.TestDb;

import io.legado.app.data.entities.BookSource;

import listener.ListenerHost;
import manage.ManagePanel;
import model.ColorState;
import model.SourceRef;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's lazy blocks: the list pages' adapters, the source of a key, the text colour, the let-go steps. */
@RunWith(RobolectricTestRunner.class)
public class LazyFactoryTest {
    @After
    public void close() throws Exception {
        TestDb.close();
    }

    @Test
    public void listPagesMakeTheirAdaptersOverThemselves() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Fragment[] pages = {new listing.EntryListFragment(), new listing.GroupListFragment(), new rules.RuleListFragment(),
                new manage.ManageListFragment(), new config.SkinListFragment()};
        for (Fragment page : pages) {
            activity.getSupportFragmentManager().beginTransaction().add(page, null).commitNow();
        }
        assertSame(pages[0], ((listing.EntryListAdapter) ((listing.EntryListFragment) pages[0]).adapter.getValue()).fragment);
        assertSame(pages[1], ((listing.GroupListAdapter) ((listing.GroupListFragment) pages[1]).adapter.getValue()).fragment);
        assertSame(pages[2], ((rules.RuleListAdapter) ((rules.RuleListFragment) pages[2]).adapter.getValue()).fragment);
        assertSame(pages[3], ((manage.ManageListAdapter) ((manage.ManageListFragment) pages[3]).adapter.getValue()).fragment);
        assertSame(pages[4], ((config.SkinListAdapter) ((config.SkinListFragment) pages[4]).adapter.getValue()).fragment);
        config.ConfigListFragment settings = new config.ConfigListFragment();
        activity.getSupportFragmentManager().beginTransaction().add(settings, null).commitNow();
        assertSame(activity, ((adapter.ConfigItemAdapter) settings.adapter.getValue()).context);
    }

    @Test
    public void aSourceKeyReadsItsSourceAndANullKeyNone() {
        BookSource source = new BookSource();
        source.setBookSourceUrl("https://source.example");
        source.setBookSourceName("Example");
        AppDb.get().getBookSourceDao().insert(source);
        assertEquals("Example", ((BookSource) new SourceRef("https://source.example").source.getValue()).getBookSourceName());
        assertNull(new SourceRef(null).source.getValue());
    }

    @Test
    public void textColourAndLetGoSteps() {
        ColorState state = new ColorState();
        state.color.setValue(0xFFFFFF00);
        assertEquals(0xFF000000, new LazyFactory(state, 14).invoke());
        state.color.setValue(0xFF202060);
        assertEquals(-1, new LazyFactory(state, 14).invoke());

        ListenerHost host = new ListenerHost();
        host.listener = new Object();
        new LazyFactory(host, 10).invoke();
        assertNull(host.listener);
        ManagePanel panel = new ManagePanel();
        panel.callback = new Object();
        new LazyFactory(panel, 16).invoke();
        assertNull(panel.callback);
    }
}
