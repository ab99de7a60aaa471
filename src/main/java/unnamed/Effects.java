package unnamed;

import javax.microedition.lcdui.Image;

/** The effect sheet: stat icons (16x16, Assets2) and the terrain mark frames (28x15, BattleScreen). */
public final class Effects {
    public static Image sheet = new ImageLoader("/effect/").load("effect.png");
}
