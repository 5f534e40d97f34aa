package com.privorio.user_config.support.help.presentation;

/**
 * BaseHelpAndSupportActivity casts generatedComponent() to this before injecting.
 */
public interface HelpAndSupportInjector {
    void inject(HelpAndSupportActivity activity);
}
