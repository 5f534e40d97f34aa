/*
 * Holds eleven integer ids in public static fields that are not final, so callers read them
 * directly and any code in the program may reassign them.
 */
package app.config3;

public final class ResourceIds {
    public static int buttonTextId = 2131951873;

    public static int colorId = 2131952286;

    public static int dimenId = 2131952542;

    public static int emptyTextId = 2131952544;

    public static int errorTextId = 2131952545;

    public static int hintTextId = 2131952546;

    public static int iconId = 2131954381;

    public static int imageId = 2131954382;

    public static int styleId = 2131954384;

    public static int subtitleTextId = 2131955066;

    public static int titleTextId = 2131955085;
}
