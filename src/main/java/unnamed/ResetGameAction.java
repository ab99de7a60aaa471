package unnamed;

import selnoVo.GameCanvas;

final class ResetGameAction implements Callback {
	ResetGameAction(BattleScreen screen) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 0;
		BattleScreen.autoPlay = false;
		HitTracker.getInstance().requestMode((byte) 1);
		GameCanvas.player.reset();
	}
}
