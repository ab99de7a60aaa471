/*
 * Drives the game's login flow end to end by simulated key presses, with GameSession owning the
 * running game and the local server that answers it. The methods run in name order and share that
 * one session. a starts the game, and b logs in and saves the credentials and data that c and d
 * reuse. e registers the second account that f, g and h log in with, and g stops the server, so h
 * finds it down. Most steps wait on screen or dialog state with a timeout instead of sleeping for
 * a fixed time.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.net.InetSocketAddress;

import com.sun.net.httpserver.HttpServer;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The login screen, remember-me, the data sync and its cache, registration, the HTTP address
 * route and the lost connection, in the order a user meets them (each method builds on the last).
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class LoginTest {

    /**
     * Polls for up to ten seconds until the current dialog text contains the given text anywhere,
     * so a message with extra lines around it still matches.
     */
    private static void waitForDialog(final String text) throws InterruptedException {
        GameSession.waitFor("dialog " + text, 10000, () -> GameSession.dialogText().indexOf(text) >= 0);
    }

    @Test
    public void a_emptyFieldShowsItsMessageAndSendsNothing() throws Exception {
        // Only this first method starts the game; every later method relies on the game and server
        // it leaves running.
        GameSession.start();
        // With both fields empty the name message is expected, so the name is checked before the
        // password.
        GameSession.submitLogin("", "");
        waitForDialog(Text.enterName());
        // FIRE closes the message dialog, so the next submit reaches the form again.
        GameSession.press(GameSession.FIRE);
        GameSession.submitLogin("tester", "");
        waitForDialog(Text.enterPassword());
        GameSession.press(GameSession.FIRE);
        // Neither rejected submit opened a socket, which shows both checks run before any
        // connection is made.
        assertFalse(SocketClient.getInstance().isConnected());
    }

    @Test
    public void b_loginReachesMainMenuWithParsedAndCachedData() throws Exception {
        GameSession.openLoginForm();
        // Two DOWN presses from the username field land on the remember-me option; FIRE on it must
        // leave rememberLogin at 1 so this login saves the credentials c expects to find.
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.FIRE);
        assertEquals(1, Loader.rememberLogin);
        GameSession.login("tester", "secret");
        assertEquals("tester", TerrainMidlet.gameState.name);
        // type 0: the map table, each layout starting with its size
        assertTrue(MapRenderer.mapCount > 0);
        ValueEntry map = (ValueEntry) MapRenderer.records.elementAt(0);
        // The layout's size is read as two shorts at byte offsets 0 and 2 of the first map record,
        // and both must be positive.
        assertTrue(MathUtil.readShort(0, map.data) > 0 && MathUtil.readShort(2, map.data) > 0);
        assertTrue(MapRenderer.entryNames[0].length() > 0);
        // type 2: the rank table the menu names the player's rank from
        assertTrue(GameState.names[TerrainMidlet.gameState.rankIndex].length() > 0);
        // all three cached with their version
        assertNotNull(MathUtil.readBytes("valuesdata2"));
        // Each table is cached under a key ending in 2, and readVersion above 0 shows a version
        // was stored alongside the values.
        assertNotNull(MathUtil.readBytes("equipdata2"));
        assertNotNull(MathUtil.readBytes("levelCData2"));
        assertTrue(MathUtil.readVersion("valuesversion2") > 0);
        // The name entered at login is saved under this key for the next start.
        assertEquals("tester", MathUtil.loadString("caroun"));
    }

    @Test
    public void c_rememberedLoginFilledAtNextStartAndWrongPasswordRefused() throws Exception {
        GameSession.logout();
        // After logout, SOFT_LEFT moves on to the login screen, and the wait covers the screen
        // change.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("login screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.loginScreen);
        // Both fields come back filled only because b turned remember-me on.
        assertEquals("tester", GameCanvas.loginScreen.usernameField.getText());
        assertEquals("secret", GameCanvas.loginScreen.passwordField.getText());
        assertEquals(1, Loader.rememberLogin);

        GameSession.submitLogin("tester", "wrong");
        waitForDialog("Sai mật khẩu");
        // A refused password keeps the user on the login screen rather than moving on.
        assertTrue(GameCanvas.activeScreen == GameCanvas.loginScreen);
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void d_nextLoginUsesTheCache() throws Exception {
        // the cached rank table gets a name the stand-in does not have; a DATA 2 would replace it
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // Writes the cached rank table in the layout the game reads: a count byte, then each
        // rank's UTF name and its threshold byte. Only entry 0 is renamed, so a match after login
        // can come only from the cache.
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeByte(GameState.names.length);
        for (int i = 0; i < GameState.names.length; i++) {
            out.writeUTF(i == 0 ? "Hạng lưu sẵn" : GameState.names[i]);
            out.writeByte(GameState.thresholds[i]);
        }
        MathUtil.writeBytes(bytes.toByteArray(), "levelCData2");
        GameSession.login("tester", "secret");
        // The one-second pause leaves time for any rank table the server might still send to be
        // applied before the name is checked.
        Thread.sleep(1000);
        assertEquals("Hạng lưu sẵn", GameState.names[0]);
    }

    @Test
    public void e_registeredNameLogsInWithItsPassword() throws Exception {
        // Entry 6,0 opens the registration input, which asks for a name, a password and the
        // password again, each confirmed with SOFT_LEFT.
        GameSession.menu(6, 0);
        GameSession.type("nguoimoi");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.type("mk1");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.type("mk2");
        GameSession.press(GameSession.SOFT_LEFT);
        // The two passwords differ here, so registration must stop at the mismatch message.
        waitForDialog(Text.passwordMismatchText());
        GameSession.press(GameSession.FIRE);

        GameSession.menu(6, 0);
        GameSession.type("nguoimoi");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.type("mk1");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.type("mk1");
        GameSession.press(GameSession.SOFT_LEFT);
        // With matching passwords the confirmation dialog names the new account.
        waitForDialog("nguoimoi");
        GameSession.press(GameSession.FIRE);

        GameSession.logout();
        // The account must be bound to mk1 alone: the mismatched mk2 is refused, and the real
        // password succeeds below.
        GameSession.submitLogin("nguoimoi", "mk2");
        waitForDialog("Sai mật khẩu");
        GameSession.press(GameSession.FIRE);
        GameSession.login("nguoimoi", "mk1");
        assertEquals("nguoimoi", TerrainMidlet.gameState.name);
    }

    @Test
    public void f_hotlineConnectsByTheAddressPage() throws Exception {
        GameSession.logout();
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("login screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.loginScreen);
        // an address page that answers without a port: the connection fails with its message
        HttpServer page = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        page.createContext("/", exchange -> {
            // The reply holds no port, so the game cannot form a game address from it.
            byte[] body = "bao tri".getBytes("US-ASCII");
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        page.start();
        // The old value is kept so the real address page can be restored once this failure is
        // seen.
        String address = System.getProperty("address.url");
        System.setProperty("address.url", "http://127.0.0.1:" + page.getAddress().getPort() + "/srvip.txt");
        // start panel: log in, account help, hotline (no number set: the support request, after connecting)
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.SOFT_LEFT);
        // The hotline is the third start-panel entry; with no number set it has to connect first,
        // so a bad address page shows the connect failure.
        waitForDialog(Text.connectFailed());
        page.stop(0);
        // With the property restored, the retry below reaches the real address page.
        System.setProperty("address.url", address);
        GameSession.press(GameSession.FIRE);
        // FIRE closes the failure, and SOFT_LEFT on the still-selected hotline tries again.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("connection", 10000, () -> SocketClient.getInstance().isConnected());
        // The socket address is built from the host and game port that the address page returned.
        assertEquals("socket://127.0.0.1:" + GameSession.server.getGamePort(), ConnectTask.lastAddress);
        // the address the page gave is kept
        assertEquals("127.0.0.1:" + GameSession.server.getGamePort(), ServerLink.loadSavedAddress());
        // the support request waited for the connection and was answered
        GameSession.waitFor("support answer", 10000, () -> GameCanvas.activeDialog == GameCanvas.dialog
                && GameSession.dialogText().length() > 0 && !GameSession.dialogText().equals(Text.offlineNotice()));
        // SOFT_RIGHT closes the answer, and two UP presses undo the two DOWN presses, back to the
        // log-in entry.
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.press(GameSession.UP);
        GameSession.press(GameSession.UP);
        GameSession.login("nguoimoi", "mk1");
    }

    @Test
    public void g_lostConnectionReturnsToServerList() throws Exception {
        // Stopping the server drops the open connection, which must send the game back to the
        // server list with its notice.
        GameSession.server.stop();
        GameSession.waitFor("server list", 10000, () -> GameCanvas.activeScreen == GameCanvas.serverList);
        waitForDialog(Text.connectionLost());
        GameSession.press(GameSession.FIRE);
    }

    @Test
    public void h_loginWithServerDownShowsConnectFailed() throws Exception {
        // The server is still stopped from g, so the login has nothing to connect to and must stay
        // on the login screen.
        GameSession.submitLogin("nguoimoi", "mk1");
        waitForDialog(Text.connectFailed());
        assertTrue(GameCanvas.activeScreen == GameCanvas.loginScreen);
    }
}
