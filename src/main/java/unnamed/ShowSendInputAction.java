/*
 * Send entry: opens the shared input dialog with the send prompt, wired to TransferAction and
 * CancelAction3, and makes it the active dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowSendInputAction implements Action {
	ShowSendInputAction(MainMenuAction2 owner) {
	}

	public final void run() {
		GameCanvas.inputDialog.open(Text.sendPrompt(),
				new TransferAction(this), new CancelAction3(this),
				1);
		GameCanvas.activeDialog = GameCanvas.inputDialog;
	}
}
