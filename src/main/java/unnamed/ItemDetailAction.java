package unnamed;

import selnoVo.GameCanvas;

/** "Reply" in the inbox: asks for the answer to the selected message (sent by SubmitTextAction3). */
final class ItemDetailAction implements Action {
    private Camera2 owner;

    ItemDetailAction(Camera2 owner) {
        this.owner = owner;
    }

    public final void run() {
        if (owner.selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
            GameCanvas.inputDialog.open(Text.replyPrompt(), new SubmitTextAction3(owner), new CloseAction4(owner), 2);
            GameCanvas.activeDialog = GameCanvas.inputDialog;
        }
    }
}
