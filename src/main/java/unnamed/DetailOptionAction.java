package unnamed;

import selnoVo.GameCanvas;

/** "Info" in the clan detail menu: loads the clan's detail again. */
final class DetailOptionAction implements Action {
    private MainMenuAction2 menu;

    DetailOptionAction(MainMenuAction2 menu) {
        this.menu = menu;
    }

    public final void run() {
        GameCanvas.showInfo(Text.waitText());
        NetworkClient.getInstance().openItem(menu.owner.detail.id);
    }
}
