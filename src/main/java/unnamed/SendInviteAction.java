/*
 * Sends an invite to the selected row's player by id and reports that it was sent; an empty list
 * does nothing.
 */
package unnamed;

final class SendInviteAction implements Action {
    public final void run() {
        if (this.owner.items.size() == 0) {
            // nobody online to invite: an empty list has no selected row
            return;
        }
        GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
        new StringBuffer().append("ID invite = ").append(item.id).toString();
        // The false flag with a real id marks a single invite, unlike the true, -1 call in
        // ConfirmSelectionAction.
        NetworkClient.getInstance().sendInvite(false, item.id);
        selnoVo.GameCanvas.showInfo(Text.inviteSent());
    }
    private ItemListScreen owner;

    SendInviteAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
