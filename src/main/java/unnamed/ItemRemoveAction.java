/*
 * Select command of the list: opens the selected item's group on the server, shows a wait message
 * and sets Counter.returnToMenu so that detail Back returns to the clan list.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ItemRemoveAction implements Action {
	ItemRemoveAction(Counter owner) {
		screen = owner;
	}

	private Counter screen;

	public final void run() {
		// Needs a non-empty list and a valid selected index.
		ItemData clan = (ItemData) screen.items
				.elementAt(screen.selected);
		NetworkClient.getInstance().openGroup(clan.id);
		GameCanvas.showInfo(Text.waitText());
		Counter.returnToMenu = true;
	}
}
