/*
 * Drives one game through a battle against the server's computer player and then the tutorial.
 * JUnit runs the methods in name order (a_ to j_), and each one leaves the game on the screen the
 * next expects: the room, the battle with its items, chat, settings and inbox, firing, a loss back
 * to the room, a second battle left by the menu, then the tutorial. The helpers press keys through
 * GameSession and poll game statics with waitFor. They count frames the server received by type to
 * prove what the client sent. The tutorial shots are aimed by stub.Aim from the battle the server
 * keeps for the learner.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;

/**
 * Jobs 10, 11, 22 (over the battle) and 31: a battle against the stand-in's computer player, started
 * from a room, played with the keys and the battle menu, to its result and back to the room; the
 * tutorial from the main menu and back.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class BattleTest {

    /**
     * The local fighter is the PlayerManager.players entry at BattleScreen.localIndex.
     */
    private static EquipPreviewRenderer me() {
        return PlayerManager.players[BattleScreen.localIndex];
    }

    /**
     * Returns the first non-null fighter other than the local one, which is the opponent when two
     * fight; null when there is none.
     */
    private static EquipPreviewRenderer computer() {
        for (int i = 0; i < PlayerManager.players.length; i++) {
            if (PlayerManager.players[i] != null && i != BattleScreen.localIndex) {
                return PlayerManager.players[i];
            }
        }
        return null;
    }

    /**
     * The server keeps counting across tests, so callers take a count before acting and compare
     * against it afterwards.
     */
    private static int sent(byte type) {
        return GameSession.server.receivedCount(type);
    }

    /**
     * Also returns once a battle result shows (statusText not empty), so loops can stop; the 30 s
     * allow for a whole computer turn. Otherwise it waits until the local turn is active, the
     * fighter stands still and no dialog covers the battle.
     */
    private static void waitForMyTurn() throws InterruptedException {
        GameSession.waitFor("my turn", 30000, () -> !BattleScreen.statusText.equals("")
                || PlayerManager.isLocalTurn() && me().turnActive && !me().isMoving && GameCanvas.activeDialog == null);
    }

    /**
     * Keeps the key down for millis/60 frames, e.g. 500 ms gives 8 frames, so moving, aiming and
     * charging keep acting on the fighter for that time.
     */
    private static void hold(int key, int millis) throws InterruptedException {
        GameSession.display().keyPressed(key);
        GameSession.frames(millis / 60);
        GameSession.display().keyReleased(key);
        GameSession.frames(2);
    }

    /** The labels of the battle menu (left soft key); the menu stays open. */
    private static Vector openBattleMenu() throws InterruptedException {
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle menu", 3000, () -> GameCanvas.listMenu.visible);
        // The labels are copied from the Button items of GameCanvas.listMenu, in menu order.
        Vector labels = new Vector();
        for (int i = 0; i < GameCanvas.listMenu.items.size(); i++) {
            labels.addElement(((Button) GameCanvas.listMenu.items.elementAt(i)).label);
        }
        return labels;
    }

    /** Opens the battle menu and chooses an entry with the keys. */
    private static void battleMenu(String label) throws InterruptedException {
        // The entry's index is the number of DOWN presses from the top entry; a missing label
        // fails with the label as the message.
        int index = openBattleMenu().indexOf(label);
        assertTrue(label, index >= 0);
        for (int i = 0; i < index; i++) {
            GameSession.press(GameSession.DOWN);
        }
        GameSession.press(GameSession.FIRE);
    }

    /** Terrain pixels in the crater box around (x, y). */
    private static int solidAround(int x, int y) {
        // Counts hit-test pixels in a 41 by 33 box (dx -20..20, dy -16..16). A count that falls
        // between before and after a shot shows that a crater was cut there.
        int n = 0;
        for (int dy = -16; dy <= 16; dy++) {
            for (int dx = -20; dx <= 20; dx++) {
                if (BattleScreen.mapRenderer.hitTest(x + dx, y + dy)) {
                    n++;
                }
            }
        }
        return n;
    }

    /**
     * The left soft key starts the battle from the room; the wait accepts only the game screen
     * with no dialog in front, then the local turn.
     */
    private static void startFromTheRoom() throws InterruptedException {
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle", 15000, () -> GameCanvas.activeScreen == GameCanvas.game && GameCanvas.activeDialog == null);
        waitForMyTurn();
    }

    @Test
    public void a_battleOpensFromTheRoomWithItsMapAndFighters() throws Exception {
        // Only this first test starts the server and the game; every later test in the class
        // relies on the state it leaves.
        GameSession.start();
        GameSession.login("fighter", "secret");
        // Main-menu entry (0, 0) opens the area list, and each left soft key goes one level
        // deeper: area, room list, room.
        GameSession.menu(0, 0);
        GameSession.waitFor("areas", 10000, () -> GameCanvas.activeScreen == GameCanvas.areaList && GameCanvas.activeDialog == null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("rooms", 10000, () -> GameCanvas.activeScreen == GameCanvas.roomList && GameCanvas.activeDialog == null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("room", 10000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen && GameCanvas.activeDialog == null);
        startFromTheRoom();
        assertEquals("fighter", me().name);
        assertTrue(computer() instanceof Assets);
        // By now the client has sent exactly one STATUS frame.
        assertEquals(1, sent(Protocol.STATUS));
        for (int i = 0; i < MapRenderer.sprites.size(); i++) {
            assertNotNull(((Sprite) MapRenderer.sprites.elementAt(i)).frames);
        }
        // The pixel just below the local fighter is solid, so the fighter stands on the terrain.
        assertTrue(BattleScreen.mapRenderer.hitTest(me().x, me().y + 1));
    }

    @Test
    public void b_oneItemATurnThenSkipHandsTheTurnOver() throws Exception {
        // Counts are read first, so the checks below hold whatever earlier tests sent.
        int items = sent(Protocol.BATTLE_ITEM);
        byte count = BattleScreen.itemCounts[0];
        battleMenu(Text.itemsLabel());
        assertTrue(GameCanvas.game.itemMenuOpen);
        // FIRE in the freshly opened item menu uses the item in slot 0, so usedItem must be
        // items[0] and the count of slot 0 must drop by one.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("item sent", 3000, () -> sent(Protocol.BATTLE_ITEM) == items + 1);
        assertEquals(me().items[0], me().usedItem);
        assertEquals(count - 1, BattleScreen.itemCounts[0]);
        // a second item in the same turn is refused
        battleMenu(Text.itemsLabel());
        // RIGHT moves to another item and FIRE tries it; after 300 ms no further BATTLE_ITEM frame
        // may have been sent.
        GameSession.press(GameSession.RIGHT);
        GameSession.press(GameSession.FIRE);
        Thread.sleep(300);
        assertEquals(items + 1, sent(Protocol.BATTLE_ITEM));
        assertEquals(me().items[0], me().usedItem);
        // The right soft key closes the item menu.
        GameSession.press(GameSession.SOFT_RIGHT);

        int ends = sent(Protocol.END_TURN);
        battleMenu(Text.skipTurnLabel());
        GameSession.waitFor("turn ended", 3000, () -> sent(Protocol.END_TURN) == ends + 1);
        // Right after the skip, actionsLeft must equal 2.
        assertEquals(2, GameCanvas.game.actionsLeft);
        GameSession.waitFor("computer's turn", 5000, () -> PlayerManager.getCurrentPlayer() == computer());
        // While the computer has the turn, the battle menu must offer neither items nor skip.
        Vector labels = openBattleMenu();
        assertFalse(labels.contains(Text.itemsLabel()));
        assertFalse(labels.contains(Text.skipTurnLabel()));
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void c_chatLineIsSentAndShown() throws Exception {
        // The turn first has to come back from the computer.
        waitForMyTurn();
        battleMenu(Text.chatLabel());
        GameSession.waitFor("chat field", 3000, () -> GameCanvas.activeDialog == GameCanvas.inputDialog);
        GameSession.type("xin chao");
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("chat sent", 3000, () -> sent(Protocol.CHAT) == 1);
        // The line joins the local message queue as name, colon and text.
        assertTrue(GameCanvas.game.messageQueue.contains("fighter: xin chao"));
    }

    @Test
    public void d_settingsFormRefusesZeroAndSavesAValidValue() throws Exception {
        // The settings entry is chosen by its literal label.
        battleMenu("CÀI ĐẶT");
        SkillSettingsForm form = GameCanvas.settings;
        GameSession.waitFor("settings form", 3000, () -> GameSession.display().getCurrent() == form);
        // Displayable has no public getter for its commands, so getCommands is reached by
        // reflection to find the OK command; commandAction then acts as if the user chose it.
        Method commands = Displayable.class.getDeclaredMethod("getCommands");
        commands.setAccessible(true);
        Vector all = (Vector) commands.invoke(form);
        Command ok = null;
        for (int i = 0; i < all.size(); i++) {
            if (((Command) all.elementAt(i)).getCommandType() == Command.OK) {
                ok = (Command) all.elementAt(i);
            }
        }
        // maxPower is kept to show that each refused submission leaves it unchanged.
        int before = SkillSettingsForm.maxPower;
        ((TextField) form.get(0)).setString("0");
        GameSession.display().commandAction(ok, form);
        GameSession.waitFor("refusal", 3000, () -> GameSession.display().getCurrent() instanceof Alert);
        assertEquals(before, SkillSettingsForm.maxPower);

        // a field left empty is refused the same way
        GameSession.display().setCurrent(form);
        // After the Alert, the form is made current again and the next case waits for it to show.
        GameSession.waitFor("settings form", 3000, () -> GameSession.display().getCurrent() == form);
        ((TextField) form.get(0)).setString("25");
        // Field 2 is the one read back into SkillSettingsForm.gravity below.
        TextField gravity = (TextField) form.get(2);
        gravity.setString("");
        GameSession.display().commandAction(ok, form);
        GameSession.waitFor("refusal", 3000, () -> GameSession.display().getCurrent() instanceof Alert);
        assertEquals(before, SkillSettingsForm.maxPower);

        // a value typed while a preset is chosen stays as typed
        GameSession.display().setCurrent(form);
        GameSession.waitFor("settings form", 3000, () -> GameSession.display().getCurrent() == form);
        ((ChoiceGroup) form.get(1)).setSelectedIndex(1, true);
        // With preset 1 selected, notifyStateChanged fires the form's listener as a user edit
        // would; the typed "1.5" must survive it.
        gravity.setString("1.5");
        gravity.notifyStateChanged();
        assertEquals("1.5", gravity.getString());
        GameSession.display().commandAction(ok, form);
        // Valid values close the form back to the game canvas.
        GameSession.waitFor("back to the battle", 3000, () -> GameSession.display().getCurrent() == GameCanvas.instance);
        assertEquals(25, SkillSettingsForm.maxPower);
        assertEquals(1.5f, SkillSettingsForm.gravity, 0f);
        // Record 1 of the record store holds the settings; after skipping 12 bytes the next int is
        // maxPower, 25 here.
        RecordStore store = RecordStore.openRecordStore("Army_v6.5_skill", false);
        DataInputStream in = new DataInputStream(new ByteArrayInputStream(store.getRecord(1)));
        store.closeRecordStore();
        in.skipBytes(12);
        assertEquals(25, in.readInt());
    }

    @Test
    public void e_inboxOverTheBattleGoesBackToIt() throws Exception {
        battleMenu(Text.messagesLabel());
        GameSession.waitFor("inbox", 3000, () -> GameCanvas.activeScreen == GameCanvas.inboxScreen);
        GameSession.press(GameSession.SOFT_RIGHT);
        // The right soft key returns to the same game screen object that opened the inbox.
        assertSame(GameCanvas.game, GameCanvas.activeScreen);
    }

    @Test
    public void f_shotFliesTheServersPathAndCutsAHole() throws Exception {
        waitForMyTurn();
        EquipPreviewRenderer me = me();
        int x = me.x;
        hold(GameSession.RIGHT, 500);
        // Holding RIGHT for 500 ms must move the fighter right and spend energy below 100.
        assertTrue(me.x > x && me.energy < 100);
        int angle = me.angle;
        hold(GameSession.UP, 300);
        assertTrue(me.angle > angle);
        int fires = sent(Protocol.FIRE);
        int stops = sent(Protocol.STOPPED);
        // Holding FIRE for 700 ms charges the shot, and the release fires it.
        hold(GameSession.FIRE, 700);
        GameSession.waitFor("shot", 5000, () -> BattleScreen.bulletPattern.bullets.size() > 0);
        // The landing point is the last entry of the bullet's path arrays, read as soon as the
        // bullet exists. The ground under it is counted before the flight ends, so the crater can
        // be measured.
        Projectile shot = (Projectile) BattleScreen.bulletPattern.bullets.elementAt(0);
        int landX = shot.xPath[shot.xPath.length - 1];
        int landY = shot.yPath[shot.yPath.length - 1];
        int ground = solidAround(landX, landY);
        assertEquals(fires + 1, sent(Protocol.FIRE));
        assertTrue(me.lastPower > 0);
        // The path starts at the shooter's x.
        assertEquals(me.x, shot.xPath[0]);
        // The STOPPED frame marks the end of the shot; only after it must fewer solid pixels
        // remain around the landing point.
        GameSession.waitFor("shot over", 15000, () -> sent(Protocol.STOPPED) == stops + 1);
        assertTrue(ground > 0);
        assertTrue(solidAround(landX, landY) < ground);
        // the computer takes its turn and fires back
        GameSession.waitFor("computer fires", 15000, () -> PlayerManager.getCurrentPlayer() == computer() && BulletPattern.shooting);
    }

    @Test
    public void g_hitLowersHpAndAKillEndsTheBattleWithTheResult() throws Exception {
        // Each turn fires at once with the settings left from the previous test, and this repeats
        // until a result shows. lowered records whether any single shot cut the local hp.
        boolean lowered = false;
        while (BattleScreen.statusText.equals("")) {
            waitForMyTurn();
            if (!BattleScreen.statusText.equals("")) {
                break;
            }
            // a shot at the own feet: no miss
            int hp = me().hp;
            int fires = sent(Protocol.FIRE);
            GameSession.press(GameSession.FIRE);
            GameSession.waitFor("fire", 5000, () -> sent(Protocol.FIRE) > fires);
            GameSession.waitFor("hit", 15000, () -> me().hp < hp || !BattleScreen.statusText.equals(""));
            lowered |= me().hp < hp;
        }
        assertTrue(lowered);
        // The loop ends in a loss: hp 0 and the lose text.
        assertEquals(0, me().hp);
        assertEquals(Text.loseText(), BattleScreen.statusText);
        // after a loss too, every player stops
        GameSession.waitFor("everyone stopped", 3000, () -> !me().canAct && !computer().canAct);
        // FIRE dismisses the result and the game returns to the room.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("room", 3000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen);
    }

    @Test
    public void h_nextBattleLoadsItsMapAfreshAndLeavingReturnsToTheRoom() throws Exception {
        startFromTheRoom();
        // The map record whose mapId matches the loaded map holds, at data byte 4, the sprite
        // count. Equality shows that the sprites of the earlier battle were not kept.
        byte[] layout = null;
        for (int i = 0; i < MapRenderer.records.size(); i++) {
            ValueEntry map = (ValueEntry) MapRenderer.records.elementAt(i);
            if (map.mapId == BattleScreen.mapRenderer.mapId) {
                layout = map.data;
            }
        }
        assertEquals(layout[4], MapRenderer.sprites.size());
        battleMenu(Text.leaveBattleLabel());
        // Leaving asks first; the left soft key confirms, and exactly one BATTLE_LEAVE frame must
        // follow.
        assertEquals(Text.exitPrompt(), GameSession.dialogText());
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("room", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen && GameCanvas.activeDialog == null);
        assertEquals(1, sent(Protocol.BATTLE_LEAVE));
    }

    private static void startTutorial() throws InterruptedException {
        // Main-menu entry (6, 1) opens the tutorial, which runs with BattleScreen.autoPlay set;
        // the first message box has to show before keys are pressed.
        GameSession.menu(6, 1);
        GameSession.waitFor("tutorial", 10000, () -> GameCanvas.activeScreen == GameCanvas.game && BattleScreen.autoPlay);
        GameSession.waitFor("first prompt", 10000, () -> GameSession.dialogText().equals(Text.tutorialMoveDone()));
    }

    @Test
    public void i_tutorialFromTheMainMenuAndBack() throws Exception {
        startTutorial();
        // Each FIRE dismisses one prompt until tutorial step 1 is reached.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("first prompt", 3000, () -> GameSession.dialogText().equals(Text.firstPrompt()));
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("second prompt", 3000, () -> GameSession.dialogText().equals(Text.secondPrompt()));
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("step 1", 3000, () -> BattleScreen.tutorialStep == 1);
        battleMenu(Text.leaveBattleLabel());
        GameSession.waitFor("menu", 3000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
        // By now the client has sent two MODE frames.
        assertEquals(2, sent(Protocol.MODE));
        assertFalse(BattleScreen.autoPlay);
        // left half way, it starts over
        startTutorial();
    }

    private static boolean enemyFell() {
        return GameSession.dialogText().equals(Text.tutorialEnemyFell());
    }

    /** The learner's shot, aimed by the angle and power the keys would set, fired with a tap of FIRE. */
    private static void tutorialShot(boolean high) throws InterruptedException {
        // Besides the local turn, this wait ends on the fall message, so the caller's loop can
        // stop once the computer has fallen.
        GameSession.waitFor("my turn", 30000, () -> enemyFell()
                || PlayerManager.isLocalTurn() && me().turnActive && !me().isMoving && GameCanvas.activeDialog == null);
        if (enemyFell()) {
            return;
        }
        // Aim reads the battle the server holds for this player, with the wind the client shows.
        // high asks for a shot that strikes the computer while its crater stays above the feet;
        // false asks for the landing nearest under its feet.
        int[] aim = stub.Aim.at(GameSession.server, me().name, BattleScreen.windX, BattleScreen.windY, high);
        assertNotNull(aim);
        // Angle and power are written straight onto the fighter. FIRE is then pressed and released
        // with no frames between, unlike hold, which charges power.
        me().angle = aim[0];
        me().power = (byte) aim[1];
        int stops = sent(Protocol.STOPPED);
        GameSession.display().keyPressed(GameSession.FIRE);
        GameSession.display().keyReleased(GameSession.FIRE);
        GameSession.waitFor("shot over", 20000, () -> sent(Protocol.STOPPED) > stops);
    }

    @Test
    public void j_tutorialEndsWhenItsComputerIsShotDownThenKnockedOff() throws Exception {
        // Three FIRE presses pass the prompts of the tutorial that the previous test restarted;
        // the timer hint may take up to 40 s.
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("time hint", 40000, () -> GameSession.dialogText().equals(Text.tutorialTimeHint()));
        GameSession.press(GameSession.FIRE);
        // In the tutorial, the computer fighter is in slot 1.
        EquipPreviewRenderer computer = PlayerManager.players[1];
        // Up to 10 high shots while hp is above 1; the computer must stop at 1 hp rather than die.
        for (int i = 0; i < 10 && computer.hp > 1; i++) {
            tutorialShot(true);
        }
        // shot down, it stays in play until it falls off its ledge
        assertEquals(1, computer.hp);
        // Then up to 10 low shots, until the fall message shows.
        for (int i = 0; i < 10 && !enemyFell(); i++) {
            tutorialShot(false);
        }
        GameSession.waitFor("the computer fell", 10000, BattleTest::enemyFell);
        // FIRE passes the fall message to the closing one, and a further FIRE returns to the main
        // menu.
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("the end", 5000, () -> GameSession.dialogText().equals(Text.tutorialFinished()));
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
    }
}
