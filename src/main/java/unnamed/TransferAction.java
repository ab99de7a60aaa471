/*
 * OK button of the send dialog: sends the typed number through sendAmount with kind 0, then closes
 * the dialog; empty text does nothing.
 */
package unnamed;

import selnoVo.GameCanvas;

final class TransferAction implements Action {
	TransferAction(ShowSendInputAction owner) {
	}

	public final void run() {
		if (GameCanvas.inputDialog.panel.getText() == null || GameCanvas.inputDialog.panel.getText().equals("")) {
			return;
		}
		// Text that is not an int makes Integer.parseInt throw, so nothing is sent and the dialog
		// stays open.
		NetworkClient.getInstance().sendAmount((byte) 0,
				Integer.parseInt(GameCanvas.inputDialog.panel.getText()));
		GameCanvas.closeDialog();
	}
}
