package unnamed;

/** A marquee position: value moves by step, bouncing (see Counter.bounceStep). */
public final class ScrollOffset {
    public int value;
    public int step;

    public ScrollOffset(int value, int step) {
        this.value = value;
        this.step = step;
    }
}
