/*
 * Reports a flag that is always on: isEnabled takes no input and returns true.
 */
package app.config3;

public final class FeatureFlags {
    public static boolean isEnabled() {
        return true;
    }
}
