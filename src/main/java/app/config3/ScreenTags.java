/*
 * Exposes one public, reassignable static string tag equal to the one in RouteTags.
 */
package app.config3;

public final class ScreenTags {
    public static String screenTag = "Xj.r";
}
