package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MainMenuAction implements Action
{
    public final void run() {
        Vector<Button> vector = null;
        (vector = new Vector<Button>()).addElement(new Button("XEM GIỜ", (Action)new wapvipxemgio()));
        vector.addElement(new Button("THÔNG TIN", (Action)new wapviptienich(2)));
        vector.addElement(new Button("THOÁT GAME", (Action)new wapviptienich(3)));
        GameCanvas.simpleList.show(vector);
    }
}
