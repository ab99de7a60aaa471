package unnamed;

/** The third stat of each of the ten characters, shown by the character shop (SpriteSheet). */
public final class Bullet {
    public static byte[] power;
}
