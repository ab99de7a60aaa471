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
    public byte row;
    public int stage;
    public int energy;
    public int score;
    public int lives;
    public String label = "";
    public short col = -1;
    public Image icon;
    public boolean dirty;
    public boolean paused;
    public String caption = "";
    public String hint = "";
    public int cooldown;
    public Glass pathA = new Glass();
    public Glass pathB = new Glass();
    public int currencyA;
    public int currencyB;
    public int itemId;
    public boolean ready;
    public byte team;
    public int timer;
    public int kind;
    public short[][] frameTableA = new short[10][5];
    public short[][] frameTableB = new short[10][5];
    public byte[] delays = new byte[5];
    public int[] baseDelays = new int[5];
    public int[] hitFrames = new int[5];
    public int[] missFrames = new int[5];
    public int[] hitCounts = new int[5];
    public int[] missCounts = new int[5];

    /** Stats back to the base values, before the worn parts add theirs. */
    public final void resetDelays() {
        for (int i = 0; i < 5; i++) {
            delays[i] = (byte) baseDelays[i];
        }
    }

    /** Swaps a worn part for a new one: the old part's growth leaves the stats, the new one's joins. */
    public final void clearAll(Unit item, Unit old) {
        for (int i = 0; i < 5; i++) {
            if (old != null) {
                delays[i] -= old.flatBonus[i];
            }
            delays[i] += item.flatBonus[i];
        }
        frameTableA[row][item.slot] = item.typeId;
    }
}
