package unnamed;

final class RemoveItemAction implements Action {
    public final void run() {
        int playerId = ((GameState) owner.items.elementAt(owner.selectedIndex)).id;
        NetworkClient.getInstance().removeItem(playerId);
        selnoVo.GameCanvas.showCancel(Text.removedMessage());
    }
    private ItemListScreen owner;

    RemoveItemAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
