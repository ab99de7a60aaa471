package unnamed;

/** A row of the area list (ItemListScreen2); an id of -1 is a group header row. */
public final class ListItem {
    public byte id;
    public byte status;
    public byte aux;
    public byte group;
    public String name;

    public ListItem(byte id, byte status, byte aux, byte group) {
        this.id = id;
        this.status = status;
        this.aux = aux;
        this.group = group;
    }
}
