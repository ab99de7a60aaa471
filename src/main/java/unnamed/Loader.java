package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The login screen (GameCanvas.loginScreen), made when a server is chosen. State 0 shows the start
 * panel (log in, account help, support, utilities); state 1 the main panel, the login form: name,
 * password and remember-me. Login connects to the chosen server when not yet connected and sends
 * the account once the connection is up (onConnected). Success reaches
 * ServerLink.saveLoginAndReload, which saves or clears the remembered login.
 */
public final class Loader extends BaseScreen {
    /** 1 = save name and password ("caroun"/"caropass") after the next successful login. */
    public static int rememberLogin;
    /** Set by GameCanvas.loadSavedData when no cached map data exists. */
    public static boolean needsDefaults;
    /** A login waits for the connection to come up. */
    private static boolean loginWaiting;
    /** An account-help name waits for the connection to come up (SupportController.connect). */
    static String accountWaiting;

    public TextInput usernameField = new TextInput();
    public TextInput passwordField = new TextInput();
    public int state;
    public MenuPanel startPanel;
    public MenuPanel mainPanel;
    /** The focused row of the form: 0 name, 1 password, 2 remember-me. */
    private int focus;
    private Button loginKey;

    public Loader() {
        usernameField.setText(MathUtil.loadString("caroun"));
        passwordField.setText(MathUtil.loadString("caropass"));
        if (usernameField.getText().length() > 0) {
            // a saved login stays saved unless the box is cleared
            rememberLogin = 1;
        }
        usernameField.mode = 2;
        passwordField.mode = 0;

        if (GameCanvas.supportScreen == null) {
            GameCanvas.supportScreen = new ResultScreen();
        }
        startPanel = new MenuPanel(Text.loginTitle());
        startPanel.add(Text.loginEntry(), new ShowMainMenuAction(this));
        startPanel.add(Text.accountHelpEntry(), new ConnectAction(GameCanvas.supportScreen));
        startPanel.add(Text.hotlineEntry(), new CallPhoneAction(GameCanvas.supportScreen));
        startPanel.add(Text.utilitiesEntry(), new wapviptienich(1));
        startPanel.softKey = new Button(Text.backLabel(), new wapviptienich(4));
        mainPanel = new MenuPanel(Text.loginTitle());
        mainPanel.softKey = new Button(Text.backLabel(), new ShowStartPanelAction(this));
        loginKey = new Button(Text.loginLabel(), new LoginAction(this));
        showStartPanel();
    }

    /** Back to the start panel (state 0). */
    final void showStartPanel() {
        state = 0;
        startPanel.visible = true;
        mainPanel.visible = false;
        leftCommand = startPanel.selectKey;
        rightCommand = startPanel.softKey;
    }

    public final void onEnter() {
        super.onEnter();
        setFocus(focus);
    }

    private void setFocus(int row) {
        focus = row;
        usernameField.close();
        passwordField.close();
        if (row == 0) {
            usernameField.open();
        } else if (row == 1) {
            passwordField.open();
        }
        usernameField.visible = true;
        passwordField.visible = true;
    }

    private int fieldTop() {
        return 30 + Fonts.bold.getHeight();
    }

    private int rowStep() {
        return Fonts.body.getHeight() * 2 + 14;
    }

    public final void update() {
        usernameField.update();
        passwordField.update();
        if (state == 0) {
            startPanel.update(30, height - bottomBarHeight - 5);
        } else if (!MenuPanel.covered()) {
            leftCommand = loginKey;
            if (GameCanvas.keysDown[2]) {
                GameCanvas.keysDown[2] = false;
                setFocus(focus == 0 ? 2 : focus - 1);
            } else if (GameCanvas.keysDown[8]) {
                GameCanvas.keysDown[8] = false;
                setFocus(focus == 2 ? 0 : focus + 1);
            }
            if (focus == 2 && GameCanvas.keysDown[5]) {
                GameCanvas.keysDown[5] = false;
                rememberLogin = rememberLogin == 1 ? 0 : 1;
            }
            if (GameCanvas.pointerUp && GameCanvas.pointerY < height - bottomBarHeight - 10) {
                int row = (GameCanvas.pointerY - fieldTop() + 4) / rowStep();
                if (row >= 0 && row <= 2) {
                    GameCanvas.pointerUp = false;
                    if (row == 2 && focus == 2) {
                        rememberLogin = rememberLogin == 1 ? 0 : 1;
                    }
                    setFocus(row);
                }
            }
        }
        super.update();
    }

    public final void keyPressed(int keyCode) {
        if (state != 1 || MenuPanel.covered()) {
            return;
        }
        if (focus == 0) {
            usernameField.keyPressed(keyCode);
        } else if (focus == 1) {
            passwordField.keyPressed(keyCode);
        }
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        Fonts.title.drawString(g, Text.loginTitle(), width / 2, 5, 2);
        if (state == 0) {
            startPanel.paint(g, 30, height - bottomBarHeight - 5);
        } else {
            int step = rowStep();
            int y = fieldTop();
            int labelGap = Fonts.bold.getHeight() + 2;
            Fonts.bold.drawString(g, Text.userNameLabel(), 20, y - labelGap, 0);
            usernameField.x = 20;
            usernameField.y = y;
            usernameField.width = width - 40;
            usernameField.paint(g);
            y += step;
            Fonts.bold.drawString(g, Text.passwordLabel(), 20, y - labelGap, 0);
            passwordField.x = 20;
            passwordField.y = y;
            passwordField.width = width - 40;
            passwordField.paint(g);
            y += step - labelGap;
            if (focus == 2) {
                g.setColor(0xFFDB49);
                g.fillRect(16, y - 2, width - 32, Fonts.body.getHeight() + 4);
            }
            int box = Fonts.body.getHeight() - 2;
            g.setColor(0xFFFFFF);
            g.fillRect(20, y + 1, box, box);
            g.setColor(0x157ABA);
            g.drawRect(20, y + 1, box, box);
            if (rememberLogin == 1) {
                g.fillRect(23, y + 4, box - 5, box - 5);
            }
            Fonts.body.drawString(g, Text.rememberLabel(), 26 + box, y, 0);
        }
        super.paint(g);
    }

    /** Checks the fields and logs in: connects first when there is no connection yet. */
    final void login() {
        if (usernameField.getText().equals("")) {
            GameCanvas.showInfo(Text.enterName());
            return;
        }
        if (passwordField.getText().equals("")) {
            GameCanvas.showInfo(Text.enterPassword());
            return;
        }
        GameCanvas.showCancel(Text.waitText());
        SocketClient client = SocketClient.getInstance();
        if (client.isConnected()) {
            sendLogin();
        } else {
            loginWaiting = true;
            openConnection();
        }
    }

    /** Connects to the server chosen in the server list. */
    static void openConnection() {
        SocketClient client = SocketClient.getInstance();
        client.setListener(new PacketHandler());
        client.connect("socket://" + TerrainMidlet.serverHost + ":" + TerrainMidlet.serverPort);
    }

    private void sendLogin() {
        // the server sends the account's inbox again after the login
        GameCanvas.inboxScreen.items.removeAllElements();
        GameCanvas.mailBadge.count = 0;
        NetworkClient.getInstance().login(usernameField.getText(), passwordField.getText(), TerrainMidlet.clientType);
    }

    /** The connection is up (PacketHandler.onConnectOK): sends the login or account help that waited for it. */
    public static void onConnected() {
        if (loginWaiting && GameCanvas.loginScreen != null) {
            loginWaiting = false;
            GameCanvas.loginScreen.sendLogin();
        }
        if (accountWaiting != null) {
            String name = accountWaiting;
            accountWaiting = null;
            NetworkClient.getInstance().requestAccount(name);
        }
    }

    /** Opens the connection by the address lookup (ServerLink.connect). */
    public static void reconnect() {
        SocketClient.getInstance().setListener(new PacketHandler());
        ServerLink.getInstance().connect();
    }
}
