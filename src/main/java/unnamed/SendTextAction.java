package unnamed;

final class SendTextAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
        String s = selnoVo.GameCanvas.menu.panel.getText();
        if (s.length() == 0) {
            return;
        } else {
            NetworkClient.getInstance().sendReply(item.id, s);
            selnoVo.GameCanvas.showInfo(Text.sentMessage());
            return;
        }
    }
    private ItemListScreen owner;

    SendTextAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
