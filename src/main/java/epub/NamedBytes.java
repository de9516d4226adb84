package epub;

/**
 * A named piece of an EPUB: the file name (its href) and its bytes.
 */
public final class NamedBytes {
    public final String name;
    public final byte[] bytes;

    public NamedBytes(String name, byte[] bytes) {
        this.name = name;
        this.bytes = bytes;
    }
}
