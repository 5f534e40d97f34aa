package com.privorio.user_config.personal_info.presentation;

/**
 * BasePersonalInfoActivity casts generatedComponent() to this before injecting.
 */
public interface PersonalInfoInjector {
    void inject(PersonalInfoActivity activity);
}
