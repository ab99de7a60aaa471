package unnamed;

import selnoVo.GameCanvas;

final class BuyConfirmAction implements Action {
	BuyConfirmAction(ShowInputAction t) {
	}

	public final void run() {
		if (GameCanvas.menu.input.getText() == null || GameCanvas.menu.input.getText().equals("")) {
			return;
		}
		NetworkClient.getInstance().sendAmount((byte) 1,
				Integer.parseInt(GameCanvas.menu.input.getText()));
		GameCanvas.closeDialog();
	}
}
