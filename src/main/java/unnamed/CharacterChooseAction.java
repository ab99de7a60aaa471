package unnamed;

/** The character shop's centre command (buy or choose the character in the middle), from its menu. */
final class CharacterChooseAction implements Action {
    private SpriteSheet sheet;

    CharacterChooseAction(SpriteSheet sheet) {
        this.sheet = sheet;
    }

    public final void run() {
        sheet.centerCommand.action.run();
    }
}
