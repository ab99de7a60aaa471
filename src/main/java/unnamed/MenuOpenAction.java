package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MenuOpenAction implements Action
{
    final ItemListScreen3 game;
    private final Button skillItem;
    private final Button otherItem;
    
    MenuOpenAction(final ItemListScreen3 game, final Button skillItem, final Button otherItem) {
        this.game = game;
        this.skillItem = skillItem;
        this.otherItem = otherItem;
    }
    
    public final void run() {
        final Vector<Button> vector = new Vector<Button>();
        if (this.game.currentItem().pendingText.startsWith(Text.pendingPrefix())) {
            vector.addElement(new Button(Text.pendingActionLabel(), new SelectAction(this)));
        }
        vector.addElement(this.skillItem);
        vector.addElement(this.otherItem);
        GameCanvas.listMenu.show((Vector)vector, 0);
    }
}
