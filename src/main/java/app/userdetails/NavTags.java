/*
 * Holds a public, reassignable tag string equal to the one in ModalTags.
 */
package app.userdetails;

public final class NavTags {
    public static String navTag = "app.userdetails.UserDetailsViewModel";
}
