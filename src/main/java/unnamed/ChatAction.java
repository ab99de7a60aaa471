package unnamed;

import selnoVo.GameCanvas;

/**
 * "Chat" in the battle menu: opens the chat line. Without a touch screen the keys go to
 * Images.chatBox (sent with FIRE or the left soft key). A touch screen routes no keys there
 * (BattleScreen.keyPressed), so the line is typed in the input dialog and handed to the chat box,
 * which the battle then sends at once (BattleScreen.menuPressed).
 */
final class ChatAction implements Action {
	private static final int OPEN = 0;
	private static final int SEND = 1;
	private static final int CANCEL = 2;

	private BattleScreen screen;
	private int step;

	ChatAction(BattleScreen screen) {
		this(screen, OPEN);
	}

	private ChatAction(BattleScreen screen, int step) {
		this.screen = screen;
		this.step = step;
	}

	public final void run() {
		switch (this.step) {
			case OPEN:
				if (!GameCanvas.hasPointer) {
					Images.chatBox.open();
					return;
				}
				GameCanvas.inputDialog.open(Text.chatPrompt(), new ChatAction(this.screen, SEND), new ChatAction(this.screen, CANCEL), 2);
				GameCanvas.activeDialog = GameCanvas.inputDialog;
				break;
			case SEND:
				String text = GameCanvas.inputDialog.panel.getText();
				GameCanvas.closeDialog();
				if (text.length() > 0) {
					Images.chatBox.setText(text);
					this.screen.menuPressed = true;
				}
				break;
			default:
				GameCanvas.closeDialog();
				break;
		}
	}
}
