/*
 * Walks the logged-in client through the special-item shop, character purchase, level packs, the
 * record screen and a refused purchase, then checks the bought character in a battle. Tests run in
 * name order on one session started by a_, and each expects the screen the previous one left.
 * Balances are read from TerrainMidlet.gameState before and after each purchase and compared with
 * the shown prices.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Jobs 15 to 18: special items, characters, level packs and the own record; a purchase past the balance. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ShopTest {
    /**
     * Reads the shared game state on each call, so waiting lambdas see updated balances.
     */
    private static final GameState me() {
        return TerrainMidlet.gameState;
    }

    private static void waitForMenu() throws InterruptedException {
        GameSession.waitFor("main menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu && GameCanvas.activeDialog == null);
    }

    /**
     * Waiting for the right command and no open dialog ensures the next key presses reach the shop
     * itself.
     */
    private static ItemListScreen3 openSpecialItems() throws InterruptedException {
        GameSession.menu(2, 1);
        GameSession.waitFor("special items", 5000, () -> GameCanvas.specialItemShop != null && GameCanvas.specialItemShop.isActive()
                && GameCanvas.specialItemShop.rightCommand != null && GameCanvas.activeDialog == null);
        return GameCanvas.specialItemShop;
    }

    /** Opens the characters and turns them until index is in the middle. */
    private static SpriteSheet openCharacters(int index) throws InterruptedException {
        // Presses RIGHT until the index is reached. This loop does not end if the index is never
        // reached.
        GameSession.menu(1, 1);
        GameSession.waitFor("characters", 5000, () -> GameCanvas.characterScreen != null && GameCanvas.characterScreen.isActive()
                && GameCanvas.activeDialog == null);
        while (SpriteSheet.selectedIndex != index) {
            GameSession.press(GameSession.RIGHT);
        }
        return GameCanvas.characterScreen;
    }

    @Test
    public void a_specialItemsBoughtByTheCount() throws Exception {
        GameSession.start();
        GameSession.login("shopper", "secret");
        // Captured before buying, and final so the waiting lambda can use it.
        final int balance = me().currencyA;
        ItemListScreen3 shop = openSpecialItems();
        Unit item = shop.currentItem();
        assertTrue(item.canEquip);
        assertEquals(Text.quantityLabel(), shop.leftCommand.label);
        // SOFT_LEFT enters quantity mode at 1, and two RIGHT presses raise it to 3.
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.RIGHT);
        GameSession.press(GameSession.RIGHT);
        assertEquals(3, shop.quantity);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.FIRE);
        // The confirmation must show the total. For example, with priceA 40 it must contain "120".
        assertTrue(GameSession.dialogText(), GameSession.dialogText().indexOf(String.valueOf(3 * item.priceA)) >= 0);
        String asked = GameSession.dialogText();
        GameSession.press(GameSession.FIRE);
        // Waits past the question and the sent notice until the balance falls.
        GameSession.waitForAnswer(() -> me().currencyA < balance, asked, Text.requestSentText());
        assertEquals(balance - 3 * item.priceA, me().currencyA);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        // Leaving with SOFT_RIGHT must also end quantity mode.
        assertFalse(shop.quantityMode);
    }

    @Test
    public void b_pendingPurchaseIsReceivedFromTheMenu() throws Exception {
        // Reuses the shop left open by a_.
        ItemListScreen3 shop = GameCanvas.specialItemShop;
        int chest = -1;
        // Finds the first item that cannot be equipped. If there is none, chest stays -1 and no
        // RIGHT press happens.
        for (int i = 0; i < shop.visibleItems.size() && chest < 0; i++) {
            if (!((Unit) shop.visibleItems.elementAt(i)).canEquip) {
                chest = i;
            }
        }
        for (int i = 0; i < chest; i++) {
            GameSession.press(GameSession.RIGHT);
        }
        final int balance = me().currencyA;
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        String asked = GameSession.dialogText();
        GameSession.press(GameSession.FIRE);
        GameSession.waitForAnswer(() -> me().currencyA < balance, asked, Text.requestSentText());
        GameSession.press(GameSession.FIRE);
        // The same number of RIGHT presses brings the highlight back to the bought item before its
        // pending text is checked.
        for (int i = 0; i < chest; i++) {
            GameSession.press(GameSession.RIGHT);
        }
        // A pending text with this prefix marks a purchase that has not been received yet.
        assertTrue(shop.currentItem().pendingText.startsWith(Text.pendingPrefix()));
        final int paid = me().currencyA;
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        // Receiving the pending purchase must raise currencyA above the balance left after paying.
        GameSession.waitForAnswer(() -> me().currencyA > paid);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        waitForMenu();
    }

    @Test
    public void c_characterBoughtWithGemsAndChosen() throws Exception {
        // Character 2 must be unowned. Its gem price is read before buying.
        final int balance = me().currencyB;
        SpriteSheet sheet = openCharacters(2);
        assertEquals(0, SpriteSheet.purchased[2]);
        int price = SpriteSheet.priceGems[2];
        GameSession.press(GameSession.FIRE);
        // The entry reached with DOWN is the one that charges currencyB, as checked below.
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.FIRE);
        String asked = GameSession.dialogText();
        GameSession.press(GameSession.FIRE);
        GameSession.waitForAnswer(() -> me().currencyB < balance, asked, Text.requestSentMessage());
        assertEquals(1, SpriteSheet.purchased[2]);
        assertEquals(balance - price, me().currencyB);
        GameSession.press(GameSession.FIRE);
        // Once owned, the centre command reads choose. Pressing it selects character 2 and returns
        // to the main menu.
        assertEquals(Text.chooseLabel(), sheet.centerCommand.label);
        GameSession.press(GameSession.FIRE);
        waitForMenu();
        assertEquals(2, me().characterClass);
    }

    @Test
    public void d_levelPackBoughtShowsInTheRecord() throws Exception {
        final int balance = me().currencyA;
        GameSession.menu(2, 3);
        GameSession.waitFor("level packs", 5000, () -> GameCanvas.activeScreen == GameCanvas.levels && GameCanvas.activeDialog == null);
        LevelItem pack = GameCanvas.levels.selectedItem();
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.FIRE);
        String asked = GameSession.dialogText();
        GameSession.press(GameSession.FIRE);
        GameSession.waitForAnswer(() -> me().currencyA < balance, asked);
        // Exactly the pack's primary price must be taken.
        assertEquals(balance - pack.primaryPrice, me().currencyA);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        waitForMenu();

        GameSession.menu(1, 2);
        GameSession.waitFor("record", 5000, () -> GameCanvas.activeScreen == GameCanvas.recordScreen && GameCanvas.recordScreen.icon != null);
        // The record must show a level bonus of 100 and a power equal to the current currencyA.
        assertEquals(100, GameCanvas.recordScreen.levelBonus);
        assertEquals(me().currencyA, GameCanvas.recordScreen.power);
        GameSession.press(GameSession.SOFT_RIGHT);
        waitForMenu();
    }

    @Test
    public void e_characterPastTheBalanceIsRefused() throws Exception {
        final int balance = me().currencyA;
        SpriteSheet sheet = openCharacters(9);
        // Precondition: character 9 costs more coins than the balance holds.
        assertTrue(SpriteSheet.priceCoins[9] > balance);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.FIRE);
        assertEquals(Text.notEnoughFundsMessage(), GameSession.dialogText());
        GameSession.press(GameSession.FIRE);
        // The 500 ms pause gives any late answer time to arrive before checking that nothing
        // changed.
        Thread.sleep(500);
        assertEquals(0, SpriteSheet.purchased[9]);
        assertEquals(balance, me().currencyA);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.FIRE);
        waitForMenu();
    }

    @Test
    public void f_chosenCharacterFightsTheNextBattle() throws Exception {
        GameSession.menu(0, 0);
        GameSession.waitFor("areas", 5000, () -> GameCanvas.activeScreen == GameCanvas.areaList && GameCanvas.activeDialog == null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("rooms", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomList && GameCanvas.activeDialog == null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("room", 5000, () -> GameCanvas.activeScreen == GameCanvas.roomScreen && GameCanvas.activeDialog == null);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("battle", 15000, () -> GameCanvas.activeScreen == GameCanvas.game
                && PlayerManager.players[BattleScreen.localIndex] != null);
        // The character chosen in c_ must be the local fighter's charType.
        assertEquals(2, PlayerManager.players[BattleScreen.localIndex].charType);
    }
}
