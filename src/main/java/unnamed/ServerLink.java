/*
 * Receives the ServerCallbacks events and turns each one into GameCanvas screen, dialog and list
 * updates. One shared instance is reached through getInstance. connect writes the server address
 * it fetched to the "vtARMY2" record store, and loadSavedAddress reads it back. Several handlers
 * close the current dialog first and lazily create GameCanvas.playerList, then fill it and show
 * it. Dialog-based flows bind small Action objects to their buttons, and those objects later open
 * URLs, close the dialog or end the MIDlet.
 */
package unnamed;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

public final class ServerLink implements ServerCallbacks {

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static ServerLink instance = new ServerLink();
    /**
     * Set to true only after connect has passed a parsed address to the socket client.
     */
    private static boolean connected;

    public static ServerLink getInstance() {
        return instance;
    }

    /**
     * The store is opened with create set to false, so a missing store throws and yields null
     * rather than creating an empty store. Only record 1 is read, and any failure, such as a
     * missing record, also yields null.
     */
    private static byte[] readRecord(String name) {
        RecordStore store;
        try {
            store = RecordStore.openRecordStore("vt" + name, false);
            byte[] record = store.getRecord(1);
            store.closeRecordStore();
            return record;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the raw response text that connect cached, or null if nothing has been cached yet.
     */
    public static String loadSavedAddress() {
        byte[] record = readRecord("ARMY2");
        return record == null ? null : new String(record);
    }

    // Fetches the "host:port" server address over HTTP, caches it and opens the game socket.
    public final void connect() {
        // If the socket client already reports connected, no fetch happens and control falls to
        // the connect-failed message at the end.
        if (!SocketClient.getInstance().connected) {
            try {
                String url = TerrainMidlet.addressUrl();
                HttpConnection connection = (HttpConnection) Connector.open(url);
                connection.setRequestMethod("GET");
                connection.setRequestProperty("Content-Type", "//text plain");
                connection.setRequestProperty("Connection", "close");
                // A response other than 200 skips the parse, closes the connection and falls
                // through to the failure message.
                if (connection.getResponseCode() == 200) {
                    String response = "";
                    InputStream stream = connection.openInputStream();
                    int length = (int) connection.getLength();
                    // getLength returns -1 when the length is unknown. The response then stays
                    // empty, and parsing it below throws, so the failure message is shown.
                    if (length != -1) {
                        byte[] buffer = new byte[length];
                        new DataInputStream(stream).readFully(buffer);
                        response = new String(buffer);
                    }
                    stream.close();
                    connection.close();

                    byte[] bytes = response.getBytes();
                    try {
                        RecordStore store;
                        // The first record added to a fresh RMS store gets ID 1, so later runs
                        // overwrite record 1. readRecord reads the same record.
                        if ((store =
                                RecordStore.openRecordStore("vt" + "ARMY2", true)).getNumRecords() > 0) {
                            store.setRecord(1, bytes, 0, bytes.length);
                        } else {
                            store.addRecord(bytes, 0, bytes.length);
                        }

                        store.closeRecordStore();
                    } catch (Exception e) {
                    }

                    int separator = response.indexOf(":");
                    String host = response.substring(0, separator);
                    int port = Integer.parseInt(response.substring(separator + 1));
                    SocketClient.getInstance()
                            .connect("socket://" + host + ":" + port);
                    connected = true;
                    // Returning here skips the connect-failed message that every other path
                    // reaches.
                    return;
                }
                connection.close();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        // Reached on every path except a successful connect: an existing connection, a non-200
        // reply, or any caught exception.
        GameCanvas.showInfo(Text.connectFailed());
    }

    public final void showNotice() {
        GameCanvas.showCancel(Text.noticeText());
    }

    public final void onConnectionLost() {
        GameCanvas.showInfo(Text.connectionLost());
        // The equipment lists are only cleared when the equipment screen has been created.
        if (GameCanvas.equipmentScreen != null) {
            Assets2.allEquipment.removeAllElements();
            GameCanvas.equipmentScreen.equipList.removeAllElements();
        }

        GameCanvas.serverList.show();
    }

    public final void showMessage(String message) {
        GameCanvas.showInfo(message);
    }

    public final void saveLoginAndReload() {
        // When remember-login is off, the saved username and password are overwritten with empty
        // strings, so earlier credentials are cleared. The player name is set either way.
        if (Loader.rememberLogin == 1) {
            TerrainMidlet.gameState.name = GameCanvas.loginScreen.usernameField.getText();
            MathUtil.saveString("caroun", GameCanvas.loginScreen.usernameField.getText());
            MathUtil.saveString("caropass", GameCanvas.loginScreen.passwordField.getText());
        } else {
            TerrainMidlet.gameState.name = GameCanvas.loginScreen.usernameField.getText();
            MathUtil.saveString("caroun", "");
            MathUtil.saveString("caropass", "");
        }

        GameCanvas.closeDialog();
        // A new Player replaces the main menu on each call, and it is shown before the inbox
        // check.
        GameCanvas.mainMenu = new Player();
        GameCanvas.mainMenu.show();
        if (GameCanvas.inboxScreen.items.size() != 0) {
            GameCanvas.inboxScreen.setSubScreen(GameCanvas.mainMenu);
        }

    }

    public final void playerReady(int id, boolean status) {
        // Only the local player's ready change closes the dialog; every change still updates the
        // room screen.
        if (id == TerrainMidlet.gameState.id) {
            GameCanvas.closeDialog();
        }

        GameCanvas.roomScreen.updatePlayer(id, status);
    }

    public final void showChatMessage(String text, int id) {
        // The room screen is checked first. In room mode 7 its chat is dropped, and the game
        // screen gets the message only when the room screen is inactive.
        if (GameCanvas.roomScreen.isActive()) {
            if (Items.roomMode != 7) {
                GameCanvas.roomScreen.showChat(id, text, 90);
            }
        } else if (GameCanvas.game.isActive()) {
            GameCanvas.game.addChatMessage(id, text);
        }

    }

    public final void playerLeft(int id, String message) {
        GameCanvas.roomScreen.removePlayer(id);
        // Outside room mode 7, the local player who left gets a dialog whose OK runs
        // ContinueAction. In mode 7 they go straight to the room list. For other players, the slot
        // is reset to -1 and the name is blanked.
        if (Items.roomMode != 7) {
            if (id == TerrainMidlet.gameState.id) {
                GameCanvas.dialog.setup(message, null,
                        new Button("OK", new ContinueAction(this)), null);
                GameCanvas.activeDialog = GameCanvas.dialog;
            } else {
                // findPlayerById is called once for each field set.
                PlayerManager.findPlayerById(id).slot = -1;
                PlayerManager.findPlayerById(id).name = "";
            }
        } else if (id == TerrainMidlet.gameState.id) {
            GameCanvas.roomList.show();
        } else {
            PlayerManager.findPlayerById(id).slot = -1;
            PlayerManager.findPlayerById(id).name = "";
        }

    }

    /**
     * The list is created on first use, closes any dialog and is opened with the main menu as its
     * onShow argument. The page and title are set before setItems.
     */
    public final void showPanel(byte type, byte page, Vector items, String title) {
        if (GameCanvas.playerList == null) {
            GameCanvas.playerList = new ItemListScreen();
        }

        GameCanvas.closeDialog();
        GameCanvas.playerList.subTitle = title;
        GameCanvas.playerList.pageIndex = page;
        GameCanvas.playerList.setItems(type, items);
        GameCanvas.playerList.onShow(GameCanvas.mainMenu);
    }

    public final void sendSms(String message, boolean enabled, String sender) {
        // When disabled, only an info message appears and no SMS is attempted.
        if (!enabled) {
            GameCanvas.showInfo(Text.smsUnavailable());
        } else {
            TerrainMidlet.sendSms(message,
                    "sms://" + sender,
                    new SmsFailAction(this),
                    new SmsDoneAction(this));
        }
    }

    /**
     * Same as sendSms but without the enabled check, and with the retry pair of result actions.
     */
    public final void sendSmsMessage(String message, String sender) {
        TerrainMidlet.sendSms(message, "sms://" + sender, new SmsRetryAction(this),
                new SmsRetryDoneAction(this));
    }

    public final void showFriends(Vector items) {
        if (GameCanvas.playerList == null) {
            GameCanvas.playerList = new ItemListScreen();
        }

        // Items are loaded as type 2. The list is only shown when the room screen or main menu is
        // active; otherwise it is filled but not shown.
        GameCanvas.closeDialog();
        GameCanvas.playerList.setItems(2, items);
        if (GameCanvas.activeScreen == GameCanvas.roomScreen) {
            GameCanvas.playerList.onShow(GameCanvas.roomScreen);
        } else if (GameCanvas.activeScreen == GameCanvas.mainMenu) {
            GameCanvas.playerList.onShow(GameCanvas.mainMenu);
        }

    }

    /**
     * Static, and like showFriends except that items go through setInviteItems with type 3.
     */
    public static void showInviteList(Vector items) {
        if (GameCanvas.playerList == null) {
            GameCanvas.playerList = new ItemListScreen();
        }

        GameCanvas.closeDialog();
        GameCanvas.playerList.setInviteItems(3, items);
        if (GameCanvas.activeScreen == GameCanvas.roomScreen) {
            GameCanvas.playerList.onShow(GameCanvas.roomScreen);
        } else if (GameCanvas.activeScreen == GameCanvas.mainMenu) {
            GameCanvas.playerList.onShow(GameCanvas.mainMenu);
        }

    }

    public final void showSearchResults(Vector items) {
        if (items.size() > 0) {
            // Each result is compared exactly, by equals, with the text typed into the input
            // dialog. Every match shows a message and sends addFriend, so duplicate matches send
            // more than once. A non-empty list with no match shows nothing.
            for (int i = 0; i < items.size(); ++i) {
                GameState state;
                if ((state = (GameState) items.elementAt(i)).name.equals(GameCanvas.inputDialog.panel.getText())) {
                    GameCanvas.showCancel(Text.foundPrefix() + " " + state.name
                            + " " + Text.foundSuffix());
                    NetworkClient.getInstance().addFriend(state.id);
                }
            }
        } else {
            GameCanvas.showInfo(Text.nothingFound());
        }

    }

    public final void handleResult(byte result) {
        if (GameCanvas.playerList == null) {
            GameCanvas.playerList = new ItemListScreen();
        }

        // 0 means accepted and 2 means denied; any other value, such as 1, shows the failed text.
        // After an acceptance, a refresh is sent only while the player list is active in mode 2,
        // the type showFriends loads.
        if (result == 0) {
            GameCanvas.showInfo(Text.resultAccepted());
            if (GameCanvas.activeScreen == GameCanvas.playerList
                    && GameCanvas.playerList.mode == 2) {
                NetworkClient.getInstance().refresh();
            }
        } else if (result == 2) {
            GameCanvas.showInfo(Text.resultDenied());
        } else {
            GameCanvas.showInfo(Text.resultFailed());
        }
    }

    public final void handleAnswer(byte result) {
        // Only 0 counts as success and triggers a refresh; every other code shows the failure
        // text.
        if (result == 0) {
            GameCanvas.showInfo(Text.friendRemovedText());
            NetworkClient.getInstance().refresh();
        } else {
            GameCanvas.showInfo(Text.friendRemoveFailedText());
        }

    }

    public final void addInboxItem(MissionItem item) {
        // The unread badge only counts items that arrive while the inbox is not on screen.
        if (GameCanvas.activeScreen != GameCanvas.inboxScreen) {
            ++GameCanvas.mailBadge.count;
            GameCanvas.mailBadge.refresh();
        }

        Camera2 inbox = GameCanvas.inboxScreen;
        // The newest item goes to index 0.
        inbox.items.insertElementAt(item, 0);
        // Allows 40 units per item minus the screen height less 100. For example, 5 items on a
        // 320-high screen give 200 - 220 = -20, so the value is negative while the items fit.
        inbox.maxScroll = inbox.items.size() * 40
                - (GameCanvas.screenHeight - 100);
    }

    public final void showRanking(Vector items) {
        GameCanvas.closeDialog();
        // The ranking screen is created lazily as an Inventory and reused on later calls.
        if (GameCanvas.topUpScreen == null) {
            GameCanvas.topUpScreen = new Inventory();
        }

        GameCanvas.topUpScreen.setItems(items);
        GameCanvas.topUpScreen.show();
    }

    public final void showBanner(String text) {
        GameCanvas.serverBanner.setText(text);
        GameCanvas.serverBanner.start();
    }

    public final void showStatus(String message) {
        GameCanvas.showInfo(message);
    }

    public final void confirmDownload(String message, String url) {
        // Both top buttons share one ExitingLinkAction, so either of them closes the dialog, opens
        // the URL and ends the MIDlet. Close only closes the dialog.
        Action downloadAction = new ExitingLinkAction(this, url);
        GameCanvas.dialog.setup(message, new Button("Download", downloadAction),
                new Button("", downloadAction),
                new Button(Text.closeLabel(),
                        new RefreshAction(this)));
        GameCanvas.activeDialog = GameCanvas.dialog;
    }

    public final void confirmAction(String message, String url, byte type) {
        // "@username" in the URL is replaced with the player's name only when both the state and
        // the name are set; otherwise the URL is used unchanged.
        if (TerrainMidlet.gameState != null && TerrainMidlet.gameState.name != null) {
            url = Fonts.replace(url, "@username", TerrainMidlet.gameState.name);
        }

        // The type is passed through to DownloadAction, which uses it to pick the branch when OK
        // is pressed.
        Action downloadAction = new DownloadAction(this, type, url);
        GameCanvas.dialog.setup(message, new Button("OK", downloadAction),
                new Button("", downloadAction),
                new Button(Text.cancelLabel(), new ReturnToGameAction(this)));
        GameCanvas.activeDialog = GameCanvas.dialog;
    }

    public final void showWarning(String message) {
        GameCanvas.showInfo(message);
    }

    public final void setSlot(int id, byte value) {
        GameCanvas.closeDialog();
        GameCanvas.roomScreen.updateSlot(id, value);
    }

    /**
     * Members load as type 5 and are opened with the clan detail screen as the onShow argument.
     */
    public final void showMembers(byte page, Vector items) {
        if (GameCanvas.playerList == null) {
            GameCanvas.playerList = new ItemListScreen();
        }

        GameCanvas.closeDialog();
        GameCanvas.playerList.pageIndex = page;
        GameCanvas.playerList.setItems(5, items);
        GameCanvas.playerList.onShow(GameCanvas.clanDetail);
    }

    public static void setImage(short id, Image image) {
        // The checks are independent, but only the active screen takes the image. An image for a
        // screen that is not active is dropped.
        if (GameCanvas.activeScreen == GameCanvas.clanList) {
            GameCanvas.clanList.findItem(id).icon = image;
        }

        if (GameCanvas.activeScreen == GameCanvas.clanDetail) {
            GameCanvas.clanDetail.detail.icon = image;
        }

        if (GameCanvas.activeScreen == GameCanvas.playerList) {
            GameCanvas.playerList.setItemImage(id, image);
        }

        if (GameCanvas.activeScreen == GameCanvas.roomScreen) {
            GameCanvas.roomScreen.setImage(id, image);
        }

        if (GameCanvas.activeScreen == GameCanvas.recordScreen) {
            GameCanvas.recordScreen.icon = image;
        }

    }
}
