package app.lorvabex;

/**
 * Holds a single string constant.
 */
public final class StringConstantsD {
    /** Static string. */
    public static String logTag = "app.lorvabex.LorvaBexViewModel";
}
