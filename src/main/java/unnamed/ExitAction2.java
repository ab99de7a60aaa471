/*
 * Back command of the list screen: when Counter.fromMenu is set, it shows a wait message, opens
 * the group with gameState.ownClanId and clears Counter.returnToMenu; otherwise it goes to the
 * main menu.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

final class ExitAction2 implements Action {
	ExitAction2(Counter counter) {
	}

	public final void run() {
		String str = "isFrommenu= " + Counter.fromMenu;
		if (Counter.fromMenu) {
			GameCanvas.showInfo(Text.waitText());
			NetworkClient.getInstance().openGroup(TerrainMidlet.gameState.ownClanId);
			Counter.returnToMenu = false;
		} else {
			GameCanvas.mainMenu.switchTo();
		}
	}
}
