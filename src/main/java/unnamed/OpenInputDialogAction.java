package unnamed;

final class OpenInputDialogAction implements Action {
    public final void run() {
        ItemListScreen owner = this.owner;
        selnoVo.GameCanvas.menu.open(Text.inputTitle(),  new SubmitTextAction(owner), new CancelDialogAction(owner), 3);
        selnoVo.GameCanvas.currentScreen = selnoVo.GameCanvas.menu;
    }
    private ItemListScreen owner;

    OpenInputDialogAction(ItemListScreen owner) {
        this.owner = owner;
    }
}
