/*
 * Back command of the detail screen: switches to GameCanvas.clanList when Counter.returnToMenu is
 * set, otherwise to the main menu.
 */
package unnamed;

import selnoVo.GameCanvas;

final class BackAction2 implements Action {
	BackAction2(Counter screen) {
	}

	public final void run() {
		if (!Counter.returnToMenu) {
			GameCanvas.mainMenu.switchTo();
		} else {
			GameCanvas.clanList.switchTo();
		}
	}
}
