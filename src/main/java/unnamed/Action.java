package unnamed;

/** One command: what a soft key, menu entry or dialog button runs. */
public interface Action {
    void run();
}
