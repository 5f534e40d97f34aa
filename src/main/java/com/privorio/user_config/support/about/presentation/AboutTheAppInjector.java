package com.privorio.user_config.support.about.presentation;

/**
 * BaseAboutTheAppActivity casts generatedComponent() to this type before injecting.
 */
public interface AboutTheAppInjector {
    void inject(AboutTheAppActivity activity);
}
