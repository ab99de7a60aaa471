package unnamed;

/** An entry (or soft key) of the main menu: runs entry index of list row. */
final class PlayerMenuAction implements Action {
    private final Player owner;
    private final int row;
    private final int index;

    PlayerMenuAction(Player owner, int row, int index) {
        this.owner = owner;
        this.row = row;
        this.index = index;
    }

    public final void run() {
        owner.select(row, index);
    }
}
