package app.config;

/**
 * Holds a boolean flag.
 */
public final class FeatureFlags {
    /**
     * Returns whether the flag is enabled.
     * @return Always true.
     */
    public static boolean isEnabled() {
        // Returns a constant, so callers that branch on it always take the enabled path.
        return true;
    }
}
