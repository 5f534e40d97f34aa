/*
 * Exposes one public, non-final static string that any caller may reassign.
 */
package teldalio;

public final class ApiLogTags {
    public static String tag = "Yc.r";
}
