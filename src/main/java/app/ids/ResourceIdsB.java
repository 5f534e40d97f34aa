/*
 * Holds two fixed integer ids in public, reassignable static fields.
 */
package app.ids;

public final class ResourceIdsB {
    public static int firstId = 2131558571;
    public static int secondId = 2131558572;
}
