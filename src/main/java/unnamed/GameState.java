package unnamed;

import javax.microedition.lcdui.Image;

/**
 * A player's record: the local player (TerrainMidlet.gameState) and every row of the player lists,
 * room seats and battle seats. The statics hold the rank table (GameCanvas.parseData type 2).
 */
public final class GameState {
    public static String[] names = new String[0];
    public static int[] thresholds = new int[0];
    public static short count;

    public int id;
    public String name = "";
    public byte characterClass;
    public int rankIndex;
    public int rankingNumber;
    public int playerLevel;
    public int levelPercent;
    public String label = "";
    public short iconCode = -1;
    public Image icon;
    public boolean isOnline;
    public boolean isComputer;
    public String caption = "";
    public String hint = "";
    public int cooldown;
    public Glass lookA = new Glass();
    public Glass lookB = new Glass();
    public int currencyA;
    public int currencyB;
    public int ownClanId;
    public boolean ready;
    public byte team;
    public int bossHp;
    public int bossCode;
    public short[][] classPartsA = new short[10][5];
    public short[][] classPartsB = new short[10][5];
    public byte[] currentStats = new byte[5];
    public int[] baseStats = new int[5];
    public int[] flatStatDiffs = new int[5];
    public int[] percentStatDiffs = new int[5];
    public int[] flatDiffSigns = new int[5];
    public int[] percentDiffSigns = new int[5];

    /** Stats back to the base values, before the worn parts add theirs. */
    public final void resetStats() {
        for (int i = 0; i < 5; i++) {
            currentStats[i] = (byte) baseStats[i];
        }
    }

    /** Swaps a worn part for a new one: the old part's growth leaves the stats, the new one's joins. */
    public final void swapPart(Unit item, Unit old) {
        for (int i = 0; i < 5; i++) {
            if (old != null) {
                currentStats[i] -= old.flatBonus[i];
            }
            currentStats[i] += item.flatBonus[i];
        }
        classPartsA[characterClass][item.slot] = item.typeId;
    }
}
