/*
 * Reports a fixed answer: isEnabled returns true on every call.
 */
package app.valtarex;

public final class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
