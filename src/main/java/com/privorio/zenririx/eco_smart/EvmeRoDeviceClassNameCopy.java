package com.privorio.zenririx.eco_smart;

public final class EvmeRoDeviceClassNameCopy {
    /**
     * Holds the same string as EvmeRoDeviceClassName.deviceClassName.
     */
    public static String deviceClassName = "com.privorio.zenririx.eco_smart.M";
}
