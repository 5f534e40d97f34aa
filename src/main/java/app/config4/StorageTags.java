/*
 * Holds a reassignable static tag prefix, the same literal as NetworkTags.prefix.
 */
package app.config4;

public final class StorageTags {
    public static String prefix = "hh.y";
}
