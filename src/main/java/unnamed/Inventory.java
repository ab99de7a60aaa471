package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The top-up screen (GameCanvas.topUpScreen), opened by ServerLink.showRanking with the server's
 * options (MISC 4): each element a String[4] {title, code, prompt1, prompt2}. Choosing one asks its
 * first field (GiftCodeAction: a gift code is sent at once, a card asks its second field too).
 * Back returns to the main menu.
 */
public final class Inventory extends BaseScreen {
    private MenuPanel options;

    public Inventory() {
        options = new MenuPanel(Text.topUpTitle());
        options.softKey = new Button(Text.backLabel(), new RefreshOnBackAction(this));
        leftCommand = options.selectKey;
        rightCommand = options.softKey;
    }

    public final void setItems(Vector items) {
        options.items.removeAllElements();
        options.selected = 0;
        for (int i = 0; i < items.size(); i++) {
            String[] option = (String[]) items.elementAt(i);
            options.add(option[0], new OpenTopUpAction(this, option));
        }
    }

    private int listTop() {
        return 35 + Fonts.body.getHeight() * 2;
    }

    public final void update() {
        options.update(listTop(), height - bottomBarHeight - 5);
        super.update();
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        Fonts.title.drawString(g, options.title, width / 2, 5, 2);
        GameState me = TerrainMidlet.gameState;
        Fonts.body.drawString(g, Text.balancePrefix() + MathUtil.format(me.currencyA) + Text.currencyAUnit()
                + ", " + MathUtil.format(me.currencyB) + Text.currencyBUnit(), width / 2, 30, 2);
        options.paint(g, listTop(), height - bottomBarHeight - 5);
        super.paint(g);
    }
}
