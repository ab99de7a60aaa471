/*
 * Shows the help confirm prompt, backed by HelpConfirmAction; the screen argument is not kept.
 */
package unnamed;

import selnoVo.GameCanvas;

final class ShowHelpAction implements Action {
	ShowHelpAction(BattleScreen screen) {
	}

	public final void run() {
		GameCanvas.showConfirm(Text.helpPrompt(), new HelpConfirmAction(this));
	}
}
