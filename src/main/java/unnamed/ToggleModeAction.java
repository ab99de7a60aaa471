/*
 * Flips the deck's useCurrent flag; when the flag turns off, every element of equipList has its
 * selected flag cleared.
 */
package unnamed;

final class ToggleModeAction implements Action {
	private ItemMenuAction owner;

	ToggleModeAction(ItemMenuAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.useCurrent = !owner.deck.useCurrent;
		if (!owner.deck.useCurrent) {
			// equipList elements must be Unit instances, or the cast throws ClassCastException.
			for (int i = 0; i < owner.deck.equipList.size(); i++) {
				((Unit) owner.deck.equipList.elementAt(i)).selected = false;
			}
		}
	}
}
