/*
 * Exit command for the battle screen. In auto-play it requests mode 1, clears auto-play and resets
 * the main menu without asking. Otherwise it shows a yes/no prompt, with a separate prompt when
 * the local player's state is 5.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ExitAction implements Action {
	private BattleScreen owner;

	ExitAction(BattleScreen owner) {
		this.owner = owner;
	}

	public final void run() {
		if (BattleScreen.autoPlay) {
			NetworkClient.getInstance().requestMode((byte) 1);
			BattleScreen.autoPlay = false;
			GameCanvas.mainMenu.reset();
		} else if (PlayerManager.players[BattleScreen.localIndex].state == 5) {
			GameCanvas.showYesNo(Text.exitSpecialPrompt(), new ExitConfirmAction(this));
		} else {
			GameCanvas.showYesNo(Text.exitPrompt(), new ExitCancelAction(this));
		}
	}
}
