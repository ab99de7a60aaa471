package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import selnoVo.GameCanvas;
import selnoVo.TerrainMidlet;

/**
 * Gift code and scratch card (issue 8): the top-up screen the server's options fill, a gift code
 * credited once per account, a card always refused as unpaid (billing), an empty field sends nothing.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class TopUpTest {

    /** Main menu -> NẠP TIỀN -> gift code / card: the server's options on the top-up screen. */
    private static void openTopUp() throws InterruptedException {
        GameSession.menu(5, 0);
        GameSession.waitFor("top-up screen", 10000, () -> GameCanvas.activeScreen == GameCanvas.topUpScreen
                && GameCanvas.activeDialog == null);
    }

    /** Types into the open input dialog and presses its OK; returns when the server has answered. */
    private static void submit(String text) throws InterruptedException {
        final int sent = GameSession.server.receivedCount(Protocol.CODE3);
        GameSession.type(text);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.waitFor("the server's answer", 10000, () -> GameSession.server.receivedCount(Protocol.CODE3) > sent
                && GameSession.dialogText().length() > 0 && !GameSession.dialogText().equals(Text.saved()));
    }

    @Test
    public void a_giftCodeIsCreditedOnceAndRefusedTheSecondTime() throws Exception {
        GameSession.start();
        GameSession.login("quatang", "secret");
        openTopUp();
        GameState me = TerrainMidlet.gameState;
        int a = me.currencyA;
        int b = me.currencyB;

        GameSession.press(GameSession.SOFT_LEFT); // the first option: gift code
        assertSame(GameCanvas.inputDialog, GameCanvas.activeDialog);
        submit("chaomung");
        GameSession.waitFor("balance credited", 5000, () -> TerrainMidlet.gameState.currencyA > a);
        int creditedA = me.currencyA;
        int creditedB = me.currencyB;
        assertTrue(creditedB > b);
        String credited = GameSession.dialogText();

        GameSession.press(GameSession.FIRE);
        GameSession.press(GameSession.SOFT_LEFT);
        submit("CHAOMUNG");
        assertNotEquals(credited, GameSession.dialogText());
        assertEquals(creditedA, me.currencyA);
        assertEquals(creditedB, me.currencyB);
        GameSession.press(GameSession.FIRE);
        assertSame(GameCanvas.topUpScreen, GameCanvas.activeScreen);
    }

    @Test
    public void b_emptyGiftCodeShowsItsPromptAndSendsNothing() throws Exception {
        int sent = GameSession.server.receivedCount(Protocol.CODE3);
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.press(GameSession.SOFT_LEFT);
        assertEquals(Text.enterGiftCode(), GameSession.dialogText());
        GameSession.press(GameSession.FIRE); // back to the field
        assertSame(GameCanvas.inputDialog, GameCanvas.activeDialog);
        Thread.sleep(500);
        assertEquals(sent, GameSession.server.receivedCount(Protocol.CODE3));
        GameSession.press(GameSession.SOFT_RIGHT); // cancel
        assertEquals(null, GameCanvas.activeDialog);
    }

    @Test
    public void c_cardAsksSerialThenPinAndIsRefusedAsUnpaid() throws Exception {
        GameState me = TerrainMidlet.gameState;
        int a = me.currencyA;
        int b = me.currencyB;
        int sent = GameSession.server.receivedCount(Protocol.CODE3);
        GameSession.press(GameSession.DOWN); // a card option
        GameSession.press(GameSession.SOFT_LEFT);
        GameSession.type("1234567890");
        GameSession.press(GameSession.SOFT_LEFT); // serial given: the same dialog asks the PIN
        assertSame(GameCanvas.inputDialog, GameCanvas.activeDialog);
        assertEquals("", GameCanvas.inputDialog.panel.getText());

        GameSession.press(GameSession.SOFT_LEFT); // empty PIN
        assertEquals(Text.enterCard(), GameSession.dialogText());
        GameSession.press(GameSession.FIRE);
        Thread.sleep(500);
        assertEquals(sent, GameSession.server.receivedCount(Protocol.CODE3));

        submit("987654321");
        assertEquals(sent + 1, GameSession.server.receivedCount(Protocol.CODE3));
        Thread.sleep(500);
        assertEquals(a, me.currencyA);
        assertEquals(b, me.currencyB);
    }
}
