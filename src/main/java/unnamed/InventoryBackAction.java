package unnamed;

/** Closes the offer list: back to the screen it was opened from. */
final class InventoryBackAction implements Action {
    private InventoryScreen owner;

    InventoryBackAction(InventoryScreen owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.parent.show();
    }
}
