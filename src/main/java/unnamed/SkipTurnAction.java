package unnamed;

/** "Skip turn" in the battle menu: ends the local player's turn, a few times a battle. */
final class SkipTurnAction implements Action {
	private BattleScreen screen;

	SkipTurnAction(BattleScreen screen) {
		this.screen = screen;
	}

	public final void run() {
		if (this.screen.actionsLeft > 0) {
			this.screen.actionsLeft--;
			BattleScreen.turnManager.finishTurn();
		}
	}
}
