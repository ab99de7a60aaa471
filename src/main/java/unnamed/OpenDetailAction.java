package unnamed;

import selnoVo.GameCanvas;

final class OpenDetailAction implements Callback {
	private ItemMenuAction owner;

	OpenDetailAction(ItemMenuAction owner) {
		this.owner = owner;
	}

	public final void run() {
		GameCanvas.showInfo(Strings.extendRequestMessage());
		HitTracker.getInstance().requestItem((byte) 0, owner.deck.getSelectedItem().id);
	}
}
