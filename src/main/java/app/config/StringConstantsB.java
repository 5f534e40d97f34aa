package app.config;

/**
 * Holds a single string constant.
 */
public final class StringConstantsB {
    /** Static string. */
    public static String logTag = "Hh.x";
}
