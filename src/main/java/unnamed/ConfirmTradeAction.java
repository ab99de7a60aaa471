/*
 * Members entry of the detail menu: asks the server for the members of the shown item, passing the
 * screen's side and the item id.
 */
package unnamed;

final class ConfirmTradeAction implements Action {
	ConfirmTradeAction(MainMenuAction2 menu) {
		this.menu = menu;
	}

	private MainMenuAction2 menu;

	public final void run() {
		NetworkClient.getInstance().openMembers(menu.owner.side, menu.owner.detail.id);
	}
}
