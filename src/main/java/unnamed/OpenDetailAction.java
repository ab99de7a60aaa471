/*
 * Shows a notice, then sends item request 0 with the id of the deck's selected item.
 */
package unnamed;

import selnoVo.GameCanvas;

final class OpenDetailAction implements Action {
	private ItemMenuAction owner;

	OpenDetailAction(ItemMenuAction owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.showInfo(Text.extendRequestMessage());
		NetworkClient.getInstance().requestItem((byte) 0, owner.deck.getSelectedItem().id);
	}
}
