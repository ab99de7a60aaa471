package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/** A floating layer kept in GameCanvas.activeOverlays: updated and painted over the screens every frame. */
public abstract class Overlay {

    public void show() {
        if (!GameCanvas.activeOverlays.contains(this)) {
            GameCanvas.activeOverlays.addElement(this);
        }
    }

    public abstract void update();

    public abstract void paint(Graphics g);
}
