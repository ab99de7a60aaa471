/*
 * Opens a message dialog addressed to the selected row, but only when the selection is a valid
 * index. While GameCanvas.messageCooldown is above zero it shows a busy notice instead. The dialog
 * title is the recipient prefix, the row's name and a colon; its actions send the text or close.
 */
package unnamed;

final class OpenMessageDialogAction implements Action {
    public final void run() {
        ItemListScreen owner;
        if ((owner = this.owner).selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
            if (selnoVo.GameCanvas.messageCooldown > 0) {
                selnoVo.GameCanvas.showInfo(Text.busyMessage());
                return;
            }
            GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
            selnoVo.GameCanvas.inputDialog.open(new StringBuffer().append(Text.recipientPrefix()).append(item.name).append(":").toString(), new SendTextAction(owner),  new CloseDialogAction(owner), 0);
            selnoVo.GameCanvas.activeDialog = selnoVo.GameCanvas.inputDialog;
            
        }
    }
    private ItemListScreen owner;

    OpenMessageDialogAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
