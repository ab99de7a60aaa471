package unnamed;

import javax.microedition.lcdui.Graphics;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * The main menu (GameCanvas.mainMenu), shown after login: the player's name, level and both
 * balances, over a list of entries. labels[0] is the top list; its entries 1 to 7 open the lists
 * labels[1] to labels[7] (labels[7]: the ranking categories, whose titles the ranking screen shows
 * as labels[7][-mode]). An entry that needs the server sends its request and shows a cancelable
 * wait; the answer opens its screen. While it waits the menu is active, so the OK of a message
 * (or the cancel of the wait) brings the menu back through reset().
 */
public final class Player extends BaseScreen {
    public static String[][] labels = Text.menuLabels();
    /** A battle map is loading: the map loader sends the ready status when its pieces are in. */
    public static boolean loadPending;

    /** Top-list entries that are not lists of their own, and the ranking list. */
    private static final int PLAY = 0;
    private static final int RANKING = 7;
    private static final int EXIT = 8;

    private MenuPanel[] panels;
    private int current;

    public Player() {
        panels = new MenuPanel[labels.length];
        for (int row = 0; row < labels.length; row++) {
            panels[row] = new MenuPanel(row == 0 ? Text.mainMenuTitle() : labels[0][row]);
            for (int i = 0; i < labels[row].length; i++) {
                panels[row].add(labels[row][i], new PlayerMenuAction(this, row, i));
            }
            panels[row].softKey = row == 0 ? new Button(Text.exitLabel(), new PlayerMenuAction(this, 0, EXIT))
                    : new Button(Text.backLabel(), new PlayerMenuAction(this, 0, -1));
        }
        showPanel(0);
    }

    private void showPanel(int row) {
        current = row;
        leftCommand = panels[row].selectKey;
        rightCommand = panels[row].softKey;
    }

    public final void onEnter() {
        super.onEnter();
        active = false;
        GameCanvas.mailBadge.refresh();
    }

    /** Back to the menu after a message or a cancelled wait, or from a screen that let go. */
    public final void reset() {
        onEnter();
    }

    /** The account form was cancelled: the menu stops waiting and takes the keys again. */
    public final void dismiss() {
        onEnter();
    }

    /** Sends nothing itself: marks the menu as waiting and shows the cancelable wait. */
    private void waitForServer() {
        active = true;
        GameCanvas.showCancel(Text.waitText());
    }

    private void open(byte screen) {
        waitForServer();
        NetworkClient.getInstance().openScreen(screen);
    }

    /** Runs entry index of list row (index -1 of row 0: back to the top list). */
    final void select(int row, int index) {
        NetworkClient client = NetworkClient.getInstance();
        if (row == 0) {
            if (index == -1) {
                showPanel(0);
            } else if (index == PLAY) {
                waitForServer();
                client.requestList();
            } else if (index == EXIT) {
                GameCanvas.showYesNo(Text.exitGamePrompt(), new wapviptienich(3));
            } else {
                showPanel(index);
            }
            return;
        }
        if (row == RANKING) {
            waitForServer();
            client.requestRankPage((byte) index, 0);
            return;
        }
        switch (row * 10 + index) {
            case 10:
                open(Protocol.OPEN_INVENTORY);
                break;
            case 11:
                open(Protocol.OPEN_CLASS_SHOP);
                break;
            case 12:
                open(Protocol.OPEN_RECORD);
                break;
            case 20:
                open(Protocol.OPEN_EQUIP_SHOP);
                break;
            case 21:
                open(Protocol.OPEN_ITEM_SHOP);
                break;
            case 22:
                open(Protocol.OPEN_BITEM_SHOP);
                break;
            case 23:
                open(Protocol.OPEN_LEVEL_SHOP);
                break;
            case 30:
                waitForServer();
                client.refresh();
                break;
            case 31:
                GameCanvas.inputDialog.open(Text.inputTitle(), new SubmitTextAction(GameCanvas.playerList), new CloseScreenAction2(this), 3);
                GameCanvas.activeDialog = GameCanvas.inputDialog;
                break;
            case 32:
                GameCanvas.inboxScreen.setSubScreen(this);
                break;
            case 33:
                waitForServer();
                client.requestPage((byte) 0);
                break;
            case 34:
                if (TerrainMidlet.gameState.ownClanId <= 0) {
                    GameCanvas.showInfo(Text.noClan());
                } else {
                    Counter.returnToMenu = false;
                    waitForServer();
                    client.openGroup(TerrainMidlet.gameState.ownClanId);
                }
                break;
            case 40:
                open(Protocol.OPEN_MISSIONS);
                break;
            case 41:
                open(Protocol.OPEN_OFFERS);
                break;
            case 42:
                open(Protocol.OPEN_WHEEL);
                break;
            case 50:
                open(Protocol.OPEN_TOPUP);
                break;
            case 51:
                GameCanvas.supportScreen.controller.refresh();
                break;
            case 52:
                GameCanvas.supportScreen.show();
                break;
            case 60: {
                String[] prompts = Text.accountFormLabels();
                active = true;
                GameCanvas.inputDialog.open(prompts[0], new RequestInputAction(this, new String[3], prompts), new DismissAction(this), 2);
                GameCanvas.activeDialog = GameCanvas.inputDialog;
                break;
            }
            case 61:
                waitForServer();
                client.requestMode((byte) 0);
                break;
            case 62:
                new wapviptienich(1).run();
                break;
        }
    }

    int listTop() {
        return headerHeight() + 12 + Fonts.title.getHeight();
    }

    private static int headerHeight() {
        return Fonts.bold.getHeight() + Fonts.body.getHeight() * 2 + 10;
    }

    public final void update() {
        // under the lucky wheel (Stats2 updates its background screen) the menu takes no input
        if (GameCanvas.activeScreen == this) {
            panels[current].update(listTop(), height - bottomBarHeight - 5);
        }
        super.update();
    }

    public final void paint(Graphics g) {
        drawBackground(g);
        GameState me = TerrainMidlet.gameState;
        int top = headerHeight();
        drawPanel(4, 3, width - 8, top, g);
        EquipPreviewRenderer.drawPreview(me.characterClass, 0, 26, top, 0, TerrainMidlet.costumeWorn[me.characterClass] ? me.lookB : me.lookA, g);
        int x = 50;
        int y = 6;
        Fonts.bold.drawString(g, me.name, x, y, 0);
        y += Fonts.bold.getHeight() + 1;
        StringBuffer level = new StringBuffer(Text.levelShort()).append(me.playerLevel);
        if (me.rankIndex >= 0 && me.rankIndex < GameState.names.length) {
            level.append(" - ").append(GameState.names[me.rankIndex]);
        }
        Fonts.body.drawString(g, level.toString(), x, y, 0);
        y += Fonts.body.getHeight() + 1;
        Fonts.gold.drawString(g, MathUtil.format(me.currencyA) + Text.currencyAUnit(), x, y, 0);
        Fonts.highlightFont.drawString(g, MathUtil.format(me.currencyB) + Text.currencyBUnit(), width - 10, y, 1);
        Fonts.title.drawString(g, panels[current].title, width / 2, top + 7, 2);
        panels[current].paint(g, listTop(), height - bottomBarHeight - 5);
        super.paint(g);
    }
}
