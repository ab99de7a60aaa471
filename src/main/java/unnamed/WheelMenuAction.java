package unnamed;

/** Left key of the lucky wheel on keypad phones: the stake list, as the centre key gives it. */
final class WheelMenuAction implements Action {
    private Stats2 owner;

    WheelMenuAction(Stats2 owner) {
        this.owner = owner;
    }

    public final void run() {
        new OpenBetMenuAction(owner).run();
    }
}
