package unnamed;

final class DiscardChangesAction implements Callback {
	private SaveChangesAction owner;

	DiscardChangesAction(SaveChangesAction owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.deck.activate();
	}
}
