package unnamed;

import javax.microedition.lcdui.Image;

/** A clan: a row of the clan list (Counter mode 0) or the clan shown in detail (Counter mode 1). */
public final class ItemData {
    public int id;
    public String name;
    public String subtitle;
    public Image icon;
    public int level;
    public int levelPercent;
    public int baseValue;
    public int points;
    public int amount;
    public int maxAmount;
    public int rangeMin;
    public int rangeMax;
    public int statValue;
    public int progress;
    public int progressMax;
    public String[] effectNames;
    public int[] effectDurations;
}
