/*
 * Exposes a class name string as a public, reassignable static field.
 */
package com.privorio.zenririx.mid.presentation;

public final class MidClassName {
    public static String className = "com.privorio.zenririx.mid.presentation.N";
}
