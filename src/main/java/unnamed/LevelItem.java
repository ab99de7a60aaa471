package unnamed;

/** A timed level pack of LevelListScreen (Protocol SHOP 2). */
public final class LevelItem {
    public int id;
    public String name;
    public byte level;
    public int primaryPrice;
    public int secondaryPrice;
    public int duration;
}
