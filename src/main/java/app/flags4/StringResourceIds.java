/*
 * Holds six non-final static int ids named for labels; since they are not constants, any code can
 * reassign them and readers see the current value.
 */
package app.flags4;

public final class StringResourceIds {

    public static int chargingLabelId = 2131951837;
    public static int stopLabelId = 2131951841;
    public static int startLabelId = 2131951842;
    public static int errorLabelId = 2131952394;
    public static int warningLabelId = 2131952552;
    public static int hintLabelId = 2131953075;
}
