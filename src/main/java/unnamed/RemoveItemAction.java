/*
 * Asks the server to remove the selected row's player by id and shows a cancellable notice with
 * the removed message.
 */
package unnamed;

final class RemoveItemAction implements Action {
    public final void run() {
        int playerId = ((GameState) owner.items.elementAt(owner.selectedIndex)).id;
        NetworkClient.getInstance().removeFriend(playerId);
        selnoVo.GameCanvas.showCancel(Text.removedMessage());
    }
    private ItemListScreen owner;

    RemoveItemAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
