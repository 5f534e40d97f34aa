/*
 * Feature switch whose isEnabled check always returns true.
 */
package core.service;

public final class ServiceGate {
    public static boolean isEnabled() {
        return true;
    }
}
