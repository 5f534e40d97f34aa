package com.privorio.user_config.support.about.presentation.old;

/**
 * BaseOldAboutActivity casts generatedComponent() to this; the object must implement it.
 */
public interface OldAboutInjector {
    void inject(OldAboutActivity activity);
}
