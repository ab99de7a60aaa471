package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Glass 
{
	public static Vector glassTypes;
	public static Image[] imageArr = new Image[10];
	public static Image[] imageArr1 = new Image[10];
	public Unit[] parts = new Unit[5];

	static
	{
		new Vector();
	}

	public Glass()
	{
	}

	public Glass(short[][] userGlass)
	{
		parts[0] = copyPart((byte)userGlass[0][0], (byte)userGlass[0][1], userGlass[0][2]);
		parts[1] = copyPart((byte)userGlass[1][0], (byte)userGlass[1][1], userGlass[1][2]);
		parts[2] = copyPart((byte)userGlass[2][0], (byte)userGlass[2][1], userGlass[2][2]);
		parts[3] = copyPart((byte)userGlass[3][0], (byte)userGlass[3][1], userGlass[3][2]);
		parts[4] = copyPart((byte)userGlass[4][0], (byte)userGlass[4][1], userGlass[4][2]);		
	}

	public static void setGlassTypes(Vector v)
	{
		glassTypes = v;
		new StringBuffer("GLASS SIZE= ").append(glassTypes.size()).toString();
	}

	public static GlassType findGlassType(byte type)
	{
		for (int i = 0; i < glassTypes.size(); i++)
		{
			GlassType pt;
			if ((pt = (GlassType)glassTypes.elementAt(i)) != null)
			{
				if (pt.id != type)
					continue;
				return pt;
			}
		}

		return null;
	}

	public static Unit findPart(byte type, byte group, short unit)
	{
		GlassType pt;
		if ((pt = findGlassType(type)) != null)
		{
			GlassSection section;
			if ((section = GlassSection.findGlassSection(pt, group)) != null)
			{
				Unit part;
				if ((part = Unit.findUnit(section, unit)) != null)
				{
					part.type = type;
					return part;
				}

				return null;
			}

			return null;
		}

		return null;
	}

	public static Unit copyPart(byte type, byte group, short unit)
	{
		Unit part0 = new Unit();
		Unit part1;
		if ((part1 = findPart(type, group, unit)) != null)
		{
			part0.type = part1.type;
			part0.category = part1.category;
			part0.id = part1.id;
			part0.iconIndex = part1.iconIndex;
			part0.expiryTime = part1.expiryTime;
			part0.regionX = part1.regionX;
			part0.regionY = part1.regionY;
			part0.offsetX = part1.offsetX;
			part0.offsetY = part1.offsetY;
			part0.regionWidth = part1.regionWidth;
			part0.regionHeight = part1.regionHeight;
			part0.tier = part1.tier;
			part0.statCount = part1.statCount;
			part0.flatBonus = part1.flatBonus;
			part0.statValues = part1.statValues;
			part0.percentBonus = part1.percentBonus;
			part0.typeId = part1.typeId;
			part0.rank = part1.rank;
			return part0;
		}

		return null;
	}

	public final void paint(Graphics g, int transform, int frame, int x, int y)
	{
		try
		{
			if (parts[0] != null)
				parts[0].draw(g, transform, frame, x, y);
			if (parts[4] != null)
				parts[4].draw(g, transform, frame, x, y);
			// the body image holds 10 frames stacked vertically
			Image image = EquipPreviewRenderer.images[this.parts[0].type];
			int imgWidth = image.getWidth();
			int imgHeight = image.getHeight() / 10;
			g.drawRegion(image, 0, frame * imgHeight, imgWidth, imgHeight, transform,
				x, y, 33);
			if (this.parts[1] != null)
				parts[1].draw(g, transform, frame, x, y);
			if (parts[2] != null)
				parts[2].draw(g, transform, frame, x, y);
			if (parts[3] != null)
				parts[3].draw(g, transform, frame, x, y);
		}
		catch (Exception exception)
		{}
	}
}
