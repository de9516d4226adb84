/*
 * Holds per-sprite int tables and three frame slots, each paired with an alternate image, and
 * picks a slot for a sprite. Each pickFrame method maps info.kind, and for kind 192 also
 * info.variant, to the primary or alternate image, then wraps it in a new Frame through
 * createScaled. readIntArray reads the length-prefixed int tables from a stream.
 */
package graphics;

import java.io.DataInputStream;
import java.io.IOException;

import l6.RawImage;

public final class SpriteSet
{
	public int		   	  indexes[];
	public int		   	  heights[];
	public int		   	  widths[];
	public RawImage		  frameOne;
	public RawImage		  frameTwo;
	public RawImage		  frameThree;
	public int		   	  palettes[];
	public int		   	  offsetsX[];
	public int		   	  offsetsY[];
	public int		   	  flags[];
	public RawImage		  altFrameOne;
	public RawImage		  extraFrameA;
	public RawImage		  altFrameTwo;
	public RawImage		  extraFrameB;
	public RawImage		  altFrameThree;

	
	
	// Copies the image into a Frame whose byte size is width * height * visSizeX.
	public static Frame createScaled(int visSizeX, RawImage frameAlt)
	{
		// The Frame gets the source's format, size and data array as passed to its constructor; a
		// null source image throws NullPointerException here.
		Frame frame = new Frame(frameAlt.format, frameAlt.width, frameAlt.height, frameAlt.data);
		frame.byteSize = frameAlt.width * frameAlt.height * visSizeX;
		return frame;
	}
	
	public static int[] readIntArray(DataInputStream stream) throws IOException
	{
		// Reads a big-endian count, then that many ints; a count of zero yields an empty array,
		// and a negative count makes the allocation throw NegativeArraySizeException.
		int len = stream.readInt();
		int[] array = new int[len];
		for (int i = 0; i != len; i++) array[i] = stream.readInt();
		return array;
	}

	public final Frame pickFrameTwo(SpriteInfo info, int visSizeX)
	{
        RawImage frame;
        // Kinds 128 and 256 pick the primary image, 129 and 255 pick the alternate, and 192
        // decides by variant; any other kind returns null.
        switch (info.kind)
        {
            case 128:
                frame = this.frameTwo;
                break;
            case 129:
                frame = this.altFrameTwo;
                break;
            case 192:
                // Variant 4 selects altFrameTwo; every other variant, such as 0, keeps frameTwo.
                frame = info.variant != 4 ? this.frameTwo : this.altFrameTwo;
                break;
            case 255:
                frame = this.altFrameTwo;
                break;
            case 256:
                frame = this.frameTwo;
                break;
            default:
                return null;
        }
        return SpriteSet.createScaled(visSizeX ,frame);
	}

	public final Frame pickFrameOne(SpriteInfo info, int visSizeX)
	{
        RawImage frame;
        switch (info.kind)
        {
            case 128:
                frame = this.frameOne;
                break;
            case 129:
                frame = this.altFrameOne;
                break;
            case 192:
                frame = info.variant != 4 ? this.frameOne : this.altFrameOne;
                break;
            case 255:
                frame = this.altFrameOne;
                break;
            case 256:
                frame = this.frameOne;
                break;
            default:
                // An unknown kind returns null before createScaled runs.
                return null;
        }
        return SpriteSet.createScaled(visSizeX ,frame);
	}

	public final Frame pickFrameThree(SpriteInfo info, int visSizeX)
	{
        RawImage frame;
        switch (info.kind)
        {
            case 128:
                frame = this.frameThree;
                break;
            case 129:
                frame = this.altFrameThree;
                break;
            case 192:
                frame = info.variant != 4 ? this.frameThree : this.altFrameThree;
                break;
            case 255:
                frame = this.altFrameThree;
                break;
            case 256:
                frame = this.frameThree;
                break;
            default:
                return null;
        }
        return SpriteSet.createScaled(visSizeX ,frame);
	}
}
