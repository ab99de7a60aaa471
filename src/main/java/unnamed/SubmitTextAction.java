package unnamed;

final class SubmitTextAction implements Action {
    public final void run() {
        if (selnoVo.instance.menu.panel.getText().length() < 4) {
            selnoVo.instance.showInfo(Text.shortTextWarning());
        } else {
            selnoVo.instance.showCancel(Text.sendingMessage());
            NetworkClient.get().sendMessage(selnoVo.instance.menu.panel.getText());
        }
    }
    SubmitTextAction(ItemListScreen owner) {
    }
}
