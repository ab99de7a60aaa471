package unnamed;

final class ToggleSoundAction implements Callback {
	public final void run() {
		BattleScreen.hideUnits = !BattleScreen.hideUnits;
	}
}
