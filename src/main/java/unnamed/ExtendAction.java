/*
 * Menu action behind the Extend button; it forwards to the deck's showDescription.
 */
package unnamed;

final class ExtendAction implements Action {
	private ItemMenuAction owner;

	ExtendAction(ItemMenuAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.showDescription();
	}
}
