package script;

/**
 * A script object's type marker: the id of the kind of wrapper it stands for (a wrapper class
 * keeps its own as TYPE_TAG).
 */
public final class TypeTag {
    public final int id;

    public TypeTag(int id) {
        this.id = id;
    }
}
