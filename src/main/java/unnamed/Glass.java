/*
 * Resolves parts by walking glassTypes from type to section to unit, copies them into a five-part
 * figure, and paints that figure in layers around a body image taken from EquipPreviewRenderer.
 * setGlassTypes must run before any lookup, since findGlassType reads glassTypes without a null
 * check.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Glass 
{
	public static Vector glassTypes;
	public static Image[] partImages = new Image[10];
	public static Image[] imageArr1 = new Image[10];
	public Unit[] parts = new Unit[5];

	static
	{
		new Vector();
	}

	public Glass()
	{
	}

	/**
	 * Each row is {type, group, unit}; a row with no match leaves a null part.
	 */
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

	/**
	 * Skips null entries and returns the first type with a matching id, or null.
	 */
	public static GlassType findGlassType(byte type)
	{
		for (int i = 0; i < glassTypes.size(); i++)
		{
			GlassType glassType;
			if ((glassType = (GlassType)glassTypes.elementAt(i)) != null)
			{
				if (glassType.id != type)
					continue;
				return glassType;
			}
		}

		return null;
	}

	/**
	 * Returns the registry unit itself, not a copy, after setting its type; null if any lookup
	 * fails.
	 */
	public static Unit findPart(byte type, byte group, short unit)
	{
		GlassType glassType;
		if ((glassType = findGlassType(type)) != null)
		{
			GlassSection section;
			if ((section = GlassSection.findGlassSection(glassType, group)) != null)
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

	/**
	 * Copies each field to a new Unit, so reassigning a field on the copy leaves the registry unit
	 * unchanged; null when the lookup fails.
	 */
	public static Unit copyPart(byte type, byte group, short unit)
	{
		Unit copy = new Unit();
		Unit source;
		if ((source = findPart(type, group, unit)) != null)
		{
			copy.type = source.type;
			copy.category = source.category;
			copy.id = source.id;
			copy.iconIndex = source.iconIndex;
			copy.expiryTime = source.expiryTime;
			copy.regionX = source.regionX;
			copy.regionY = source.regionY;
			copy.offsetX = source.offsetX;
			copy.offsetY = source.offsetY;
			copy.regionWidth = source.regionWidth;
			copy.regionHeight = source.regionHeight;
			copy.tier = source.tier;
			copy.statCount = source.statCount;
			copy.flatBonus = source.flatBonus;
			copy.statValues = source.statValues;
			copy.percentBonus = source.percentBonus;
			copy.typeId = source.typeId;
			copy.rank = source.rank;
			return copy;
		}

		return null;
	}

	/**
	 * Draw order sets the layering: parts 0 and 4 first, then the body frame, then parts 1, 2 and
	 * 3 on top.
	 */
	public final void paint(Graphics g, int transform, int frame, int x, int y)
	{
		// An exception, such as a null part 0 at the body image lookup, stops drawing and keeps
		// the layers already drawn.
		try
		{
			if (parts[0] != null)
				parts[0].draw(g, transform, frame, x, y);
			if (parts[4] != null)
				parts[4].draw(g, transform, frame, x, y);
			// the body image holds 10 frames stacked vertically
			Image image = EquipPreviewRenderer.images[this.parts[0].type];
			int imgWidth = image.getWidth();
			// Frame height is a tenth of the image; for a 400-pixel image and frame 3 the source
			// strip starts at y 120 and is 40 high.
			int imgHeight = image.getHeight() / 10;
			// Anchor 33 is Graphics.HCENTER | Graphics.BOTTOM, so x, y mark the frame's bottom
			// centre.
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
