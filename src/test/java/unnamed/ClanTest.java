/*
 * Exercises the clan screens for one logged-in player, in name order. The first test opens the
 * clan list and joins its first clan from the clan's detail. The next contributes both currencies
 * through the detail's menu, then the members list and the player's own clan are checked. Each
 * test starts on the screen the previous one left, and me() reads the player's state from
 * TerrainMidlet.gameState.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Job 23: the clan list, a clan's detail, joining it, contributing both currencies, its members, own clan. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ClanTest {
    private static GameState me() {
        return TerrainMidlet.gameState;
    }

    /** The clan detail's menu (centre key), then its entry at index. */
    private static void detailMenu(int index) throws InterruptedException {
        // The centre key opens the pop-up menu; index DOWN presses from the top entry then reach
        // the entry to pick.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("clan menu", 3000, () -> GameCanvas.listMenu.visible);
        for (int i = 0; i < index; i++) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.FIRE);
    }

    /**
     * Picks the entry, types the amount into the input dialog and confirms it with the left soft
     * key; it does not wait for the answer.
     */
    private static void contribute(int index, String amount) throws InterruptedException {
        detailMenu(index);
        GameSession.waitFor("amount prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type(amount);
        GameSession.press(GameSession.SOFT_LEFT);
    }

    @Test
    public void a_clanJoinedFromItsDetail() throws Exception {
        GameSession.start();
        GameSession.login("delta", "pw");
        GameSession.menu(3, 3);
        GameSession.waitFor("clan list", 5000, () -> GameCanvas.activeScreen == GameCanvas.clanList && GameCanvas.clanList.items.size() > 0);
        final int clan = ((ItemData) GameCanvas.clanList.items.elementAt(0)).id;
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("clan detail", 5000, () -> GameCanvas.activeScreen == GameCanvas.clanDetail
                && GameCanvas.activeDialog == null && GameCanvas.clanDetail.detail.id == clan);
        // An ownClanId of 0 means the player is in no clan yet.
        assertEquals(0, me().ownClanId);
        GameSession.press(GameSession.FIRE);
        // Before joining, the menu has 2 entries, and FIRE picks the first one, which joins the
        // clan.
        assertEquals(2, GameCanvas.listMenu.items.size());
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("joined", 5000, () -> me().ownClanId == clan && GameCanvas.activeDialog == GameCanvas.dialog);
        // One FIRE dismisses the joined message and the next reopens the menu, which now has 4
        // entries.
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        assertEquals(4, GameCanvas.listMenu.items.size());
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void b_contributionChargesEitherCurrency() throws Exception {
        final int a = me().currencyA;
        final int b = me().currencyB;
        // Entry 2 charges currency A and entry 3 charges currency B, as the waits on each balance
        // prove.
        contribute(2, "300");
        GameSession.waitFor("currency A charged", 5000, () -> me().currencyA == a - 300);
        // FIRE dismisses the answer before the second contribution.
        GameSession.press(GameSession.FIRE);
        contribute(3, "2");
        GameSession.waitFor("currency B charged", 5000, () -> me().currencyB == b - 2);
        assertEquals(a - 300, me().currencyA);
        // the open detail shows the clan's new fund and experience
        GameSession.waitFor("the clan's figures", 5000, () -> GameCanvas.clanDetail.detail.rangeMin == 300
                && GameCanvas.clanDetail.detail.rangeMax == 2 && GameCanvas.clanDetail.detail.points == 500);
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void c_membersListShowsTheNewMember() throws Exception {
        detailMenu(1);
        // Mode 5 of the player list is the members list; it holds only the new member, whose
        // cooldown is 500.
        GameSession.waitFor("members", 5000, () -> GameCanvas.activeScreen == GameCanvas.playerList && GameCanvas.playerList.mode == 5);
        assertEquals(1, GameCanvas.playerList.items.size());
        GameState member = (GameState) GameCanvas.playerList.items.elementAt(0);
        assertEquals("delta", member.name);
        assertEquals(500, member.cooldown);
        GameSession.press(GameSession.SOFT_RIGHT);
        // The right soft key goes back to the main menu, not to the detail.
        assertTrue(GameCanvas.activeScreen == GameCanvas.mainMenu);
    }

    @Test
    public void d_ownClanOpensFromTheMenu() throws Exception {
        // Main-menu entry (3, 4) opens the player's own clan, found by ownClanId.
        GameSession.menu(3, 4);
        GameSession.waitFor("own clan", 5000, () -> GameCanvas.activeScreen == GameCanvas.clanDetail
                && GameCanvas.activeDialog == null && GameCanvas.clanDetail.detail.id == me().ownClanId);
        assertTrue(GameCanvas.clanDetail.detail.statValue > 0);
    }
}
