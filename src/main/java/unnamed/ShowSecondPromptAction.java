package unnamed;

import selnoVo.GameCanvas;

final class ShowSecondPromptAction implements Callback {
	ShowSecondPromptAction(ShowFirstPromptAction owner) {
	}

	public final void run() {
		GameCanvas.showConfirm(Strings.secondPrompt(), new ShopConfirmAction(this));
	}
}
