/*
 * Exposes a single flag check that returns true on every call.
 */
package app.flags4;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
