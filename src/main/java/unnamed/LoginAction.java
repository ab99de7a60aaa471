package unnamed;

/** The login key of the login form. */
final class LoginAction implements Action {
    private final Loader owner;

    LoginAction(Loader owner) {
        this.owner = owner;
    }

    public final void run() {
        owner.login();
    }
}
