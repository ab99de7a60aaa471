package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.net.Socket;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import stub.StandInServer;
import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * Test support: starts the stand-in server on free loopback ports, points the game's settings at it,
 * boots MicroEmulator headless with the game's own MIDlet and drives it with key presses.
 * One game per test JVM (surefire forks a JVM per test class).
 */
public final class GameSession {
    public static StandInServer server;
    private static boolean started;

    public interface Condition {
        boolean holds();
    }

    /** Starts server and game; returns when the server list shows. */
    public static synchronized void start() throws Exception {
        if (started) {
            return;
        }
        started = true;
        File data = File.createTempFile("standin", ".properties");
        data.delete();
        data.deleteOnExit();
        server = new StandInServer(freeLowPort(), 0, data);
        server.start();
        System.setProperty("server.list", "Máy chủ thử," + "127.0.0.1," + server.getGamePort());
        System.setProperty("address.url", "http://127.0.0.1:" + server.getHttpPort() + "/srvip.txt");
        Headless.main(new String[] {"--appclassloader", "system", "--resizableDevice", "240", "320",
                TerrainMidlet.class.getName()});
        waitFor("server list", 20000, () -> GameCanvas.activeScreen == GameCanvas.serverList && GameCanvas.serverList != null);
    }

    /** TerrainMidlet.serverPort is a short: the game port must stay below 32768. */
    private static int freeLowPort() throws java.io.IOException {
        for (int port = 20000 + (int) (Math.random() * 10000); ; port++) {
            try (java.net.ServerSocket s = new java.net.ServerSocket(port, 1, java.net.InetAddress.getByName("127.0.0.1"))) {
                return port;
            } catch (java.io.IOException busy) {
                // try the next one
            }
        }
    }

    /** Sends one up frame (i8 type, i16 size, data) on a connection of the test's own. */
    public static void send(Socket s, byte type, ByteArrayOutputStream body) throws IOException {
        DataOutputStream out = new DataOutputStream(s.getOutputStream());
        out.writeByte(type);
        out.writeShort(body.size());
        body.writeTo(out);
        out.flush();
    }

    /** Logs a player in on the stand-in from a connection of the test's own, beside the game's. */
    public static Socket connectAs(String name, String password) throws IOException {
        Socket s = new Socket("127.0.0.1", server.getGamePort());
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        DataOutputStream b = new DataOutputStream(body);
        b.writeUTF(name);
        b.writeUTF(password);
        b.writeByte(TerrainMidlet.clientType);
        send(s, Protocol.LOGIN, body);
        return s;
    }

    public static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(MIDletBridge.getCurrentMIDlet()).getDisplayAccess();
    }

    /** Presses and releases a key the way the emulator delivers it, a few frames apart. */
    public static void press(int keyCode) throws InterruptedException {
        display().keyPressed(keyCode);
        frames(2);
        display().keyReleased(keyCode);
        frames(2);
    }

    /** Touches the screen at (x, y) and lifts, a few frames apart. */
    public static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        frames(2);
        display().pointerReleased(x, y);
        frames(2);
    }

    /** Waits until the game loop has run n more frames (at least 100 ms), however slow the machine is. */
    public static void frames(int n) throws InterruptedException {
        int start = GameCanvas.frameCount;
        long end = System.currentTimeMillis() + 10000;
        Thread.sleep(100);
        while ((GameCanvas.frameCount - start + 10001) % 10001 < n && System.currentTimeMillis() < end) {
            Thread.sleep(10);
        }
    }

    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6, SOFT_RIGHT = -7;

    /** Types text into whatever has the keys (a dialog's field or the screen's focused field). */
    public static void type(String text) throws InterruptedException {
        for (int i = 0; i < text.length(); i++) {
            display().keyPressed(text.charAt(i));
            display().keyReleased(text.charAt(i));
            Thread.sleep(20);
        }
    }

    public static void clear(TextInput field) throws InterruptedException {
        while (field.getText().length() > 0) {
            display().keyPressed(-8);
            display().keyReleased(-8);
            Thread.sleep(10);
        }
    }

    public static void waitFor(String what, long millis, Condition c) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            try {
                if (c.holds()) {
                    return;
                }
            } catch (RuntimeException e) {
                // state still being built by the game thread
            }
            Thread.sleep(50);
        }
        throw new AssertionError("timed out waiting for " + what + " (screen: "
                + (GameCanvas.activeScreen == null ? "none" : GameCanvas.activeScreen.getClass().getName()) + ")");
    }

    public static BaseScreen screen() {
        return GameCanvas.activeScreen;
    }

    /** From the server list: picks the server, opens the login form, types name and password, logs in. */
    public static void login(String name, String password) throws InterruptedException {
        submitLogin(name, password);
        waitFor("main menu", 20000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu && GameCanvas.mainMenu != null
                && GameCanvas.activeDialog == null);
    }

    /** Types name and password into the login form and presses login, without waiting for the answer. */
    public static void submitLogin(String name, String password) throws InterruptedException {
        openLoginForm();
        clear(GameCanvas.loginScreen.usernameField);
        type(name);
        press(DOWN);
        clear(GameCanvas.loginScreen.passwordField);
        type(password);
        press(SOFT_LEFT);
    }

    /** Logs out the way a user does: utilities entry of the main menu, then "change server"; returns at the server list. */
    public static void logout() throws InterruptedException {
        menu(6, 2);
        waitFor("utilities", 3000, () -> GameCanvas.simpleList.visible);
        press(DOWN);
        press(FIRE);
        waitFor("server list", 5000, () -> GameCanvas.activeScreen == GameCanvas.serverList);
    }

    /** Server list -> login screen -> its login form (state 1), name field focused. */
    public static void openLoginForm() throws InterruptedException {
        if (GameCanvas.activeScreen == GameCanvas.serverList) {
            press(SOFT_LEFT);
            waitFor("login screen", 5000, () -> GameCanvas.activeScreen == GameCanvas.loginScreen);
        }
        if (GameCanvas.loginScreen.state == 0) {
            press(SOFT_LEFT);
            waitFor("login form", 5000, () -> GameCanvas.loginScreen.state == 1);
        }
        while (!GameCanvas.loginScreen.usernameField.focused) {
            press(UP);
        }
    }

    /** Runs a main-menu entry the way selecting it does: list row (0 = top list) and index in it. */
    public static void menu(int row, int index) {
        GameCanvas.mainMenu.select(row, index);
    }

    /**
     * Waits for the server's answer to a request: the condition holds and a message box shows a text
     * other than the given ones (the question just answered, the client's own "sent" notes).
     */
    public static void waitForAnswer(Condition c, String... notYet) throws InterruptedException {
        waitFor("the answer", 5000, () -> {
            if (!c.holds() || GameCanvas.activeDialog != GameCanvas.dialog) {
                return false;
            }
            for (int i = 0; i < notYet.length; i++) {
                if (dialogText().equals(notYet[i])) {
                    return false;
                }
            }
            return true;
        });
    }

    /** In the open pop-up menu (GameCanvas.listMenu): moves down to the first entry starting with the label and picks it. */
    public static void chooseMenu(String label) throws InterruptedException {
        waitFor("pop-up menu", 5000, () -> GameCanvas.listMenu.visible);
        int index = -1;
        for (int i = 0; i < GameCanvas.listMenu.items.size() && index < 0; i++) {
            if (((Button) GameCanvas.listMenu.items.elementAt(i)).label.startsWith(label)) {
                index = i;
            }
        }
        if (index < 0) {
            throw new AssertionError("no menu entry " + label);
        }
        while (GameCanvas.listMenu.selected != index) {
            press(DOWN);
        }
        press(FIRE);
    }

    /** The text of the open message box, "" when none. */
    public static String dialogText() {
        if (GameCanvas.activeDialog != GameCanvas.dialog) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < GameCanvas.dialog.lines.length; i++) {
            sb.append(i == 0 ? "" : " ").append(GameCanvas.dialog.lines[i]);
        }
        return sb.toString();
    }

    private static final java.util.List<String> requestedUrls = new java.util.Vector<String>();
    private static boolean watchingRequests;

    /**
     * The URLs the game has handed to platformRequest since the first call (the headless device
     * only reports them as a message "... handle the following URL: url").
     */
    public static synchronized java.util.List<String> platformRequests() {
        if (!watchingRequests) {
            watchingRequests = true;
            org.microemu.app.ui.Message.addListener(new org.microemu.app.ui.MessageListener() {
                public void showMessage(int level, String title, String text, Throwable t) {
                    String mark = "following URL: ";
                    if (text != null && text.indexOf(mark) >= 0) {
                        requestedUrls.add(text.substring(text.indexOf(mark) + mark.length()));
                    }
                }
            });
        }
        return requestedUrls;
    }
}
