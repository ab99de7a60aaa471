package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MenuOpenAction implements Action
{
    final ItemListScreen3 screen;
    private final Button buyPrimaryButton;
    private final Button buySecondaryButton;
    
    MenuOpenAction(final ItemListScreen3 screen, final Button buyPrimaryButton, final Button buySecondaryButton) {
        this.screen = screen;
        this.buyPrimaryButton = buyPrimaryButton;
        this.buySecondaryButton = buySecondaryButton;
    }
    
    public final void run() {
        final Vector<Button> vector = new Vector<Button>();
        if (this.screen.currentItem().pendingText.startsWith(Text.pendingPrefix())) {
            vector.addElement(new Button(Text.pendingActionLabel(), new SelectAction(this)));
        }
        vector.addElement(this.buyPrimaryButton);
        vector.addElement(this.buySecondaryButton);
        GameCanvas.listMenu.show(vector, 0);
    }
}
