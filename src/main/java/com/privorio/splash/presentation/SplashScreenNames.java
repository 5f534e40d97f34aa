/*
 * Public, static, non-final field holding the same class name string as SplashRouteNames.
 */
package com.privorio.splash.presentation;

public final class SplashScreenNames {
    public static String viewModelClassName = "com.privorio.splash.presentation.SplashViewModel";
}
