package source;

/** Receives the values a source emits, one at a time (DispatchFunction kind 12 forwards them). */
public interface SourceCollector {
    void collect(String value);
}
