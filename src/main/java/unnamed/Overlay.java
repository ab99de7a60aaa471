package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/** A floating layer kept in GameCanvas.actors: updated and painted over the screens every frame. */
public abstract class Overlay {

    public void show() {
        if (!GameCanvas.actors.contains(this)) {
            GameCanvas.actors.addElement(this);
        }
    }

    public abstract void update();

    public abstract void paint(Graphics g);
}
