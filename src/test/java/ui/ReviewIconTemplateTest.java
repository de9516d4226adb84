package ui;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import com.shp.novelassistant.R;
import data.TestDb;
import data.TestLooper;
import data.TestReader;
import io.legado.app.help.config.ReadBookConfig;
import io.legado.app.ui.book.read.ReadBookActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The review icon templates from the reader's style dialog: an SVG typed as the icon is saved as a
 * template, picked from the list (it becomes the icon) and deleted.
 */
@RunWith(RobolectricTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ReviewIconTemplateTest {
    private static final String SVG = "<svg xmlns='http://www.w3.org/2000/svg' width='20' height='20'>"
            + "<text x='2' y='15'>{{count}}</text></svg>";

    @After
    public void tearDown() throws Exception {
        TestReader.leave();
        ReadBookConfig.INSTANCE.setReviewIconSvg("");
        TestDb.close();
    }

    private static AlertDialog latest() {
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static RecyclerView templateList(AlertDialog picker) {
        RecyclerView list = findList(picker.getWindow().getDecorView());
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list;
    }

    private static RecyclerView findList(View view) {
        if (view instanceof RecyclerView) return (RecyclerView) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                RecyclerView found = findList(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void saveUseAndDeleteATemplate() throws Exception {
        TestReader.chapterRule();
        TestReader.localBook("Styled", "Chapter 1\nSome text.\n");
        ReadBookActivity reader = TestReader.openFromShelf();
        reader.onMenuItem("theme");
        TestLooper.await(() -> reader.getSupportFragmentManager().findFragmentByTag("readStyle") != null
                && reader.getSupportFragmentManager().findFragmentByTag("readStyle").getView() != null);
        ReadStyleDialog style = (ReadStyleDialog) reader.getSupportFragmentManager().findFragmentByTag("readStyle");
        style.getBinding().tvReviewIcon.performClick();
        TestLooper.await(() -> style.getParentFragmentManager().findFragmentByTag("reviewIconStyle") != null
                && style.getParentFragmentManager().findFragmentByTag("reviewIconStyle").getView() != null);
        ImportViewModel settings = (ImportViewModel) style.getParentFragmentManager().findFragmentByTag("reviewIconStyle");

        // The picker's Custom: the SVG typed is saved as a template named "Bubble"
        settings.getBinding().tvReviewIconSvg.performClick();
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestLooper.await(() -> latest().findViewById(R.id.edit_view) != null);
        ((EditText) latest().findViewById(R.id.edit_view)).setText(SVG);
        latest().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestLooper.await(() -> latest().findViewById(R.id.edit_view) != null
                && ((EditText) latest().findViewById(R.id.edit_view)).getText().length() == 0);
        ((EditText) latest().findViewById(R.id.edit_view)).setText("Bubble");
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("Bubble", ReadBookConfig.INSTANCE.getDurConfig().getReviewIconSvgTemplates().get(0).getName());

        // The list shown again: a tap on the template makes it the icon
        TestLooper.await(() -> findList(latest().getWindow().getDecorView()) != null);
        RecyclerView list = templateList(latest());
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals(SVG, ReadBookConfig.INSTANCE.getReviewIconSvg());

        // A long press asks; the positive button deletes it
        settings.refreshTemplates();
        templateList(latest()).getChildAt(0).performLongClick();
        latest().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestLooper.await(() -> ReadBookConfig.INSTANCE.getDurConfig().getReviewIconSvgTemplates().isEmpty());
    }
}
