package app.lorvabex;

/**
 * Holds a single string constant.
 */
public final class StringConstantsC {
    /** Static string. */
    public static String logTag = "app.lorvabex.LorvaBexViewModel";
}
