package unnamed;

/**
 * A fighter the computer plays: a computer seat of the room or a boss (PlayerManager.addBosses).
 * Its moves and shots come from the server like any other player's; it has no special ability.
 * A computer seat wears the look of its room record; a boss has only the body of its class.
 */
public final class Assets extends EquipPreviewRenderer {
    public Assets(int id, byte slot, short x, short y, boolean remote, int facing, byte cls, int extra) {
        super(id, slot, x, y, remote, facing, cls, lookOf(id), (short) extra);
        this.abilityAvailable = false;
    }

    private static Glass lookOf(int id) {
        GameState seat = seatOf(id);
        return seat != null ? seat.lookA : null;
    }
}
