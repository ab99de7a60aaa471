package unnamed;

/** The monitor the network thread waits on until the game loop has shown a battle event. */
public final class Screen2 {
    public static final Object lock = new Object();
}
