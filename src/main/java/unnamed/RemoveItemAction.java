package unnamed;

final class RemoveItemAction implements Action {
    public final void run() {
        ItemListScreen owner;
        int removeIndex = ((GameState) (owner = this.owner).items.elementAt(owner.selectedIndex)).id;
        NetworkClient.getInstance().removeItem(removeIndex);
        selnoVo.GameCanvas.showCancel(Text.removedMessage());
    }
    private ItemListScreen owner;

    RemoveItemAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
