/*
 * Keeps a raw ArrayList of sessions, created empty by the constructor and exposed as a public
 * final field.
 */
package app.visibility;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class SessionRegistry {
    public final ArrayList sessions;

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }

    public SessionRegistry() {
        super();
        this.sessions = new ArrayList();
    }
}
