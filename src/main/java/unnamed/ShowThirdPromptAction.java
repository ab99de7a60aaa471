package unnamed;

import selnoVo.GameCanvas;

/** OK of the tutorial's step 2: shows the third prompt and goes on to step 3. */
final class ShowThirdPromptAction implements Action {
	ShowThirdPromptAction(BattleScreen screen) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 3;
		GameCanvas.showInfo(Text.thirdPrompt());
	}
}
