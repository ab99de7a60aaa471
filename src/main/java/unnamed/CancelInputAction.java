/*
 * Cancel button of the buy-amount dialog; it only closes the active dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

final class CancelInputAction implements Action {
	CancelInputAction(ShowInputAction owner) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
