package unnamed;

/**
 * Searches for a player by the typed text once it has at least 4 characters; shorter input only
 * shows a warning.
 */
final class SubmitTextAction implements Action {
    public final void run() {
        if (selnoVo.GameCanvas.inputDialog.panel.getText().length() < 4) {
            selnoVo.GameCanvas.showInfo(Text.shortTextWarning());
        } else {
            selnoVo.GameCanvas.showCancel(Text.searchingText());
            NetworkClient.getInstance().searchPlayer(selnoVo.GameCanvas.inputDialog.panel.getText());
        }
    }
    SubmitTextAction(ItemListScreen owner) {
    }
}
