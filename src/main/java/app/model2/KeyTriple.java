/*
 * A value key made of two DataCharacters and one FinderPattern, compared component by component.
 */
package app.model2;

import java.util.Objects;

import com.google.zxing.oned.rss.FinderPattern;
import com.google.zxing.oned.rss.DataCharacter;

public final class KeyTriple {
    public final DataCharacter first;

    public final DataCharacter second;

    public final FinderPattern thrd;

    public KeyTriple(DataCharacter first, DataCharacter second, FinderPattern third) {
        this.first = first;
        this.second = second;
        this.thrd = third;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof KeyTriple)) {
            return false;
        }
        KeyTriple keyTriple = (KeyTriple) obj;
        // Objects.equals lets any component be null; two null components match each other.
        return Objects.equals(this.first, keyTriple.first) && Objects.equals(this.second, keyTriple.second) && Objects.equals(this.thrd, keyTriple.thrd);
    }

    @Override
    public final int hashCode() {
        // XOR of the three hashes gives the same hash when first and second are swapped. Equality
        // still tells those cases apart, so this only adds hash collisions.
        return Objects.hashCode(this.thrd) ^ (Objects.hashCode(this.first) ^ Objects.hashCode(this.second));
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("[ ").append(this.first).append(" , ").append(this.second).append(" : ");
        FinderPattern pattern = this.thrd;
        // Prints the pattern's value rather than the pattern itself. For example, a pattern with
        // value 3 gives "[ a , b : 3 ]".
        sb.append(pattern == null ? "null" : (Object) Integer.valueOf(pattern.getValue()));
        sb.append(" ]");
        return sb.toString();
    }
}
