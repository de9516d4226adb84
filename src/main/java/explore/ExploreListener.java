package explore;

/** Told when a listed source no longer has a full record, so it is skipped. */
public interface ExploreListener {
    void onSourceMissing();
}
