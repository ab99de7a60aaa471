package unnamed;

import selnoVo.GameCanvas;

final class TransferAction implements Action {
	TransferAction(ShowSendInputAction s) {
	}

	public final void run() {
		if (GameCanvas.menu.input.getText() == null || GameCanvas.menu.input.getText().equals("")) {
			return;
		}
		NetworkClient.getInstance().sendAmount((byte) 0,
				Integer.parseInt(GameCanvas.menu.input.getText()));
		GameCanvas.closeDialog();
	}
}
