/*
 * Clears the tutorial step and auto-play, requests mode 1, and resets the main menu; the screen
 * argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ResetGameAction implements Action {
	ResetGameAction(BattleScreen screen) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 0;
		BattleScreen.autoPlay = false;
		NetworkClient.getInstance().requestMode((byte) 1);
		GameCanvas.mainMenu.reset();
	}
}
