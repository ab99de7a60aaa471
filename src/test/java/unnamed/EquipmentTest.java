/*
 * Buys items in the equipment shop and checks them on the equipment screen for one logged-in
 * player. The tests run in name order on one game and share hat, bought in the first test. buy
 * walks the shop, confirms the purchase and checks the balance against the item's price.
 * openEquipment and select reach an owned item of a type by stepping RIGHT, and leave returns to
 * the main menu. The second test logs out and back in to show that a saved look comes back from
 * the server.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/** Jobs 13 and 14: the equipment shop, and the equipment screen (wear, its rules, discard, save, costume). */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class EquipmentTest {
    /**
     * Index of the head slot in the look's parts and in slotItemIds.
     */
    private static final int HEAD = 0;
    /** The first item bought (shop entry 0 of the class: a head piece). */
    private static Unit hat;

    /** Buys entry index of the equipment shop with currency A (or B) through its yes/no; back to the menu. */
    private static Unit buy(int index, boolean currencyB) throws Exception {
        final GameState me = TerrainMidlet.gameState;
        final int balance = currencyB ? me.currencyB : me.currencyA;
        GameSession.menu(2, 0);
        GameSession.waitFor("equipment shop", 5000, () -> GameCanvas.equipShop != null && GameCanvas.equipShop.isActive()
                && GameCanvas.equipShop.centerCommand != null && GameCanvas.activeDialog == null);
        for (int i = 0; i < index; i++) {
            GameSession.press(GameSession.RIGHT);
        }
        // The item is read after the RIGHT presses, so its prices decide the path below.
        Unit item = GameCanvas.equipShop.selected;
        GameSession.press(GameSession.FIRE);
        // A price of -1 means the item is not sold for that currency. Only when both prices are
        // set does a currency choice come first, and DOWN picks currency B there.
        if (item.priceA != -1 && item.priceB != -1) {
            if (currencyB) {
                GameSession.press(GameSession.DOWN);
            }
            GameSession.press(GameSession.FIRE);
        }
        // The question is recorded so waitForAnswer ignores it while it stays up.
        String asked = GameSession.dialogText();
        GameSession.press(GameSession.FIRE);
        GameSession.waitForAnswer(() -> (currencyB ? me.currencyB : me.currencyA) < balance, asked, Text.waitMessage());
        // The balance must drop by exactly the price in the chosen currency, e.g. 1000 with a
        // price of 300 leaves 700.
        assertEquals(balance - (currencyB ? item.priceB : item.priceA), currencyB ? me.currencyB : me.currencyA);
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.waitFor("main menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
        return item;
    }

    private static Assets2 openEquipment() throws Exception {
        GameSession.menu(1, 0);
        GameSession.waitFor("equipment", 5000, () -> GameCanvas.equipmentScreen != null && GameCanvas.equipmentScreen.isActive()
                && GameCanvas.activeDialog == null);
        return GameCanvas.equipmentScreen;
    }

    /** Moves the selection to the first owned item that matches; fails when there is none. */
    private static Unit select(Assets2 screen, int typeId) throws Exception {
        // Looks at most equipList.size() selections, pressing RIGHT after each one that does not
        // match.
        for (int i = 0; i < screen.equipList.size(); i++) {
            if (screen.getSelectedItem().typeId == typeId) {
                return screen.getSelectedItem();
            }
            GameSession.press(GameSession.RIGHT);
        }
        throw new AssertionError("no owned item of type " + typeId);
    }

    private static void leave() throws Exception {
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.waitFor("main menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
    }

    @Test
    public void a_boughtItemJoinsEquipmentAndChargesBalance() throws Exception {
        GameSession.start();
        GameSession.login("armourer", "secret");
        hat = buy(0, false);
        Assets2 screen = openEquipment();
        Unit owned = select(screen, hat.typeId);
        assertEquals(hat.name, owned.name);
        assertEquals(HEAD, owned.slot);
        // the grid dragged up to its end, a tap on the empty cell after the last item selects the last item
        int x = GameCanvas.screenWidth / 2 - 75 + 6 + 45;
        int top = (GameCanvas.screenHeight - BaseScreen.headerHeight) / 2 - 85 + 102;
        GameSession.display().pointerPressed(x, top + 60);
        GameSession.frames(2);
        GameSession.display().pointerDragged(x, top);
        GameSession.frames(2);
        GameSession.display().pointerReleased(x, top);
        GameSession.frames(10);
        GameSession.tap(x, top + 63);
        assertSame(screen.equipList.lastElement(), screen.getSelectedItem());
        leave();
    }

    @Test
    public void b_wornItemDiscardedThenSavedStaysOnAfterNewLogin() throws Exception {
        final GameState me = TerrainMidlet.gameState;
        // The head part worn before the test, expected back after the changes are discarded.
        short basic = me.lookA.parts[HEAD].typeId;
        Assets2 screen = openEquipment();
        Unit owned = select(screen, hat.typeId);
        // FIRE wears the selected item at once in the local look and in slotItemIds.
        GameSession.press(GameSession.FIRE);
        assertEquals(hat.typeId, me.lookA.parts[HEAD].typeId);
        assertEquals(owned.id, screen.slotItemIds[HEAD]);

        // Leaving with unsaved changes asks first; the right soft key there discards them, so the
        // head returns to the part worn before.
        GameSession.press(GameSession.SOFT_RIGHT);
        assertEquals(Text.unsavedChangesPrompt(), GameSession.dialogText());
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.waitFor("main menu", 5000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu);
        assertEquals(basic, me.lookA.parts[HEAD].typeId);

        screen = openEquipment();
        final Unit again = select(screen, hat.typeId);
        // Wearing it again, then the right soft key and FIRE, save the change. The wait lasts
        // until the head part's id equals the item's id, ignoring the back text.
        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_RIGHT);
        GameSession.press(GameSession.FIRE);
        GameSession.waitForAnswer(() -> me.lookA.parts[HEAD].id == again.id, Text.backText());
        GameSession.press(GameSession.FIRE);
        leave();

        // wapviptienich(4) returns the game to the server list. After the new login, classPartsA
        // must hold the hat for the class's head, so the saved look came back from the server.
        new wapviptienich(4).run();
        GameSession.waitFor("server list", 5000, () -> GameCanvas.activeScreen == GameCanvas.serverList);
        GameSession.login("armourer", "secret");
        assertEquals(hat.typeId, me.classPartsA[me.characterClass][HEAD]);
        screen = openEquipment();
        Unit worn = select(screen, hat.typeId);
        assertEquals(worn.id, me.lookA.parts[HEAD].id);
        // FIRE on the worn item takes it off, and the head slot goes back to -1.
        GameSession.press(GameSession.FIRE);
        assertEquals(-1, screen.slotItemIds[HEAD]);
        leave();
    }

    @Test
    public void c_itemAboveLevelIsNotWorn() throws Exception {
        // Shop entry 1 is above the player's level. FIRE shows the level message built from
        // prefix, level and suffix, and the slot stays at -1.
        Unit coat = buy(1, false);
        GameState me = TerrainMidlet.gameState;
        assertTrue(coat.level > me.playerLevel);
        Assets2 screen = openEquipment();
        select(screen, coat.typeId);
        GameSession.press(GameSession.FIRE);
        assertEquals(Text.levelPrefix() + coat.level + Text.levelSuffix(), GameSession.dialogText());
        assertEquals(-1, screen.slotItemIds[coat.slot]);
        GameSession.press(GameSession.FIRE);
        leave();
    }

    @Test
    public void d_costumeSwitchesTheSecondLookOnAndOff() throws Exception {
        // Entry 5 is bought with currency B. FIRE on it turns costumeWorn for the class on, and
        // after selecting it again a second FIRE turns it off.
        Unit costume = buy(5, true);
        final GameState me = TerrainMidlet.gameState;
        assertFalse(TerrainMidlet.costumeWorn[me.characterClass]);
        Assets2 screen = openEquipment();
        select(screen, costume.typeId);
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("costume on", 5000, () -> TerrainMidlet.costumeWorn[me.characterClass]);
        select(screen, costume.typeId);
        GameSession.press(GameSession.FIRE);
        GameSession.waitFor("costume off", 5000, () -> !TerrainMidlet.costumeWorn[me.characterClass]);
    }
}
