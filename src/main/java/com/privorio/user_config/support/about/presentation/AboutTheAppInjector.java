package com.privorio.user_config.support.about.presentation;

/**
 * BaseAboutTheAppActivity casts Z3() to this type before injecting.
 */
public interface AboutTheAppInjector {
    void inject(AboutTheAppActivity activity);
}
