package unnamed;

final class OpenInputDialogAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        selnoVo.instance.menu.open(Text.inputTitle(),  new SubmitTextAction(owner), new CancelDialogAction(owner), 3);
        MessageDialog dialog;
        selnoVo.instance.currentScreen = dialog = selnoVo.instance.menu;
    }
    private ItemListScreen owner;

    OpenInputDialogAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
