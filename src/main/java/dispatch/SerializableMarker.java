/*
 * Adds no members; implementing it only makes a type Serializable.
 */
package dispatch;

import java.io.Serializable;

public interface SerializableMarker extends Serializable {
}
