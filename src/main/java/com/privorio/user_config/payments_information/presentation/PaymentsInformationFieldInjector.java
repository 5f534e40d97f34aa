/*
 * Copies the given presenter into the activity's package-visible presenter field.
 */
package com.privorio.user_config.payments_information.presentation;

public final class PaymentsInformationFieldInjector {
    public static void injectField(PaymentsInformationActivity target, PaymentsInformationPresenter presenter) {
        target.presenter = presenter;
    }
}
