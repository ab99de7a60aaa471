/*
 * Checks rankings, friends, search and private mail by switching one session between two accounts,
 * alpha and bravo. Tests run in name order and pass state forward. c_ adds bravo as a friend, d_
 * sends the message that f_ finds in bravo's inbox, g_ answers it, and i_ finds that answer in
 * alpha's inbox. h_ opens a second socket as alpha to mail bravo while bravo sits at the menu.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.Socket;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * Jobs 19-22 with two accounts in turn (logout through the utilities' change-server entry):
 * rankings, friends (name rule, add, private message, remove), the failed search, the inbox
 * (opened after login, read and answered, unread counter).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class SocialTest {
    private static final String A = "alpha", B = "bravo", PW = "pw";

    /**
     * One shared list screen serves several lists, told apart by mode: 0 for the ranking and 2 for
     * friends in these tests.
     */
    private static ItemListScreen hud() {
        return GameCanvas.playerList;
    }

    private static String name(int i) {
        return ((GameState) hud().items.elementAt(i)).name;
    }

    /**
     * The tests expect the newest message at index 0. This fails if the inbox is empty.
     */
    private static MissionItem topMessage() {
        return (MissionItem) GameCanvas.inboxScreen.items.elementAt(0);
    }

    /** Friend list: the commands menu (centre key), then its entry at index. */
    private static void friendCommand(int index) throws InterruptedException {
        // Waits for the commands menu to be visible before moving down, so no DOWN press is lost.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("commands", 3000, () -> GameCanvas.listMenu.visible);
        for (int i = 0; i < index; i++) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.FIRE);
    }

    private static void switchAccount(String name) throws InterruptedException {
        GameSession.logout();
        GameSession.submitLogin(name, PW);
    }

    @Test
    public void a_rankingListsBothAccountsPagedWithAvatars() throws Exception {
        GameSession.start();
        // Bravo logs in once before alpha so that both accounts appear in the ranking.
        GameSession.login(B, PW);
        GameSession.logout();
        GameSession.login(A, PW);
        GameSession.menu(7, 0);
        GameSession.waitFor("ranking", 5000, () -> GameCanvas.activeScreen == hud() && hud().mode == 0);
        assertEquals(2, hud().items.size());
        // Ranking order on page 1 must be bravo, then alpha.
        assertEquals(B, name(0));
        assertEquals(A, name(1));
        GameSession.waitFor("avatars", 5000, () -> ((GameState) hud().items.elementAt(0)).icon != null
                && ((GameState) hud().items.elementAt(1)).icon != null);
        GameSession.press(GameSession.RIGHT);
        // RIGHT loads page 2, which has no rows, and LEFT reloads page 1 with both rows.
        GameSession.waitFor("page 2", 5000, () -> hud().pageIndex == 1);
        assertEquals(0, hud().items.size());
        GameSession.press(GameSession.LEFT);
        GameSession.waitFor("page 1", 5000, () -> hud().pageIndex == 0 && hud().items.size() == 2);
        GameSession.press(GameSession.SOFT_RIGHT);
        assertTrue(GameCanvas.activeScreen == GameCanvas.mainMenu);
    }

    @Test
    public void b_friendNameOfThreeLettersIsRefused() throws Exception {
        GameSession.menu(3, 0);
        GameSession.waitFor("friends", 5000, () -> GameCanvas.activeScreen == hud() && hud().mode == 2);
        friendCommand(0);
        GameSession.waitFor("name prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        // "bra" has three letters and must trigger the short-text warning, leaving the friend list
        // empty.
        GameSession.type(B.substring(0, 3));
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(Text.shortTextWarning(), GameSession.dialogText());
        GameSession.press(GameSession.FIRE);
        assertEquals(0, hud().items.size());
    }

    @Test
    public void c_friendAddedByName() throws Exception {
        friendCommand(0);
        GameSession.waitFor("name prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type(B);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("friend listed", 5000, () -> hud().items.size() == 1 && B.equals(name(0)));
    }

    @Test
    public void d_privateMessageToFriendIsSent() throws Exception {
        // The friend row added in c_ is selected, and SOFT_LEFT opens the message prompt for it.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("message prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type("xin chao");
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(Text.sentMessage(), GameSession.dialogText());
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void e_searchForUnknownNameFindsNothing() throws Exception {
        GameSession.menu(3, 1);
        GameSession.waitFor("search prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type("nobody");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("answer", 5000, () -> Text.nothingFound().equals(GameSession.dialogText()));
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void f_inboxOpensAfterLoginWithTheFriendsMessage() throws Exception {
        switchAccount(B);
        // The 20-second wait covers logout, login and the inbox opening by itself.
        GameSession.waitFor("inbox", 20000, () -> GameCanvas.activeScreen == GameCanvas.inboxScreen);
        assertEquals("xin chao", topMessage().description);
        assertFalse(topMessage().completed);
        // The message is unread, but the badge stays at 0 while the inbox is open.
        assertEquals(0, GameCanvas.mailBadge.count);
    }

    @Test
    public void g_messageReadAndAnswered() throws Exception {
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals("xin chao", GameSession.dialogText());
        // A second SOFT_LEFT on the open message asks for a reply.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("reply prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type("chao ban");
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(Text.submitted(), GameSession.dialogText());
        // Answering marks the message completed.
        assertTrue(topMessage().completed);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        assertTrue(GameCanvas.activeScreen == GameCanvas.mainMenu);
    }

    /** The other account writes from a second connection of its own while this one is at the menu. */
    @Test
    public void h_unreadCounterRisesWhileInboxIsClosed() throws Exception {
        int before = GameCanvas.inboxScreen.items.size();
        Socket other = GameSession.connectAs(A, PW);
        try {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            DataOutputStream b = new DataOutputStream(body);
            // Body: the receiver's int id, then the text as UTF. send frames it as a PRIVATE_MSG.
            b.writeInt(TerrainMidlet.gameState.id);
            b.writeUTF("lan nua");
            GameSession.send(other, Protocol.PRIVATE_MSG, body);
            GameSession.waitFor("counter", 5000, () -> GameCanvas.mailBadge.count == 1);
        } finally {
            other.close();
        }
        // One new row and a visible badge are expected. Opening the inbox through menu(3, 2)
        // resets the count to 0.
        assertEquals(before + 1, GameCanvas.inboxScreen.items.size());
        assertTrue(GameCanvas.activeOverlays.contains(GameCanvas.mailBadge));
        GameSession.menu(3, 2);
        assertTrue(GameCanvas.activeScreen == GameCanvas.inboxScreen);
        assertEquals(0, GameCanvas.mailBadge.count);
        assertEquals("lan nua", topMessage().description);
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void i_answerReachesSenderAndFriendIsRemoved() throws Exception {
        switchAccount(A);
        GameSession.waitFor("inbox", 20000, () -> GameCanvas.activeScreen == GameCanvas.inboxScreen);
        assertEquals("chao ban", topMessage().description);
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.menu(3, 0);
        GameSession.waitFor("friends", 5000, () -> GameCanvas.activeScreen == hud() && hud().items.size() == 1);
        // Entry 1 of the friend commands removes the selected friend.
        friendCommand(1);
        GameSession.waitFor("removed", 5000, () -> hud().items.size() == 0);
    }
}
