/*
 * Holds the signed-in state given at construction, plus a names-editable flag that any caller may
 * change.
 */
package app.core.portal.model.session;

/**
 * The signed-in session on the main screen: whether it is a user's own (a guest exploring the
 * content is not), and whether the user may change the names on the account.
 */
public class Session {
    private final Boolean loggedIn;
    /** No portal reply carries a setting for it, so the names stay editable. */
    public boolean namesEditable = true;

    public Session(Boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /**
     * Returns the boxed value as it was given, so it may be null.
     */
    public Boolean isLoggedIn() {
        return loggedIn;
    }
}
