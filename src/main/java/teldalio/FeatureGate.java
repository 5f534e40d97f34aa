/*
 * Feature switch whose isEnabled check always returns true.
 */
package teldalio;

public final class FeatureGate {
    public static boolean isEnabled() {
        return true;
    }
}
