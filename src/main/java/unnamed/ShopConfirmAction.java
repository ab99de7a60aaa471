package unnamed;

/** OK of the tutorial's second prompt: the tutorial goes on to step 1. */
final class ShopConfirmAction implements Action {
	ShopConfirmAction(ShowSecondPromptAction owner) {
	}

	public final void run() {
		BattleScreen.tutorialStep = 1;
	}
}
