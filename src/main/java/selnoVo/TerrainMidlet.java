package selnoVo;

import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

import unnamed.Action;
import unnamed.GameState;
import unnamed.PacketHandler;
import unnamed.ServerLink;
import unnamed.ServerSelectScreen;

/**
 * The MIDlet. Settings come from the JAD/app properties or, failing those, Java system properties:
 * Server-List (server.list) "name,host,port;name,host,port" for the server list, and
 * Address-URL (address.url), the page ServerLink.connect reads "host:port" from.
 */
public final class TerrainMidlet extends MIDlet {
    public static TerrainMidlet instance;
    public static GameState gameState = new GameState();
    public static boolean[] costumeWorn = new boolean[10];
    public static String serverHost;
    public static short serverPort;
    public static byte clientType;
    public static boolean loginPending;
    private GameCanvas canvas;

    public TerrainMidlet() {
        instance = this;
    }

    protected void startApp() {
        if (canvas == null) {
            canvas = new GameCanvas();
        }
        Display.getDisplay(this).setCurrent(canvas);
    }

    protected void pauseApp() {
    }

    protected void destroyApp(boolean unconditional) {
        if (canvas != null) {
            canvas.stopLoop();
        }
    }

    /** A setting: the app property, else the system property of the same meaning, else the default. */
    public static String setting(String appKey, String sysKey, String def) {
        String v = instance == null ? null : instance.getAppProperty(appKey);
        if (v == null || v.length() == 0) {
            v = System.getProperty(sysKey);
        }
        return v == null || v.length() == 0 ? def : v.trim();
    }

    /** Fills the server list from the Server-List setting. */
    public static void loadServers() {
        String list = setting("Server-List", "server.list", "Máy chủ 1,127.0.0.1,5555");
        Vector entries = new Vector();
        int start = 0;
        while (start <= list.length()) {
            int end = list.indexOf(';', start);
            if (end < 0) {
                end = list.length();
            }
            String entry = list.substring(start, end).trim();
            int c1 = entry.indexOf(',');
            int c2 = entry.lastIndexOf(',');
            if (c1 > 0 && c2 > c1) {
                entries.addElement(new String[] {entry.substring(0, c1).trim(),
                        entry.substring(c1 + 1, c2).trim(), entry.substring(c2 + 1).trim()});
            }
            start = end + 1;
        }
        int n = entries.size();
        ServerSelectScreen.serverNames = new String[n];
        ServerSelectScreen.serverAddresses = new String[n];
        ServerSelectScreen.serverPorts = new short[n];
        for (int i = 0; i < n; i++) {
            String[] e = (String[]) entries.elementAt(i);
            ServerSelectScreen.serverNames[i] = e[0];
            ServerSelectScreen.serverAddresses[i] = e[1];
            ServerSelectScreen.serverPorts[i] = (short) Integer.parseInt(e[2]);
        }
    }

    /** The page that names the game server's "host:port". */
    public static String addressUrl() {
        return setting("Address-URL", "address.url", "http://127.0.0.1:8080/srvip.txt");
    }

    /** Sends a text message on its own thread; onDone runs when it went out, onFail when it could not. */
    public static void sendSms(final String text, final String url, final Action onFail, final Action onDone) {
        new Thread() {
            public void run() {
                try {
                    MessageConnection conn = (MessageConnection) Connector.open(url);
                    TextMessage message = (TextMessage) conn.newMessage(MessageConnection.TEXT_MESSAGE);
                    message.setPayloadText(text);
                    conn.send(message);
                    conn.close();
                } catch (Throwable t) {
                    onFail.run();
                    return;
                }
                onDone.run();
            }
        }.start();
    }

    public static void vibrate(int millis) {
        Display.getDisplay(instance).vibrate(millis);
    }

    /** The rank table has arrived: a login that waited for the data goes on to the main menu. */
    public void onLevelDataLoaded() {
        PacketHandler.rebuildLooks();
        if (loginPending) {
            loginPending = false;
            ServerLink.getInstance().saveLoginAndReload();
        }
    }
}
