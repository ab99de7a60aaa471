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
            this.description = Strings.rewardPrefix() + amount + " item "
                    + SpriteRenderer.itemNames[index] + ".";
        }

        if (type == 1) {
            this.description = Strings.rewardPrefix() + amount + Strings.moneyUnit() + ".";
        }

        if (type == 2) {
            this.description = Strings.rewardPrefix() + amount + "XP.";
        }

        if (type == 3) {
            this.description = Strings.noRewardText();
        }

    }
}
