/*
 * Compares each slotItemIds entry with slotEquipIds; on the first mismatch it offers save or
 * discard, and otherwise it discards and closes straight away.
 */
package unnamed;

import selnoVo.GameCanvas;

final class SaveChangesAction implements Action {
	final Assets2 deck;

	SaveChangesAction(Assets2 deck) {
		this.deck = deck;
	}

	public final void run() {
		// The loop bound is slotEquipIds.length, so slotItemIds must be at least as long.
		for (int i = 0; i < deck.slotEquipIds.length; i++) {
			if (deck.slotItemIds[i] != deck.slotEquipIds[i]) {
				GameCanvas.showChoice(Text.unsavedChangesPrompt(), new ConfirmSaveAction(this), new DiscardChangesAction(this));
				return;
			}
		}
		deck.discardAndClose();
	}
}
