/*
 * Shows the first confirm prompt, which chains to ShowSecondPromptAction; the screen argument is
 * not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowFirstPromptAction implements Action {
	ShowFirstPromptAction(BattleScreen screen) {
	}

	public final void run() {
		GameCanvas.showConfirm(Text.firstPrompt(), new ShowSecondPromptAction(this));
	}
}
