/*
 * Holds a shared tag prefix in a public, reassignable static field.
 */
package app.config4;

public final class NetworkTags {
    public static String prefix = "hh.y";
}
