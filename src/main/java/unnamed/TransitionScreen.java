/*
 * Slides a text panel in from the left over currentScreen and out again. enter stores the screen,
 * starts the panel one screen width to the left and sets its target to 0. Setting finished moves
 * the target off to the left; five ticks later, activeScreen is cleared and the underlying screen
 * is entered again.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

/**
 * Panel drawn over the current screen, which keeps running underneath.
 */
public class TransitionScreen extends BaseScreen {

    public int startX;
    public int startY;
    public int panelHeight;
    public int textX;
    public int lineCount = 4;
    public String label;
    public boolean finished;

    private int counter;

    public final void computeHeight() {
        // Each line adds 32 px on top of 56, so four lines give 184.
        panelHeight = (lineCount << 5) + 56;
    }

    public void paint(Graphics g) {
        currentScreen.paint(g);
        g.translate(offsetX, 0);
        drawPanel(g, startY, lineCount, textX, label);
    }

    public final void paintBase(Graphics g) {
        super.paint(g);
    }

    public void onTick() {
        this.animateScroll();
        currentScreen.onTick();
        if (this.finished) {
            this.targetOffsetX = -GameCanvas.screenWidth;
            counter++;
            if (counter == 5) {
                counter = 0;
                this.finished = false;
                GameCanvas.activeScreen = null;

                currentScreen.onEnter();
            }
        }
    }

    public void update() {
        super.update();
    }

    public void enter(BaseScreen currentScreen) {
        BaseScreen.currentScreen = currentScreen;
        offsetX = -GameCanvas.screenWidth;
        targetOffsetX = 0;
        super.onEnter();
    }

}
