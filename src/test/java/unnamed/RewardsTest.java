/*
 * Claims rewards through three screens on one account logged in by a: the mission screen, the
 * offer screen and the lucky wheel. Each check reads the currencies on the shared game state
 * before an action and waits for the server's update after it. playBattleAndLeave plays and leaves
 * one battle from the main menu and returns there, so a can check that the mission it completes
 * becomes claimable. The methods run in name order, each starting from the main menu the last one
 * left.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Jobs 24-26: a mission completed by a battle and claimed, a reward offer used, the lucky wheel with both stakes. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RewardsTest {
    private static GameState me() {
        return TerrainMidlet.gameState;
    }

    /**
     * Entry 4,0 is the mission list. The short sleep after the screen appears lets it finish
     * drawing before its commands are read.
     */
    private static void openMissions() throws InterruptedException {
        GameSession.menu(4, 0);
        GameSession.waitFor("missions", 5000, () -> GameCanvas.activeScreen == GameCanvas.missionScreen && GameCanvas.activeDialog == null);
        Thread.sleep(200);
    }

    /** Taps mission row (65 high, under the title and the column header). */
    private static void tapMission(int row) throws InterruptedException {
        // Row y is two header heights down, plus 65 for each row before it, plus 30 to land near
        // the row's middle. With a header height of 20, row 1 is tapped at y 40 + 65 + 30 = 135.
        GameSession.tap(100, 2 * BaseScreen.headerHeight + row * 65 + 30);
    }

    /** Play, first area, quick join, start against the stand-in's seats, then leave the battle from its menu. */
    private static void playBattleAndLeave() throws InterruptedException {
        GameSession.menu(0, 0);
        GameSession.waitFor("areas", 5000, () -> GameCanvas.activeScreen == GameCanvas.areaList);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("rooms", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomList);
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("room", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen && GameCanvas.activeDialog == null);
        // The pause lets the room settle before SOFT_LEFT starts the battle. The longer pause
        // after the battle appears lets it begin before its menu is opened.
        Thread.sleep(500);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle", 20000, () -> GameCanvas.game != null && GameCanvas.activeScreen == GameCanvas.game);
        Thread.sleep(1500);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle menu", 3000, () -> GameCanvas.listMenu.visible);
        int leave = 0;
        // The leave entry is found by its label rather than a fixed index. The number of DOWN
        // presses then equals its index, which assumes the menu opens on its first row.
        while (!((Button) GameCanvas.listMenu.items.elementAt(leave)).label.equals(Text.leaveBattleLabel())) {
            leave++;
        }
        for (int i = 0; i < leave; i++) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("leave prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.dialog);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("back in the room", 10000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen);
        // After leaving, up to ten presses 700 ms apart return to the main menu: FIRE closes any
        // dialog, otherwise SOFT_RIGHT backs out one screen.
        for (int i = 0; i < 10 && GameCanvas.activeScreen != GameCanvas.mainMenu; i++) {
            GameSession.press(GameCanvas.activeDialog != null ? GameSession.FIRE : GameSession.SOFT_RIGHT);
            Thread.sleep(700);
        }
    }

    @Test
    public void a_missionCompletedByBattleIsClaimed() throws Exception {
        GameSession.start();
        GameSession.login("echo", "pw");
        openMissions();
        // Before the battle the first mission offers no left command, so it cannot be claimed yet.
        assertNull(GameCanvas.missionScreen.leftCommand);
        GameSession.press(GameSession.SOFT_RIGHT);
        playBattleAndLeave();
        openMissions();
        // After one battle the first mission's claimed flag is set. Collecting it below must clear
        // the flag and raise currency A.
        assertTrue(GameCanvas.missionScreen.getSelectedMission().claimed);
        // a tap on a row gives that row's left command: none for the second mission, not done yet
        tapMission(1);
        assertNull(GameCanvas.missionScreen.leftCommand);
        tapMission(0);
        assertNotNull(GameCanvas.missionScreen.leftCommand);
        final int a = me().currencyA;
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("reward credited", 5000, () -> me().currencyA > a && !GameCanvas.missionScreen.getSelectedMission().claimed);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void b_offerUsedWhenItsRequirementsAreMet() throws Exception {
        GameSession.menu(4, 1);
        GameSession.waitFor("offers", 5000, () -> GameCanvas.activeScreen == GameCanvas.offerScreen);
        // No centre command shows until an offer that can be used is selected. RIGHT is pressed at
        // most once for each item until one appears.
        assertNull(GameCanvas.offerScreen.centerCommand);
        for (int i = 0; i < GameCanvas.offerScreen.items.size() && GameCanvas.offerScreen.centerCommand == null; i++) {
            GameSession.press(GameSession.RIGHT);
        }
        final MenuItem offer = GameCanvas.offerScreen.getItem(GameCanvas.offerScreen.selected);
        assertTrue(offer.usable);
        final int a = me().currencyA;
        GameSession.press(GameSession.FIRE);
        // The offer at the selected position must change to a new object after use, and the new
        // one must not be usable.
        GameSession.waitFor("prize credited", 5000, () -> me().currencyA > a
                && GameCanvas.offerScreen.getItem(GameCanvas.offerScreen.selected) != offer);
        assertFalse(GameCanvas.offerScreen.getItem(GameCanvas.offerScreen.selected).usable);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        assertTrue(GameCanvas.activeScreen == GameCanvas.mainMenu);
    }

    /**
     * Picks stake 0 (1000 of currency A) or 1 (1 of currency B), holds on the wheel over the hidden
     * menu's wheel row, releases, waits for the reward.
     */
    private static void spin(int stake) throws InterruptedException {
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("stakes", 3000, () -> GameCanvas.listMenu.visible);
        for (int i = 0; i < stake; i++) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.FIRE);
        final int a = me().currencyA;
        final int b = me().currencyB;
        // Aims at the middle of the third menu row: the list top plus two row heights plus half a
        // row. With rows 30 high that is listTop + 75.
        int y = GameCanvas.mainMenu.listTop() + 2 * MenuPanel.rowHeight() + MenuPanel.rowHeight() / 2;
        GameSession.display().pointerPressed(120, y);
        // The wheel is held for 1.5 seconds before release, and the wait for it to stop allows up
        // to 30 seconds.
        Thread.sleep(1500);
        GameSession.display().pointerReleased(120, y);
        GameSession.waitFor("wheel stopped", 30000, () -> GameCanvas.activeDialog == GameCanvas.dialog);
        String reward = GameSession.dialogText();
        // The reward text is the prefix, the amount, the money unit and a full stop, and the
        // amount is cut out from between them. Any other text counts as 0 money.
        String money = reward.startsWith(Text.rewardPrefix()) && reward.endsWith(Text.moneyUnit() + ".")
                ? reward.substring(Text.rewardPrefix().length(), reward.length() - Text.moneyUnit().length() - 1) : "0";
        // Stake 0 costs 1000 of currency A and stake 1 costs one of B, so with A at 5000, stake 0
        // and a 500 reward, A is expected at 4500 and B unchanged.
        final int expectedA = a - (stake == 0 ? 1000 : 0) + Integer.parseInt(money);
        final int expectedB = b - stake;
        GameSession.waitFor("balances", 5000, () -> me().currencyA == expectedA && me().currencyB == expectedB);
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void c_wheelSpunWithBothStakes() throws Exception {
        // the wheel row of its menu list, chosen with the keys
        GameSession.menu(0, 4);
        // Entry 0,4 opens a list in which two DOWN presses select the wheel row.
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("wheel", 5000, () -> GameCanvas.activeScreen == GameCanvas.luckyWheel && GameCanvas.activeDialog == null);
        spin(0);
        spin(1);
        // After both spins the game is still on the wheel.
        assertEquals(GameCanvas.luckyWheel, GameCanvas.activeScreen);
    }
}
