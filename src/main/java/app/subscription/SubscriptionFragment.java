package app.subscription;

import androidx.fragment.app.Fragment;
import com.shp.novelassistant.R;

/** The subscription tab; its entry opens the rule subscription list (RuleSubActivity). */
public class SubscriptionFragment extends Fragment {
    public SubscriptionFragment() {
        super(R.layout.fragment_subscription);
    }
}
