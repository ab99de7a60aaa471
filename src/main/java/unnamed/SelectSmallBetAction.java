/*
 * Bet-menu choice that sets the wheel screen's betAmount to smallBet, so finishBet then sends spin
 * type 1.
 */
package unnamed;

final class SelectSmallBetAction implements Action {
    private OpenBetMenuAction owner;

    SelectSmallBetAction(OpenBetMenuAction owner) {
        this.owner = owner;
    }

    public final void run() {
        this.owner.screen.betAmount = this.owner.screen.smallBet;
    }
}
