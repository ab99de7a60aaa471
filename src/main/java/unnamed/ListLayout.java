package unnamed;

import java.util.Vector;

import selnoVo.GameCanvas;

/**
 * A centred vertical list of Buttons (GameCanvas.simpleList). GameCanvas.run takes its keys and taps and
 * slides it up from bottomY to top; GameCanvas.paint draws it from these fields.
 */
public final class ListLayout {
    public Vector items = new Vector();
    public int selected;
    public boolean visible;
    public int top;
    public int bottomY;
    public int height;

    public final void show(Vector buttons) {
        items = buttons;
        selected = 0;
        height = items.size() * (GameCanvas.hasPointer ? 30 : 24);
        // The panel has a 25 px title bar above top
        top = (GameCanvas.screenHeight - height + BaseScreen.titleHeight) / 2;
        bottomY = GameCanvas.screenHeight;
        visible = true;
    }
}
