package app.lorvabex;

/**
 * Holds a boolean flag.
 */
public final class FeatureFlagsB {
    /**
     * Returns whether the flag is enabled.
     *
     * @return Always true.
     */
    public static boolean isEnabled() {
        // Returns a constant, so callers that branch on it always take the enabled path.
        return true;
    }
}
