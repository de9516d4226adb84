package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.shp.novelassistant.R;

/** View binding of activity_main.xml: the main screen, its pages above the bottom navigation. */
public final class MainBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final ViewPager viewPager;
    public final BottomNavigationView bottomNavigationView;

    public MainBinding(LinearLayout rootView, ViewPager viewPager, BottomNavigationView bottomNavigationView) {
        this.rootView = rootView;
        this.viewPager = viewPager;
        this.bottomNavigationView = bottomNavigationView;
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static MainBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static MainBinding bind(View rootView) {
        int id;
        missingId: {
            id = R.id.view_pager;
            ViewPager viewPager = ViewBindings.findChildViewById(rootView, id);
            if (viewPager == null) {
                break missingId;
            }
            id = R.id.bottom_navigation_view;
            BottomNavigationView bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
            if (bottomNavigationView == null) {
                break missingId;
            }
            return new MainBinding((LinearLayout) rootView, viewPager, bottomNavigationView);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
