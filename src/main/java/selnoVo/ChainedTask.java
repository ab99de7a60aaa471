/*
 * Clears the active dialog, resets the main menu when the active screen is active, then runs the
 * wrapped action.
 */
package selnoVo;

import unnamed.Action;

final class ChainedTask implements Action
{
	private final Action next;

	/**
	 * The wrapped action always runs last, after the dialog and menu state are reset.
	 */
	ChainedTask(Action next) {
		this.next = next;
	}

	public final void run() {
		GameCanvas.activeDialog = null;
		if (GameCanvas.activeScreen.active) {
			GameCanvas.mainMenu.reset();
		}
		this.next.run();
	}
}
