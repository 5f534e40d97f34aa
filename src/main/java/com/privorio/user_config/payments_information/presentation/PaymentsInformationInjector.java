package com.privorio.user_config.payments_information.presentation;

/**
 * BasePaymentsInformationActivity casts generatedComponent() to this; the object must implement it.
 */
public interface PaymentsInformationInjector {
    void inject(PaymentsInformationActivity activity);
}
