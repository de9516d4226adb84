package epub;

/**
 * A named piece of an EPUB: the file name (its href) and its bytes.
 */
public final class NamedBytes {
    public final String name;
    public final byte[] bytes;
    /** The charset the bytes' text is in. */
    public String charset = "UTF-8";

    public NamedBytes(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }
}
