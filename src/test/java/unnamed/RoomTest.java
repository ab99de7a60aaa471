/*
 * Drives the running game client with key presses and taps against a local server to check areas,
 * rooms, joining a locked room, the map picker, inviting, the battle-item shop and the start of a
 * battle. All tests share one session and run in name order. a_ starts the client and logs in, and
 * each later test begins on the screen the previous one left, so renaming or reordering them
 * breaks the chain. Helpers scan the seat list in GameCanvas.roomScreen.playerInfos. Raw sockets
 * log extra players in and read the framed replies they get.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.net.Socket;
import java.net.SocketTimeoutException;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Jobs 5-9 and 12: areas, rooms, joining (password), the room's seats, the map picker, the battle-item shop. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class RoomTest {
    /** The password of the stand-in's locked rooms. */
    private static final String ROOM_PASSWORD = "1234";

    /**
     * Linear scan of the room's seat vector. Returns the first seat whose id matches, or null when
     * none does, which is why callers assert non-null.
     */
    private static GameState seatOf(int id) {
        for (int i = 0; i < GameCanvas.roomScreen.playerInfos.size(); i++) {
            GameState seat = (GameState) GameCanvas.roomScreen.playerInfos.elementAt(i);
            if (seat.id == id) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Returns the first seat flagged as a computer, skipping seats whose id is -1. Returns null if
     * there is none.
     */
    private static GameState computerSeat() {
        for (int i = 0; i < GameCanvas.roomScreen.playerInfos.size(); i++) {
            GameState seat = (GameState) GameCanvas.roomScreen.playerInfos.elementAt(i);
            if (seat.id != -1 && seat.isComputer) {
                return seat;
            }
        }
        return null;
    }

    /**
     * Both conditions matter: the room screen can be active while a dialog still covers it.
     * Waiting for no dialog makes the next key press reach the room itself. waitFor gives up after
     * 5000 ms.
     */
    private static void waitInRoom() throws InterruptedException {
        GameSession.waitFor("the room", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen
                && GameCanvas.activeDialog == null);
    }

    @Test
    public void a_playAreaRoomJoinShowsSeats() throws Exception {
        // First test in name order. It starts the client and logs in, and every later test in the
        // class relies on that.
        GameSession.start();
        GameSession.login("tester", "secret");
        GameSession.menu(0, 0);
        // menu(0, 0) must lead to the area list. SOFT_LEFT there enters the highlighted area's
        // room list.
        GameSession.waitFor("area list", 5000, () -> GameCanvas.activeScreen == GameCanvas.areaList && GameCanvas.areaList != null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("room list", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomList && GameCanvas.roomList != null
                && GameCanvas.activeDialog == null);
        // The room highlighted by default must be unlocked, so that SOFT_LEFT joins it without a
        // password prompt.
        ListItem2 room = (ListItem2) ListScreen.items.elementAt(ListScreen.selectedIndex);
        assertFalse(room.locked);
        GameSession.press(GameSession.SOFT_LEFT);
        waitInRoom();
        // Joining copies the listed room's id into roomId, and the joiner becomes the owner.
        assertEquals(room.id, GameCanvas.roomScreen.roomId);
        GameState me = seatOf(TerrainMidlet.gameState.id);
        assertNotNull(me);
        assertEquals("tester", me.name);
        assertEquals(TerrainMidlet.gameState.id, GameCanvas.roomScreen.ownerId);
        // A computer player must already be seated, ready and on the other team. Because the
        // tester owns the room, the left command shows the start label.
        GameState computer = computerSeat();
        assertNotNull("the stand-in's computer player sits in the room", computer);
        assertTrue(computer.ready);
        assertTrue(computer.team != me.team);
        assertEquals(Text.startLabel(), GameCanvas.roomScreen.leftCommand.label);
    }

    @Test
    public void b_leaveThenWrongPasswordRefusedRightOneJoins() throws Exception {
        // Continues inside the room joined by a_. SOFT_RIGHT leaves it for the room list.
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.waitFor("room list after leaving", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomList
                && GameCanvas.activeDialog == null);
        int locked = -1;
        // Finds the first locked row. The extra loop condition stops the scan as soon as locked is
        // set.
        for (int i = 0; i < ListScreen.items.size() && locked < 0; i++) {
            if (((ListItem2) ListScreen.items.elementAt(i)).locked) {
                locked = i;
            }
        }
        assertTrue(locked >= 0);
        // Each DOWN press must move the highlight until it reaches the locked row. If that row is
        // never reached, this loop does not end.
        while (ListScreen.selectedIndex != locked) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("password prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        // A wrong password: the answer must contain the text checked below, and the client must
        // stay on the room list.
        GameSession.type("9999");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitForAnswer(() -> true, Text.waitText());
        assertTrue(GameSession.dialogText(), GameSession.dialogText().indexOf("mật khẩu") >= 0);
        assertTrue(GameCanvas.activeScreen == GameCanvas.roomList);
        // FIRE closes the refusal. The highlight is still on the locked row, so SOFT_LEFT asks for
        // the password again.
        GameSession.press(GameSession.FIRE);

        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("password prompt", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        // The field is emptied first so the right password is not typed after the "9999" left in
        // it.
        GameSession.clear(GameCanvas.inputDialog.panel);
        GameSession.type(ROOM_PASSWORD);
        GameSession.press(GameSession.SOFT_LEFT);
        waitInRoom();
        // The room entered must be the locked one found above.
        assertEquals(((ListItem2) ListScreen.items.elementAt(locked)).id, GameCanvas.roomScreen.roomId);
    }

    @Test
    public void c_hostPicksMapByKeysInviteListWithNobodyOnline() throws Exception {
        // Picker maps exclude Items.extraMaps. The expected index implies the picker opens on
        // count / 2 and one RIGHT moves one step. For example, with count 10 the test waits for 10
        // / 2 + 1 = 6, and with count 1 the modulo gives 0.
        int count = MapRenderer.mapCount - Items.extraMaps.length;
        // FIRE opens the room's command menu, where chooseMenu selects the entry by its label.
        GameSession.press(GameSession.FIRE);
        GameSession.chooseMenu(Text.chooseMapLabel());
        GameSession.waitFor("map picker", 3000, () -> GameCanvas.activeScreen == GameCanvas.mapPicker && GameCanvas.mapPicker != null);
        GameSession.press(GameSession.RIGHT);
        GameSession.press(GameSession.SOFT_LEFT);
        waitInRoom();
        GameSession.waitFor("the chosen map", 3000, () -> GameCanvas.roomScreen.mapIndex == (count / 2 + 1) % count);
        // Exactly one map-choice message must have reached the server during the whole run.
        assertEquals(1, GameSession.server.receivedCount(Protocol.MAP_CHOICE));

        GameSession.press(GameSession.FIRE);
        GameSession.chooseMenu(Text.inviteMenuLabel());
        // Mode 3 marks the player list as the invite list. With no other player online it must
        // have no rows.
        GameSession.waitFor("invite list", 5000, () -> GameCanvas.activeScreen == GameCanvas.playerList && GameCanvas.playerList.mode == 3
                && GameCanvas.activeDialog == null);
        assertEquals(0, GameCanvas.playerList.items.size());
        // SOFT_LEFT on an empty list and then SOFT_RIGHT must still end in the room.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.SOFT_RIGHT);
        waitInRoom();
    }

    /** Logs a player in from a connection of its own and reads its first answer: online, outside any room. */
    private static Socket online(String name) throws Exception {
        // Logs name in with password "pw". The 5000 ms read timeout bounds nextMessage, so a
        // silent server yields null instead of blocking. The first MESSAGE is consumed here, so
        // later reads see only newer ones.
        Socket s = GameSession.connectAs(name, "pw");
        s.setSoTimeout(5000);
        nextMessage(s);
        return s;
    }

    /** The text of the next MESSAGE the connection gets, null if none comes (the frames: i8 type, i32 size, data). */
    private static String nextMessage(Socket s) throws Exception {
        // Frames of any other type are read whole and dropped. A MESSAGE body has one leading
        // byte, which is skipped, and then a readUTF string: a 2-byte length followed by that many
        // bytes. A timeout on any read returns null. Other I/O errors propagate to the test.
        DataInputStream in = new DataInputStream(s.getInputStream());
        try {
            while (true) {
                byte type = in.readByte();
                byte[] data = new byte[in.readInt()];
                in.readFully(data);
                if (type == Protocol.MESSAGE) {
                    return new DataInputStream(new ByteArrayInputStream(data, 1, data.length - 1)).readUTF();
                }
            }
        } catch (SocketTimeoutException none) {
            return null;
        }
    }

    @Test
    public void ca_inviteListRowTappedIsTheOneInvited() throws Exception {
        // Two extra players go online first, so the invite list is awaited with exactly two rows.
        // The finally block closes both sockets even when an assertion fails.
        Socket first = online("khach1");
        Socket second = online("khach2");
        try {
            GameSession.press(GameSession.FIRE);
            GameSession.chooseMenu(Text.inviteMenuLabel());
            GameSession.waitFor("invite list", 5000, () -> GameCanvas.activeScreen == GameCanvas.playerList && GameCanvas.playerList.mode == 3
                    && GameCanvas.activeDialog == null && GameCanvas.playerList.items.size() == 2);
            // the rows are 57 high under the header: a tap on the second one picks it
            int y = 2 * BaseScreen.headerHeight + 57 + 20;
            // For example, with headerHeight 30 the tap lands at y = 60 + 57 + 20 = 137. Two
            // frames run after the press and again after the release so the screen handles each
            // event.
            GameSession.display().pointerPressed(60, y);
            GameSession.frames(2);
            GameSession.display().pointerReleased(60, y);
            GameSession.frames(2);
            assertEquals(1, GameCanvas.playerList.selectedIndex);
            GameSession.press(GameSession.SOFT_LEFT);
            // The socket to read is picked by the tapped row's name, because the test does not fix
            // the order of the rows.
            String name = ((GameState) GameCanvas.playerList.items.elementAt(1)).name;
            Socket invited = name.equals("khach1") ? first : second;
            String text = nextMessage(invited);
            assertNotNull(text);
            // The invited connection must get a MESSAGE that starts with the inviter's name
            // followed by a space.
            assertTrue(text, text.startsWith(TerrainMidlet.gameState.name + " "));
            GameSession.press(GameSession.FIRE);
            GameSession.press(GameSession.SOFT_RIGHT);
            waitInRoom();
        } finally {
            first.close();
            second.close();
        }
    }

    @Test
    public void d_buyBattleItemChargesAndFillsGridPastBalanceRefused() throws Exception {
        GameSession.press(GameSession.FIRE);
        GameSession.chooseMenu(Text.tabShop());
        GameSession.waitFor("battle-item shop", 5000, () -> GameCanvas.activeScreen == GameCanvas.battleItemShop && Items.itemGrid != null
                && GameCanvas.activeDialog == null);
        // Steps right until item id 2 is selected. This loop does not end if no such item exists.
        while (UpgradeScreen.getSelectedItem().id != 2) {
            GameSession.press(GameSession.RIGHT);
        }
        UnitCell item = UpgradeScreen.getSelectedItem();
        int owned = item.ownedCount;
        int balance = TerrainMidlet.gameState.currencyA;
        // The first SOFT_LEFT enters the confirm step with amount 1. The second opens the payment
        // menu, where the currency-A entry is chosen.
        GameSession.press(GameSession.SOFT_LEFT);
        assertTrue(GameCanvas.battleItemShop.confirming);
        assertEquals(1, UpgradeScreen.amount);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.chooseMenu(Text.buyWithCurrencyALabel());
        // Waits for a drop of exactly one unit price. For example, a balance of 1000 with
        // unitPriceA 50 must become 950.
        GameSession.waitFor("the charge", 5000, () -> TerrainMidlet.gameState.currencyA == balance - item.unitPriceA);
        assertEquals(owned + 1, item.ownedCount);

        // an item sold for coins only, more of it than the balance pays for: refused, nothing sent
        while (UpgradeScreen.getSelectedItem().id != 15) {
            GameSession.press(GameSession.RIGHT);
        }
        UnitCell dear = UpgradeScreen.getSelectedItem();
        // A price of -1 means the item is not offered for the second currency.
        assertEquals(-1, dear.unitPriceB);
        int dearOwned = dear.ownedCount;
        GameSession.press(GameSession.SOFT_LEFT);
        // Raises the amount until its cost exceeds the balance. For example, with price 300 and
        // balance 950, it stops at amount 4, since 1200 > 950.
        while (UpgradeScreen.amount * dear.unitPriceA <= TerrainMidlet.gameState.currencyA) {
            GameSession.press(GameSession.RIGHT);
        }
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(Text.notEnoughMoneyText(), GameSession.dialogText());
        assertEquals(balance - item.unitPriceA, TerrainMidlet.gameState.currencyA);
        assertEquals(dearOwned, dear.ownedCount);
        // The count stays at 1 from the earlier purchase, proving the refused buy sent nothing.
        assertEquals(1, GameSession.server.receivedCount(Protocol.BITEM_BUY));
        GameSession.press(GameSession.FIRE);
        // FIRE closes the dialog, and two SOFT_RIGHT presses must lead back to the room.
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.press(GameSession.SOFT_RIGHT);
        waitInRoom();

        // the bought item goes into the room's item slots
        GameSession.press(GameSession.FIRE);
        GameSession.chooseMenu(Text.itemsLabel());
        // In the room's item picker, moves the grid selection until it rests on item id 2.
        while (UpgradeScreen.getItem(Items.itemGrid.selected).id != 2) {
            GameSession.press(GameSession.RIGHT);
        }
        // The first SOFT_LEFT puts item 2 in slot 0. Only one was bought, so a second one is
        // refused and slot 1 keeps -2.
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(2, Items.slots[0]);
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals("no more than owned", Text.noItemLeftText(), GameSession.dialogText());
        assertEquals(-2, Items.slots[1]);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void e_startOpensBattleWithChosenItems() throws Exception {
        // Waits for the start label to return before pressing it.
        GameSession.waitFor("room commands", 3000, () -> GameCanvas.roomScreen.leftCommand.label.equals(Text.startLabel()));
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle", 10000, () -> GameCanvas.activeScreen == GameCanvas.game && GameCanvas.game != null
                && PlayerManager.players != null);
        // The local fighter's first item must be the id 2 placed in the room's slots.
        EquipPreviewRenderer local = PlayerManager.findPlayerById(TerrainMidlet.gameState.id);
        assertNotNull(local);
        assertEquals(2, local.items[0]);
    }
}
