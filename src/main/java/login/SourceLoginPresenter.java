package login;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentActivity;
import base.BaseDialogFragment;
import com.shp.novelassistant.R;
import io.legado.app.data.entities.BaseSource;
import java.util.List;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.reflect.KProperty;

/**
 * The login form of a source, shown over the login screen: one row per field of the source's
 * login UI; its values live in the screen's SourceLoginViewModel.
 */
public class SourceLoginPresenter extends BaseDialogFragment {
    public static final KProperty[] delegatedProperties = {new PropertyReference1Impl(SourceLoginPresenter.class, "loginViewModel",
            "getLoginViewModel()Llogin/SourceLoginViewModel;", 0)};

    /** The source's login fields, once parsed (null before). */
    public List fieldList;
    /** A login request is running. */
    public boolean busy;
    /** The user confirmed the form. */
    public boolean confirmed;
    /** The stored login data changed, so the host must reload the source. */
    public boolean sourceChanged;

    public SourceLoginPresenter() {
        super(R.layout.dialog_login, true);
    }

    /** The view model of the hosting screen, shared with its web login page. */
    public SourceLoginViewModel getLoginViewModel() {
        return new ViewModelProvider(requireActivity()).get(SourceLoginViewModel.class);
    }

    /** The source logging in, as the screen loaded it. */
    public BaseSource getSource() {
        return getLoginViewModel().source;
    }

    public Context requireHostContext() {
        return requireContext();
    }

    public FragmentActivity requireHostActivity() {
        return requireActivity();
    }

    public FragmentManager getChildManager() {
        return getChildFragmentManager();
    }

    @Override
    public void onFragmentCreated(View view, Bundle savedInstanceState) {
        RecyclerView list = view.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(requireContext()));
    }
}
