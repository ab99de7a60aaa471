/*
 * Closes the active dialog when run; the owner screen passed in is ignored.
 */
package unnamed;

final class CancelDialogAction implements Action {
    public final void run() {
        selnoVo.GameCanvas.closeDialog();
    }
    CancelDialogAction(ItemListScreen owner) {
    }
}
