/*
 * Describes one game item or part and draws it. It holds sprite regions for six frames, flat and
 * percent stat bonuses, requirement bytes and display state. Computed stats come from the bonuses
 * and TerrainMidlet.gameState.currentStats, either in updateStats or directly while setData loads
 * bonus bytes. The two text builders turn the bonus and requirement arrays into descriptions. One
 * draw overload paints a part sprite from Glass.partImages, and the other paints an inventory icon
 * with its count badges. findUnit looks up a catalogue part by typeId.
 */
package unnamed;

import selnoVo.TerrainMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Unit {
    public int id;
    public short typeId;
    public byte slot;
    public byte category;
    public byte tier;
    public byte statCount;
    public boolean equipped = false;
    /**
     * Per-frame source rectangles and draw offsets, indexed by the frame index passed to the part
     * draw method.
     */
    public short[] regionX;
    public short[] regionY;
    public byte[] regionWidth;
    public byte[] regionHeight;
    public byte[] offsetX;
    public byte[] offsetY;
    public short iconIndex;
    public int count = 1;
    public int badgeCount = 1;
    public boolean selected;
    public boolean locked = false;
    public byte level;
    public byte mode;
    /**
     * Computed stats, derived from the two bonus arrays below.
     */
    public short[] statValues = new short[5];
    public byte[] flatBonus = new byte[5];
    public byte[] percentBonus = new byte[5];
    /**
     * Requirements are only turned into text by buildRequirementText.
     */
    private byte[] flatRequirements = new byte[5];
    private byte[] percentRequirements = new byte[5];
    public String name;
    public boolean displayed = false;
    public Image icon;
    public byte rank;
    public byte grade;
    public int priceA;
    public int priceB;
    public int expiryTime;
    public int timeLeft;
    public String pendingText;
    // the character class the part belongs to (Glass.findPart, the shop filter, the part sheets)
    public byte type;
    public String description;
    public boolean enabled;
    public boolean canEquip;
    public int hitLimit;

    /**
     * Copies the first six entries of each region array into new arrays, so each argument array
     * needs at least six elements, and later changes to the arguments do not reach this unit.
     */
    public Unit(short id, byte kind, byte slotType, short[] regionX, short[] regionY, byte[] regionWidth, byte[] regionHeight, byte[] offsetX, byte[] offsetY, short iconIndex, byte tier) {
        this.typeId = id;
        this.category = kind;
        this.statCount = 6;
        this.regionX = new short[6];
        this.regionY = new short[6];
        this.regionWidth = new byte[6];
        this.regionHeight = new byte[6];
        this.offsetX = new byte[6];
        this.offsetY = new byte[6];
        for (int i = 0; i < 6; i++) {
            this.regionX[i] = regionX[i];
            this.regionY[i] = regionY[i];
            this.regionWidth[i] = regionWidth[i];
            this.regionHeight[i] = regionHeight[i];
            this.offsetX[i] = offsetX[i];
            this.offsetY[i] = offsetY[i];
        }
        this.iconIndex = iconIndex;
        this.category = kind;
        this.tier = tier;
    }

    public Unit() {
    }

    /**
     * Each stat is flat + current * percent / 100, with integer division truncating; flat 5,
     * percent 10 and a current stat of 47 give 5 + 470 / 100 = 9.
     */
    public final void updateStats() {
        GameState state = TerrainMidlet.gameState;
        int j = 0;
        while (j < 5) {
            this.statValues[j] = 0;
            this.statValues[j] = (short) (this.statValues[j] + this.flatBonus[j]);
            this.statValues[j] = (short) (this.statValues[j] + ((state.currentStats[j] * this.percentBonus[j]) / 100));
            j++;
        }
    }

    /**
     * Zeroes the computed stats and both bonus arrays, but leaves the requirement arrays as they
     * are.
     */
    public final void reset() {
        for (int i = 0; i < 5; i++) {
            this.statValues[i] = 0;
            this.percentBonus[i] = 0;
            this.flatBonus[i] = 0;
        }
    }

    /**
     * Copies values element by element into this unit's own arrays, so the two units keep separate
     * arrays.
     */
    public final void copyStatsFrom(Unit other) {
        for (int i = 0; i < 5; i++) {
            this.flatBonus[i] = other.flatBonus[i];
            this.statValues[i] = other.statValues[i];
            this.percentBonus[i] = other.percentBonus[i];
        }
    }

    // Bytes alternate per stat: flat bonus, then percent bonus.
    public final void setData(byte[] data) {
        // The first loop computes the stats from the bytes and the second stores the same bytes as
        // bonuses. Data {5, 10} with a current stat of 47 gives statValues[0] = 9, flatBonus[0] =
        // 5 and percentBonus[0] = 10. At most 10 bytes fit the five-entry arrays. With an odd
        // length the last stat gets only its flat part, and stats beyond the data keep their old
        // values.
        GameState state = TerrainMidlet.gameState;
        int statIndex = 0;
        int flatIndex = 0;
        int percentIndex = 0;
        for (int i = 0; i < data.length; i++) {
            if (i % 2 == 0) {
                this.statValues[statIndex] = 0;
                this.statValues[statIndex] = (short) (this.statValues[statIndex] + data[i]);
            } else {
                this.statValues[statIndex] = (short) (this.statValues[statIndex] + ((state.currentStats[statIndex] * data[i]) / 100));
                statIndex++;
            }
        }
        for (int i = 0; i < data.length; i++) {
            if (i % 2 == 0) {
                this.flatBonus[flatIndex] = data[i];
                flatIndex++;
            } else {
                this.percentBonus[percentIndex] = data[i];
                percentIndex++;
            }
        }
    }

    /**
     * Uses the same alternating flat/percent byte layout as setData, but fills the requirement
     * arrays without computing anything.
     */
    public final void setExtra(byte[] data) {
        int flatIndex = 0;
        int percentIndex = 0;
        for (int i = 0; i < data.length; i++) {
            if (i % 2 == 0) {
                this.flatRequirements[flatIndex] = data[i];
                flatIndex++;
            } else {
                this.percentRequirements[percentIndex] = data[i];
                percentIndex++;
            }
        }
    }

    /**
     * Copies identity, sprite regions, tier, statCount, stats, id and rank. Fields such as name,
     * count, type, icon and level keep their current values. The region arrays are new and sized
     * from other.regionX, so the other arrays must be at least that long.
     */
    public final void copyFrom(Unit other) {
        this.iconIndex = other.iconIndex;
        this.slot = other.slot;
        this.category = other.category;
        this.typeId = other.typeId;
        this.expiryTime = other.expiryTime;
        int len = other.regionX.length;
        this.regionX = new short[len];
        this.regionY = new short[len];
        this.regionWidth = new byte[len];
        this.regionHeight = new byte[len];
        this.offsetX = new byte[len];
        this.offsetY = new byte[len];
        for (int i = 0; i < len; i++) {
            this.regionX[i] = other.regionX[i];
            this.regionY[i] = other.regionY[i];
            this.offsetX[i] = other.offsetX[i];
            this.offsetY[i] = other.offsetY[i];
            this.regionWidth[i] = other.regionWidth[i];
            this.regionHeight[i] = other.regionHeight[i];
        }
        this.tier = other.tier;
        this.statCount = other.statCount;
        this.copyStatsFrom(other);
        this.id = other.id;
        this.rank = other.rank;
    }

    /**
     * Builds the text in this order: nonzero flat bonuses, then percent bonuses or the alternate
     * text, then expiry, then level. With flatBonus[0] = 5, mode 0, percentBonus[1] = 10,
     * expiryTime 0 and level 3 it gives the first stat name with "+5.", the second stat name with
     * "+10%.", the fixed expiry text and the level label with "3.". Only the first entry has no
     * leading space, so when flatBonus[0] is 0 the result starts with a space.
     */
    public final String buildBonusText() {
        String result = "";
        if (this.flatBonus[0] != 0) {
            result = String.valueOf(result) + Text.firstStatName() + " +" + this.flatBonus[0] + ".";
        }
        if (this.flatBonus[1] != 0) {
            result = String.valueOf(result) + " " + Text.secondStatName() + " +" + this.flatBonus[1] + ".";
        }
        if (this.flatBonus[2] != 0) {
            result = String.valueOf(result) + " " + Text.thirdStatName() + " +" + this.flatBonus[2] + ".";
        }
        if (this.flatBonus[3] != 0) {
            result = String.valueOf(result) + " " + Text.fourthStatName() + " +" + this.flatBonus[3] + ".";
        }
        if (this.flatBonus[4] != 0) {
            result = String.valueOf(result) + " " + Text.fifthStatName() + " +" + this.flatBonus[4] + ".";
        }
        // Any nonzero mode replaces all percent entries with the single alternate text.
        if (this.mode == 0) {
            if (this.percentBonus[0] != 0) {
                result = String.valueOf(result) + " " + Text.firstStatName() + " +" + this.percentBonus[0] + "%.";
            }
            if (this.percentBonus[1] != 0) {
                result = String.valueOf(result) + " " + Text.secondStatName() + " +" + this.percentBonus[1] + "%.";
            }
            if (this.percentBonus[2] != 0) {
                result = String.valueOf(result) + " " + Text.thirdStatName() + " +" + this.percentBonus[2] + "%.";
            }
            if (this.percentBonus[3] != 0) {
                result = String.valueOf(result) + " " + Text.fourthStatName() + " +" + this.percentBonus[3] + "%.";
            }
            if (this.percentBonus[4] != 0) {
                result = String.valueOf(result) + " " + Text.fifthStatName() + " +" + this.percentBonus[4] + "%.";
            }
        } else {
            result = String.valueOf(result) + " " + Text.alternateBonusText();
        }
        // An expiryTime of 0 selects the fixed literal instead of the labelled number.
        if (this.expiryTime != 0) {
            result = String.valueOf(result) + " " + Text.expiryLabel() + ": " + this.expiryTime + ".";
        } else {
            result = String.valueOf(result) + " Hết hạn sử dụng .";
        }
        return String.valueOf(result) + " " + Text.levelLabel() + " " + this.level + ".";
    }

    /**
     * Lists the nonzero flat requirements, then the nonzero percent requirements. Every entry
     * except the first also starts with a space, so entries after the first are separated by
     * double spaces. The result is empty when all requirements are zero.
     */
    public final String buildRequirementText() {
        String result = "";
        if (this.flatRequirements[0] != 0) {
            result = String.valueOf(result) + Text.firstStatName() + " +" + this.flatRequirements[0] + " ";
        }
        if (this.flatRequirements[1] != 0) {
            result = String.valueOf(result) + " " + Text.secondStatName() + " +" + this.flatRequirements[1] + " ";
        }
        if (this.flatRequirements[2] != 0) {
            result = String.valueOf(result) + " " + Text.thirdStatName() + " +" + this.flatRequirements[2] + " ";
        }
        if (this.flatRequirements[3] != 0) {
            result = String.valueOf(result) + " " + Text.fourthStatName() + " +" + this.flatRequirements[3] + " ";
        }
        if (this.flatRequirements[4] != 0) {
            result = String.valueOf(result) + " " + Text.fifthStatName() + " +" + this.flatRequirements[4] + " ";
        }
        if (this.percentRequirements[0] != 0) {
            result = String.valueOf(result) + " " + Text.firstStatName() + " +" + this.percentRequirements[0] + "% ";
        }
        if (this.percentRequirements[1] != 0) {
            result = String.valueOf(result) + " " + Text.secondStatName() + " +" + this.percentRequirements[1] + "% ";
        }
        if (this.percentRequirements[2] != 0) {
            result = String.valueOf(result) + " " + Text.thirdStatName() + " +" + this.percentRequirements[2] + "% ";
        }
        if (this.percentRequirements[3] != 0) {
            result = String.valueOf(result) + " " + Text.fourthStatName() + " +" + this.percentRequirements[3] + "% ";
        }
        if (this.percentRequirements[4] != 0) {
            // The last entry has no trailing space, unlike the others.
            result = String.valueOf(result) + " " + Text.fifthStatName() + " +" + this.percentRequirements[4] + "%";
        }
        return result;
    }

    /**
     * The facing value is passed as the drawRegion transform: 0 draws as is, 2 mirrors, and any
     * other value draws nothing. The sprite size depends on type, and types outside 0 to 9 keep a
     * size of 0 by 0. Index must be 0 to 5. For type 3 (30 by 32), offsetX 2 and screenX 100,
     * facing 0 puts the left edge at 100 - 15 + 20 = 105. Facing 2 puts the right edge at 100 + 15
     * - 20 = 95, because anchor 24 is TOP|RIGHT, which reflects the part about screenX.
     */
    public final void draw(Graphics g, int facing, int index, int screenX, int screenY) {
        int sw = 0;
        int sh = 0;
        if (this.type == 0 || this.type == 1 || this.type == 2 || this.type == 4 || this.type == 5 || this.type == 8 || this.type == 9) {
            sw = 24;
            sh = 24;
        }
        if (this.type == 3) {
            sw = 30;
            sh = 32;
        }
        if (this.type == 6) {
            sw = 29;
            sh = 24;
        }
        if (this.type == 7) {
            sw = 32;
            sh = 32;
        }
        if (index < 6) {
            if (facing == 0) {
                g.drawRegion(Glass.partImages[this.type], this.regionX[index], this.regionY[index], this.regionWidth[index], this.regionHeight[index], facing, (screenX - (sw / 2)) + (this.offsetX[index] + 18), (screenY - sh) + (this.offsetY[index] + 40), 0);
            }
            if (facing == 2) {
                g.drawRegion(Glass.partImages[this.type], this.regionX[index], this.regionY[index], this.regionWidth[index], this.regionHeight[index], facing, (screenX + (sw / 2)) - (this.offsetX[index] + 18), (screenY - sh) + (this.offsetY[index] + 40), 24);
            }
        }
    }

    /**
     * Draws nothing when the gem sheet is not loaded. An undisplayed unit shows only its 16-by-16
     * gem cell, found by stepping down the sheet by its width per iconIndex. A displayed unit
     * centres its icon in that 16-pixel square and draws the count at the lower right when it is
     * above 1. An unequipped unit shows its badge only above 1, while an equipped unit shows it
     * from 1 up.
     */
    public final void draw(Graphics g, int x, int y) {
        Image image = Assets2.gemImage;
        if (image != null) {
            if (!this.displayed) {
                g.drawRegion(image, 0, this.iconIndex * image.getWidth(), 16, 16, 0, x, y, 0);
                return;
            }
            if (this.icon != null) {
                g.drawImage(this.icon, x + 8, y + 8, 3);
            }
            if (this.count > 1) {
                Fonts.smallFont.drawString(g, new StringBuffer().append(this.count).toString(), x + 11, y + 11, 0);
            }
            if (this.badgeCount > 1 && !this.equipped) {
                Fonts.badgeFont.drawString(g, new StringBuffer().append(this.badgeCount).toString(), x + 11, y, 0);
                return;
            }
            if (this.badgeCount > 0 && this.equipped) {
                Fonts.badgeFont.drawString(g, new StringBuffer().append(this.badgeCount).toString(), x + 11, y, 0);
            }
        }
    }

    /** The catalogue part with this id in a section of the equipment data. */
    public static Unit findUnit(GlassSection section, short id) {
        // A linear scan that returns the first part with a matching typeId, or null when none
        // matches.
        for (int i = 0; i < section.units.size(); i++) {
            Unit unit = (Unit) section.units.elementAt(i);
            if (unit.typeId == id) {
                return unit;
            }
        }
        return null;
    }
}
