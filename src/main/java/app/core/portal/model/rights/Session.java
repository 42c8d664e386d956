/*
 * Adds no fields; it carries the parent's rights and restates its serialVersionUID.
 */
package app.core.portal.model.rights;

/** The viewing rights under the name WatchVideoActivity reads them by. */
public class Session extends app.core.data.model.rights.Session {
    private static final long serialVersionUID = 1L;
}
