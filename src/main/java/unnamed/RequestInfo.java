package unnamed;

import selnoVo.GameCanvas;

/**
 * Step 2 of the account form (RequestInputAction -> RequestInfo -> ConfirmCodeAction): takes the
 * password, then asks for it again; ConfirmCodeAction compares the two and sends name and password.
 */
final class RequestInfo implements Action {
    final RequestInputAction inputAction;
    private final String[] values;
    private final String[] labels;

    RequestInfo(RequestInputAction inputAction, String[] values, String[] labels) {
        this.inputAction = inputAction;
        this.values = values;
        this.labels = labels;
    }

    public final void run() {
        if (GameCanvas.inputDialog.panel.getText().equals("")) {
            GameCanvas.showConfirm(Text.enterPassword(), new ShowMainScreenAction2(inputAction));
            return;
        }
        values[1] = GameCanvas.inputDialog.panel.getText();
        GameCanvas.inputDialog.open(labels[2], new ConfirmCodeAction(this, values), new ApplyPendingAction(this), 2);
        GameCanvas.activeDialog = GameCanvas.inputDialog;
    }
}
