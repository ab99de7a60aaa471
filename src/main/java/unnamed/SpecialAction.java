package unnamed;

/** "Special" in the battle menu: the fighter's special ability, once a battle. */
final class SpecialAction implements Action {
	SpecialAction(BattleScreen screen) {
	}

	public final void run() {
		PlayerManager.getCurrentPlayer().abilityUsed = true;
		NetworkClient.getInstance().useSpecial();
	}
}
