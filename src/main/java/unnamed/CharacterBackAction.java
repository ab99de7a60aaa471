package unnamed;

/** Leaves the character shop for the screen it was opened from. */
final class CharacterBackAction implements Action {
    private SpriteSheet sheet;

    CharacterBackAction(SpriteSheet sheet) {
        this.sheet = sheet;
    }

    public final void run() {
        sheet.onBack();
    }
}
