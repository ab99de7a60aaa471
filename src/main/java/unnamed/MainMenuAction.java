package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MainMenuAction implements Action
{
    public final void run() {
        Vector<Button> vector = null;
        (vector = new Vector<Button>()).addElement(new Button("XEM GIỜ", (Action)new ShowTimeAction()));
        vector.addElement(new Button("THÔNG TIN", (Action)new ShowInfoAction()));
        vector.addElement(new Button("THOÁT GAME", (Action)new ExitGameAction()));
        GameCanvas.simpleList.show(vector);
    }
}
