package unnamed;

/** OK of the tutorial's time hint (step 1): the tutorial goes on to step 2. */
final class TimeHintAction implements Action {
	TimeHintAction(BattleScreen screen) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 2;
	}
}
