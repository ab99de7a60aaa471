/*
 * Reloads the owner screen's current page for its mode, or for mode 3 sends an invite request,
 * without resetting the list position.
 */
package unnamed;

final class ConfirmSelectionAction implements Action {
    public final void run() {
        ItemListScreen owner;
        (owner = this.owner).needsReset = false;
        // Zero or negative modes request rank pages with -mode as the byte argument, and they show
        // no updating dialog.
        if (owner.mode <= 0) {
            NetworkClient.getInstance().requestRankPage((byte) -owner.mode, owner.pageIndex);
            return;
        }
        if (owner.mode == 3) {
            NetworkClient.getInstance().sendInvite(true, -1);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        } else if (owner.mode == 5) {
            NetworkClient.getInstance().requestMembersPage((byte) owner.pageIndex, selnoVo.GameCanvas.clanDetail.detail.id);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        } else {
            NetworkClient.getInstance().requestListPage(owner.pageIndex);
            selnoVo.GameCanvas.showCancel(Text.updatingText());
        }
    }
    private ItemListScreen owner;

    ConfirmSelectionAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
