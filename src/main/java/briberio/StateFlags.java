/*
 * Reports a flag that is always on: isEnabled takes no input and returns true.
 */
package briberio;

public final class StateFlags {
    public static boolean isEnabled() {
        return true;
    }
}
