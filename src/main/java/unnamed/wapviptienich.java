/*
 * Runs one entry of the utility menu, chosen by the id passed to the constructor. Id 1 builds the
 * menu itself, and its buttons carry new instances with ids 2 to 4 or the clock action, so picking
 * an entry comes back into run with that id. Id 2 shows wapvip.version, 3 ends the MIDlet, 4 opens
 * server selection, and 5 to 9 do nothing.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.util.Vector;

final class wapviptienich implements Action {

    private int menuId;

    public wapviptienich(int menuId) {
        this.menuId = menuId;
    }

    public final void run() {
        switch (menuId) {
            case 1:
                Object localObject = null;
                Vector buttons;
                (buttons = new Vector()).addElement(new Button(Text.soundLabel(), new ToggleSoundAction()));
                buttons.addElement(new Button("CHỌN MÁY CHỦ", new wapviptienich(4)));
                buttons.addElement(new Button("XEM GIỜ", new wapvipxemgio()));
                buttons.addElement(new Button("THÔNG TIN", new wapviptienich(2)));
                buttons.addElement(new Button("THOÁT GAME", new wapviptienich(3)));
                GameCanvas.simpleList.show(buttons);
                return;
            case 2:
                GameCanvas.showCancel(wapvip.version);
                return;
            case 3:
                TerrainMidlet.instance.notifyDestroyed();
                return;
            case 4:
                GameCanvas.serverList.selectServer();
                return;
            case 5:
                return;
            case 6:
                return;
            case 7:
                return;
            case 8:
                return;
            case 9:
        }
    }
}
