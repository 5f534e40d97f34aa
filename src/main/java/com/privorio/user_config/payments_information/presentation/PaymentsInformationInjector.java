package com.privorio.user_config.payments_information.presentation;

/**
 * BasePaymentsInformationActivity casts Z3() to this; the object must implement it.
 */
public interface PaymentsInformationInjector {
    void inject(PaymentsInformationActivity activity);
}
