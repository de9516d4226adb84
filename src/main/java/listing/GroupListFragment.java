package listing;

import androidx.fragment.app.Fragment;

import app.factory.LazyFactory;

import kotlin.Lazy;
import kotlin.LazyKt;

/**
 * A list page; its list adapter is made once it is first read (app.factory.LazyFactory mode 5).
 */
public class GroupListFragment extends Fragment {
    public final Lazy adapter = LazyKt.lazy(new LazyFactory(this, 5));
}
