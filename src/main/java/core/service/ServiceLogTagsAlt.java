/*
 * Exposes one public, non-final static string that any caller may reassign.
 */
package core.service;

public final class ServiceLogTagsAlt {
    public static String tag = "Yh.i";
}
