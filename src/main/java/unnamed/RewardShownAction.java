package unnamed;

/** OK of the reward dialog: the wheel may be spun again, and the reader waiting for the wheel goes on. */
final class RewardShownAction implements Action {
    private Stats2 owner;

    RewardShownAction(Stats2 owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.hasSpun = false;
        synchronized (Screen2.lock) {
            Screen2.lock.notify();
        }
    }
}
