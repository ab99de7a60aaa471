/*
 * Presents the coin and gem buy buttons built by SpriteSheet.rebuildButtons as one list menu, so
 * an entry with both prices gets a single choose command that opens a choice between the two.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class ChoiceDialogAction implements Action
{
    private final Button firstButton;
    private final Button secondButton;
    
    ChoiceDialogAction(final SpriteSheet spriteSheet, final Button first, final Button second) {
        this.firstButton = first;
        this.secondButton = second;
    }
    
    public final void run() {
        final Vector vector;
        (vector = new Vector<Button>()).addElement(firstButton);
        vector.addElement(secondButton);
        GameCanvas.listMenu.show(vector, 2);
    }
}
