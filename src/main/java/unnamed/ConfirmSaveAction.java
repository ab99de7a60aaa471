package unnamed;

final class ConfirmSaveAction implements Callback {
	private SaveChangesAction owner;

	ConfirmSaveAction(SaveChangesAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.returnToMenu();
	}
}
