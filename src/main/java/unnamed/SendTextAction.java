package unnamed;

/**
 * Sends the input dialog's text as a reply to the selected row's player, then shows a sent notice.
 */
final class SendTextAction implements Action {
    public final void run() {
        GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
        String reply = selnoVo.GameCanvas.inputDialog.panel.getText();
        // Empty text sends nothing and shows no notice.
        if (reply.length() == 0) {
            return;
        } else {
            NetworkClient.getInstance().sendReply(item.id, reply);
            selnoVo.GameCanvas.showInfo(Text.sentMessage());
            return;
        }
    }
    private ItemListScreen owner;

    SendTextAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
