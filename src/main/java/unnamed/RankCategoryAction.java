/*
 * Opens one ranking category: marks the menu's owner for reset, asks the network client for page 0
 * of that category and shows a cancellable wait dialog.
 */
package unnamed;

import selnoVo.GameCanvas;

/** One ranking category of ExtraAction's list: its first page. */
final class RankCategoryAction implements Action {
    private ExtraAction menu;
    private final byte category;

    RankCategoryAction(ExtraAction menu, byte category) {
        this.menu = menu;
        this.category = category;
    }

    public final void run() {
        menu.owner.needsReset = true;
        NetworkClient.getInstance().requestRankPage(category, 0);
        GameCanvas.showCancel(Text.waitText());
    }
}
