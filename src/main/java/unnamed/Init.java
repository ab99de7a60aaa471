package unnamed;

/** Start-up work of the GameCanvas constructor, done once before the game loop starts. */
public final class Init {
    /** Restores the remember-me choice: a name saved by the last login means it was on. */
    public static void init() {
        Loader.rememberLogin = MathUtil.loadString("caroun").length() > 0 ? 1 : 0;
    }
}
