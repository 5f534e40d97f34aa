/*
 * Holds a public, non-final static tag string with the same initial value as ChannelTags.tag.
 */
package app.flags4;

public final class ScreenTags {
    public static String tag = "wj.h";
}
