/*
 * EMPTY is built by the no-argument constructor, so it has kind 0.
 */
package app.util;

public abstract class ContentHolder {
    public static final HttpStatusContent EMPTY = new HttpStatusContent();
}
