package unnamed;

/** "Chat" in the battle menu: opens the chat box (sent with FIRE or the left soft key). */
final class ChatAction implements Action {
	ChatAction(BattleScreen screen) {
	}

	public final void run() {
		Images.chatBox.open();
	}
}
