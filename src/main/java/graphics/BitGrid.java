/*
 * Stores a byte grid addressed by column x and row y, and in mode 1 prints it as text, two
 * characters per cell and one line per row.
 */
package graphics;

public final class BitGrid
{
	// indexed [row][column]
	public final byte[][] cells;
	public final int mode;

	/**
	 * This constructor sets mode 0 and length -1, so toString falls back to the default object
	 * string.
	 */
	public BitGrid(SpriteInfo spriteInfo)
	{
		mode = 0;
		this.cells = new byte[spriteInfo.height][spriteInfo.width];
		score = 0;
		this.length = -1;
	}

	public byte getCell(int x, int y)
	{
		return cells[y][x];
	}

	public void setCell(int x, int y, int value)
	{
		cells[y][x] = (byte) value;
	}

	@Override
	public String toString()
	{
		switch (mode)
		{
		case 1:
			int lineLen = score;
			int numLines = length;
			// Reserves two characters per cell; for example, 3 columns by 2 rows reserves 2 +
			// 3*2*2 = 14.
			StringBuilder builder = new StringBuilder(2 + (lineLen * 2 * numLines));
			for (int ln = 0; ln < numLines; ln++)
			{
				byte[] aline = cells[ln];
				for (int a = 0; a < lineLen; a++)
				{
					switch (aline[a])
					{
					case 0:
						builder.append(" 0");
						break;
					case 1:
						builder.append(" 1");
						break;
					default:
						builder.append("  ");
					}
				}
				builder.append('\n');
			}
			return builder.toString();
		}
		return super.toString();
	}

	public int length;
	public int score;

	public BitGrid(int columnCount, int rowCount)
	{
		mode = 1;
		this.cells = new byte[rowCount][columnCount];
		// In mode 1, score holds the column count and length holds the row count, and toString
		// reads both.
		this.score = columnCount;
		this.length = rowCount;
	}

}
