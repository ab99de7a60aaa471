package unnamed;

final class SelectSmallBetAction implements Callback {
    private OpenBetMenuAction owner;

    SelectSmallBetAction(OpenBetMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.screen.betAmount = this.owner.screen.smallBet;
    }
}
