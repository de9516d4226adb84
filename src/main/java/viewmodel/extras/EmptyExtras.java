package viewmodel.extras;

/**
 * Extras without entries; INSTANCE is the shared copy.
 */
public final class EmptyExtras extends CreationExtras {
    public static final EmptyExtras INSTANCE = new EmptyExtras();

    private EmptyExtras() {
    }
}
