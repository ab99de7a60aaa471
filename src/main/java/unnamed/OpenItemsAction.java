package unnamed;

/** "Items" in the battle menu: opens the item grid of the battle screen. */
final class OpenItemsAction implements Action {
	private BattleScreen screen;

	OpenItemsAction(BattleScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		BattleScreen.openItemMenu(this.screen, true);
	}
}
