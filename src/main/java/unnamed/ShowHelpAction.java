package unnamed;

import selnoVo.GameCanvas;

final class ShowHelpAction implements Callback {
	ShowHelpAction(BattleScreen screen) {
	}

	public final void run() {
		GameCanvas.showConfirm(Strings.helpPrompt(), new HelpConfirmAction(this));
	}
}
