package unnamed;

final class ConfirmSelectionAction implements Action {
    public final void run() {
        ItemListScreen owner;
        (owner = this.owner).needsReset = false;
        if (owner.mode <= 0) {
            NetworkClient.getInstance().sendMoveTo((byte) -owner.mode, owner.selectedId);
            return;
        }
        if (owner.mode == 3) {
            NetworkClient.getInstance().sendInvite(true, -1);
            selnoVo.GameCanvas.showCancel(Text.doneMessage());
        } else if (owner.mode == 5) {
            NetworkClient.getInstance().sendAction((byte) owner.selectedId, selnoVo.GameCanvas.clanDetail.detail.id);
            selnoVo.GameCanvas.showCancel(Text.doneMessage());
        } else {
            NetworkClient.getInstance().sendSelect(owner.selectedId);
            selnoVo.GameCanvas.showCancel(Text.doneMessage());
        }
    }
    private ItemListScreen owner;

    ConfirmSelectionAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
