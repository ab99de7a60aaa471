/*
 * Bet-menu choice that sets the wheel screen's betAmount to bigBet, so finishBet sends spin type
 * 0.
 */
package unnamed;

final class SelectBigBetAction implements Action {
    private OpenBetMenuAction owner;

    SelectBigBetAction(OpenBetMenuAction owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.betAmount = this.owner.screen.bigBet;
    }
}
