/*
 * Other choice for the unsaved-slots prompt; it hands off to the deck's discardAndClose.
 */
package unnamed;

final class DiscardChangesAction implements Action {
	private SaveChangesAction owner;

	DiscardChangesAction(SaveChangesAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.discardAndClose();
	}
}
