package unnamed;

import selnoVo.GameCanvas;

final class CancelInputAction implements Action {
	CancelInputAction(ShowInputAction t) {
	}

	public final void run() {
		GameCanvas.closeDialog();
	}
}
