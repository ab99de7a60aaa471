/*
 * Action given to the state-5 exit prompt; like the ordinary one, it leaves the battle and then
 * closes the dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ExitConfirmAction implements Action {
	private ExitAction owner;

	ExitConfirmAction(ExitAction owner) {
		this.owner = owner;
	}

	public final void run() {
		BattleScreen.leaveBattle();
		GameCanvas.closeDialog();
	}
}
