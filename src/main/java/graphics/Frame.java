/*
 * RawImage with an added byteSize field, which SpriteSet.createScaled fills in.
 */
package graphics;

import l6.RawImage;

public final class Frame extends RawImage
{
	public int	byteSize;

	
	
    public Frame(int format, int width, int height, int[] data) {
        super(format, width, height, data);
    }
}
