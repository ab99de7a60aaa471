/*
 * Result-screen command that switches back to the main menu.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ReturnAction implements Action {
	ReturnAction(ResultScreen screen) {
	}

	public final void run() {
		GameCanvas.mainMenu.switchTo();
	}
}
