package dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import kotlin.Pair;

/**
 * A page showing a pair of texts (arguments "primary" and "secondary", kept in its
 * {@link PairHolder}); an OK result of a screen it opened (the first commit's CallbackDispatcher
 * 27) takes the pair as {@link #pendingPair} and marks the holder updated.
 */
public final class PairResultFragment extends Fragment {
    public Pair<String, String> pendingPair;
    private PairHolder holder;
    private boolean loading;
    private TextView primaryView;
    private TextView secondaryView;

    public static PairResultFragment newInstance(String primary, String secondary) {
        PairResultFragment fragment = new PairResultFragment();
        Bundle args = new Bundle();
        args.putString("primary", primary);
        args.putString("secondary", secondary);
        fragment.setArguments(args);
        return fragment;
    }

    public PairHolder resultHolder() {
        return holder;
    }

    public boolean isLoading() {
        return loading;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        primaryView = new TextView(requireContext());
        secondaryView = new TextView(requireContext());
        root.addView(primaryView);
        root.addView(secondaryView);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle args = requireArguments();
        if (holder == null) {
            holder = new PairHolder(args.getString("primary"), args.getString("secondary"));
        }
        loadData();
        if (pendingPair != null) {
            primaryView.setText(pendingPair.getFirst());
            secondaryView.setText(pendingPair.getSecond());
        }
    }

    /** Shows the holder's pair. */
    public void loadData() {
        loading = true;
        primaryView.setText(holder.primaryText());
        secondaryView.setText(holder.secondaryText());
        loading = false;
    }
}
