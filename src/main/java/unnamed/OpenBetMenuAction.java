/*
 * Fills a list menu with two bet choices for a Stats2 screen. Choosing one runs SelectBigBetAction
 * or SelectSmallBetAction, which copy that screen's bigBet or smallBet into betAmount.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class OpenBetMenuAction implements Action {
    final Stats2 screen;

    OpenBetMenuAction(Stats2 screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector items = new Vector();
        // The amounts in these labels are literal text and do not follow Stats2.bigBet or smallBet
        // if those change.
        Button bigBetItem = new Button("1000 "
                + Text.moneyUnit(),
                new SelectBigBetAction(this));
        Button smallBetItem = new Button("1 "
                + Text.premiumUnit(),
                new SelectSmallBetAction(this));
        items.addElement(bigBetItem);
        items.addElement(smallBetItem);
        GameCanvas.listMenu.show(items, 0);
    }
}
