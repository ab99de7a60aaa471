package unnamed;

final class ConfirmSelectionAction implements Action {
    public final void run() {
        ItemListScreen owner;
        (owner = this.owner).needsReset = false;
        if (owner.mode <= 0) {
            NetworkClient.get().sendMoveTo((byte) -owner.mode, owner.selectedId);
            return;
        }
        if (owner.mode == 3) {
            NetworkClient.get().sendInvite(true, -1);
            selnoVo.instance.showCancel(Text.doneMessage());
        } else if (owner.mode == 5) {
            NetworkClient.get().sendAction((byte) owner.selectedId, selnoVo.instance.tabA.selected.id);
            selnoVo.instance.showCancel(Text.doneMessage());
        } else {
            NetworkClient.get().sendSelect(owner.selectedId);
            selnoVo.instance.showCancel(Text.doneMessage());
        }
    }
    private ItemListScreen owner;

    ConfirmSelectionAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
