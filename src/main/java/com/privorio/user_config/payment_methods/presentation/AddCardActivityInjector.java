package com.privorio.user_config.payment_methods.presentation;

/**
 * AddCardBaseActivity.inject() casts generatedComponent() to this type; a mismatch throws.
 */
public interface AddCardActivityInjector {
    void injectAddCardActivity(AddCardActivity addCardActivity);
}
