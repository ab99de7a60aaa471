package selnoVo;

import unnamed.Action;

final class ResetFirstTask implements Action
{
	public final void run() {
		if (GameCanvas.renderer.active) {
			GameCanvas.player.reset();
		}
		GameCanvas.currentScreen = null;
	}
}
