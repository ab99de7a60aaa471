package unnamed;

import selnoVo.GameCanvas;

final class BuyConfirmAction implements Action {
	BuyConfirmAction(ShowInputAction owner) {
	}

	public final void run() {
		if (GameCanvas.menu.panel.getText() == null || GameCanvas.menu.panel.getText().equals("")) {
			return;
		}
		NetworkClient.getInstance().sendAmount((byte) 1,
				Integer.parseInt(GameCanvas.menu.panel.getText()));
		GameCanvas.closeDialog();
	}
}
