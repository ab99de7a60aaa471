package unnamed;

/** OK of the tutorial's third prompt (the enemy fell): the tutorial goes on to step 3. */
final class ShowThirdPromptAction implements Action {
	ShowThirdPromptAction(BattleScreen screen) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 3;
	}
}
