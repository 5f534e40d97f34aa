package com.privorio.zenririx.load_management;

public final class VellaRexClassName {
    /**
     * Exposes a class name string as a public, reassignable static field.
     */
    public static String className = "com.privorio.zenririx.load_management.E";
}
