/*
 * A row of the room list; Items.setRoom matches its id against the room id to take the name for
 * the room title.
 */
package unnamed;

/** A row of the room list (ListScreen). */
public final class ListItem2 {
    public int id;
    public String name;
    public byte mode;
    public byte playerCount;
    public byte maxPlayers;
    public int cost;
    public boolean locked;

    public ListItem2(int id, String name, byte mode, byte playerCount, byte maxPlayers, int cost, boolean locked) {
        this.id = id;
        this.name = name;
        this.mode = mode;
        this.playerCount = playerCount;
        this.maxPlayers = maxPlayers;
        this.cost = cost;
        this.locked = locked;
    }
}
