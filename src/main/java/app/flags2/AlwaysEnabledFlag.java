/*
 * Stateless check whose isEnabled() returns true on every call.
 */
package app.flags2;

public final class AlwaysEnabledFlag {
    public static boolean isEnabled() {
        return true;
    }
}
