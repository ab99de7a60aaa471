/*
 * Flips the static BattleScreen.hideUnits flag each time it runs.
 */
package unnamed;

final class ToggleSoundAction implements Action {
	public final void run() {
		BattleScreen.hideUnits = !BattleScreen.hideUnits;
	}
}
