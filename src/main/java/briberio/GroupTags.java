/*
 * Holds one public, reassignable static string tag; ListTags holds the same literal.
 */
package briberio;

public final class GroupTags {
    public static String groupTag = "Xr.G";
}
