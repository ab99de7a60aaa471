package unnamed;

import selnoVo.GameCanvas;

final class ExitAction implements Callback {
	private BattleScreen owner;

	ExitAction(BattleScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (BattleScreen.autoPlay) {
			HitTracker.getInstance().requestMode((byte) 1);
			BattleScreen.autoPlay = false;
		} else if (EnemyRegistry.entries[BattleScreen.currentUnit].mode == 5) {
			GameCanvas.showYesNo(Strings.exitSpecialPrompt(), new ExitConfirmAction(this));
		} else {
			GameCanvas.showYesNo(Strings.exitPrompt(), new ExitCancelAction(this));
		}
	}
}
