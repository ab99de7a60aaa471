package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MenuOpenAction implements Action
{
    final ItemListScreen3 game;
    private final Button buyPrimaryButton;
    private final Button buySecondaryButton;
    
    MenuOpenAction(final ItemListScreen3 game, final Button buyPrimaryButton, final Button buySecondaryButton) {
        this.game = game;
        this.buyPrimaryButton = buyPrimaryButton;
        this.buySecondaryButton = buySecondaryButton;
    }
    
    public final void run() {
        final Vector<Button> vector = new Vector<Button>();
        if (this.game.currentItem().pendingText.startsWith(Text.pendingPrefix())) {
            vector.addElement(new Button(Text.pendingActionLabel(), new SelectAction(this)));
        }
        vector.addElement(this.buyPrimaryButton);
        vector.addElement(this.buySecondaryButton);
        GameCanvas.listMenu.show(vector, 0);
    }
}
