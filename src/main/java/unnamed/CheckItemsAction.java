/*
 * Menu action that reports there is no equipment when Assets2.allEquipment is empty, and otherwise
 * opens the owning deck's menu.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CheckItemsAction implements Action {
	private ItemMenuAction owner;

	CheckItemsAction(ItemMenuAction owner) {
		this.owner = owner;
	}

	public final void run() {
		if (Assets2.allEquipment.size() == 0) {
			GameCanvas.showInfo(Text.noEquipmentMessage());
		} else {
			owner.deck.openMenu();
		}
	}
}
