package graphics;

/**
 * Describes one sprite: its size in cells, its kind (128, 129, 192, 255 or 256 pick a frame in
 * SpriteSet) and its variant (4 selects the alternate frame for kind 192).
 */
public final class SpriteInfo
{
	public int width;
	public int height;
	public int kind;
	public int variant;
}
