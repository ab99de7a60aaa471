/*
 * Jumps the inventory selection to the stored slot and rebuilds the buttons, so the centre action
 * matches the new item.
 */
package unnamed;

final class SlotSelectAction implements Action {
	private SlotListAction owner;
	private final int slot;

	SlotSelectAction(SlotListAction owner, int slot) {
		this.owner = owner;
		this.slot = slot;
	}

	public final void run() {
		owner.screen.selected = this.slot;
		owner.screen.refreshButtons();
	}
}
