/*
 * Starts a GameSession and checks that the first server-list entry has the expected name and the
 * port the running server listens on for the game, then that the left soft key leads to the login
 * screen, with the host set to loopback and both login fields present.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Job 1-3: the MIDlet starts, the splash gives way to the server list from the setting, select opens the login. */
public class StartTest {

    @Test
    public void serverListThenLoginScreen() throws Exception {
        GameSession.start();
        assertEquals("Máy chủ thử", ServerSelectScreen.serverNames[0]);
        assertEquals(GameSession.server.getGamePort(), ServerSelectScreen.serverPorts[0]);
        GameSession.press(GameSession.SOFT_LEFT);
        // The switch to the login screen is awaited with a 5000 ms limit rather than asserted
        // straight after the key press.
        GameSession.waitFor("login screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.loginScreen);
        assertEquals("127.0.0.1", TerrainMidlet.serverHost);
        assertNotNull(GameCanvas.loginScreen.usernameField);
        assertNotNull(GameCanvas.loginScreen.passwordField);
        assertTrue(GameCanvas.loginScreen.passwordField.mode == 0);
    }
}
