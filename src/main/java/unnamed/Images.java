package unnamed;

import javax.microedition.lcdui.Image;

import selnoVo.GameCanvas;

/** Images of the menus' moving backdrop and the battle HUD, and the battle's chat line. */
public final class Images {
    private static ImageLoader loader = new ImageLoader("/gui/gui");
    public static Image backdrop = loader.load("backdrop.png");
    /** The three drifting layers drawn by SceneBackdrop. */
    public static Image[] backdropLayers = {loader.load("layer0.png"), loader.load("layer1.png"), loader.load("layer2.png")};
    /** The chat button of the battle on touch screens. */
    public static Image chatIcon = loader.load("chaticon.png");
    public static Image tileImage = loader.load("tile1.png");
    /** The line typed in battle chat (BattleScreen). */
    public static TextInput chatBox = new TextInput();

    static {
        chatBox.x = 4;
        chatBox.y = GameCanvas.screenHeight - 46;
        chatBox.width = GameCanvas.screenWidth - 8;
        chatBox.mode = 2;
    }
}
