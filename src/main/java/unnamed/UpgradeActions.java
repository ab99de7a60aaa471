/*
 * Runs as the shop's left command, normally twice per purchase. With confirming false it opens the
 * quantity panel and sets the starting amount. With confirming true it buys in the item's
 * currency, or shows a menu when both prices exist. Items 36 and 37 first get a choice dialog; its
 * confirm action sets confirming and runs this handler again. Purchases go through
 * UpgradeScreen.purchase using the static amount.
 */
package unnamed;

import selnoVo.GameCanvas;

import java.util.Vector;

final class UpgradeActions implements Action {
   final UpgradeScreen screen;

    UpgradeActions(UpgradeScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        if (!this.screen.confirming) {
            // Items 36 and 37 ask through a choice dialog instead of the quantity panel.
            if ((UpgradeScreen.getSelectedItem().id == 36) || (UpgradeScreen.getSelectedItem().id == 37)){
                GameCanvas.showChoice(Text.specialItemPrompt(), new ConfirmAction2(this), new CancelAction2(this));
            }
        }
        
        if (!this.screen.confirming) {
            if (!this.screen.confirming
                    && !UpgradeScreen.getSelectedItem().isSpecial) {
                UpgradeScreen.getSelectedItem();
                // Stock caps at 99, so the starting amount is buyStep shrunk to the room that is
                // left; for example, 95 owned with a step of 10 gives 4.
                if (UpgradeScreen.getSelectedItem().ownedCount < 99) {
                    this.screen.confirming = true;
                    if (99 - UpgradeScreen.getSelectedItem().ownedCount < UpgradeScreen.getSelectedItem().buyStep) {
                        UpgradeScreen.amount = 99 - UpgradeScreen.getSelectedItem().ownedCount;
                    } else {
                        UpgradeScreen.amount = UpgradeScreen.getSelectedItem().buyStep;
                    }
                } else {
                    GameCanvas.showInfo(Text.maxQuantityText());
                }
            }
        } else
        if (UpgradeScreen.getSelectedItem().unitPriceA != -1 && UpgradeScreen.getSelectedItem().unitPriceB != -1) {
            // Both prices are set, so the player picks the currency from a two-entry list menu.
            Vector choices = new Vector();
            Button buyPrimary = new Button(Text.buyWithCurrencyALabel(), new BuyPrimaryAction(this));
            Button buySecondary = new Button(Text.buyWithCurrencyBLabel(), new BuySecondaryAction(this));
            choices.addElement(buyPrimary);
            choices.addElement(buySecondary);
            GameCanvas.listMenu.show(choices, 2);
        } else {
            // A price of -1 marks a currency the item cannot be bought with; with neither price
            // set, nothing is bought.
            if (UpgradeScreen.getSelectedItem().unitPriceA != -1) {
                this.screen.purchase((byte) 0, UpgradeScreen.getSelectedItem().id, (byte) UpgradeScreen.amount);
            } else if (UpgradeScreen.getSelectedItem().unitPriceB != -1) {
                this.screen.purchase((byte) 1, UpgradeScreen.getSelectedItem().id, (byte) UpgradeScreen.amount);
            }
        }
    }
}
