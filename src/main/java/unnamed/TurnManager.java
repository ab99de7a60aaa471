/*
 * Counts down a turn's seconds and draws the number in the corner. restart loads the count set by
 * setInitialSeconds and starts it. tick must be called often and takes one off once at least a
 * second has passed. finishTurn ends the local player's turn through the network client and stops
 * the count, while stop just halts it; a stopped counter neither ticks nor draws.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;

public final class TurnManager {

    private int initialSeconds;

    public int seconds;

    private long lastTickMillis;

    private long nowMillis;

    private boolean running = true;

    public TurnManager() {
        lastTickMillis = nowMillis = System.currentTimeMillis();
    }

    public final void setInitialSeconds(byte turnSeconds) {
        initialSeconds = turnSeconds;
    }

    public final void restart() {
        seconds = initialSeconds;
        new StringBuffer("second= ").append(seconds).toString();
        running = true;
    }

    public final void finishTurn() {
        if (PlayerManager.isLocalTurn()) {
            PlayerManager.players[BattleScreen.localIndex].turnActive = false;
            NetworkClient.getInstance().endTurn();
            running = false;
        }
    }

    public final void tick() {
        if (running) {
            nowMillis = System.currentTimeMillis();
            // On the game screen, reaching zero clears the current player's pending action; every
            // other elapsed second resets the tick time, so the next decrement waits a full
            // second.
            if (nowMillis - lastTickMillis >= 1000L) {
                seconds--;
                if (GameCanvas.activeScreen == GameCanvas.game && seconds == 0) {
                    if (PlayerManager.getCurrentPlayer() != null && PlayerManager.getCurrentPlayer().pendingAction != -1) {
                        PlayerManager.getCurrentPlayer().pendingAction = -1;
                    }
                } else {
                    lastTickMillis = nowMillis;
                    return;
                }
            }
        }
    }

    public final void draw(Graphics graphics) {
        // Touch devices get 25 pixels of room at the top. In game the number is placed in world
        // space by adding the camera position; on the menu it uses screen space, 16 pixels in from
        // the right edge.
        int offset = (GameCanvas.hasPointer ? 25 : 0);

        if (running) {
            if (GameCanvas.activeScreen == GameCanvas.game) {
                Fonts.numberFont.drawString(graphics, Integer.toString(seconds), Camera.cameraX + BaseScreen.width - 16, Camera.cameraY + 2 + offset, 2);
            }
            if (GameCanvas.activeScreen == GameCanvas.inboxScreen) {
                Fonts.numberFont.drawString(graphics, Integer.toString(seconds), BaseScreen.width - 16, 2, 2);
            }
        }
    }

    public final void stop() {
        running = false;
    }
}
