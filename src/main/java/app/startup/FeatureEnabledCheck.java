/*
 * Stateless check whose isEnabled() returns true on every call.
 */
package app.startup;

public final class FeatureEnabledCheck {
    public static boolean isEnabled() {
        return true;
    }
}
