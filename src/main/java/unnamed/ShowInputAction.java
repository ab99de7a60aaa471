package unnamed;

import selnoVo.GameCanvas;

final class ShowInputAction implements Action {
	ShowInputAction(MainMenuAction2 owner) {
	}

	public final void run() {
		GameCanvas.menu.open(Text.buyPrompt(), new BuyConfirmAction(
				this), new CancelInputAction(this), 1);
		GameCanvas.currentScreen = GameCanvas.menu;
	}
}
