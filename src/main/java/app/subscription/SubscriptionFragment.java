package app.subscription;

import android.os.Bundle;
import android.view.View;
import androidx.fragment.app.Fragment;
import app.autotask.ViewClickDispatcher;
import com.shp.novelassistant.R;

/** The subscription tab; its entry opens the rule subscription list (RuleSubActivity). */
public class SubscriptionFragment extends Fragment {
    public SubscriptionFragment() {
        super(R.layout.fragment_subscription);
    }

    /** A page whose layout holds the entry (tv_rule_sub) among other views. */
    protected SubscriptionFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.tv_rule_sub).setOnClickListener(new ViewClickDispatcher(this, 2));
    }
}
