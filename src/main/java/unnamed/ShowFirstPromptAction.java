package unnamed;

import selnoVo.GameCanvas;

final class ShowFirstPromptAction implements Callback {
	ShowFirstPromptAction(BattleScreen screen) {
	}

	public final void run() {
		GameCanvas.showConfirm(Strings.firstPrompt(), new ShowSecondPromptAction(this));
	}
}
