/*
 * Groups completion suggestions into method and property lists. Both lists are required to be
 * non-null, and the masked constructor can replace either one with an empty list.
 */
package app.codeeditor;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;

/**
 * 成员组：方法和属性
 */
public final class MemberGroup {
    public final List<Suggestion> methods;
    public final List<Suggestion> properties;

    public MemberGroup(List<Suggestion> methods, List<Suggestion> properties) {
        // getClass() throws NullPointerException on null, so both lists are non-null after
        // construction.
        methods.getClass();
        properties.getClass();
        this.methods = methods;
        this.properties = properties;
    }


    /**
     * @param methods    方法补全
     * @param properties 属性补全
     */
    public MemberGroup(ArrayList<Suggestion> methods, ArrayList<Suggestion> properties, int i) {
        // Bit 1 of i discards methods and bit 2 discards properties, using an empty list instead;
        // e.g. i = 2 keeps methods and empties properties, and i = 3 empties both whatever was
        // passed.
        this(
                (i & 1) != 0 ? CollectionsKt.emptyList() : methods,
                (i & 2) != 0 ? CollectionsKt.emptyList() : properties
        );
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberGroup other)) {
            return false;
        }
        return Objects.equals(this.methods, other.methods) && Objects.equals(this.properties, other.properties);
    }

    @Override
    public final int hashCode() {
        int result = this.methods.hashCode();
        return 31 * result + this.properties.hashCode();
    }

    @Override
    public final String toString() {
        return "MemberGroup(methods=" + this.methods + ", properties=" + this.properties + ")";
    }
}
