package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class OpenBetMenuAction implements Callback {
    final Stats2 screen;

    OpenBetMenuAction(Stats2 screen) {
        this.screen = screen;
    }

    public final void execute() {
        Vector items = new Vector();
        Command2 bigBetItem = new Command2("1000 "
                + Strings.moneyUnit(),
                new SelectBigBetAction(this));
        Command2 smallBetItem = new Command2("1 "
                + Strings.premiumUnit(),
                new SelectSmallBetAction(this));
        items.addElement(bigBetItem);
        items.addElement(smallBetItem);
        GameCanvas.listMenu.setItems(items, 0);
    }
}
