/*
 * Exposes a class name string as a public, reassignable static field.
 */
package com.privorio.zenririx.eco_smart;

public final class EvmeRoDeviceClassName {
    public static String deviceClassName = "com.privorio.zenririx.eco_smart.M";
}
