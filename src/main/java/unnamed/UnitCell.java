/*
 * Holds one cell of an icon grid: an id with its name, owned and chosen counts, two prices, and a
 * buy step and cost from static per-id tables. Static helpers draw 16×16 icons from a shared sheet
 * and lay out a grid of them with count labels. The id must lie within the names and both tables.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

public final class UnitCell
{
	private static Image sheet;
	public static final String[] names = Text.loadNames();
	private static byte[] costTable;
	private static byte[] buyStepTable;
	public byte id;
	public String label;
	public byte ownedCount;
	public int unitPriceA;
	public int unitPriceB;
	public byte chosenCount;
	public byte pendingCount;
	public byte buyStep;
	public byte costValue;
	public boolean isSlotUnlock;
	public boolean isSpecial;
	private static int gap;
	public static int columns;

	/**
	 * Ids 0 and 1 are marked special and their owned count is forced to 99 whatever is passed in;
	 * ids 12 to 15 are marked as slot unlocks.
	 */
	public UnitCell(byte id, byte owned, int priceA, int priceB)
	{
		switch(id)
		{
			case 0:
				this.isSpecial = true;
				owned = 99;
				break;
			case 1:
				this.isSpecial = true;
				owned = 99;
				break;
		}
		this.id = id;
		this.ownedCount = owned;
		chosenCount = 0;
		pendingCount = 0;
		unitPriceA = priceA;
		unitPriceB = priceB;
		label = names[id];
		buyStep = buyStepTable[id];
		costValue = costTable[id];
		isSlotUnlock = false;
		switch(this.id)
		{
			case 12:
				isSlotUnlock = true;
				break;
			case 13:
				isSlotUnlock = true;
				break;
			case 14:
				isSlotUnlock = true;
				break;
			case 15:
				isSlotUnlock = true;
				break;
		}
	}
	public static void drawIcon(Graphics g, int id, int x, int y)
	{
		try
		{
			// The row is (id + 2) << 4, because + binds before <<; id 3 gives y = 80, so the first
			// two 16-pixel rows of the sheet are skipped. If drawing throws, a white square fills
			// the cell.
			g.drawRegion(sheet, 0, id+2 << 4, 16, 16, 0, x+8, y+8, Graphics.HCENTER | Graphics.VCENTER);
		}
		catch(Exception e)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}

	public final void drawAt(Graphics g, int x, int y)
	{
		try
		{
			g.drawRegion(sheet, 0, this.id+2 << 4, 16, 16, 0, x, y, 0);
		}
		catch(Exception e)
		{
			g.setColor(0xFFFFFF);
			g.fillRect(x, y, 16, 16);
		}
	}
	/**
	 * Draws in two passes over the same layout: the icons, with a blinking highlight behind the
	 * selected one, then the count labels. Both passes wrap after columns cells. The pitch is 18
	 * pixels, or 40 when small, so with 4 columns item 5 sits at column 1, row 1.
	 */
	public static void drawGrid(Graphics g, int[] ids, int selectedIndex, int startX, int startY, boolean isSmall, byte[] counts)
	{
		int count = ids.length;
		int col = 0;
		int row = 0;
		int labelCol = 0;
		int labelRow = 0;
		int extraSpacing = isSmall ? 22 : 0;
		for(int i = 0; i < count; i++)
		{
			int x = startX + col * (16 + gap+extraSpacing);
			int y = startY + row * (16 + gap+extraSpacing);
			if(selectedIndex >= 0 && i == selectedIndex)
			{
				// The highlight alternates between yellow (frame counts 3 and 4 mod 5) and red, in
				// a box gap pixels larger than the icon.
				g.setColor(((GameCanvas.frameCount % 5) > 2? 0xFFFF00 : 0xFF0000));
				g.fillRect(x - (gap/2), y - (gap/2), 16 + gap, 16+gap);
			}
			try
			{
				g.drawRegion(sheet, 0, ids[i]+2 << 4, 16, 16, 0, x, y, 0);
			}
			catch(Exception e)
			{
				g.fillRect(x, y, 16, 16);
			}
			col++;
			if(col > UnitCell.columns-1)
			{
				col = 0;
				row ++;
			}
		}
		for(int i = 0; i < count; i++)
		{
			int x = startX + labelCol * (16 + gap+extraSpacing);
			int y = (GameCanvas.activeScreen == GameCanvas.game ? (startY + labelRow * (16 + gap+extraSpacing)) : (startY + labelRow * (16 + gap+extraSpacing)));
			String countText = "";
			try {
				// A count of 100 draws no label; a missing counts entry is skipped silently.
				countText = counts[i] != 100? counts[i] + "" : "";
				Fonts.numberFont.drawString(g,countText, x+12, y+12, 0);
			} catch (Exception e) {
			}
			labelCol++;
			if(labelCol > UnitCell.columns-1)
			{
				labelCol = 0;
				labelRow ++;
			}
		}
	}

	static
	{
		UnitCell.sheet = BattleScreen.itemIcons;
		// Cost is -1 exactly for ids 12 to 15, the slot-unlock ids.
		UnitCell.costTable = new byte[] {2, 2, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, -1, -1, -1, -1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		UnitCell.buyStepTable = new byte[] {1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1};
		UnitCell.gap = 2;
		UnitCell.columns = 4;
	}
}
