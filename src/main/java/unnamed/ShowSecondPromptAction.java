/*
 * Second step of the prompt chain: shows another confirm prompt that leads to ShopConfirmAction.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowSecondPromptAction implements Action {
	ShowSecondPromptAction(ShowFirstPromptAction owner) {
	}

	public final void run() {
		GameCanvas.showConfirm(Text.secondPrompt(), new ShopConfirmAction(this));
	}
}
