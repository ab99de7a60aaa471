package unnamed;

final class SubmitTextAction implements Action {
    public final void run() {
        if (selnoVo.GameCanvas.menu.panel.getText().length() < 4) {
            selnoVo.GameCanvas.showInfo(Text.shortTextWarning());
        } else {
            selnoVo.GameCanvas.showCancel(Text.searchingText());
            NetworkClient.getInstance().sendMessage(selnoVo.GameCanvas.menu.panel.getText());
        }
    }
    SubmitTextAction(ItemListScreen owner) {
    }
}
