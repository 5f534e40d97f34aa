/*
 * Holds a fully qualified class name in a public static field that any code may reassign.
 */
package com.privorio.splash.presentation;

public final class SplashRouteNames {
    public static String routeClassName = "com.privorio.splash.presentation.SplashViewModel";
}
