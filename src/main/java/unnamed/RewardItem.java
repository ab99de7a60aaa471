/*
 * Holds one wheel prize and builds its description once, from the type. Type 0 is an item named
 * through UnitCell.names by index, 1 is money, 2 is XP and 3 is no reward; any other type leaves
 * description null. Stats2 draws its labels from type, index and amount.
 */
package unnamed;

public final class RewardItem {
    byte type;
    byte index;
    int amount;
    public String description;

    public RewardItem(byte type, byte index, int amount) {
        this.type = type;
        this.index = index;
        this.amount = amount;
        if (type == 0) {
            this.description = Text.rewardPrefix() + amount + " item "
                    + UnitCell.names[index] + ".";
        }

        if (type == 1) {
            this.description = Text.rewardPrefix() + amount + Text.moneyUnit() + ".";
        }

        if (type == 2) {
            this.description = Text.rewardPrefix() + amount + "XP.";
        }

        if (type == 3) {
            this.description = Text.noRewardText();
        }

    }
}
