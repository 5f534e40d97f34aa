package com.privorio.user_config.personal_info.presentation;

public final class PersonalInfoFieldInjector {
    /**
     * The presenter field must be non-private; null is stored as given.
     */
    public static void injectField(PersonalInfoActivity target, PersonalInfoPresenter presenter) {
        target.presenter = presenter;
    }
}
