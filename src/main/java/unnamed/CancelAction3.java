/*
 * Cancel button of the send-amount dialog; it only closes the active dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CancelAction3 implements Action {
	CancelAction3(ShowSendInputAction owner) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
