/*
 * Outgoing content whose whole body is available at once as a byte array.
 */
package app.content;

public abstract class ByteContent extends OutgoingContent {
    public abstract byte[] getBytes();
}
