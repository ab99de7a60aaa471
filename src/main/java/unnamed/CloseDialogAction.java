package unnamed;

final class CloseDialogAction implements Action {
    public final void run() {
        selnoVo.instance.closeDialog();
    }
    CloseDialogAction(ItemListScreen owner) {
    }
}
