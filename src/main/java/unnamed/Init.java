package unnamed;

/** Start-up work of the GameCanvas constructor, done once before the game loop starts. */
public final class Init {
    public static void init() {
    }
}
