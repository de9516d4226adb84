package l6;

/**
 * An uncompressed image: pixel format, size and the pixels, one int per pixel, row by row.
 */
public class RawImage
{
	public final int   format;
	public final int   width;
	public final int   height;
	public final int[] data;

	public RawImage(int format, int width, int height, int[] data)
	{
		this.format = format;
		this.width = width;
		this.height = height;
		this.data = data;
	}
}
