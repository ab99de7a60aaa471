/*
 * Opens the shared input dialog with a submit action that searches for the typed text and a cancel
 * action, and makes it the active dialog.
 */
package unnamed;

final class OpenInputDialogAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        selnoVo.GameCanvas.inputDialog.open(Text.inputTitle(),  new SubmitTextAction(owner), new CancelDialogAction(owner), 3);
        selnoVo.GameCanvas.activeDialog = selnoVo.GameCanvas.inputDialog;
    }
    private ItemListScreen owner;

    OpenInputDialogAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
