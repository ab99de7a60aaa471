/*
 * Checks that every main menu entry, addressed by row and index, leads somewhere after one login
 * in a. b opens each entry whose answer is a screen of its own and compares that screen's class. c
 * covers the entries answered in place by a dialog, input or list. SCREEN_ENTRIES and SCREENS are
 * read in step. backToMenu resets the display between entries so that one entry's screen cannot
 * affect the next.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;

/** The main menu: every entry sends its request or opens its screen; none is a dead end. */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class MainMenuTest {

    /** {row, index} of the entries answered by a screen of their own, and that screen. */
    private static final int[][] SCREEN_ENTRIES = {
        {0, 0}, {1, 0}, {1, 1}, {1, 2}, {2, 0}, {2, 1}, {2, 2}, {2, 3}, {3, 0}, {3, 2}, {3, 3},
        {4, 0}, {4, 1}, {4, 2}, {5, 0}, {5, 2}, {7, 0}, {7, 3}, {6, 1},
    };
    /**
     * Kept in step with SCREEN_ENTRIES: entry k opens SCREENS[k], so both arrays need the same
     * length and order. ItemListScreen appears three times, for entries 3,0, 7,0 and 7,3.
     */
    private static final Class[] SCREENS = {
        ItemListScreen2.class, Assets2.class, SpriteSheet.class, CharacterInfoScreen.class,
        ItemGridScreen.class, ItemListScreen3.class, UpgradeScreen.class, LevelListScreen.class,
        ItemListScreen.class, Camera2.class, Counter.class, Shop.class, InventoryScreen.class,
        Stats2.class, Inventory.class, ResultScreen.class, ItemListScreen.class, ItemListScreen.class,
        BattleScreen.class,
    };

    /**
     * Restores the menu by setting state directly rather than pressing keys, so it works from any
     * screen. It hides the list, closes any dialog and resets the menu's selection, then waits up
     * to three seconds for the bare menu.
     */
    private static void backToMenu() throws InterruptedException {
        GameCanvas.simpleList.visible = false;
        GameCanvas.closeDialog();
        GameCanvas.mainMenu.show();
        GameCanvas.mainMenu.reset();
        GameSession.waitFor("main menu", 3000, () -> GameCanvas.activeScreen == GameCanvas.mainMenu
                && GameCanvas.activeDialog == null);
    }

    @Test
    public void a_keysOpenAListAndItsEntry() throws Exception {
        GameSession.start();
        GameSession.login("menutester", "secret");
        // top list: CHƠI, NHÂN VẬT, CỬA HÀNG, BẠN BÈ -> its list -> DANH SÁCH BẠN
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.DOWN);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("friends", 10000, () -> GameCanvas.activeScreen == GameCanvas.playerList
                && GameCanvas.activeDialog == null);
        assertEquals(2, GameCanvas.playerList.mode);
        backToMenu();
        GameSession.press(GameSession.SOFT_RIGHT);
    }

    @Test
    public void b_everyEntryReachesItsScreen() throws Exception {
        for (int k = 0; k < SCREEN_ENTRIES.length; k++) {
            final int row = SCREEN_ENTRIES[k][0];
            final int index = SCREEN_ENTRIES[k][1];
            final Class screen = SCREENS[k];
            GameSession.menu(row, index);
            // The entry's label names the wait, so a timeout says which entry failed. Only the
            // battle screen may still have a dialog over it.
            GameSession.waitFor(Player.labels[row][index], 10000, () -> GameSession.screen().getClass() == screen
                    && (GameCanvas.activeDialog == null || screen == BattleScreen.class));
            backToMenu();
        }
    }

    @Test
    public void c_entriesAnsweredInPlace() throws Exception {
        GameSession.menu(3, 1);
        // Entry 3,1 answers with an input dialog instead of a screen.
        assertTrue(GameCanvas.activeDialog == GameCanvas.inputDialog);
        backToMenu();
        GameSession.menu(3, 4);
        // This account has no clan, so entry 3,4 answers with the no-clan text.
        assertEquals(Text.noClan(), GameSession.dialogText());
        backToMenu();
        GameSession.menu(5, 1);
        // The wait text shows first and the server's answer replaces it, so the wait is for any
        // other dialog text.
        GameSession.waitFor("sms answer", 10000, () -> GameCanvas.activeDialog == GameCanvas.dialog
                && !GameSession.dialogText().equals(Text.waitText()));
        backToMenu();
        GameSession.menu(6, 0);
        assertTrue(GameCanvas.activeDialog == GameCanvas.inputDialog);
        backToMenu();
        GameSession.menu(6, 2);
        assertTrue(GameCanvas.simpleList.visible);
        backToMenu();
        // SOFT_RIGHT on the main menu asks whether to leave the game. It is the last check because
        // the prompt is left open.
        GameSession.press(GameSession.SOFT_RIGHT);
        assertEquals(Text.exitGamePrompt(), GameSession.dialogText());
    }
}
