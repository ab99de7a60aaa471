package unnamed;

/** An inbox entry (Camera2); completed once it has been answered. */
public final class MissionItem {
    public int id;
    public String title;
    public String description;
    public boolean completed;

    public MissionItem(int id, String title, String description, boolean completed) {
        this.id = id;
        this.title = title;
        this.description = description;
        this.completed = completed;
    }
}
