package viewmodel.extras;

/**
 * Extras initialised with a copy of another instance's entries.
 */
public final class MutableCreationExtras extends CreationExtras {

    public MutableCreationExtras(int mask) {
        this(EmptyExtras.INSTANCE);
    }

    public MutableCreationExtras(CreationExtras source) {
        // Throws NullPointerException for a null source before anything is copied.
        source.getClass();
        this.extras.putAll(source.extras);
    }

}
