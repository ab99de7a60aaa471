package unnamed;

import java.util.Vector;

final class OpenMenuAction implements Action {
    private final Button firstButton;
    private final Button secondButton;

    OpenMenuAction(LevelListScreen parent, Button first, Button second) {
        this.firstButton = first;
        this.secondButton = second;
    }

    /** The inbox menu: read or answer the selected message. */
    OpenMenuAction(Camera2 inbox) {
        this(null, new Button(Text.view(), new OpenDetailAction2(inbox)), new Button(Text.status(), new ItemDetailAction(inbox)));
    }

    /** The character shop menu: buy or choose the character in the middle, or go back. */
    OpenMenuAction(SpriteSheet sheet) {
        this(null, new Button(Text.chooseLabel(), new CharacterChooseAction(sheet)), new Button(Text.backLabel(), new CharacterBackAction(sheet)));
    }

    public final void run() {
        Vector menuItems = new Vector();
        menuItems.addElement(this.firstButton);
        menuItems.addElement(this.secondButton);
        selnoVo.GameCanvas.listMenu.show(menuItems, 2);
    }
}
