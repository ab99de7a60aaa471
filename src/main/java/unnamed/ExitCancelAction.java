/*
 * Action given to the ordinary exit prompt; it leaves the battle and then closes the dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ExitCancelAction implements Action {
	private ExitAction owner;

	ExitCancelAction(ExitAction owner) {
		this.owner = owner;
	}

	public final void run() {
		BattleScreen.leaveBattle();
		GameCanvas.closeDialog();
	}
}
