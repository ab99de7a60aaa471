package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class MainMenuAction implements Action
{
    public final void run() {
        Vector<Button> buttons = null;
        (buttons = new Vector<Button>()).addElement(new Button("XEM GIỜ", new wapvipxemgio()));
        buttons.addElement(new Button("THÔNG TIN", new wapviptienich(2)));
        buttons.addElement(new Button("THOÁT GAME", new wapviptienich(3)));
        GameCanvas.simpleList.show(buttons);
    }
}
