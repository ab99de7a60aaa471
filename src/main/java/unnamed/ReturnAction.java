package unnamed;

import selnoVo.GameCanvas;

final class ReturnAction implements Action {
	ReturnAction(Panel2 p) {
	}

	public final void run() {
		GameCanvas.player.switchTo();
	}
}
