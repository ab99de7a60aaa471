package unnamed;

import selnoVo.GameCanvas;

/** OK of the battle help: back to the battle. */
final class HelpConfirmAction implements Action {
	HelpConfirmAction(ShowHelpAction owner) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
