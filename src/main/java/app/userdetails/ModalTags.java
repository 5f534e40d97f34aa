/*
 * Holds a public, reassignable tag string set to the fully qualified name of
 * app.userdetails.UserDetailsViewModel.
 */
package app.userdetails;

public final class ModalTags {
    public static String modalTag = "app.userdetails.UserDetailsViewModel";
}
