/*
 * Holds one public, reassignable static string tag equal to GroupTags.groupTag.
 */
package briberio;

public final class ListTags {
    public static String listTag = "Xr.G";
}
