package unnamed;

final class CancelDialogAction implements Action {
    public final void run() {
        selnoVo.instance.closeDialog();
    }
    CancelDialogAction(ItemListScreen owner) {
    }
}
