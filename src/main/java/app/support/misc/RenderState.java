package app.support.misc;

/**
 * What a minimap thumbnail was drawn from: the editor's scroll position and size then. A thumbnail
 * whose state differs from the editor's is drawn again.
 */
public final class RenderState {
    public int scrollY;
    public int width;
    public int height;
}
