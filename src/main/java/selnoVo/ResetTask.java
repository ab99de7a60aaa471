package selnoVo;

import unnamed.Action;

final class ResetTask implements Action
{
	public final void run() {
		GameCanvas.currentScreen = null;
		if (!GameCanvas.renderer.active) return;
		GameCanvas.player.reset();
	}
}
