package unnamed;

import selnoVo.GameCanvas;

final class TransferAction implements Action {
	TransferAction(ShowSendInputAction owner) {
	}

	public final void run() {
		if (GameCanvas.menu.panel.getText() == null || GameCanvas.menu.panel.getText().equals("")) {
			return;
		}
		NetworkClient.getInstance().sendAmount((byte) 0,
				Integer.parseInt(GameCanvas.menu.panel.getText()));
		GameCanvas.closeDialog();
	}
}
