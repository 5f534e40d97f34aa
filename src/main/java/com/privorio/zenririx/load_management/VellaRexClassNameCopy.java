package com.privorio.zenririx.load_management;

public final class VellaRexClassNameCopy {
    /**
     * Holds the same string as VellaRexClassName.className.
     */
    public static String className = "com.privorio.zenririx.load_management.E";
}
