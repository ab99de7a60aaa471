/*
 * Builds a two-entry Vector, an on button then an off button whose actions both hold this menu,
 * and passes it to GameCanvas.listMenu.show with 0.
 */
package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/** An on/off option menu (OptionOnAction / OptionOffAction). */
final class OptionsMenu implements Action {
    public final void run() {
        Vector items = new Vector();
        items.addElement(new Button(Text.optionOnLabel(), new OptionOnAction(this)));
        items.addElement(new Button(Text.optionOffLabel(), new OptionOffAction(this)));
        GameCanvas.listMenu.show(items, 0);
    }
}
