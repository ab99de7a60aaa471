package unnamed;

import javax.microedition.lcdui.Image;

/**
 * What a battle needs beyond the terrain, set up when a battle starts (BattleScreen.startBattle):
 * the weather stage the server gives (2 snow, 10 rain) and the background scenery, loaded once
 * for the full and medium graphics modes and let go in the light mode (BattleScreen.mode 2).
 */
public final class Session {
    public static boolean loaded;
    public static int stage;
    /** Drawn behind the terrain by HudImages.paintEffect; null while not loaded. */
    public static Image background;

    public static void loadData() {
        background = new ImageLoader("/gui/gui").load("sky.png");
    }

    public static void resetData() {
        background = null;
        loaded = false;
    }
}
