/*
 * Resets the main menu when the active screen is active, then clears the dialog.
 */
package selnoVo;

import unnamed.Action;

final class ResetFirstTask implements Action
{
	public final void run() {
		if (GameCanvas.activeScreen.active) {
			GameCanvas.mainMenu.reset();
		}
		GameCanvas.activeDialog = null;
	}
}
