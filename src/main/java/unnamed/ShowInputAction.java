/*
 * Buy entry: opens the shared input dialog with the buy prompt, wired to BuyConfirmAction and
 * CancelInputAction, and makes it the active dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowInputAction implements Action {
	ShowInputAction(MainMenuAction2 owner) {
	}

	public final void run() {
		GameCanvas.inputDialog.open(Text.buyPrompt(), new BuyConfirmAction(
				this), new CancelInputAction(this), 1);
		GameCanvas.activeDialog = GameCanvas.inputDialog;
	}
}
