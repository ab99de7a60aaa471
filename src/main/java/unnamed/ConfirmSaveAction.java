/*
 * Choice action for the unsaved-slots prompt that saves the deck's slots.
 */
package unnamed;

final class ConfirmSaveAction implements Action {
	private SaveChangesAction owner;

	ConfirmSaveAction(SaveChangesAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.saveSlots();
	}
}
