/*
 * Holds one public, non-final static tag string that any code can reassign.
 */
package app.flags4;

public final class ChannelTags {
    public static String tag = "wj.h";
}
