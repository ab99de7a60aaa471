/*
 * Covers what the server pushes to the player and the menu entries that reach outside the game:
 * offers shown at login or later, SMS top-up, the hotline and the utilities menu. Tests run in
 * name order on one session that a starts, and e and f move from the main menu to the server list.
 * dialogRuns tells offers apart by the class of action on the dialog's left key. g ends the game,
 * so it must stay last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import org.microemu.MIDletBridge;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * Server offers and notices, SMS top-up, the hotline and the utilities menu (issue 8); exit last,
 * since it ends the game (the emulator runs on without --quit, so the test JVM lives).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NoticeTest {
    /**
     * One account name serves the login and the user parameter checked in the link offer's URL.
     */
    private static final String NAME = "thongbao";

    /**
     * True when the ordinary dialog is up and its left key runs an action of the given class or a
     * subclass, since isInstance also accepts subclasses. It is false when there is no left key.
     */
    private static boolean dialogRuns(Class action) {
        return GameCanvas.activeDialog == GameCanvas.dialog && GameCanvas.dialog.leftKey != null
                && action.isInstance(GameCanvas.dialog.leftKey.action);
    }

    @Test
    public void a_downloadOfferPushedAtLoginShowsOverTheMainMenu() throws Exception {
        GameSession.start();
        // Pushing is turned on only for this login and off again below, so later logins get no
        // offer.
        GameSession.server.setPushOnLogin(true);
        GameSession.openLoginForm();
        // Each field is cleared before typing, so any remembered text is replaced rather than
        // added to.
        GameSession.clear(GameCanvas.loginScreen.usernameField);
        GameSession.type(NAME);
        GameSession.press(GameSession.DOWN);
        GameSession.clear(GameCanvas.loginScreen.passwordField);
        GameSession.type("secret");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("download offer over the main menu", 20000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu
                && dialogRuns(ExitingLinkAction.class));
        GameSession.server.setPushOnLogin(false);
        GameSession.press(GameSession.SOFT_RIGHT); // close
        assertEquals(null, GameCanvas.activeDialog);
    }

    @Test
    public void b_linkOfferOpensItsUrlWithTheUserName() throws Exception {
        // The waits below poll this list's size, so the game's platformRequest calls made after
        // this point must show up in it.
        java.util.List<String> urls = GameSession.platformRequests();
        GameSession.server.pushLink(NAME, 2);
        GameSession.waitFor("link offer", 10000, () -> dialogRuns(DownloadAction.class));
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("platformRequest", 5000, () -> urls.size() == 1);
        // The URL must point at the local host and end with the player's name as its user
        // parameter, and the message shows the URL when the check fails.
        assertTrue(urls.get(0), urls.get(0).startsWith("http://127.0.0.1:") && urls.get(0).endsWith("user=" + NAME));
        assertEquals(null, GameCanvas.activeDialog);
    }

    @Test
    public void c_smsTopUpShowsItsFailureWhereTheHostCannotSend() throws Exception {
        GameSession.menu(5, 1);
        // The host cannot send an SMS, so the top-up must end in its failure text rather than hang
        // on the wait text.
        GameSession.waitFor("SMS failure", 10000, () -> GameSession.dialogText().equals(Text.smsFailed()));
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void d_hotlineSendsTheSupportRequestWithoutANumberElseDials() throws Exception {
        GameSession.menu(5, 2);
        GameSession.waitFor("support screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.supportScreen);
        GameSession.press(GameSession.DOWN); // the hotline
        // An empty number makes the hotline send a support request to the server instead of
        // dialling.
        GameCanvas.supportScreen.controller.phoneNumber = "";
        // The count is taken first, so the wait demands exactly one new request.
        final int asked = GameSession.server.receivedCount(Protocol.SUPPORT_REQ);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("support request", 5000, () -> GameSession.server.receivedCount(Protocol.SUPPORT_REQ) == asked + 1);
        GameSession.waitFor("the server's answer", 5000, () -> dialogRuns(DownloadAction.class));
        GameSession.press(GameSession.SOFT_RIGHT);

        java.util.List<String> urls = GameSession.platformRequests();
        int before = urls.size();
        // With a number set, the same key dials it as a tel: URL, and the request count must stay
        // at one above the starting count.
        GameCanvas.supportScreen.controller.phoneNumber = "19001234";
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("dialling", 5000, () -> urls.size() == before + 1);
        assertEquals("tel:19001234", urls.get(before));
        assertEquals(asked + 1, GameSession.server.receivedCount(Protocol.SUPPORT_REQ));
        // The number is cleared again so the hotline in f sends requests instead of dialling.
        GameCanvas.supportScreen.controller.phoneNumber = "";
        GameSession.press(GameSession.SOFT_RIGHT); // back to the main menu
    }

    @Test
    public void e_utilitiesChangeServerClosesTheConnection() throws Exception {
        GameSession.waitFor("main menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
        GameSession.menu(6, 2);
        assertTrue(GameCanvas.simpleList.visible);
        // Changing the server from the utilities list must drop the socket as well as show the
        // server list.
        GameSession.press(GameSession.DOWN); // CHỌN MÁY CHỦ
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("server list", 5000, () -> GameCanvas.activeScreen == GameCanvas.serverList);
        assertFalse(SocketClient.getInstance().isConnected());
    }

    @Test
    public void f_hotlineOfflineReconnectsForTheRequestEachTime() throws Exception {
        // Two rounds show that the hotline reconnects each time, not only while a connection is
        // left over from the round before.
        for (int k = 0; k < 2; k++) {
            GameSession.press(GameSession.SOFT_LEFT); // server list -> login screen
            GameSession.waitFor("login screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.loginScreen);
            // DOWN is pressed until index 2 is selected, since the panel may keep the previous
            // round's selection.
            while (GameCanvas.loginScreen.startPanel.selected != 2) { // the hotline
                GameSession.press(GameSession.DOWN);
            }
            final int asked = GameSession.server.receivedCount(Protocol.SUPPORT_REQ);
            GameSession.press(GameSession.SOFT_LEFT);
            GameSession.waitFor("support request", 10000, () -> GameSession.server.receivedCount(Protocol.SUPPORT_REQ) == asked + 1);
            GameSession.waitFor("the server's answer", 5000, () -> dialogRuns(DownloadAction.class));
            GameSession.press(GameSession.SOFT_RIGHT);
            // The first SOFT_RIGHT closed the answer; this one backs out to the server list, which
            // must also close the connection.
            GameSession.press(GameSession.SOFT_RIGHT); // back: closes the connection, server list
            GameSession.waitFor("server list", 5000, () -> GameCanvas.activeScreen == GameCanvas.serverList
                    && !SocketClient.getInstance().isConnected());
        }
    }

    @Test
    public void g_serverListOptionsShowTheClockThenExit() throws Exception {
        GameSession.press(GameSession.FIRE); // the server list's option menu: clock, info, exit
        assertEquals(3, GameCanvas.simpleList.items.size());
        GameSession.press(GameSession.FIRE);
        // The clock dialog must read as three colon-separated numbers, a space and further text;
        // the message shows the text when the check fails.
        assertTrue(GameSession.dialogText(), GameSession.dialogText().matches("\\d+:\\d+:\\d+ \\S.*"));
        GameSession.press(GameSession.FIRE);

        GameSession.press(GameSession.FIRE);
        // UP moves from the clock row to exit, the last of the three rows.
        GameSession.press(GameSession.UP); // THOÁT GAME
        GameSession.press(GameSession.FIRE);
        // The game has ended once the emulator's current MIDlet is no longer the game's instance.
        GameSession.waitFor("the game ended", 5000, () -> MIDletBridge.getCurrentMIDlet() != TerrainMidlet.instance);
        assertNotSame(TerrainMidlet.instance, MIDletBridge.getCurrentMIDlet());
    }
}
