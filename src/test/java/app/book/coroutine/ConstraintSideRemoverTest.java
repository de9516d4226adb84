package app.book.coroutine;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import org.robolectric.RuntimeEnvironment;
import app.async.DispatchRunnable;
import com.shp.novelassistant.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConstraintSideRemoverTest {
    @Test
    public void theClearedSideOfTheBrightnessRowIsGoneOnceTheSetIsApplied() {
        Context context = RuntimeEnvironment.getApplication();
        ConstraintLayout layout = new ConstraintLayout(context);
        View row = new View(context);
        row.setId(R.id.ll_brightness);
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(10, 10);
        params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        layout.addView(row, params);
        ConstraintSet set = new ConstraintSet();
        set.clone(layout);

        ConstraintSideRemover remover = new ConstraintSideRemover(layout, set);
        remover.clearSideConstraint(ConstraintSide.LEFT);
        new DispatchRunnable(remover, 25).run();

        ConstraintLayout.LayoutParams applied = (ConstraintLayout.LayoutParams) row.getLayoutParams();
        assertEquals(ConstraintLayout.LayoutParams.UNSET, applied.leftToLeft);
        assertEquals(ConstraintLayout.LayoutParams.PARENT_ID, applied.topToTop);
    }
}
