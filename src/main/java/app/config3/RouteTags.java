/*
 * Exposes one public, reassignable static string tag; ScreenTags holds the same literal.
 */
package app.config3;

public final class RouteTags {
    public static String routeTag = "Xj.r";
}
