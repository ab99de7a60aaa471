package unnamed;

final class SendTextAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
        String s = selnoVo.instance.menu.panel.getText();
        if (s.length() == 0) {
            return;
        } else {
            NetworkClient.get().sendReply(item.index, s);
            selnoVo.instance.showInfo(Text.sentMessage());
            return;
        }
    }
    private ItemListScreen owner;

    SendTextAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
