/*
 * Clears the dialog first, then resets the main menu only while the active screen is active.
 */
package selnoVo;

import unnamed.Action;

final class ResetTask implements Action
{
	public final void run() {
		GameCanvas.activeDialog = null;
		if (!GameCanvas.activeScreen.active) return;
		GameCanvas.mainMenu.reset();
	}
}
