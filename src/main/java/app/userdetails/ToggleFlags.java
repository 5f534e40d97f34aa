/*
 * Reports a flag that is always on; isEnabled returns true with no checks.
 */
package app.userdetails;

public final class ToggleFlags {
    public static boolean isEnabled() {
        return true;
    }
}
