package unnamed;

final class ConfirmTradeAction implements Action {
	ConfirmTradeAction(MainMenuAction2 menu) {
		this.menu = menu;
	}

	private MainMenuAction2 menu;

	public final void run() {
		NetworkClient.getInstance().sendItemAction(menu.owner.side, menu.owner.detail.id);
	}
}
