package selnoVo;

import unnamed.Action;

final class ChainedTask implements Action
{
	private final Action next;

	ChainedTask(Action next) {
		this.next = next;
	}

	public final void run() {
		GameCanvas.currentScreen = null;
		if (GameCanvas.renderer.active) {
			GameCanvas.player.reset();
		}
		this.next.run();
	}
}
