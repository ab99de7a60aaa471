package unnamed;

import selnoVo.GameCanvas;

/** A top-up option of Inventory: asks its first field; GiftCodeAction takes the answer. */
final class OpenTopUpAction implements Action {
    private final Inventory owner;
    private final String[] option;

    OpenTopUpAction(Inventory owner, String[] option) {
        this.owner = owner;
        this.option = option;
    }

    public final void run() {
        GameCanvas.inputDialog.open(option[2], new GiftCodeAction(owner, new String[2], option[1],
                new String[] {option[2], option[3]}), new CloseAction3(owner), 2);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
