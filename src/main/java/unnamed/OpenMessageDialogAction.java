package unnamed;

final class OpenMessageDialogAction implements Action {
    public final void run() {
        ItemListScreen owner;
        if ((owner = this.owner).selectedIndex >= 0 && owner.selectedIndex < owner.items.size()) {
            if (selnoVo.instance.pauseTimer > 0) {
                selnoVo.instance.showInfo(Text.busyMessage());
                return;
            }
            GameState item = (GameState) owner.items.elementAt(owner.selectedIndex);
            selnoVo.instance.menu.open(new StringBuffer().append(Text.recipientPrefix()).append(item.name).append(":").toString(), new SendTextAction(owner),  new CloseDialogAction(owner), 0);
            MessageDialog dialog;
            selnoVo.instance.currentScreen = dialog = selnoVo.instance.menu;
            
        }
    }
    private ItemListScreen owner;

    OpenMessageDialogAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
