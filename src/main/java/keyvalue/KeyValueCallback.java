package keyvalue;

/** Receives the key and value that a KeyValueDialog was confirmed with. */
public interface KeyValueCallback {
    void onKeyValue(String key, String value);
}
