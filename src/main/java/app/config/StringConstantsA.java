package app.config;

/**
 * Holds a single string constant.
 */
public final class StringConstantsA {
    /** Static string. */
    public static String logTag = "Hh.x";
}
