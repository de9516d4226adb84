package app.reader2;

/**
 * The id chooses which of three values to read from the fragment. Each value is read fresh on
 * every invoke and never cached.
 */
public final class ReplaceRuleStateSupplier extends bq.m implements aq.a_2 {
    public final int id;
    public final ReplaceRuleFragment fragment;

    public ReplaceRuleStateSupplier(ReplaceRuleFragment replaceRuleFragment, int i) {
        super(0);
        this.id = i;
        this.fragment = replaceRuleFragment;
    }

    @Override
    public final Object invoke() {
        int i = this.id;
        y2.x_2 fragment = this.fragment;
        switch (i) {
            case 0:
                return fragment.q0().q();
            case 1:
                return fragment.q0().k();
            default:
                return fragment.q0().j();
        }
    }
}
