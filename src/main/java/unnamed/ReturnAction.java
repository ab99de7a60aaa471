package unnamed;

import selnoVo.GameCanvas;

final class ReturnAction implements Action {
	ReturnAction(ResultScreen p) {
	}

	public final void run() {
		GameCanvas.player.switchTo();
	}
}
