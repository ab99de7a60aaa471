/*
 * Stand-in for the game's server: a plain Java SE server on 127.0.0.1 only, for playing and
 * testing the client without the real server (which cannot be had). It computes every answer
 * from what the client sends and from the accounts it keeps in a small data file.
 *
 *   HTTP  (default 8080): any GET answers "127.0.0.1:<game port>" with a Content-Length, which is
 *                         what ServerLink.connect fetches before it opens the socket.
 *   game  (default 5555): SocketClient framing, message ids from unnamed.Protocol.
 *
 * Start: java -cp target/classes:target/test-classes stub.StandInServer
 *            [--port N] [--http-port N] [--data FILE] [--push-on-login]
 * Console commands (stdin): who | banner NAME|* TEXT | notice NAME|* STYLE TEXT (0 message, 1 status,
 *   2 warning, 3 banner, 4 notice) | download NAME|* | link NAME|* [TYPE] | stop
 * Tests: new StandInServer(0, 0, file).start(); getGamePort(); getHttpPort(); stop().
 */
package stub;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

import unnamed.Protocol;

/**
 * Binds the game and HTTP sockets on loopback in start(). It then runs one daemon thread that
 * accepts game connections, giving each Connection its own reader thread, and one that accepts
 * HTTP requests, answering each on a fresh thread. The connection list, the message counters and
 * the Store are shared under the server's own monitor. Timer tasks take that same lock, are
 * skipped once stopped, and save the store after they run. stop() saves and snapshots the
 * connections under the lock, then closes them and the sockets outside it. getGamePort and
 * getHttpPort only work after start(), since the sockets are null before.
 */
public final class StandInServer {
    public static final String DEFAULT_DATA = "stubs/server/data/standin.properties";

    private final int wantGamePort;
    private final int wantHttpPort;
    final Store store;
    final Lobby lobby;
    final Services services;
    boolean pushOnLogin;

    private ServerSocket gameSocket;
    private ServerSocket httpSocket;
    private ScheduledExecutorService timer;
    private volatile boolean running;
    private final List<Connection> connections = new ArrayList<Connection>();
    private int nextConnection = 1;

    /** Ports 0 pick free ones (see getGamePort/getHttpPort after start). */
    public StandInServer(int gamePort, int httpPort, File dataFile) {
        this.wantGamePort = gamePort;
        this.wantHttpPort = httpPort;
        this.store = new Store(dataFile);
        this.lobby = new Lobby(this);
        this.services = new Services(this);
    }

    /** Sends a DOWNLOAD offer to every client once per session, after its login's data sync. */
    public synchronized void setPushOnLogin(boolean push) {
        this.pushOnLogin = push;
    }

    public synchronized void start() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        gameSocket = new ServerSocket(wantGamePort, 50, loopback);
        httpSocket = new ServerSocket(wantHttpPort, 50, loopback);
        timer = Executors.newSingleThreadScheduledExecutor(new ThreadFactory() {
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "stand-in timer");
                t.setDaemon(true);
                return t;
            }
        });
        running = true;
        daemon("stand-in game accept", new Runnable() {
            public void run() {
                acceptGame();
            }
        });
        daemon("stand-in http", new Runnable() {
            public void run() {
                acceptHttp();
            }
        });
        log("stand-in server: game 127.0.0.1:" + getGamePort() + ", http 127.0.0.1:" + getHttpPort());
    }

    public void stop() {
        List<Connection> all;
        synchronized (this) {
            if (!running) {
                return;
            }
            running = false;
            store.save();
            all = new ArrayList<Connection>(connections);
        }
        for (Connection c : all) {
            c.close();
            c.abort();
        }
        closeQuietly(gameSocket);
        closeQuietly(httpSocket);
        timer.shutdownNow();
        log("stand-in server stopped");
    }

    public int getGamePort() {
        return gameSocket.getLocalPort();
    }

    public int getHttpPort() {
        return httpSocket.getLocalPort();
    }

    boolean running() {
        return running;
    }

    /** Messages received so far, by message type (Protocol), from every client. */
    final int[] received = new int[256];

    /** How many messages of this type the clients have sent (a test's view of what went out). */
    public synchronized int receivedCount(byte type) {
        return received[type & 0xFF];
    }

    void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    private static void daemon(String name, Runnable r) {
        Thread t = new Thread(r, name);
        t.setDaemon(true);
        t.start();
    }

    private static void closeQuietly(java.io.Closeable c) {
        try {
            if (c != null) {
                c.close();
            }
        } catch (IOException e) {
            // closing anyway
        }
    }

    /** Runs {@code r} after {@code millis} under the server lock (battle timers, computer turns). */
    void schedule(long millis, final Runnable r) {
        timer.schedule(new Runnable() {
            public void run() {
                synchronized (StandInServer.this) {
                    if (!running) {
                        return;
                    }
                    try {
                        r.run();
                    } catch (RuntimeException e) {
                        log("timer task failed: " + e);
                        e.printStackTrace(System.out);
                    }
                    store.save();
                }
            }
        }, millis, TimeUnit.MILLISECONDS);
    }

    // ------------------------------------------------------------------ sockets

    private void acceptGame() {
        while (running) {
            try {
                Socket s = gameSocket.accept();
                s.setTcpNoDelay(true);
                Connection c;
                synchronized (this) {
                    c = new Connection(this, s, nextConnection++);
                    connections.add(c);
                }
                log("connection #" + c.number + " from " + s.getRemoteSocketAddress());
                daemon("stand-in reader #" + c.number, c);
            } catch (IOException e) {
                if (running) {
                    log("accept failed: " + e);
                }
            }
        }
    }

    private void acceptHttp() {
        while (running) {
            try {
                final Socket s = httpSocket.accept();
                daemon("stand-in http request", new Runnable() {
                    public void run() {
                        answerHttp(s);
                    }
                });
            } catch (IOException e) {
                if (running) {
                    log("http accept failed: " + e);
                }
            }
        }
    }

    /** Any GET: text "127.0.0.1:<game port>" with Content-Length. */
    private void answerHttp(Socket s) {
        try {
            s.setSoTimeout(10000);
            InputStream in = s.getInputStream();
            StringBuilder head = new StringBuilder();
            int ch;
            while ((ch = in.read()) >= 0) {
                head.append((char) ch);
                if (head.length() >= 4 && head.substring(head.length() - 4).equals("\r\n\r\n")) {
                    break;
                }
                if (head.length() >= 2 && head.substring(head.length() - 2).equals("\n\n")) {
                    break;
                }
            }
            String first = head.length() > 0 ? head.toString().split("\r?\n")[0] : "";
            log("http " + first);
            byte[] body = ("127.0.0.1:" + getGamePort()).getBytes("US-ASCII");
            String status = first.startsWith("GET ") ? "200 OK" : "405 Method Not Allowed";
            if (!first.startsWith("GET ")) {
                body = new byte[0];
            }
            OutputStream out = s.getOutputStream();
            out.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/plain\r\nContent-Length: " + body.length
                    + "\r\nConnection: close\r\n\r\n").getBytes("US-ASCII"));
            out.write(body);
            out.flush();
        } catch (IOException e) {
            log("http request failed: " + e);
        } finally {
            closeQuietly(s);
        }
    }

    // ------------------------------------------------------------------ sessions

    synchronized List<Connection> online() {
        List<Connection> out = new ArrayList<Connection>();
        for (Connection c : connections) {
            if (c.account != null && !c.closed) {
                out.add(c);
            }
        }
        return out;
    }

    synchronized Connection connectionOf(int accountId) {
        for (Connection c : connections) {
            if (c.account != null && c.account.id == accountId && !c.closed) {
                return c;
            }
        }
        return null;
    }

    /** Takes the connection out of its room or battle (it loses a running battle). */
    synchronized void dropSession(Connection c) {
        if (c.room != null) {
            lobby.leave(c, null, false);
        }
        if (c.battle != null) {
            c.battle.leave(c);
        }
        c.room = null;
        c.battle = null;
    }

    synchronized void disconnected(Connection c) {
        if (!connections.remove(c)) {
            return;
        }
        log("connection " + c.who() + " closed");
        if (running) {
            dropSession(c);
            store.save();
        }
    }

    /** PLAYER record of an account. */
    void writePlayer(Packet p, Account a, String caption, String hint, int cooldown) {
        int ci = Catalog.clanIndex(a.clan);
        p.player(a.id, a.name, a.cls, a.rank(), a.level, a.score, a.xpPercent(), ci >= 0 ? Catalog.CLAN_NAMES[ci] : "",
                20 + a.cls, connectionOf(a.id) != null, false, a.parts(a.cls, System.currentTimeMillis()),
                caption, hint, cooldown);
    }

    // ------------------------------------------------------------------ pushes (console and tests)

    private synchronized List<Connection> targets(String name) {
        List<Connection> out = new ArrayList<Connection>();
        for (Connection c : online()) {
            if ("*".equals(name) || c.account.name.equalsIgnoreCase(name)) {
                out.add(c);
            }
        }
        return out;
    }

    /** MESSAGE style 3 (banner) to the named logged-in client ("*" = all); false if nobody got it. */
    public synchronized boolean pushBanner(String name, String text) {
        return pushMessage(name, 3, text);
    }

    /** MESSAGE of a style (0 message, 1 status, 2 warning, 3 banner, 4 notice) to the named client(s). */
    public synchronized boolean pushMessage(String name, int style, String text) {
        List<Connection> t = targets(name);
        for (Connection c : t) {
            c.message(style, text);
        }
        return !t.isEmpty();
    }

    /** DOWNLOAD offer with a URL on 127.0.0.1. */
    public synchronized boolean pushDownload(String name) {
        List<Connection> t = targets(name);
        for (Connection c : t) {
            services.offerDownload(c);
        }
        return !t.isEmpty();
    }

    /** LINK offer (type 0 download prompt, 1 open and exit, 2 open) with a URL on 127.0.0.1. */
    public synchronized boolean pushLink(String name, int type) {
        List<Connection> t = targets(name);
        for (Connection c : t) {
            services.offerLink(c, type);
        }
        return !t.isEmpty();
    }

    private void console() {
        BufferedReader r = new BufferedReader(new InputStreamReader(System.in));
        try {
            String line;
            while ((line = r.readLine()) != null) {
                String[] w = line.trim().split("\\s+", 3);
                if (w[0].length() == 0) {
                    continue;
                }
                if (w[0].equals("stop")) {
                    stop();
                    return;
                } else if (w[0].equals("who")) {
                    for (Connection c : online()) {
                        log(c.who() + (c.room != null ? " in room " + c.room.id : "") + (c.battle != null ? " in battle" : ""));
                    }
                } else if (w[0].equals("banner") && w.length == 3) {
                    log(pushBanner(w[1], w[2]) ? "banner sent" : "nobody named " + w[1]);
                } else if (w[0].equals("notice") && w.length == 3 && w[2].matches("[0-4]\\s+\\S.*")) {
                    String[] st = w[2].split("\\s+", 2);
                    log(pushMessage(w[1], Store.num(st[0], 0), st[1]) ? "notice sent" : "nobody named " + w[1]);
                } else if (w[0].equals("download") && w.length >= 2) {
                    log(pushDownload(w[1]) ? "download offer sent" : "nobody named " + w[1]);
                } else if (w[0].equals("link") && w.length >= 2) {
                    log(pushLink(w[1], w.length == 3 ? Store.num(w[2], 2) : 2) ? "link offer sent" : "nobody named " + w[1]);
                } else {
                    log("commands: who | banner NAME|* TEXT | notice NAME|* STYLE(0-4) TEXT | download NAME|* | link NAME|* [TYPE] | stop");
                }
            }
        } catch (IOException e) {
            // no console
        }
    }

    public static void main(String[] args) throws IOException {
        int port = 5555;
        int httpPort = 8080;
        String data = DEFAULT_DATA;
        boolean push = false;
        for (int k = 0; k < args.length; k++) {
            if (args[k].equals("--port") && k + 1 < args.length) {
                port = Integer.parseInt(args[++k]);
            } else if (args[k].equals("--http-port") && k + 1 < args.length) {
                httpPort = Integer.parseInt(args[++k]);
            } else if (args[k].equals("--data") && k + 1 < args.length) {
                data = args[++k];
            } else if (args[k].equals("--push-on-login")) {
                push = true;
            } else {
                System.err.println("usage: stub.StandInServer [--port N] [--http-port N] [--data FILE] [--push-on-login]");
                System.exit(2);
            }
        }
        final StandInServer server = new StandInServer(port, httpPort, new File(data));
        server.setPushOnLogin(push);
        server.start();
        Runtime.getRuntime().addShutdownHook(new Thread(new Runnable() {
            public void run() {
                server.stop();
            }
        }));
        server.log("data file " + new File(data).getAbsolutePath() + " (protocol table " + Protocol.class.getName() + ")");
        server.console();
        // stdin closed (e.g. started in the background): keep serving until killed
        while (server.running()) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
