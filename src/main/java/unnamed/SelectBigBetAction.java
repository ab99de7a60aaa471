package unnamed;

final class SelectBigBetAction implements Callback {
    private OpenBetMenuAction owner;

    SelectBigBetAction(OpenBetMenuAction owner) {
        this.owner = owner;
    }

    public final void execute() {
        this.owner.screen.betAmount = this.owner.screen.bigBet;
    }
}
